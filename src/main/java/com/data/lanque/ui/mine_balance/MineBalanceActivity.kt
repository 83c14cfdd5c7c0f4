/*
 * Hosts the balance screen by applying the immersive layout, placing a MineBalanceFragment in
 * content_frame and wiring the shared header's title and back button, which closes the activity.
 */
package com.data.lanque.ui.mine_balance

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

//我的余额
class MineBalanceActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_mine_balance

    override fun initView() {
        setImmerseLayout()
        // Reusing a fragment already in content_frame avoids stacking a second copy when the
        // activity is recreated and its fragments are restored.
        var rootFragment = supportFragmentManager.findFragmentById(R.id.content_frame) as? MineBalanceFragment
        if (rootFragment == null) {
            rootFragment = MineBalanceFragment.newInstance()
            loadRootFragment(R.id.content_frame, rootFragment)
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = "我的余额"
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

}
