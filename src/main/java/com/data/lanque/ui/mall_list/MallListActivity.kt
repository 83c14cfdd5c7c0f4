/*
 * Shows a titled goods list screen: it reads a title and a ticket from the launching intent, puts
 * the title in the header and hosts a MallListFragment built from that ticket.
 */
package com.data.lanque.ui.mall_list

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

const val MALL_TITLE = "mall_title"

const val MALL_TICKET = "mall_ticket"

class MallListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mall_list
    }

    override fun initView() {
        setImmerseLayout()
        val title = intent.getStringExtra(MALL_TITLE)
        // The ticket extra must be present; the not-null assertion throws if it is missing.
        val ticket = intent.getStringExtra(MALL_TICKET)!!
        findViewById<CustomTextView>(R.id.include_header_title).text = title
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, MallListFragment.newInstance(ticket))
            .commitNow()
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener { finish() }
    }
}
