/*
 * Builds a scrolling report page for one class practice record, which is picked by the mapId
 * argument. initView inflates six section layouts, appends them to the contentLl container and
 * keeps their child views in lateinit fields. initData asks the ViewModel to load data for mapId.
 * The LiveData observers set in createObserver then write that data into the cached views. Those
 * callbacks need initView to have assigned the fields first, or the lateinit access throws.
 */
package com.data.lanque.ui.class_practice

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.jzvd.JzvdStd
import com.noober.background.drawable.DrawableCreator
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.dp2px
import com.data.lanque.ext.loadListData
import com.data.lanque.util.GlideUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClassPracticeFragment : BaseFragment() {
    private lateinit var headerLogoIv: ImageView
    private lateinit var headerScoreTv: TextView
    private lateinit var headerNameTv: TextView
    private lateinit var headerRv: RecyclerView

    lateinit var courseHeaderPreTv: TextView
    lateinit var courseHeaderNextTv: TextView
    lateinit var courseTitleTv: TextView
    lateinit var courseDurationTv: TextView
    lateinit var courseContentTv: TextView
    lateinit var courseClockTv: TextView
    lateinit var courseClassPracticeTv: TextView
    lateinit var courseFamilyPracticeTv: TextView

    private lateinit var assessRv: RecyclerView

    private lateinit var commentTv: TextView

    private lateinit var videoVideoView: JzvdStd

    private lateinit var pictureRv: RecyclerView

    /**
     * Resolved lazily through Koin on first access and scoped to this fragment, so the observers
     * and the load calls reach the same instance.
     */
    private val mViewModel by viewModel<ClassPracticeViewModel>()

    /** Kept in the arguments, so an instance the system restores reads it too. */
    private val mapId by lazy { requireArguments().getString("mapId")!! }

    companion object {
        /**
         * This is the only place the "mapId" argument is set; a fragment built any other way fails
         * in mapId through requireArguments or the non-null assertion.
         */
        fun newInstance(mapId: String): ClassPracticeFragment {
            return ClassPracticeFragment().apply {
                arguments = Bundle().apply { putString("mapId", mapId) }
            }
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {
        // Loads the avatar as a circle and fills the score and the greeting text, which wraps the
        // name in fixed words.
        mViewModel.headerPerson.observe(this) { item ->
            GlideUtils.loadCircleImage(_mActivity, item.icon, headerLogoIv)
            headerScoreTv.text = item.classroomScore
            headerNameTv.text = "恭喜" + item.name + "同学～"
        }
        // Each emission installs a fresh adapter instead of updating the old one, so a new list
        // replaces the rows shown rather than adding to them.
        mViewModel.headerData.observe(this) {
            val adapter = ClassPracticeHeaderAdapter()
            headerRv.adapter = adapter
            adapter.loadListData(it)
            // Marks paging as finished right after the single load, so the load-more module asks
            // for no further page; true hides its end footer.
            adapter.loadMoreModule.loadMoreEnd(true)
        }
        mViewModel.contentData.observe(this) {
            commentTv.text = it.classroomComm
        }
        // Follows the same replace-then-finish pattern as the header list, using the assessment
        // adapter.
        mViewModel.assessData.observe(this) {
            val adapter = ClassAssessAdapter()
            assessRv.adapter = adapter
            adapter.loadListData(it)
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_class_practice

    override fun initView() {
        // The order of these calls sets the top-to-bottom order of the sections on screen.
        requireView().findViewById<LinearLayout>(R.id.contentLl).apply {
            addView(getHeaderView())
            addView(getCourseView())
            addView(getAssessView())
            addView(getCommentView())
            addView(getVideoView())
            addView(getPictureView())
        }
    }

    private fun getHeaderView(): View {
        // Inflating with a null parent drops the layout_* attributes of the layout's root, so the
        // LinearLayout applies its own default params when the view is added.
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_header, null).apply {
            headerLogoIv = findViewById(R.id.practice_header_icon)
            headerScoreTv = findViewById(R.id.practice_header_score)
            headerNameTv = findViewById(R.id.practice_header_name)
            headerRv = findViewById(R.id.practice_header_rv)
            // Eight spans laid out vertically, so the header items wrap into rows of up to eight.
            headerRv.layoutManager = StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL)

        }
    }

    private fun getCourseView(): View {
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_course, null).apply {
            // Every section except the header includes the same line-and-title block, found here
            // under the shared include ids and styled by each section with its own color and
            // title.
            val courseHeaderLine = findViewById<View>(R.id.include_practice_line)
            val courseHeaderTitle = findViewById<TextView>(R.id.include_practice_title)
            courseHeaderPreTv = findViewById(R.id.include_practice_pre)
            courseHeaderNextTv = findViewById(R.id.include_practice_next)
            courseTitleTv = findViewById(R.id.catalog_title)
            courseDurationTv = findViewById(R.id.catalog_duration)
            courseContentTv = findViewById(R.id.catalog_content)
            courseClockTv = findViewById(R.id.catalog_card)
            courseClassPracticeTv = findViewById(R.id.catalog_class_practice)
            courseFamilyPracticeTv = findViewById(R.id.catalog_family_practice)

            // Rounds two of the four corners by 2dp, which dp2px converts to pixels for the
            // current density, and fills the bar with the course section's color.
            courseHeaderLine.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    _mActivity.dp2px(2f),
                    0f,
                    _mActivity.dp2px(2f)
                )
                .setSolidColor(Color.parseColor("#506B5C")).build()
            courseHeaderTitle.text = "课程"
        }
    }

    private fun getAssessView(): View {
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_assess, null).apply {
            val assessHeaderLine = findViewById<View>(R.id.include_practice_line)
            val assessHeaderTitle = findViewById<TextView>(R.id.include_practice_title)
            // Same bar styling as the course section, with a different fill color.
            assessHeaderLine.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    _mActivity.dp2px(2f),
                    0f,
                    _mActivity.dp2px(2f)
                )
                .setSolidColor(Color.parseColor("#7CB5C7")).build()
            assessHeaderTitle.text = "考核成绩单"

            assessRv = findViewById(R.id.practice_assess_recycler)
            // A plain vertical list, so each assessment row takes the full width.
            assessRv.layoutManager = LinearLayoutManager(_mActivity)


        }
    }

    private fun getCommentView(): View {
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_comment, null).apply {
            val commentHeaderLine = findViewById<View>(R.id.include_practice_line)
            val commentHeaderTitle = findViewById<TextView>(R.id.include_practice_title)
            commentHeaderLine.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    _mActivity.dp2px(2f),
                    0f,
                    _mActivity.dp2px(2f)
                )
                .setSolidColor(Color.parseColor("#6DD400")).build()
            commentHeaderTitle.text = "老师评语"

            // Only this text view is kept from the comment section, and the contentData observer
            // fills it with the teacher's comment.
            commentTv = findViewById(R.id.practice_comment_tv)

        }
    }

    private fun getVideoView(): View {
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_video, null).apply {
            val lineView = findViewById<View>(R.id.include_practice_line)
            val titleView = findViewById<TextView>(R.id.include_practice_title)
            lineView.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    _mActivity.dp2px(2f),
                    0f,
                    _mActivity.dp2px(2f)
                )
                .setSolidColor(Color.parseColor("#FF8B8C")).build()
            titleView.text = "视频"

            // The player is cached in a field so that it outlives this method.
            videoVideoView = findViewById(R.id.practice_video_view)

        }
    }

    private fun getPictureView(): View {
        return LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_picture, null).apply {
            val lineView = findViewById<View>(R.id.include_practice_line)
            val titleView = findViewById<TextView>(R.id.include_practice_title)
            lineView.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    _mActivity.dp2px(2f),
                    0f,
                    _mActivity.dp2px(2f)
                )
                .setSolidColor(Color.parseColor("#32C5FF")).build()
            titleView.text = "图片"


            pictureRv = findViewById(R.id.practice_picture_recycler)
            // Three spans laid out vertically, so the pictures flow into three columns of uneven
            // height.
            pictureRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    /**
     * Both requests use the same mapId and return nothing here; their results reach the views only
     * through the LiveData observed in createObserver.
     */
    override fun initData() {
        mViewModel.getResultList(mapId)
        mViewModel.getUserExercise(mapId)
    }
}
