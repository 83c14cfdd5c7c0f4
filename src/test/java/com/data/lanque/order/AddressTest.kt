/*
 * Drives the address screens through Robolectric and checks both what the screens show and what
 * lands in the backend's addresses map. The first test adds, edits and deletes one address from
 * the profile tab. The second checks the form's field-by-field refusals. The third checks paging
 * of the address list. Each test first sets SpSetting.uid to the uid of PHONE, so the screens act
 * for that buyer. The helpers type, pickRegion and save wrap field entry, the region popup and a
 * save that must succeed.
 */
package com.data.lanque.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.texts
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.ui.new_address.NewAddressActivity
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AddressTest : AppTestBase() {

    /**
     * Sets the text directly with setText, so the form sees the value without any key events.
     */
    private fun type(form: Activity, id: Int, text: String) = form.findViewById<EditText>(id).setText(text)

    /**
     * Opens the region popup and taps each name in the order given, province first, then city,
     * then district.
     */
    private fun pickRegion(form: Activity, vararg names: String) {
        waitFor {
            form.findViewById<View>(R.id.input_area_value).performClick()
            // The click is retried inside waitFor until the application's latest popup window
            // reports it is showing, because the popup may not exist right after the first click.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true
        }
        // The picker is read from the latest popup window, which is the one the loop above just
        // saw showing.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // settle runs before each tap so the next level's names have been loaded into the picker
        // before they are looked for.
        names.forEach { settle(); click(picker, it) }
    }

    /**
     * Waits for the form to finish, so use it only where the save must be accepted; refusals are
     * checked with a plain click instead.
     */
    private fun save(form: Activity) {
        click(form.window.decorView, "保存")
        waitFor { form.isFinishing }
    }

    @Test
    fun addressIsAddedEditedAndDeletedFromTheMineTab() {
        SpSetting.uid = Backend.uidOf(PHONE)
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        settle()
        click(main.window.decorView, "收货地址")
        // next checks that the started activity is MineAddressActivity and opens it with the
        // intent that started it.
        val list = next(main, MineAddressActivity::class.java)
        settle()

        click(list.window.decorView, "新建地址")
        val form = next(list, NewAddressActivity::class.java)
        // A new form has no delete action; only the edit form opened further down shows one.
        assertFalse(texts(form).contains("删除地址"))
        type(form, R.id.input_people_value, "王芳")
        type(form, R.id.input_phone_value, "13800000001")
        pickRegion(form, "浙江省", "杭州市", "西湖区")
        // The three picked names are joined with no separator in the area field.
        assertEquals("浙江省杭州市西湖区", form.findViewById<TextView>(R.id.input_area_value).text.toString())
        type(form, R.id.input_address_value, "文一路2号")
        // Toggling the default switch is what makes the saved isDefault "1"; the validation test
        // never toggles it and gets "0".
        form.findViewById<SwitchButton>(R.id.input_switch_button).toggle()
        // Lets 500 ms of main-looper time pass, as pass does by default, before saving.
        pass()
        save(form)
        // single() fails if zero addresses were saved or if more than one was, so a duplicate save
        // also fails here.
        val saved = backend.addresses.values.single()
        assertEquals(listOf("王芳", "13800000001", "浙江省杭州市西湖区", "文一路2号", "1"),
            listOf(saved.name, saved.mobile, saved.region, saved.address, saved.isDefault))
        // The list row joins the default label, two spaces, the region and the street.
        waitFor { texts(list).contains("默认  浙江省杭州市西湖区文一路2号") }

        click(list.window.decorView, "编辑")
        val edit = next(list, NewAddressActivity::class.java)
        assertEquals("王芳", edit.findViewById<EditText>(R.id.input_people_value).text.toString())
        assertTrue(edit.findViewById<SwitchButton>(R.id.input_switch_button).isChecked)
        type(edit, R.id.input_address_value, "文一路3号")
        save(edit)
        // The addressId is unchanged and single() still holds, so editing updated the record in
        // place and added no second one.
        assertEquals(listOf(saved.addressId, "文一路3号"), backend.addresses.values.single().let { listOf(it.addressId, it.address) })
        waitFor { texts(list).contains("默认  浙江省杭州市西湖区文一路3号") }

        click(list.window.decorView, "编辑")
        val delete = next(list, NewAddressActivity::class.java)
        // The edit form shows the delete action that the new form lacked, and deleting finishes
        // the form.
        click(delete.window.decorView, "删除地址")
        waitFor { delete.isFinishing }
        assertTrue(backend.addresses.isEmpty())
        waitFor { !texts(list).contains("王芳") }
    }

    @Test
    fun formChecksEachFieldInOrderAndStaysWhenRefused() {
        SpSetting.uid = Backend.uidOf(PHONE)
        val form = open(NewAddressActivity::class.java)
        // Each pair holds the toast expected when saving with every earlier field filled and this
        // one still empty, and the action that then fills it.
        val checks = listOf(
            "请输入收货人的姓名" to { type(form, R.id.input_people_value, "王芳") },
            "请输入收货人的手机号" to { type(form, R.id.input_phone_value, "13800000001") },
            "请选择所在地区" to { pickRegion(form, "江苏省", "苏州市", "姑苏区") },
            "请输入详细地址" to { type(form, R.id.input_address_value, "人民路1号") })
        // The loop proves the order of the checks: name, phone, region, then street, with one
        // refusal per save.
        for ((toast, fill) in checks) {
            click(form.window.decorView, "保存")
            assertEquals(toast, lastToast())
            fill()
        }
        // No refused save reached the backend.
        assertTrue(backend.addresses.isEmpty())
        save(form)
        assertEquals("江苏省苏州市姑苏区", backend.addresses.values.single().region)
        assertEquals("0", backend.addresses.values.single().isDefault)

        // An address gone from the server is not saved and the form stays.
        val gone = open(NewAddressActivity::class.java, Intent().putExtra("address_bean",
            GetAddressDataResponseBean.ListBean("王芳", "13800000001", "江苏省苏州市姑苏区", "人民路1号", "0", "", "a9")))
        // A plain click rather than save(), because save() would wait for a finish that must not
        // happen here.
        click(gone.window.decorView, "保存")
        waitForToast("地址不存在")
        assertFalse(gone.isFinishing)
    }

    @Test
    fun addressListLoadsMoreAndIgnoresRowTapsOutsidePicking() {
        SpSetting.uid = Backend.uidOf(PHONE)
        // 41 addresses, so a first page of at least 40 rows leaves at least one address for a
        // later page.
        for (i in 1..41) addAddress(backend, "a$i", "收货人$i", "路$i")
        val list = open(MineAddressActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter!!.itemCount >= 40 }
        // Without the is_from_pay extra the list is not in picking mode, so tapping a row does not
        // finish the screen.
        click(list.window.decorView, "收货人1")
        assertFalse(list.isFinishing)
        // a page that fails to load is the one asked for again
        val more = (rows.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        // With backend.down set, the next page request fails, as the Fail status waited for below
        // shows.
        backend.down = true
        scrollToEnd(rows)
        waitFor { more.loadMoreStatus == LoadMoreStatus.Fail }
        backend.down = false
        // loadMoreToLoading asks again; the 41st address then showing proves that the failed page
        // was asked for again rather than skipped.
        more.loadMoreToLoading()
        waitFor { texts(list).contains("收货人41") }
    }
}
