/*
 * Shows a web page in an in-app WebView. toActivity stores the URL under WEB_URL, and initView
 * reads it and loads it after the settings and client are set up. Link clicks stay inside the same
 * WebView.
 */
package com.data.lanque.ui.web

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

/**
 * The extra key shared by toActivity and initView.
 */
const val WEB_URL = "web_url"

const val WEB_URL_USER_PRIVACY = "https://www.sample-app.example/privacy"
const val WEB_URL_USER_CONTROL = "https://www.sample-app.example/user-protocol"

class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int { return R.layout.activity_web_view }

    override fun initView() {
        setImmerseLayout()

        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }

        // The settings and client are installed before loadUrl so the first page already uses
        // them.
        initWebSetting()

        // The !! throws if the activity starts without this extra, so it should be started through
        // toActivity.
        var url = intent.getStringExtra(WEB_URL)!!
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    private fun initWebSetting() {
        findViewById<WebView>(R.id.webView).settings.apply {
            domStorageEnabled = true
            setJavaScriptEnabled(true)
            setSupportZoom(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setBlockNetworkImage(false)
            // In compatibility mode, an HTTPS page may still load some HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
        }

        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // contains matches these strings anywhere in the URL, not only at its start.
                if (url.contains("http://") ||  url.contains("https://")){
                    view.loadUrl(url)
                }
                // Returning true for every URL means the WebView never navigates on its own. URLs
                // that fail the check above are not loaded at all.
                return true
            }
        }
    }

    companion object {
        fun toActivity(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_URL, url)
            context.startActivity(intent)
        }
    }

}
