/*
 * Hosts the study answer screen, using the fragment_study_answer layout and a StudyAnswerViewModel
 * injected by Koin. Its observer, view and data hooks are empty.
 */
package com.data.lanque.ui.study_detail.answer

import android.os.Bundle
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyAnswerFragment : BaseFragment() {

    private val mViewModel: StudyAnswerViewModel by viewModel()

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_study_answer

    override fun initView() {

    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun newInstance(courseId: String?, classId: String?) = StudyAnswerFragment().apply {
            arguments = Bundle().apply {
                putString("course_id", courseId)
                putString("class_id", classId)
            }
        }
    }
}
