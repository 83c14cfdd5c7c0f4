/*
 * Tests the my-orders screen, whose MineOrderFragment pages hold goods orders at index 0 and
 * course orders at index 1. Rows offer actions that depend on the order's status. Orders are
 * seeded straight into backend.orders by addOrder for the uid of PHONE, each at a price of 68.00
 * and with address a1. Cancelling, deleting and changing the address go through the backend, and
 * the address change also uses a MineAddressActivity result. Paying again or buying again opens
 * CourseOrderActivity with an OrderData built from the order. The tests also cover recreation, an
 * order the server no longer has, and retrying a failed page.
 */
package com.data.lanque.order

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.ui.mine_order.MineOrderActivity
import com.data.lanque.ui.mine_order.MineOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MineOrderTest : AppTestBase() {

    /**
     * goodsType 1 orders appear on the goods tab and goodsType 2 orders on the courses tab; price
     * and totalFee are both 68.00.
     */
    private fun addOrder(id: String, goodsType: Int, goodsId: String, title: String, status: String) {
        backend.orders[id] = Backend.Order().also {
            it.orderId = id; it.uid = Backend.uidOf(PHONE); it.goodsId = goodsId; it.goodsType = goodsType; it.title = title
            it.price = "68.00"; it.totalFee = "68.00"; it.cover = ""; it.status = status; it.addressId = "a1"; it.createTime = ""
        }
    }

    /**
     * Picks the tab-th MineOrderFragment in fragment-manager order; requireView throws if that
     * page has no view yet.
     */
    private fun list(mine: Activity, tab: Int): RecyclerView =
        (mine as MineOrderActivity).supportFragmentManager.fragments.filterIsInstance<MineOrderFragment>()[tab]
            .requireView().findViewById(R.id.recyclerView)

    /**
     * next asserts that the started screen is CourseOrderActivity and opens it; the OrderData it
     * was given is returned for comparison.
     */
    private fun orderOpened(from: Activity) = next(from, CourseOrderActivity::class.java).intent.getParcelableExtra<OrderData>("order_data")

    @Test
    fun myOrdersAreCancelledDeletedReaddressedAndPaidAgain() {
        SpSetting.uid = Backend.uidOf(PHONE)
        addAddress(backend, "a1", "李小明", "文三路1号")
        addAddress(backend, "a2", "王芳", "文一路2号")
        // o1 is an unpaid goods order, o2 is a goods order at status "5", and o3 is an unpaid
        // course order, so the goods tab should show two rows.
        addOrder("o1", 1, "6001", "口才训练教材（上册）", "0")
        addOrder("o2", 1, "6002", "口才训练教材（下册）", "5")
        addOrder("o3", 2, "3001", "少儿口才启蒙班", "0")
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        settle()
        click(main.window.decorView, "我的订单")
        val mine = next(main, MineOrderActivity::class.java)
        val goods = list(mine, 0)
        waitFor { rows(goods).size == 2 }
        // An unpaid row offers cancel, change address and pay.
        assertTrue(texts(row(goods, "订单号o1")).containsAll(listOf("未支付", "需付款: ¥68.00", "取消订单", "修改订单", "立即支付")))
        // The whole text list of the paid row, in order, shows that it offers delete and buy again
        // instead.
        assertEquals(listOf("订单号o2", "支付成功", "口才训练教材（下册）", "68.00", "共1件商品", "已付款: ¥68.00", "删除订单", "再次购买"),
            texts(row(goods, "订单号o2")))

        click(row(goods, "订单号o1"), "修改订单")
        // Changing the address starts the address list for a result, and that result is handed
        // back to the orders screen by hand below.
        val pick = shadowOf(mine).nextStartedActivityForResult.intent
        val addresses = open(MineAddressActivity::class.java, pick)
        waitFor { texts(addresses).contains("王芳") }
        click(addresses.window.decorView, "王芳")
        shadowOf(mine).receiveResult(pick, shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
        // The chosen address a2 is written to the stored order.
        waitFor { backend.orders["o1"]!!.addressId == "a2" }

        click(row(goods, "订单号o1"), "立即支付")
        // Pay again rebuilds OrderData from the order's goods id, price and title, with 1 for a
        // goods order.
        assertEquals(OrderData("6001", "", "68.00", "口才训练教材（上册）", 1), orderOpened(mine))
        click(row(goods, "订单号o2"), "再次购买")
        assertEquals(OrderData("6002", "", "68.00", "口才训练教材（下册）", 1), orderOpened(mine))

        click(row(goods, "订单号o1"), "取消订单")
        // After cancelling, the stored status is "1" and the row no longer offers payment.
        waitFor { backend.orders["o1"]!!.status == "1" && !texts(row(goods, "订单号o1")).contains("立即支付") }
        // The only texts then ending in the order suffix are the cancelled status label and the
        // delete action.
        assertEquals(listOf("取消订单", "删除订单"), texts(row(goods, "订单号o1")).filter { it.endsWith("订单") })
        click(row(goods, "订单号o1"), "删除订单")
        waitFor { rows(goods).size == 1 }
        // Deleting removes the row and the stored order.
        assertFalse(backend.orders.containsKey("o1"))

        click(mine.window.decorView, "课程")
        val courses = list(mine, 1)
        waitFor { rows(courses).size == 1 }
        click(row(courses, "订单号o3"), "立即支付")
        // For a course order the fifth and sixth OrderData arguments are both 2.
        assertEquals(OrderData("3001", "", "68.00", "少儿口才启蒙班", 2, 2), orderOpened(mine))

        // a recreated screen keeps each tab's order type
        val again = Robolectric.buildActivity(MineOrderActivity::class.java).setup().recreate().get()
        // it[0] is each row's first text, its order number; o1 was deleted, so only o2 is left on
        // the goods tab.
        waitFor { rows(list(again, 0)).map { it[0] } == listOf("订单号o2") }
        click(again.window.decorView, "课程")
        waitFor { rows(list(again, 1)).map { it[0] } == listOf("订单号o3") }
    }

    @Test
    fun anOrderTheServerNoLongerHasStaysAsShown() {
        SpSetting.uid = Backend.uidOf(PHONE)
        addOrder("o1", 1, "6001", "口才训练教材（上册）", "0")
        val goods = list(open(MineOrderActivity::class.java), 0)
        waitFor { rows(goods).size == 1 }
        // The order is removed only on the server, so the cancel request is answered with an
        // error.
        backend.orders.clear()
        click(row(goods, "订单号o1"), "取消订单")
        waitForToast("订单不存在")
        // The row keeps its unpaid state and its pay action after the refusal.
        assertTrue(texts(row(goods, "订单号o1")).containsAll(listOf("未支付", "立即支付")))
    }

    @Test
    fun aPageOfOrdersThatFailsToLoadIsAskedForAgain() {
        SpSetting.uid = Backend.uidOf(PHONE)
        // 22 orders fill a first page of 20 and leave 2 for the next page.
        for (i in 1..22) addOrder("o$i", 1, "6001", "口才训练教材（上册）", "0")
        val goods = list(open(MineOrderActivity::class.java), 0)
        val adapter = goods.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.size == 20 }
        backend.down = true
        scrollToEnd(goods)
        waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        backend.down = false
        adapter.loadMoreModule.loadMoreToLoading()
        // Reaching all 22 orders proves that the failed second page was asked for again.
        waitFor { adapter.data.size == 22 }
    }
}
