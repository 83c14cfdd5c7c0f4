/*
 * Shows one page of orders, goods or courses according to the goodsType argument, in a list with
 * pull-to-refresh and load-more. Both gestures call getOrderData, passing true to refresh and
 * false to load more; results arrive through uiState and are applied by loadListData. Row buttons
 * call the view model or open other screens. Cancel, delete and address-picker results arrive
 * later, so the tapped row index is kept in selectedPosition, and the observers and
 * onActivityResult act on that row.
 */
package com.data.lanque.ui.mine_order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.ORDER_DATA
import com.data.lanque.ui.course_order.PAY_ADDRESS
import com.data.lanque.ui.course_order.PAY_REQUEST_CODE
import com.data.lanque.ui.course_order.PAY_RESULT_CODE
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.ui.mine_address.IS_FROM_PAY
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat

class MineOrderFragment : BaseFragment() {

    companion object {
        /**
         * goodsType is stored in the arguments bundle, which survives fragment recreation, and it
         * is read lazily on first use.
         */
        fun newInstance(goodsType: Int): MineOrderFragment = MineOrderFragment().apply {
            arguments = Bundle().apply { putInt("goodsType", goodsType) }
        }
    }

    private val mViewModel: MineOrderViewModel by viewModel()

    private lateinit var mAdapter: MineOrderAdapter

    /**
     * requireArguments throws if the fragment was created without newInstance.
     */
    private val goodsType by lazy { requireArguments().getInt("goodsType") }

    /**
     * Stays -1 until a row button is tapped; the cancel and delete observers and onActivityResult
     * index the adapter with it, so they depend on a tap having happened first.
     */
    private var selectedPosition = -1

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun getLayoutId() = R.layout.fragment_mine_order

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(_mActivity)

        initAdapter()

        // Passes true for a refresh, while the load-more listener passes false.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { mViewModel.getOrderData(true, goodsType) }
    }

    /**
     * 初始化Adapter
     */
    private fun initAdapter() {
        mAdapter = MineOrderAdapter().apply {
            //item 下添加二级点击事件
            addChildClickViewIds(R.id.order_cancel, R.id.order_pay, R.id.order_delete)
            //item 下点击事件
            setOnItemChildClickListener { _, view, position ->
                selectedPosition = position

                val bean = getItem(position)

                when (view.id) {
                    R.id.order_cancel -> mViewModel.cancelOrder(bean.orderId)
                    R.id.order_delete -> {
                        //修改订单
                        if (bean.status == "0") {
                            startActivityForResult(Intent(this@MineOrderFragment.context, MineAddressActivity::class.java).apply {
                                putExtra(IS_FROM_PAY, true)
                            }, PAY_REQUEST_CODE)
                        } else {
                            //删除订单
                            mViewModel.deleteOrder(bean.orderId)
                        }
                    }
                    R.id.order_pay -> {
                        // Paid orders ("5" or "6") are bought again and unpaid ones go on to
                        // payment; both branches send the same order data to CourseOrderActivity.
                        if (bean.status == "5" || bean.status == "6") {
                            //再次购买
                            startActivity(Intent(_mActivity, CourseOrderActivity::class.java).apply {
                                val decimalFormat = DecimalFormat("#0.00")
                                val price = decimalFormat.format(bean.price.toDouble())
                                // Goods orders are built with kind 1, and course orders with the
                                // extra arguments 2, 2.
                                val data = if (goodsType == 1)
                                    OrderData(bean.goodsId, bean.coverIcon, price, bean.title, 1)//商品
                                else
                                    OrderData(bean.goodsId, bean.coverIcon, price, bean.title, 2, 2)//课程
                                putExtra(ORDER_DATA, data)
                            })
                        } else {
                            //未支付的订单
                            startActivity(Intent(_mActivity, CourseOrderActivity::class.java).apply {
                                val decimalFormat = DecimalFormat("#0.00")
                                val price = decimalFormat.format(bean.price.toDouble())
                                val data: OrderData
                                if (goodsType == 1) {
                                    data = OrderData(bean.goodsId, bean.coverIcon, price, bean.title, 1)//商品
                                } else {
                                    data = OrderData(bean.goodsId, bean.coverIcon, price, bean.title, 2, 2)//课程
                                }
                                putExtra(ORDER_DATA, data)
                            })
                        }
                    }
                }
            }
            //上拉加载
            loadMoreModule.setOnLoadMoreListener { mViewModel.getOrderData(false, goodsType) }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initData() {
        // autoRefresh fires the refresh listener, so the first load takes the same
        // getOrderData(true, goodsType) path as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code is ignored; the double-bang operators require a
        // successful result to carry the PAY_ADDRESS extra.
        if (requestCode == PAY_REQUEST_CODE) {
            if (resultCode == PAY_RESULT_CODE) {
                val address = data!!.getParcelableExtra<GetAddressDataResponseBean.ListBean>(PAY_ADDRESS)!!
                // The order edited is the one whose button opened the picker, taken from
                // selectedPosition.
                mViewModel.editOrder(mAdapter.getItem(selectedPosition).orderId, address.addressId)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        mViewModel.uiState.observe(this, {
            // Each list state is handed to loadListData together with the adapter and the refresh
            // layout.
            loadListData(mAdapter, it, requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        })

        mViewModel.cancelState.observe(this, {
            //取消订单
            if (it) {
                // On success the status is changed locally to "1", so the rebind shows the
                // cancelled label and hides pay and cancel without a reload; notifyDataSetChanged
                // rebinds every row.
                mAdapter.getItem(selectedPosition).status = "1"
                mAdapter.notifyDataSetChanged()
            }
        })

        mViewModel.deleteState.observe(this, {
            //删除订单
            if (it) {
                // On success only the tapped row is removed from the adapter, and later rows shift
                // up one position.
                mAdapter.removeAt(selectedPosition)
            }
        })
    }

}
