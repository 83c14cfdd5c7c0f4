/*
 * Hosts the search screen. toActivity puts an optional hint into the intent, and initView reads it
 * back into a SearchFragment placed in content_frame.
 */
package com.data.lanque.ui.search

import android.content.Context
import android.content.Intent
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

const val SEARCH_HINT = "search_hint"

class SearchActivity  : BaseActivity() {

    override fun getLayoutId(): Int =R.layout.activity_search

    override fun initView() {
        setImmerseLayout()
        val hintValue = intent.getStringExtra(SEARCH_HINT)
        // commitNow attaches the fragment synchronously before initView returns.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, SearchFragment.newInstance(hintValue)).commitNow()
    }

    companion object{
        fun toActivity(context: Context, hint : String? = null){
            val intent = Intent(context,SearchActivity::class.java)
            intent.putExtra(SEARCH_HINT, hint)
            context.startActivity(intent)
        }
    }

}
