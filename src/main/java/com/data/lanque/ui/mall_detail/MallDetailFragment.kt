/*
 * Shows the detail page for one goods item and lets the user move on to ordering it. The fragment
 * is created through newInstance with a goods id. initData asks the view model to fetch the detail
 * and sets up the WebView. The fetched result comes back through uiState to the observer in
 * createObserver, which stores it in responseBean and fills the banner, the prices, the title and
 * the HTML description. The apply button reads responseBean to build the OrderData it passes to
 * CourseOrderActivity, so it does nothing until the first result has arrived.
 */
package com.data.lanque.ui.mall_detail

import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetGoodsDetailResponseBean
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.ORDER_DATA
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CustomTextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.text.DecimalFormat
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.viewModel

class MallDetailFragment : BaseFragment() {

    companion object {
        /**
         * goodsId is set directly on the instance, and within this class it is only set here;
         * initData reads it, so the fragment must be created through this method.
         */
        fun newInstance(goodsId: String): MallDetailFragment {
            val mallDetailFragment = MallDetailFragment()
            mallDetailFragment.goodsId = goodsId
            return mallDetailFragment
        }
    }

    private val mViewModel: MallDetailViewModel by viewModel()
    private lateinit var goodsId: String
    /**
     * Holds the latest detail delivered by uiState and stays uninitialized until the first result
     * arrives.
     */
    private lateinit var responseBean: GetGoodsDetailResponseBean

    override fun getLayoutId(): Int {
        return R.layout.fragment_mall_detail
    }

    override fun initView() {

        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute {

        }
        executorService.submit(Callable {
            2
        })
        executorService.shutdown()

        requireView().findViewById<CustomTextView>(R.id.cart_apply).setOnClickListener {
            // A tap before the detail has loaded is ignored, because no order data exists yet.
            if (!::responseBean.isInitialized) return@setOnClickListener
            val courseOrderActivityIntent = Intent(
                _mActivity,
                CourseOrderActivity::class.java
            )
            val decimalFormat = DecimalFormat("#0.00")
            courseOrderActivityIntent.putExtra(
                ORDER_DATA,
                OrderData(goodsId,responseBean.coverIcon,decimalFormat.format(responseBean.price.toDouble()),responseBean.title,1)
            )
            startActivity(courseOrderActivityIntent)
        }
    }

    override fun initData() {
        // The fetch result arrives later through uiState in createObserver, not here.
        mViewModel.getDetail(goodsId)
        initWebSetting()
    }

    private fun initWebSetting() {
        val settings = requireView().findViewById<WebView>(R.id.web_view).settings
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.blockNetworkImage = false
        // This mode lets a secure page load some insecure resources, such as images.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Single-column layout and overview mode make the content fit the view's width.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object: WebViewClient() {
            // Web links open inside this view; any other scheme is swallowed
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                if (url.contains("http://") || url.contains("https://")){
                    view.loadUrl(url)
                }
                return true
            }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun createObserver() {
        // Each new detail replaces responseBean and redraws every field, so a repeated fetch
        // simply refreshes the page.
        mViewModel.uiState.observe(this, Observer { it ->
            responseBean = it
            it.let {
                val banner = requireView().findViewById<Banner<String, BannerImageAdapter<String>>>(R.id.detail_banner)
                // coverIcon holds image URLs joined by "|"; for example, "a.jpg|b.jpg" gives a
                // banner with two pages.
                it.coverIcon.split("|").let {
                    banner.setAdapter(object :
                        BannerImageAdapter<String>(
                            it
                        ) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: String,
                            position: Int,
                            size: Int
                        ) {
                            GlideUtils.loadImage(data,holder.imageView)
                        }
                    })
                }
                // Both price views show the raw price text, unlike the two-decimal form that is
                // sent with the order.
                requireView().findViewById<CustomTextView>(R.id.detail_price).text = it.price
                requireView().findViewById<CustomTextView>(R.id.bottom_price).text = it.price
                requireView().findViewById<CustomTextView>(R.id.detail_header_title).text = it.title
                // A null base URL means that relative links inside desc have no page to resolve
                // against.
                requireView().findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(null,it.desc,"text/html","utf-8",null)
            }
        })
    }
}
