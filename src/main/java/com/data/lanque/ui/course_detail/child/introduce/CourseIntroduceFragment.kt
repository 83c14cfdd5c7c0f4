/*
 * Shows a course's description as HTML inside a WebView. initView sets up the WebView settings and
 * a client that keeps http/https navigation inside the same view. Other code pushes the HTML in
 * through updateDescView. Every WebView access goes through requireView(), so both methods must
 * run only after the fragment's view exists.
 */
package com.data.lanque.ui.course_detail.child.introduce

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseIntroduceFragment : BaseFragment() {

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, so it reads nothing from its
         * arguments.
         */
        fun newInstance(): CourseIntroduceFragment {
            val args = Bundle()
            val fragment = CourseIntroduceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel by viewModel<CourseIntroduceViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_course_introduce

    override fun initView() {
        initWebSetting()
    }

    override fun initData() {

    }

    /**
     * 初始化webview 设置
     */
    private fun initWebSetting() {
        // JavaScript and DOM storage are enabled so scripted description markup can run.
        // loadWithOverviewMode zooms out until the page width fits the view.
        requireView().findViewById<WebView>(R.id.introduceView).settings.apply {
            setDomStorageEnabled(true)
            setJavaScriptEnabled(true)
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadWithOverviewMode = true
        }
        requireView().findViewById<WebView>(R.id.introduceView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //http/https 链接在当前 WebView 内打开，其他链接不处理
                if (url.contains("http://") || url.contains("https://")) view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Loads the given HTML as UTF-8 with no base URL. desc must not be null, and the view must
     * already be created.
     */
    fun updateDescView(desc:String?) {
        requireView().findViewById<WebView>(R.id.introduceView).loadDataWithBaseURL(null,desc!!,"text/html","utf-8",null)
    }

    override fun createObserver() {

    }

    override fun getViewModel(): BaseViewModel = mViewModel
}
