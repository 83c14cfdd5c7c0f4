/*
 * Hosts the edit-profile fragment under a header with a back button and a Save action. Save starts
 * disabled, and the fragment turns it on or off through setLastEnable. A tap on Save calls the
 * fragment's saveMemData.
 */
package com.data.lanque.ui.edit_user

import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

class EditUserActivity: BaseActivity() {

    /**
     * Created with the activity so the header's Save listener can reach it. commitNow attaches it
     * synchronously, so its view exists before any Save tap.
     */
    val fragment = EditUserFragment.newInstance()

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_user
    }

    override fun initView() {
        setImmerseLayout()
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            this@EditUserActivity.finish()
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = "编辑个人信息"
        findViewById<TextView>(R.id.include_header_last_tv).visibility = VISIBLE
        findViewById<TextView>(R.id.include_header_last_tv).text = "保存"
        findViewById<TextView>(R.id.include_header_last_tv).setOnClickListener{
            fragment.saveMemData()
        }
        setLastEnable(false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment)
            .commitNow()
    }

    /**
     * A disabled Save uses the secondary text color and an enabled one uses the theme color.
     */
    fun setLastEnable(enable:Boolean){
        findViewById<TextView>(R.id.include_header_last_tv).isEnabled = enable
        findViewById<TextView>(R.id.include_header_last_tv).setTextColor(
            ContextCompat.getColor(
            this,
            if (enable) R.color.theme_color else R.color.text_color_2

        )
        )
    }
}
