/*
 * Shows an order confirmation screen for one item passed in as a parcelable, lets the user pick a
 * delivery address (goodsType 1) or a city, school and class from a bottom popup (goodsType 2),
 * then places the order and starts payment. initView sets up the views and listeners, initData
 * asks the view model for payment methods and, for goodsType 2 only, school data, and
 * createObserver reacts to each LiveData result. Submitting calls saveOrder; orderState then
 * branches on the selected payment method's modeId to WeChat, Alipay or saveCloseData. The Alipay
 * result comes back through mHandler, which queries the order, and a true queryState or closeState
 * finishes the host activity. The screen's shared state is payAddress, classId, orderId and each
 * adapter's selected position.
 */
package com.data.lanque.ui.course_order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.ext.shortToast
import com.data.lanque.ui.mine_address.IS_FROM_PAY
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.util.LoginUtils
import com.data.lanque.util.WXPayBean
import com.data.lanque.util.WeChatUtils
import com.data.lanque.view.ETextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Request code for MineAddressActivity; onActivityResult accepts an address only when this and
 * PAY_RESULT_CODE both match.
 */
const val PAY_REQUEST_CODE = 20001

const val PAY_RESULT_CODE = 20002

/**
 * Extra key under which onActivityResult reads the chosen address parcelable.
 */
const val PAY_ADDRESS = "pay_address"

class CourseOrderFragment : BaseFragment() {

    /**
     * Lazy and force-unwrapped, so a fragment built without the "orderData" argument (see
     * newInstance) crashes on first access rather than at creation.
     */
    private val orderData by lazy { requireArguments().getParcelable<OrderData>("orderData")!! }
    private lateinit var payAddress: GetAddressDataResponseBean.ListBean
    /**
     * Built only by initPopWindow, which runs only for goodsType 2; otherwise it stays null and
     * every ?.showAtLocation call does nothing.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * The three cascade adapters are also created only in initPopWindow, so the schoolState
     * observer that uses them is safe to run only because getSchoolData is requested for goodsType
     * 2 alone.
     */
    private lateinit var schoolAdapter: CourseSchoolAdapter
    private lateinit var cityAdapter: CityAdapter
    private lateinit var classAdapter: CourseClassAdapter
    private lateinit var mAdapter: PayAdapter
    /**
     * Stays null until the popup's confirm button runs; a null value blocks saveOrder for
     * goodsType 2 and reopens the popup instead.
     */
    private var classId: String? = null
    /**
     * Set by the orderState observer before any payment call, so mHandler can read it only after
     * an order exists.
     */
    private lateinit var orderId: String

    private val mViewModel: CourseOrderViewModel by viewModel()

    // After the Alipay SDK returns, ask the server for the order state
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // msg.what and msg.obj (the payV2 result) are ignored, so success is decided only by
            // the server reply in queryState.
            mViewModel.queryOrder(orderId)
        }
    }

    companion object {
        fun newInstance(orderData: OrderData) =
                CourseOrderFragment().apply {
                    arguments = Bundle().apply { putParcelable("orderData", orderData) }
                }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_order

    override fun initView() {
        // Only the label and popup depend on goodsType here. Any goodsType other than 1 or 2, or
        // any type other than 1 to 3, leaves the default label, and no popup is built.
        when (orderData.goodsType) {
            1 -> {
                view!!.findViewById<TextView>(R.id.order_pay_school_key).text = "选择地址"
            }
            2 -> {
                initPopWindow()
                when (orderData.type) {
                    1 -> {
                        view!!.findViewById<TextView>(R.id.order_pay_school_key).text = "选择老师"
                    }
                    2, 3 -> {
                        view!!.findViewById<TextView>(R.id.order_pay_school_key).text = "选择校区"
                    }
                }
            }
        }


        view!!.findViewById<LinearLayout>(R.id.order_pay_school).setOnClickListener {
            when (orderData.goodsType) {
                1 -> {
                    val intent = Intent(context, MineAddressActivity::class.java)
                    intent.putExtra(IS_FROM_PAY, true)
                    startActivityForResult(intent, PAY_REQUEST_CODE)
                }

                2 -> {
                    // The anchor view only supplies the window token; Gravity.BOTTOM places the
                    // popup at the bottom of the screen.
                    mPopupWindow?.showAtLocation(
                            view!!.findViewById<TextView>(R.id.order_pay_select_school),
                            Gravity.BOTTOM,
                            0,
                            -1
                    )
                    // Dims the activity while the popup is open; the popup's dismiss listener sets
                    // the alpha back to 1.
                    backgroundAlpha(0.5f)
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(_mActivity)
        // initAdapter finds the same RecyclerView, so its layout manager is set just above.
        initAdapter()
        GlideUtils.loadCornerImage(
                _mActivity,
                orderData.icon,
                view!!.findViewById(R.id.order_header_icon),
                6
        )
        view!!.findViewById<ETextView>(R.id.order_header_price).text = orderData.fee
        view!!.findViewById<TextView>(R.id.order_header_title).text = orderData.title

        // When LoginUtils.isLogin is false this click does nothing.
        view!!.findViewById<ETextView>(R.id.course_bottom_apply).setOnClickListener {
            if (LoginUtils.isLogin(_mActivity)) {
                when (orderData.goodsType) {
                    1 -> {
                        // payAddress is lateinit, so isInitialized is the only sign that an address came
                        // back from MineAddressActivity.
                        if (!::payAddress.isInitialized) {
                            "请选择地址".shortToast(_mActivity)
                        } else {
                            mViewModel.saveOrder(orderData.goodsId, orderData.goodsType,
                                    orderData.fee, payAddress.addressId)
                        }
                    }
                    2 -> {
                        when (orderData.type) {
                            1 -> {
                                // The type 1 and type 2/3 branches differ only in the prompt text;
                                // both reopen the popup until a class is confirmed.
                                if (classId == null) {
                                    "请选择老师".shortToast(_mActivity)
                                    mPopupWindow?.showAtLocation(
                                            view!!.findViewById<TextView>(
                                                    R.id.order_pay_select_school),
                                            Gravity.BOTTOM, 0, -1
                                    )
                                    backgroundAlpha(0.5f)
                                } else {
                                    // For goodsType 2, the address argument is null and the
                                    // confirmed classId is sent in its place.
                                    mViewModel.saveOrder(
                                            orderData.goodsId,
                                            orderData.goodsType, orderData.fee, null, classId
                                    )
                                }
                            }
                            2, 3 -> {
                                if (classId == null) {
                                    "请选择校区".shortToast(_mActivity)
                                    mPopupWindow?.showAtLocation(
                                            view!!.findViewById<TextView>(
                                                    R.id.order_pay_select_school),
                                            Gravity.BOTTOM, 0, -1
                                    )
                                    backgroundAlpha(0.5f)
                                } else {
                                    mViewModel.saveOrder(
                                            orderData.goodsId,
                                            orderData.goodsType, orderData.fee, null, classId)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private fun initAdapter() {
        mAdapter = PayAdapter()
        // Clears the check icon on the previous row and sets it on the tapped one; position is
        // later read by the orderState observer to pick the payment method.
        mAdapter.setOnItemClickListener { _, _, position ->
            val prePosition: Int = mAdapter.position
            (mAdapter.getViewByPosition(prePosition, R.id.pay_check) as ImageView).isSelected = false
            mAdapter.position = position
            (mAdapter.getViewByPosition(position, R.id.pay_check) as ImageView).isSelected = true
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initData() {
        // Payment methods load for every order; the school cascade loads only when goodsType is 2.
        mViewModel.getPayMethod()
        if (orderData.goodsType == 2) {
            mViewModel.getSchoolData(orderData.goodsId)
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAY_REQUEST_CODE && resultCode == PAY_RESULT_CODE) {
            // Both values are force-unwrapped, so a result with the matching codes but no
            // PAY_ADDRESS extra crashes here.
            this.payAddress = data!!.getParcelableExtra(PAY_ADDRESS)!!
            view!!.findViewById<TextView>(R.id.order_pay_select_school).text = this.payAddress.address
        }
    }

    private fun initPopWindow() {
        val inflater = LayoutInflater.from(_mActivity)
        val contentView = inflater.inflate(R.layout.order_selected_school, null)
        val cityList = contentView.findViewById<RecyclerView>(R.id.order_school_city)
        val schoolList = contentView.findViewById<RecyclerView>(R.id.order_school_school)
        val classList = contentView.findViewById<RecyclerView>(R.id.order_school_class)
        cityAdapter = CityAdapter(0)
        cityAdapter.setOnItemClickListener { _, _, position ->
            val prePosition: Int = cityAdapter.selPosition
            // Tapping the city that is already selected does nothing, so the school and class
            // lists are not reset.
            if (prePosition != position) {
                cityAdapter.selPosition = position
                // Both the old and the new rows are notified so the adapter redraws the highlight
                // on each.
                cityAdapter.notifyItemChanged(prePosition)
                cityAdapter.notifyItemChanged(position)
                // Changing city resets school and class to index 0. Classes are read from its first
                // school, and a city without schools leaves none.
                schoolAdapter.selPosition = 0
                classAdapter.selPosition = 0
                schoolAdapter.setList(
                        cityAdapter.getItem(position).schoolArr
                )
                classAdapter.setList(
                        schoolAdapter.data.firstOrNull()?.classArr)
            }
        }
        cityList.layoutManager = LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false)
        cityList.adapter = cityAdapter

        schoolList.layoutManager = LinearLayoutManager(_mActivity)
        schoolAdapter = CourseSchoolAdapter(0)
        schoolAdapter.setOnItemClickListener { _, _, position ->
            val prePosition: Int = schoolAdapter.selPosition
            // As with cities, choosing a new school resets the class to index 0 and loads that
            // school's classArr.
            if (prePosition != position) {
                schoolAdapter.selPosition = position
                schoolAdapter.notifyItemChanged(prePosition)
                schoolAdapter.notifyItemChanged(position)
                classAdapter.selPosition = 0
                classAdapter.setList(
                        schoolAdapter.getItem(position).classArr
                )
            }
        }
        schoolList.adapter = schoolAdapter

        classList.layoutManager = LinearLayoutManager(_mActivity)
        classAdapter = CourseClassAdapter(0)
        classAdapter.setOnItemClickListener { _, _, position ->
            val prePosition: Int = classAdapter.selPosition
            // Unlike city and school, there is no same-position check here; re-tapping just
            // redraws the same row twice.
            classAdapter.selPosition = position
            classAdapter.notifyItemChanged(prePosition)
            classAdapter.notifyItemChanged(position)
        }
        classList.adapter = classAdapter

        contentView.findViewById<View>(R.id.order_school_close).setOnClickListener {
            mPopupWindow!!.dismiss()
        }
        contentView.findViewById<View>(R.id.order_school_bottom).setOnClickListener {
            // With no class to choose (school data not loaded, or none offered) confirm does nothing.
            if (classAdapter.data.isEmpty()) return@setOnClickListener
            // The label joins the three selections with dots. For example, city A, school B and
            // class C gives "A.B.C". Only the class id is kept for the order.
            classId = classAdapter.getItem(classAdapter.selPosition).classId
            view!!.findViewById<TextView>(R.id.order_pay_select_school).text =
                    "${cityAdapter.getItem(cityAdapter.selPosition).city}." +
                            "${schoolAdapter.getItem(schoolAdapter.selPosition).school}." +
                            classAdapter.getItem(classAdapter.selPosition).classX
            mPopupWindow!!.dismiss()
        }

        // Full width, with a height of the screen height minus 170dp converted by
        // DensityUtils.dip2px. For example, if 170dp converts to 510px, a 2000px screen gives
        // 1490px.
        mPopupWindow = PopupWindow(
                contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.getHeight(_mActivity) - DensityUtils.dip2px(_mActivity, 170f).toInt()
        )
        // Focusable, so the popup takes input and the back key, and back dismisses it through the
        // same dismiss listener.
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.animationStyle = R.style.Popupwindow
        // Every dismissal (close, confirm, back) passes through here, so the dim is always undone.
        mPopupWindow!!.setOnDismissListener {
            backgroundAlpha(1f)
        }
    }

    private fun backgroundAlpha(bgAlpha: Float) {
        // The attributes must be written back to the window for the new alpha to take effect.
        // FLAG_DIM_BEHIND is added on every call and never cleared.
        val lp = _mActivity.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        _mActivity.window.attributes = lp
        _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {
        mViewModel.schoolState.observe(this, androidx.lifecycle.Observer {
            // Primes the cascade with the first city and its first school's classes. Selected
            // positions are not reset here, so each keeps its value from the adapter's
            // construction.
            cityAdapter.setList(it)
            if (it != null && it.size > 0) {
                schoolAdapter.setList(it[0].schoolArr)
                if (it[0].schoolArr.isNotEmpty()) {
                    classAdapter.setList(it[0].schoolArr[0].classArr)
                }
            }
        })

        mViewModel.payState.observe(this, androidx.lifecycle.Observer {
            // setNewInstance replaces the payment list; the adapter's position field is left
            // unchanged.
            mAdapter.setNewInstance(it)
        })

        mViewModel.orderState.observe(this, androidx.lifecycle.Observer {
            orderId = it.orderId
            // modeId "1" starts a WeChat order, "2" requests an Alipay order string, and any other
            // value closes the order through saveCloseData, which reports through closeState.
            when (mAdapter.getItem(mAdapter.position).modeId) {
                "1" -> {
                    mViewModel.orderWxPay(orderId)
                }
                "2" -> {
                    mViewModel.aliPay(it.orderId)
                }
                else -> {
                    mViewModel.saveCloseData(it.orderId)
                }
            }


        })

        mViewModel.aliState.observe(this, androidx.lifecycle.Observer {
            aliPay(it)
        })

        mViewModel.orderWxState.observe(this, androidx.lifecycle.Observer {
            //微信支付
            val wxPayBean = WXPayBean()
            wxPayBean.package_value = "Sign=WXPay"
            wxPayBean.prepayid = it.prepayId
            wxPayBean.timestamp = (System.currentTimeMillis() / 1000).toString()
            wxPayBean.partnerid = ""
            WeChatUtils.getWechatUtils().payToWeChat(_mActivity, wxPayBean)
        })

        mViewModel.queryState.observe(this, androidx.lifecycle.Observer {
            // A false result leaves the screen open and shows nothing.
            if (it) {
                "付款成功".shortToast(_mActivity)
                _mActivity.finish()
            }
        })

        mViewModel.closeState.observe(this, androidx.lifecycle.Observer {
            // Same handling as queryState: a true result shows the success toast and closes the
            // activity.
            if (it) {
                "付款成功".shortToast(_mActivity)
                _mActivity.finish()
            }
        })
    }

    /**
     * payV2 blocks, so it runs on a new thread. Its result is posted to mHandler, which runs on
     * the looper it was built with and triggers queryOrder.
     */
    fun aliPay(orderInfo: String) {
        val alipay = PayTask(_mActivity)
        val payRunnable = Runnable {
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 0x00
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }


}
