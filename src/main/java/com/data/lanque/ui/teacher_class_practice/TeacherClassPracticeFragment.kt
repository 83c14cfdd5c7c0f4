/*
 * Shows a class's practice page: a course header inflated and inserted at the top of practice_ll,
 * above a six-column grid of the class's students. newInstance stores the class id, initView
 * builds the header and the adapter, and initData asks the view model for that class's students.
 * createObserver then loads each emitted list into the adapter. Tapping a student opens the
 * grading screen when no score is recorded, and the student's score screen otherwise.
 */
package com.data.lanque.ui.teacher_class_practice

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.dp2px
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.class_practice_score.ClassPracticeScoreActivity
import com.data.lanque.ui.student_score.StudentScoreActivity
import com.noober.background.drawable.DrawableCreator
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeacherClassPracticeFragment : BaseFragment() {
    private val mViewModel: TeacherClassPracticeViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    /**
     * These views of the course header are assigned only in getCourseView, and reading them before
     * initView runs throws.
     */
    lateinit var courseClassPracticeTv: TextView
    lateinit var courseFamilyPracticeTv: TextView
    lateinit var courseHeaderPreTv: TextView
    lateinit var courseHeaderNextTv: TextView
    lateinit var courseTitleTv: TextView
    lateinit var courseDurationTv: TextView
    lateinit var courseContentTv: TextView
    lateinit var courseClockTv: TextView


    companion object {
        fun newInstance(classId: String): TeacherClassPracticeFragment {
            val teacherClassPracticeFragment = TeacherClassPracticeFragment()
            // initData reads classId, so the fragment must be made through newInstance or that
            // lateinit read throws.
            teacherClassPracticeFragment.classId = classId
            return teacherClassPracticeFragment
        }
    }

    private lateinit var mAdapter: TeacherClassPracticeAdapter
    private lateinit var classId: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_class_practice
    }

    override fun initView() {
        //课程
        requireView().findViewById<LinearLayout>(R.id.practice_ll).addView(getCourseView(), 0)
        requireView().findViewById<RecyclerView>(R.id.practice_header_rv).layoutManager =
            StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = TeacherClassPracticeAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            val student = mAdapter.getItem(position)
            // A null, blank or "0" score counts as ungraded, so "0" opens
            // ClassPracticeScoreActivity while "85" opens StudentScoreActivity. The two targets
            // take userUid and mapId in opposite order.
            if (student.classroomScore.isNullOrBlank() || student.classroomScore == "0") {//未批改
                ClassPracticeScoreActivity.toActivity(_mActivity, student.userUid, student.mapId)
            } else {
                StudentScoreActivity.toActivity(_mActivity, student.mapId, student.userUid)
            }

        }
        requireView().findViewById<RecyclerView>(R.id.practice_header_rv).adapter = mAdapter
    }


    private fun getCourseView(): View {
        // With a null parent, the layout root's own layout params are ignored, and addView later
        // gives the view default ones.
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_course, null)

        val courseHeaderLine = view.findViewById<View>(R.id.include_practice_line)
        val courseHeaderTitle = view.findViewById<TextView>(R.id.include_practice_title)
        courseHeaderPreTv = view.findViewById(R.id.include_practice_pre)
        courseHeaderNextTv = view.findViewById(R.id.include_practice_next)
        courseTitleTv = view.findViewById(R.id.catalog_title)
        courseDurationTv = view.findViewById(R.id.catalog_duration)
        courseContentTv = view.findViewById(R.id.catalog_content)
        courseClockTv = view.findViewById(R.id.catalog_card)
        courseClassPracticeTv = view.findViewById(R.id.catalog_class_practice)
        courseFamilyPracticeTv = view.findViewById(R.id.catalog_family_practice)

        // Two of the four corner radii are 2dp and the other two are square, and dp2px converts
        // the radius to pixels for the screen density.
        courseHeaderLine.background = DrawableCreator.Builder()
            .setCornersRadius(
                0f, _mActivity.dp2px(2f),
                0f, _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#506B5C"))
            .build()
        courseHeaderTitle.text = "课程"
        return view
    }

    override fun initData() {
        mViewModel.getLecStudent(classId)
    }

    override fun createObserver() {
        mViewModel.data.observe(this) {
            // Each emission is treated as the whole list: load-more is ended right after loading
            // it, so no further page is requested.
            mAdapter.loadListData(it)
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }
}
