/*
 * Shows one goods item: reads the goods id from the launching intent and places a
 * MallDetailFragment for that id into the content frame.
 */
package com.data.lanque.ui.mall_detail

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

const val GOODS_ID = "goods_id"

class MallDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_detail
    }

    override fun initView() {
        setImmerseLayout()
        // The header back button closes the screen.
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener { finish() }
        val goodsId = intent.getStringExtra(GOODS_ID)!!
        // commitNow attaches the fragment before initView returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, MallDetailFragment.newInstance(goodsId))
            .commitNow()
    }
}
