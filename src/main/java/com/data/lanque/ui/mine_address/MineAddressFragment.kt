/*
 * Shows the paged address list that MineAddressViewModel loads. The view model pages through the
 * list, and each uiState it posts is merged into the adapter through loadListData. Tapping the
 * edit icon opens NewAddressActivity with that row's item, while the bottom button opens it empty.
 * When isFromPay is true, tapping a row sends the chosen address back to the caller and closes the
 * screen. An ADDRESS_CHANGE event reruns initData, which reloads the list from page one.
 */
package com.data.lanque.ui.mine_address

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.ADDRESS_CHANGE
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.course_order.PAY_ADDRESS
import com.data.lanque.ui.course_order.PAY_RESULT_CODE
import com.data.lanque.ui.new_address.ADDRESS_BEAN
import com.data.lanque.ui.new_address.NewAddressActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineAddressFragment : BaseFragment() {
    /**
     * A plain field set by newInstance rather than kept in the fragment arguments.
     */
    private var isFromPay = false
    private val mViewModel: MineAddressViewModel by viewModel()
    private lateinit var mAdapter: MineAddressAdapter

    companion object {
        fun newInstance(isFromPay: Boolean): MineAddressFragment {
            val mineAddressFragment = MineAddressFragment()
            mineAddressFragment.isFromPay = isFromPay
            return mineAddressFragment
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel
    override fun getLayoutId() = R.layout.fragment_mine_address

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(_mActivity)
        mAdapter = MineAddressAdapter()
        // Only clicks on address_edit reach the child-click listener, which passes the position of
        // the tapped row.
        mAdapter.addChildClickViewIds(R.id.address_edit)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val intent = Intent(_mActivity, NewAddressActivity::class.java)
            intent.putExtra(ADDRESS_BEAN, mAdapter.getItem(position))
            startActivity(intent)
        }
        // When not opened from payment, a row tap does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            if(isFromPay){
                val address = mAdapter.getItem(position)
                val resultIntent = Intent()
                resultIntent.putExtra(PAY_ADDRESS,address)
                // The caller receives the address under PAY_ADDRESS with PAY_RESULT_CODE once the
                // activity finishes.
                _mActivity.setResult(PAY_RESULT_CODE,resultIntent)
                _mActivity.finish()
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // false keeps the page counter, so the next page after the last loaded one is
            // requested.
            mViewModel.getAddress(false)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.address_bottom).setOnClickListener {
            val intent = Intent(_mActivity, NewAddressActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
        mViewModel.getAddress(true)
    }

    override fun createObserver() {
        // Bound to this fragment's lifecycle, so states arrive only while it is active.
        mViewModel.uiState.observe(this) {
            mAdapter.loadListData(it)
        }
        // Any value posted on ADDRESS_CHANGE triggers a full refresh; the payload is ignored.
        LiveEventBus.get(ADDRESS_CHANGE, Boolean::class.java).observe(this) {
            initData()
        }
    }

}
