/*
 * Drives CourseOrderActivity, opened through openOrder with an OrderData extra, through goods,
 * course and teacher orders. Address choice goes through MineAddressActivity started for a result.
 * School and teacher choices go through popups read from the application's latest popup window.
 * Payment outcomes are checked in backend.orders and in the screen's toasts and finishing state.
 * ready must run before any click, because it waits until the payment options are shown. A status
 * of "0" is an unpaid order, and setting "5" is what makes the second test's payment succeed.
 */
package com.data.lanque.order

import android.content.Intent
import android.widget.TextView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.fragments
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.CourseOrderFragment
import com.data.lanque.ui.course_order.CourseOrderViewModel
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.ui.mine_order.MineOrderActivity
import com.data.lanque.ui.phone_login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

class CourseOrderTest : AppTestBase() {

    /**
     * Waits for one of the payment-method labels, taken as the sign that the screen has loaded.
     */
    private fun ready(order: CourseOrderActivity) = waitFor { texts(order).contains("支付宝") }

    @Test
    fun goodsOrderTakesAnAddressFromTheListAndStaysUnpaid() {
        SpSetting.uid = Backend.uidOf(PHONE)
        addAddress(backend, "a1", "李小明", "文三路1号")
        // Here the fifth OrderData argument is 1, a goods order. With 2, the sixth argument
        // selects the school popup (3) or the teacher popup (1) in the other tests.
        val order = openOrder(OrderData("6001", "", "68.00", "口才训练教材（上册）", 1))
        val root = order.window.decorView
        ready(order)
        assertTrue(texts(order).containsAll(listOf("选择地址", "68.00", "口才训练教材（上册）", "微信支付")))
        click(root, "立即支付")
        // Paying with no address chosen shows a toast and creates no order.
        assertEquals("请选择地址", lastToast())

        click(root, "选择地址")
        // The address list is started for a result, and its is_from_pay extra puts the list in
        // picking mode, where tapping a row finishes it.
        val pick = shadowOf(order).nextStartedActivityForResult.intent
        assertTrue(pick.getBooleanExtra("is_from_pay", false))
        val list = open(MineAddressActivity::class.java, pick)
        waitFor { texts(list).contains("李小明") }
        click(list.window.decorView, "李小明")
        assertTrue(list.isFinishing)
        // Robolectric does not pass results between separately built activities, so the list's
        // result code and intent are handed back to the order screen by hand.
        shadowOf(order).receiveResult(pick, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // The chosen address's street is shown in the selection field.
        assertEquals("文三路1号", order.findViewById<TextView>(R.id.order_pay_select_school).text.toString())

        click(root, "支付宝")
        click(root, "立即支付")
        // With this payment method the order is created but stays unpaid, and the screen stays
        // open.
        waitForToast("订单未支付")
        settle()
        assertFalse(order.isFinishing)
        val saved = backend.orders.values.single()
        // The order records the goods id, the chosen address id and status "0".
        assertEquals(listOf("6001", "a1", "0"), listOf(saved.goodsId, saved.addressId, saved.status))

        val mine = open(MineOrderActivity::class.java)
        // The same order is listed under my orders, keyed by its order number.
        waitFor { texts(mine).contains("订单号" + saved.orderId) }
        assertTrue(texts(mine).containsAll(listOf("未支付", "需付款: ¥68.00", "立即支付")))
    }

    @Test
    fun courseOrderPicksCitySchoolAndClassAndFinishesOncePaid() {
        SpSetting.uid = Backend.uidOf(PHONE)
        // Adds a class of course 3001 in a second city, with its own school, so the popup has a
        // city to switch to.
        backend.classes["509"] = Backend.Clazz().apply {
            id = "509"; course = "3001"; name = "暑期班"; status = "2"; city = "宁波市"; school = "鄞州校区"; schoolId = "23"
        }
        val order = openOrder(OrderData("3001", "", "2680.00", "少儿口才启蒙班", 2, 3))
        val root = order.window.decorView
        ready(order)
        assertTrue(texts(order).contains("选择校区"))
        // Paying before a school is chosen shows a toast and also opens the school popup, as the
        // next lines check.
        click(root, "立即支付")
        assertEquals("请选择校区", lastToast())
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // At first the popup lists both cities, the first city's schools and one of its classes.
        waitFor { texts(popup.contentView).containsAll(listOf("杭州市", "宁波市", "西湖校区", "滨江校区", "周六上午班")) }
        click(popup.contentView, "宁波市")
        settle()
        // drop(2) and dropLast(1) remove the popup's fixed texts at each end; what is left shows
        // that choosing the second city replaced the school and class with those of class 509.
        assertEquals(listOf("杭州市", "宁波市", "鄞州校区", "暑期班"), texts(popup.contentView).drop(2).dropLast(1))
        click(popup.contentView, "确定")
        assertFalse(popup.isShowing)
        // Confirming closes the popup and shows city, school and class joined by dots.
        assertEquals("宁波市.鄞州校区.暑期班", order.findViewById<TextView>(R.id.order_pay_select_school).text.toString())

        click(root, "支付宝")
        // The buyer pays in Alipay once the order string is issued.
        (fragments<CourseOrderFragment>(order).first().getViewModel() as CourseOrderViewModel).aliState
            .observeForever { backend.orders.values.single().status = "5" }
        click(root, "立即支付")
        waitForToast("付款成功")
        assertTrue(order.isFinishing)
        // The paid order records the class chosen in the popup.
        assertEquals("509", backend.orders.values.single().classId)
    }

    @Test
    fun orderChecksLoginChoiceAndPayment() {
        // Logged out: sent to login, nothing ordered.
        val course = openOrder(OrderData("3001", "", "2680.00", "少儿口才启蒙班", 2, 3))
        // SpSetting.uid has not been set yet in this test, so this order is placed while logged
        // out.
        ready(course)
        click(course.window.decorView, "立即支付")
        // A logged-out payment starts the phone login screen and orders nothing.
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(course).nextStartedActivity.component!!.className)
        assertTrue(backend.orders.isEmpty())

        // A teacher course asks for a teacher; closing the popup chooses nothing.
        SpSetting.uid = Backend.uidOf(PHONE)
        val live = openOrder(OrderData("1001", "", "1200.00", "一对一口才直播课", 2, 1))
        ready(live)
        assertTrue(texts(live).contains("选择老师"))
        click(live.window.decorView, "选择老师")
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        waitFor { texts(popup.contentView).contains("王老师·一对一") }
        // Closing the popup leaves no teacher chosen, so paying is refused below.
        click(popup.contentView, "关闭")
        click(live.window.decorView, "立即支付")
        assertEquals("请选择老师", lastToast())

        // WeChat is not here: the order stays unpaid and the screen stays.
        click(popup.contentView, "确定")
        click(live.window.decorView, "立即支付")
        // Robolectric has no WeChat app installed, so payment stops after the order is created,
        // still at status "0".
        waitForToast("未安装微信")
        settle()
        assertFalse(live.isFinishing)
        assertEquals(listOf("511", "0"), backend.orders.values.single().let { listOf(it.classId, it.status) })

        // A rotated screen keeps its course; with the server down no class can be chosen, so confirming does nothing.
        backend.down = true
        // recreate() rebuilds the activity as after a rotation, and the OrderData extra must still
        // describe the course.
        val rotated = Robolectric.buildActivity(CourseOrderActivity::class.java,
            Intent().putExtra("order_data", OrderData("3001", "", "2680.00", "少儿口才启蒙班", 2, 3))).setup().recreate().get()
        assertTrue(texts(rotated).containsAll(listOf("选择校区", "少儿口才启蒙班")))
        click(rotated.window.decorView, "选择校区")
        val none = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        click(none.contentView, "确定")
        // With no class loaded, confirming leaves the popup open.
        assertTrue(none.isShowing)
    }
}
