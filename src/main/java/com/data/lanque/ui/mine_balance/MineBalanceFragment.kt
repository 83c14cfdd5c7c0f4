/*
 * Lists recharge amounts in a two-column grid, with a header showing the stored coin value and a
 * static footer. initData asks the view model for the options. createObserver pushes each posted
 * state into the adapter and closes load-more, since the list arrives in a single page. Tapping an
 * item makes it the only selected option, and the adapter then redraws the cells.
 */
package com.data.lanque.ui.mine_balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ext.loadListData
import com.data.lanque.view.ETextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineBalanceFragment : BaseFragment() {

    private val mViewModel: MineBalanceViewModel by viewModel()
    private lateinit var mAdapter: MineBalanceAdapter
    private lateinit var headerCountTv: TextView

    override fun getLayoutId(): Int = R.layout.fragment_mine_balance
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mAdapter = MineBalanceAdapter()
        //添加头部
        mAdapter.setHeaderView(getHeaderView())
        //添加底部
        mAdapter.setFooterView(getFooterView())
        // Every item's flag is rewritten, so exactly one option is selected after a tap and any
        // earlier choice is cleared.
        mAdapter.setOnItemClickListener { _, _, position ->
            //选择充值金额
            mAdapter.data.forEachIndexed { index, listBean ->
                listBean.isSelected = index == position
            }
            // A full refresh is used because the previously selected position is not tracked, so
            // both old and new cells must rebind.
            mAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<ETextView>(R.id.bottomApply).setOnClickListener {
        }

    }

    override fun initData() {
        mViewModel.getCoinRecharge()
    }

    private fun getHeaderView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.balance_item_header, null)
        headerCountTv = view.findViewById(R.id.balance_header_count)
        // The coin value is read once when the header is inflated; nothing here updates it later.
        headerCountTv.text = SpSetting.coin
        return view
    }

    private fun getFooterView(): View {
        //底部
        return LayoutInflater.from(_mActivity).inflate(R.layout.balance_item_footer, null)
    }


    override fun createObserver() {
        // Success and failure both arrive here; on failure the state carries an empty list.
        mViewModel.uiState.observe(this, {
            mAdapter.loadListData(it)
            // Load-more is ended after every state because the view model always reports no
            // further pages.
            mAdapter.loadMoreModule.loadMoreEnd(true)
        })
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineBalanceFragment {
            // The arguments bundle stays empty; the fragment takes no parameters.
            val args = Bundle()
            val fragment = MineBalanceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
