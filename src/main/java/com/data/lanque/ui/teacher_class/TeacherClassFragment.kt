/*
 * Lists the teacher's classes for one status. Pull-to-refresh and load-more both call the view
 * model's getLecClass with this fragment's status. Each state posted on liveData goes back to the
 * adapter and refresh layout through loadListData. initData's autoRefresh loads the first page
 * through the refresh listener, so initView has to set that listener first.
 */
package com.data.lanque.ui.teacher_class

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_teacher_class.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeacherClassFragment : BaseFragment() {


    private lateinit var mAdapter: TeacherClassAdapter

    /** Kept in the arguments by newInstance, so an instance the system restores reads it too. */
    private val status by lazy { requireArguments().getString("status")!! }

    private val mViewModel: TeacherClassViewModel by viewModel()
    override fun getViewModel(): BaseViewModel =mViewModel

    override fun getLayoutId()= R.layout.fragment_teacher_class

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter = TeacherClassAdapter()
        // Tapping a row opens StudyDetailActivity for that row's class and course, marked as the
        // teacher type with course_type "1".
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            val intent = Intent(_mActivity, StudyDetailActivity::class.java)
            intent.putExtra("class_id", item.classId)
            intent.putExtra("course_id", item.courseId)
            intent.putExtra("study_type", StudyType.TEACHER)
            intent.putExtra("course_type", "1")
            startActivity(intent)
        }

        recyclerView.adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Passing false keeps the view model's page count, so the next page is asked for
            // instead of the first.
            mViewModel.getLecClass(false,status)
        }
        smart_refresh_layout.setOnRefreshListener {
            // Passing true resets the page count, so the list reloads from page 1.
            mViewModel.getLecClass(true,status)
        }
    }

    override fun initData() {

        smart_refresh_layout.autoRefresh()
    }

    override fun createObserver() {

        mViewModel.liveData.observe(this, Observer {
            loadListData(mAdapter,it,smart_refresh_layout)
        })
    }


    companion object {
        /**
         * Status goes into the arguments Bundle and is sent to the API as given; the first tab
         * passes an empty string.
         */
        fun newInstance(status: String): TeacherClassFragment {
            val teacherClassFragment = TeacherClassFragment()
            teacherClassFragment.arguments = Bundle().apply { putString("status", status) }
            return teacherClassFragment
        }


    }
}
