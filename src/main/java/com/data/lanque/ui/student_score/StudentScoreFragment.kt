/*
 * Builds one student's score sheet for one map. initView inflates six section views and stacks
 * them in student_ll, keeping handles to the text views, video view and lists it needs later.
 * initData asks the view model for the score using the ids that newInstance stored. The observer
 * registered in createObserver writes the returned total score and teacher comment into scoreTv
 * and commentTv, so initView must have assigned them before the first result arrives. Each section
 * follows the same pattern: a colored header line, a title, then the section body.
 */
package com.data.lanque.ui.student_score

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.dp2px
import com.data.lanque.ui.class_practice_score.PracticeAssessAdapter
import com.data.lanque.ui.study_detail.StudyHeaderAdapter
import com.noober.background.drawable.DrawableCreator
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

import kotlinx.android.synthetic.main.fragment_student_score.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 学生成绩单
 */
class StudentScoreFragment : BaseFragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate, which also supplies the ApiService the
     * model is constructed with.
     */
    private val mViewModel: StudentScoreModel by viewModel()
    /**
     * These lateinit views and adapters are assigned only inside the get...View builders; reading
     * one before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var headerTv: TextView
    private lateinit var commentTv: TextView
    private lateinit var scoreTv: TextView
    private lateinit var videoVideoView: VideoView
    private lateinit var headerRv: RecyclerView
    private lateinit var assessRv: RecyclerView
    private lateinit var pictureRv: RecyclerView
    private lateinit var headerAdapter: StudyHeaderAdapter
    private lateinit var assessAdapter: PracticeAssessAdapter
    /**
     * Set only by newInstance and read with !! in initData, so the fragment must be created
     * through newInstance.
     */
    private var mapId: String? = null
    private var userUid: String? = null


    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun createObserver() {
        mViewModel.apply {
            // The fragment is the lifecycle owner here. Of the response, only classroomScore and
            // classroomComm are shown, each in its own section text view.
            data.observe(this@StudentScoreFragment) {
                scoreTv.text = it.classroomScore
                commentTv.text = it.classroomComm
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_student_score
    }


    /**
     * The order of the addView calls sets the top-to-bottom order of the sections: header,
     * assessment, total score, comment, video, pictures.
     */
    override fun initView() {
        student_ll.addView(getHeaderView())
        student_ll.addView(getAssessView())
        student_ll.addView(getScoreView())
        student_ll.addView(getCommentView())
        student_ll.addView(getVideoView())
        student_ll.addView(getPictureView())

    }


    private fun getHeaderView(): View {
        // Inflated with a null parent, so the XML root's layout params are dropped, and addView
        // then gives the view the container's default params.
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.study_detail_header, null)
        headerTv = view.findViewById(R.id.headerTv)
        headerRv = view.findViewById(R.id.recyclerView)
        // Three columns that grow vertically.
        headerRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        headerAdapter = StudyHeaderAdapter()
        headerRv.adapter = headerAdapter
        return view
    }

    /**
     * 考核评分单
     */
    private fun getAssessView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_assess, null)
        val includePracticeLine = view.findViewById<View>(R.id.include_practice_line)
        val includePracticeTitle = view.findViewById<TextView>(R.id.include_practice_title)
        // Header bar background. Two corner radii are 2f passed through dp2px and the other two
        // are 0f, with a solid section color. Every section repeats this builder and changes only
        // the color.
        val assessHeaderLineBg = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f),
                0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#7CB5C7"))
            .build()
        includePracticeLine.background = assessHeaderLineBg
        // The title is set in code because the same include layout is reused by every section.
        includePracticeTitle.text = "考核成绩单"
        assessRv = view.findViewById(R.id.practice_assess_recycler)
        assessRv.layoutManager = LinearLayoutManager(_mActivity)
        assessAdapter = PracticeAssessAdapter()
        assessRv.adapter = assessAdapter
        return view
    }

    /**
     * 总分
     */
    private fun getScoreView(): View {
        // The total-score and comment sections inflate the same class_practice_comment layout.
        // Each keeps its own practice_comment_tv so the observer can fill the two separately.
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_comment, null)
        val scoreHeaderLine = view.findViewById<View>(R.id.include_practice_line)
        val scoreHeaderTitle = view.findViewById<TextView>(R.id.include_practice_title)
        val scoreHeaderLineBg = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f),
                0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#F7B500"))
            .build()
        scoreHeaderLine.background = scoreHeaderLineBg
        scoreHeaderTitle.text = "总分"
        // Filled later by the observer with classroomScore.
        scoreTv = view.findViewById<TextView>(R.id.practice_comment_tv)
        return view
    }

    /**
     * 老师评语
     */
    private fun getCommentView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_comment, null)
        val commentHeaderLine = view.findViewById<View>(R.id.include_practice_line)
        val commentHeaderTitle = view.findViewById<TextView>(R.id.include_practice_title)
        val commentHeaderLineBg = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f),
                0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#6DD400"))
            .build()
        commentHeaderLine.background = commentHeaderLineBg
        commentHeaderTitle.text = "老师评语"
        // Filled later by the observer with classroomComm.
        commentTv = view.findViewById<TextView>(R.id.practice_comment_tv)
        return view
    }

    /**
     * 视频
     */
    private fun getVideoView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_video, null)
        val videoLine = view.findViewById<View>(R.id.include_practice_line)
        val videoTitle = view.findViewById<TextView>(R.id.include_practice_title)
        val videoHeaderLineBg = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f),
                0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#FF8B8C"))
            .build()
        videoLine.background = videoHeaderLineBg
        videoTitle.text = "视频"
        videoVideoView = view.findViewById(R.id.practice_video_view)
        // Tapping anywhere on the video view calls start on it.
        videoVideoView.setOnClickListener { videoVideoView.start() }
        return view
    }

    /**
     * 图片
     */
    private fun getPictureView(): View {
        val view =
            LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_picture, null)
        val pictureLine = view.findViewById<View>(R.id.include_practice_line)
        val pictureTitle = view.findViewById<TextView>(R.id.include_practice_title)
        val pictureHeaderLineBg = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f),
                0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#32C5FF"))
            .build()
        pictureLine.background = pictureHeaderLineBg
        pictureTitle.text = "图片"
        pictureRv = view.findViewById(R.id.practice_picture_recycler)
        // Uses three spans. LinearLayoutManager.VERTICAL has the same value as
        // StaggeredGridLayoutManager.VERTICAL, so the orientation is vertical as in the header
        // grid.
        pictureRv.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)

        return view
    }


    override fun initData() {
        // Starts the network request; the !! throws if the fragment was not built by newInstance.
        mViewModel.getStudentScore(mapId!!, userUid!!)
    }



    companion object {
        fun newInstance(mapId: String, userUid: String): StudentScoreFragment {
            return StudentScoreFragment().apply {
                // The ids are kept as plain fields, not in the arguments bundle.
                this.mapId = mapId
                this.userUid = userUid
            }
        }
    }
}
