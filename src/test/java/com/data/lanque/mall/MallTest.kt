/*
 * Checks the mall tab, the category list screen and the goods detail screen against the fake
 * backend, using open, next and scrollToEnd imported from the order tests to start screens, take
 * the one just started and reach a list's end. Each flow waits for data, forces failures with
 * backend.down to check that a failed page is requested again and that a failed refresh keeps the
 * list, then follows taps into the next screen. The last test also checks the OrderData handed to
 * the order screen.
 */
package com.data.lanque.mall

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.data.lanque.AppTestBase
import com.data.lanque.fragments
import com.data.lanque.R
import com.data.lanque.order.next
import com.data.lanque.order.open
import com.data.lanque.order.scrollToEnd
import com.data.lanque.texts
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.main.mall.MallFragment
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.data.lanque.ui.mall_list.MallListActivity
import com.data.lanque.ui.mall_list.MallListFragment
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MallTest : AppTestBase() {

    @Test
    fun mallTabShowsBannerCategoriesAndGoodsWithLoadMore() {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "商城")
        val mall = fragments<MallFragment>(main).first()
        // The header holds 5 categories and the goods list a first page of 20; waiting on both
        // avoids reading a half-filled tab.
        waitFor { mall.headerAdapter.data.size == 5 && mall.adapter.data.size == 20 }
        val view = mall.requireView()
        assertEquals(2, view.findViewById<Banner<*, *>>(R.id.mall_header_banner).realCount)
        assertTrue(texts(view).containsAll(listOf("教材图书", "学习礼包", "口才训练教材（上册）", "¥68.00")))
        // a page that fails to load is the one asked for again
        backend.down = true
        scrollToEnd(view.findViewById(R.id.recyclerView))
        waitFor { mall.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        backend.down = false
        mall.adapter.loadMoreModule.loadMoreToLoading()
        // 22 goods in all at 20 per page, so the retried page 2 brings the count to 22 and ends
        // with the last goods.
        waitFor { mall.adapter.data.size == 22 }
        assertEquals("结业纪念礼包", mall.adapter.data.last().title)
        // The list goes back to the top so the category row is on screen before it is tapped.
        view.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        settle()

        click(view, "文具用品")
        val list = next(main, MallListActivity::class.java)
        assertEquals("文具用品", list.findViewById<TextView>(R.id.include_header_title).text.toString())
        val goods = fragments<MallListFragment>(list).first().mAdapter
        // Category 文具用品 holds goods 6006 to 6009, and they appear in that order.
        waitFor { goods.data.map { it.goodsId } == listOf("6006", "6007", "6008", "6009") }
    }

    @Test
    fun categoryListRefreshesLoadsMoreOpensGoodsAndTellsAnUnknownCategory() {
        val list = open(MallListActivity::class.java, Intent()
            .putExtra("mall_ticket", "t02").putExtra("mall_title", "文具用品"))
        val goods = fragments<MallListFragment>(list).first().mAdapter
        waitFor { goods.data.size == 4 }
        // Twenty extra goods, ids 71 to 720, are added to category t02, making 24. A refresh now
        // shows a full first page of 20 and leaves 4 for page 2.
        for (i in 1..20) backend.goods["7$i"] = JsonParser.parseString("""["7$i","t02","笔$i","1.00","","",""]""").asJsonArray
        list.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
        waitFor { goods.data.size == 20 }
        // a failed refresh stops the spinner and keeps the list; a failed page is asked for again
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        backend.down = true
        refresh.autoRefresh()
        waitForToast("网络连接失败，请稍后再试")
        // The toast shows the refresh failed, and the state returning to None shows the spinner
        // stopped; the list keeps its 20 items.
        waitFor { refresh.state == RefreshState.None }
        scrollToEnd(list.findViewById(R.id.recycler_view))
        waitFor { goods.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        backend.down = false
        goods.loadMoreModule.loadMoreToLoading()
        // 20 kept plus the 4 on the retried page give 24.
        waitFor { goods.data.size == 24 }
        list.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        settle()

        click(list.window.decorView, "学员笔记本")
        val detail = next(list, MallDetailActivity::class.java)
        // The detail is loaded for the tapped goods, whose price is 12.00.
        waitFor { detail.findViewById<TextView>(R.id.detail_price).text == "12.00" }

        // An unknown category, opened without a title extra.
        open(MallListActivity::class.java, Intent().putExtra("mall_ticket", "t99"))
        waitForToast("分类不存在")
    }

    @Test
    fun goodsDetailShowsItsPagesPriceAndTextAndBuyOpensTheOrder() {
        // buying before the goods could be loaded does nothing
        backend.down = true
        // The screen opens while the backend is down, so its goods never load and the buy tap
        // below starts nothing.
        val unloaded = open(MallDetailActivity::class.java, Intent().putExtra("goods_id", "6001"))
        click(unloaded.window.decorView, "立即购买")
        assertNull(shadowOf(unloaded).nextStartedActivity)
        backend.down = false

        val detail = open(MallDetailActivity::class.java, Intent()
            .putExtra("goods_id", "6001"))
        waitFor { detail.findViewById<TextView>(R.id.detail_header_title).text == "口才训练教材（上册）" }
        // Three images for this goods, the same three joined into the order below.
        assertEquals(3, detail.findViewById<Banner<*, *>>(R.id.detail_banner).realCount)
        assertEquals("68.00", detail.findViewById<TextView>(R.id.bottom_price).text.toString())
        assertEquals("<p>配套启蒙班使用，彩色印刷。</p>", shadowOf(detail.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data)

        click(detail.window.decorView, "立即购买")
        val order = next(detail, CourseOrderActivity::class.java).intent.getParcelableExtra<OrderData>("order_data")!!
        // Image URLs are joined with | in one string in banner order. The fifth value is 1 where a
        // course order passes 2, and no sixth value is given.
        assertEquals(OrderData("6001", backend.url() + "img/g1a.png|" + backend.url() + "img/g1b.png|" + backend.url() + "img/g1c.png",
            "68.00", "口才训练教材（上册）", 1), order)
    }
}
