/*
 * Shows the teacher menu as a vertical staggered grid with three columns. initData asks the view
 * model to build the list. The observer registered in createObserver passes each posted
 * ListDataUiState to the adapter and ends load-more. Item clicks open a screen chosen by position.
 * The view model is provided through Koin and is also returned from getViewModel for the base
 * class.
 */
package com.data.lanque.ui.mine_teacher

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.teacher_class.TeacherClassActivity
import com.data.lanque.ui.teacher_live.TeacherLiveActivity
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineTeacherFragment : BaseFragment() {
    private val mViewModel: MineTeacherViewModel by viewModel()
    private val mAdapter: MineTeacherAdapter = MineTeacherAdapter()

    companion object {
        @JvmStatic
        fun newInstance(): MineTeacherFragment {
            return MineTeacherFragment()
        }
    }


    override fun getViewModel(): BaseViewModel = mViewModel
    override fun createObserver() {
        // On each emission the list is loaded into the adapter. Load-more is then ended because
        // the data holds every entry and has no further pages.
        mViewModel.liveData.observe(this) {
            mAdapter.loadListData(it)
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_teacher

    override fun initView() {
        // Three spans place the three entries from the view model in one row.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(3,RecyclerView.VERTICAL)
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    val intent = Intent(_mActivity, TeacherClassActivity::class.java)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(_mActivity, TeacherLiveActivity::class.java)
                    startActivity(intent)
                }
                else -> {

                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initData() {
        // The result arrives through the observer set up in createObserver, not as a return value.
        mViewModel.getData()
    }


}
