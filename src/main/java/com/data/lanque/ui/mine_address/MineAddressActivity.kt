/*
 * Hosts the address list screen: it reads whether it was opened from payment, places a
 * MineAddressFragment built with that flag in the content frame, and sets the header title and
 * back button.
 */
package com.data.lanque.ui.mine_address

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

/**
 * Intent extra key; if it is absent, the flag reads false and row taps do not return an address.
 */
const val IS_FROM_PAY = "is_from_pay"

class MineAddressActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_mine_address

    override fun initView() {
        setImmerseLayout()
        val isFromPay = intent.getBooleanExtra(IS_FROM_PAY, false)
        // commitNow attaches the fragment right away instead of queueing the transaction.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame,MineAddressFragment.newInstance(isFromPay)).commitNow()
        findViewById<CustomTextView>(R.id.include_header_title).text = "收货地址"
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }
    }
}
