/*
 * Checks that the balance screen shows the stored coin count and its recharge options and keeps
 * one option selected at a time, and that the message screen puts its fragment in the content
 * frame.
 */
package com.data.lanque.mine

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.mine_balance.MineBalanceActivity
import com.data.lanque.ui.mine_message.MineMessageActivity
import com.data.lanque.ui.mine_message.MineMessageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class BalanceMessageTest : AppTestBase() {

    @Test
    fun balanceShowsTheCoinsAndRechargeOptionsOneSelectable() {
        SpSetting.uid = Backend.uidOf("13900000011")
        SpSetting.coin = "120"
        val screen = Robolectric.buildActivity(MineBalanceActivity::class.java).setup().get()
        // The balance shown is the 120 stored in SpSetting.coin, and each option pairs coins with
        // a price, such as 60 for ¥6.00 and 1280 for ¥128.00.
        waitFor { texts(screen).containsAll(listOf("当前余额", "120", "60学币", "¥6.00", "1280学币", "¥128.00")) }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The second tap must move the selection off the first option, so the loop checks that
        // picks replace each other rather than add up.
        for (choice in listOf("300学币", "680学币")) {
            click(screen.window.decorView, choice)
            // Only the tapped option is drawn selected.
            waitFor { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isSelected }.map { texts(it) }.let { it.size == 1 && choice in it[0] } }
        }
    }

    @Test
    fun messagesOpen() {
        val screen = Robolectric.buildActivity(MineMessageActivity::class.java).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.content_frame) is MineMessageFragment)
    }
}
