package com.data.lanque.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.data.lanque.findText
import com.data.lanque.texts
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.OrderData
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The buyer in these tests, a seeded student. */
const val PHONE = "13900000011"

fun addAddress(backend: Backend, id: String, name: String, address: String) {
    backend.addresses[id] = Backend.Address().also {
        it.addressId = id; it.uid = Backend.uidOf(PHONE); it.name = name; it.mobile = "13800000000"
        it.region = "浙江省杭州市西湖区"; it.address = address; it.createTime = ""
    }
}

fun openOrder(data: OrderData): CourseOrderActivity =
    open(CourseOrderActivity::class.java, Intent().putExtra("order_data", data))

/** Lets [ms] of app time pass (delayed starts, animations). */
fun pass(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Opens [type] as Android would and lets pass the moment after which its lists start loading. */
fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent).setup().get().also { pass() }

/** Opens the activity [from] started last, checking its class. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return open(type, intent)
}

/** The shown list row holding [text]. */
fun row(list: RecyclerView, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) != null }

fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

/** Scrolls to the end, as the user does to load the next page. */
fun scrollToEnd(list: RecyclerView) = list.scrollToPosition(list.adapter!!.itemCount - 1)
