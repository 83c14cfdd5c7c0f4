/*
 * Shows the confirm-order screen. It hosts CourseOrderFragment in content_frame and passes it the
 * OrderData that arrives under ORDER_DATA. It also sets up the shared header: the back button
 * calls finish and the title is set.
 */
package com.data.lanque.ui.course_order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

/**
 * Intent extra key under which the caller must supply the OrderData parcelable.
 */
const val ORDER_DATA = "order_data"

class CourseOrderActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_course_order

    override fun initView() {
        setImmerseLayout()
        val orderData = intent.getParcelableExtra<OrderData>(ORDER_DATA)
        // After the activity is recreated, the fragment manager already holds the fragment, so a
        // new one is created and loaded only when none is found.
        var fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as CourseOrderFragment?
        if (fragment == null) {
            // The extra must be present on first creation, or the !! throws.
            fragment = CourseOrderFragment.newInstance(orderData!!)
            loadRootFragment(R.id.content_frame, fragment)
        }

        findViewById<ImageView>(R.id.include_header_back).setOnClickListener { finish() }
        findViewById<CustomTextView>(R.id.include_header_title).text = "确定订单"
        findViewById<TextView>(R.id.include_header_last_tv).visibility = View.GONE
        findViewById<TextView>(R.id.include_header_last_tv).text = "充值"
        findViewById<TextView>(R.id.include_header_last_tv).setTextColor(ContextCompat.getColor(this, R.color.theme_color))
        findViewById<TextView>(R.id.include_header_last_tv).setOnClickListener {
        }
    }
}
