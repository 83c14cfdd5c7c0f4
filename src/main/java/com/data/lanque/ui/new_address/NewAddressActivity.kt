/*
 * Hosts the address form. It reads an optional address bean from the launching intent and places a
 * NewAddressFragment built from it into the content frame.
 */
package com.data.lanque.ui.new_address

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.view.CustomTextView

const val ADDRESS_BEAN = "address_bean"

class NewAddressActivity : BaseActivity(){
    override fun getLayoutId(): Int = R.layout.activity_new_address

    override fun initView() {
        setImmerseLayout()
        val bean = intent.getParcelableExtra<GetAddressDataResponseBean.ListBean>(ADDRESS_BEAN)
        val addFragment = NewAddressFragment.newInstance(bean)
        // commitNow runs the replacement synchronously, so the fragment is attached before
        // initView returns. A missing extra gives a null bean and an empty form.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, addFragment)
            .commitNow()
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener { finish() }
        findViewById<CustomTextView>(R.id.include_header_title).text = "新建地址"
    }
}
