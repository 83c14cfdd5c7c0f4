/*
 * Shows an HTML description in a WebView inside the introduce fragment. initView configures the
 * WebView once, and callers later push HTML through updateDescView, which loads the markup as a
 * string rather than from a URL. The paired view model holds no state, so the fragment keeps
 * nothing beyond what the WebView shows.
 */
package com.data.lanque.ui.study_detail.introduce

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_study_introduce.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyIntroduceFragment : BaseFragment() {

    companion object {
        fun newInstance(): StudyIntroduceFragment {
            return StudyIntroduceFragment()
        }
    }

    private val mViewModel: StudyIntroduceViewModel by viewModel()
    override fun getViewModel(): BaseViewModel = mViewModel
    override fun getLayoutId() = R.layout.fragment_study_introduce

    override fun initView() {
        initWebSetting()
    }

    override fun initData() {
    }

    private fun initWebSetting() {
        introduceView.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            setSupportZoom(true)        //设置WebView是否通过手势触发缩放
            blockNetworkImage = false   //是否阻止加载网络图片
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE    //设置是否允许加载不安全的url, 这里允许WebView运行加载https的网页上加载http的网页
            // Single-column layout together with overview mode makes page content fit the screen
            // width instead of needing sideways scrolling.
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            //客户端标识
            userAgentString = "${userAgentString}; qmp_android"
        }

        introduceView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("http://") || url.contains("https://")) {
                    view.loadUrl(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Call only after initView has run, because introduceView exists only while the view does.
     * With a null base URL, relative links in desc have no page address to resolve against.
     */
    fun updateDescView(desc: String) {
        introduceView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null)
    }

    override fun createObserver() {}
}
