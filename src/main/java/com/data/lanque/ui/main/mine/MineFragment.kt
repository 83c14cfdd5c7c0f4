/*
 * Shows the user's profile screen as a list: a header with avatar and name, a thin divider, then
 * four menu rows that each carry their own tap action. The header is first filled from values
 * cached in SpSetting. When a uid is stored, the fragment asks MineViewModel for fresh user data,
 * and createObserver pushes each result from memData into the header views. onSupportVisible
 * repeats that refresh each time the fragment is shown, but only after getHeaderView has created
 * the header views, because those fields start out null. Order, address and header taps open their
 * screens only when LoginUtils.isLogin returns true.
 */
package com.data.lanque.ui.main.mine

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.edit_user.EditUserActivity
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.ui.mine_balance.MineBalanceActivity
import com.data.lanque.ui.mine_order.MineOrderActivity
import com.data.lanque.ui.mine_setting.MineSettingActivity
import com.data.lanque.ui.mine_teacher.MineTeacherActivity
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.util.LoginUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class MineFragment : BaseFragment() {
    /**
     * Resolved through Koin's viewModel delegate; the same instance is handed out by getViewModel.
     */
    private val mViewModel: MineViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // headerTitleTv is set only by getHeaderView, which initData reaches through getAdapter;
        // until then there is no header to update, so the refresh is skipped.
        if (headerTitleTv != null) {
            // A non-empty uid counts as logged in, so fresh data is fetched and arrives later
            // through memData; otherwise the header is reset to the placeholder title and the
            // default logo.
            if (!TextUtils.isEmpty(SpSetting.uid)) {
                mViewModel.getUserData()
            } else {
                headerTitleTv!!.text = "快速登陆"
                headerAvatarIv!!.setImageResource(R.mipmap.home_drawer_logo)
            }
        }
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(_mActivity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun initData() {
        // The adapter must be set first: getAdapter builds the header and assigns headerTitleTv
        // and headerAvatarIv, which the else branch below dereferences with !!.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = getAdapter()

        if (!TextUtils.isEmpty(SpSetting.uid)) {
            mViewModel.getUserData()
        } else {
            headerTitleTv!!.text = "快速登陆"
            headerAvatarIv!!.setImageResource(R.mipmap.home_drawer_logo)
        }
    }

    /**
     * Each MineBean stores its own action, so the click listener only runs the runnable of the
     * clicked item instead of switching on the position.
     */
    fun getAdapter(): MineAdapter {
        val list: MutableList<MineBean> = ArrayList()
        list.add(MineBean(R.mipmap.mine_order, "我的订单") { toMineOrder() })
        list.add(MineBean(R.mipmap.mine_address, "收货地址") { toAddress() })
        list.add(MineBean(R.mipmap.mine_teacher, "联系客服") { showService() })
        list.add(MineBean(R.mipmap.mine_setting, "我的设置") { toMineSetting() })

        val adapter = MineAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).runnable.run()
        }
        adapter.setNewInstance(list)
        adapter.setHeaderView(getHeaderView())
        val dividerView = View(_mActivity)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(_mActivity, 5f).toInt())
        dividerView.layoutParams = layoutParams
        dividerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_e))
        // Second header view, placed after the profile header so the divider sits between it and
        // the menu rows.
        adapter.setHeaderView(dividerView, 2)
        return adapter
    }

    private fun showService() {
        androidx.appcompat.app.AlertDialog.Builder(_mActivity)
            .setTitle("联系客服")
            .setMessage("13000000000")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }


    private fun toMineTeacher() {
        if (LoginUtils.isLogin(_mActivity)) {
            val intent = Intent(_mActivity, MineTeacherActivity::class.java)
            startActivity(intent)
        }
    }

    override fun createObserver() {
        // The fragment is the lifecycle owner; null values are ignored, so the header keeps
        // whatever it showed before.
        mViewModel.memData.observe(this) {
            it?.let {
                updateHeaderView(it.name, it.icon)
            }
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return mViewModel
    }

    private fun toMineOrder() {
        if (LoginUtils.isLogin(_mActivity)) {
            startActivity(Intent(_mActivity, MineOrderActivity::class.java))
        }
    }

    private fun toAddress() {
        if (LoginUtils.isLogin(_mActivity)) {
            startActivity(Intent(context, MineAddressActivity::class.java))
        }
    }

    fun toMineMessage() {
    }

    private fun toMineCoin() {
        startActivity(Intent(_mActivity, MineBalanceActivity::class.java))
    }

    fun toMineBalance() {
    }

    private fun toMineSetting() {
        startActivity(Intent(_mActivity, MineSettingActivity::class.java))
    }

    private var headerAvatarIv: ImageView? = null

    private var headerTitleTv: TextView? = null
    /**
     * Inflated without a parent because the adapter attaches it. It also keeps the avatar and name
     * views so that later refreshes can reach them.
     */
    private fun getHeaderView(): View {
        val headerView = LayoutInflater.from(_mActivity).inflate(R.layout.mine_header_1, null)
        headerAvatarIv = headerView.findViewById(R.id.mine_header_avatar)
        headerTitleTv = headerView.findViewById(R.id.mine_header_name)
        headerView.setOnClickListener {
            if (LoginUtils.isLogin(_mActivity)) {
                startActivity(Intent(_mActivity, EditUserActivity::class.java))
            }
        }
        // With a stored uid, the cached name and avatar are shown at once, before any network
        // result arrives.
        if (!TextUtils.isEmpty(SpSetting.uid)) {
            headerTitleTv?.text = SpSetting.name
            GlideUtils.loadCornerImage(_mActivity, SpSetting.avatar, headerAvatarIv, 6)
        }
        return headerView
    }

    private lateinit var mineCoinNum: TextView
    private lateinit var mineBalanceNum: TextView
    private lateinit var mineIncomeNum: TextView

    private fun getCountView(): View {
        val countView = LayoutInflater.from(_mActivity).inflate(R.layout.mine_header_2, null)
        mineCoinNum = countView.findViewById(R.id.head_other1_num)
        mineBalanceNum = countView.findViewById(R.id.head_other2_num)
        mineIncomeNum = countView.findViewById(R.id.head_other3_num)
        val mineCoin = countView.findViewById<View>(R.id.head_other1)
        mineCoin.setOnClickListener { toMineCoin() }
        val mineBalance = countView.findViewById<View>(R.id.head_other2)
        mineBalance.setOnClickListener { toMineBalance() }
        val mineIncome = countView.findViewById<View>(R.id.head_other3)
        mineIncome.setOnClickListener { }
        return countView
    }

    /**
     * Requires getHeaderView to have run, since headerTitleTv is dereferenced with !!; the avatar
     * is loaded with a corner radius of 6.
     */
    fun updateHeaderView(name: String?, icon: String?) {
        headerTitleTv!!.text = name
        GlideUtils.loadCornerImage(_mActivity, icon, headerAvatarIv, 6)
    }

    fun toSpread() {
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
