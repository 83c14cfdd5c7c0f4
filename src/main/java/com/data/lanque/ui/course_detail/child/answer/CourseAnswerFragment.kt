/*
 * Shows a course's questions in a list, saves each chosen answer through the view model, and
 * passes the view model's submit flag on to the adapter. The course id comes from the fragment
 * arguments and is read lazily. The first page is fetched in initData and fetched again when the
 * footer is tapped. Each uiState update goes to the adapter, and load-more is then closed, so the
 * list loads as a single page.
 */
package com.data.lanque.ui.course_detail.child.answer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_course_answer.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseAnswerFragment : BaseFragment() {
    companion object {
        fun newInstance(courseId: String?): CourseAnswerFragment {
            val args = Bundle()
            val fragment = CourseAnswerFragment()
            // It must be non-null here, because initData and the footer click assert it with !!.
            args.putString("courseId", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_answer
    private val mViewModel: CourseAnswerViewModel by viewModel()
    private val courseId by lazy { requireArguments().getString("courseId") }
    private lateinit var mAdapter: CourseAnswerAdapter

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter = CourseAnswerAdapter()
        mAdapter.setFooterView(getFooterView())
        // The click callback gives questionId first, but saveAnswer takes answerId first, so the
        // two arguments are swapped here.
        mAdapter.setAnswerClick{ questionId, answerId -> mViewModel.saveAnswer(answerId,questionId) }
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
            mViewModel.getFirstData(courseId!!)
    }

    private fun getFooterView(): View {
        // No parent is passed, so the footer takes no layout params from a container, and the lint
        // warning about that is suppressed.
        @SuppressLint("InflateParams") val view =
            LayoutInflater.from(_mActivity).inflate(R.layout.course_answer_footer, null)
        view.setOnClickListener {
                mViewModel.getFirstData(courseId!!)
        }
        return view
    }

    override fun createObserver() {
        mViewModel.uiState.observe(viewLifecycleOwner) {
            mAdapter.loadListData(it)
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
        mViewModel.isSubmit().observe(viewLifecycleOwner){
            mAdapter.setSubmit(it)
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel
}
