/*
 * Drives the profile editor against the backend. One test reaches it from the Mine tab, supplies
 * an avatar through the picker's result listener, renames the user, and checks the server, the
 * stored settings and the tab. The other test checks when save is enabled.
 */
package com.data.lanque.account

import android.Manifest
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.edit_user.EditUserActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.util.Base64

class EditUserTest : AppTestBase() {
    private val user by lazy { backend.users[Backend.uidOf("13900000014")]!! }

    private fun EditUserActivity.save() = findViewById<TextView>(R.id.include_header_last_tv)

    private fun EditUserActivity.name() = findViewById<EditText>(R.id.nameValue)

    @Test
    fun newNameAndAvatarAreSavedAndShownOnTheMineTab() {
        SpSetting.uid = user.uid
        val mine = openMineTab()
        val main = mine.get()
        waitFor { texts(main).contains(user.name) }
        click(main.window.decorView, user.name)
        // Pausing MainActivity while the editor covers it lets the later resume act as the return
        // from the editor.
        mine.pause()
        // Built from the intent MainActivity started, so the editor gets the same extras a real
        // tap would pass.
        val edit = Robolectric.buildActivity(EditUserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        assertEquals(user.name, edit.name().text.toString())
        assertFalse(edit.save().isEnabled)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(edit.window.decorView, "头像")
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        val picked = File(edit.cacheDir, "picked.png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        }
        // Hands the file written above to the picker's static listener, as if the user had chosen
        // it in the picker.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = picked.path; realPath = picked.path }))
        val avatar = edit.findViewById<ImageView>(R.id.avatarIv)
        // The avatar's Glide model becomes a backend uploads URL only after the upload answer
        // arrives, so this waits for the upload.
        waitFor { glideModel(avatar).toString().startsWith(backend.url() + "uploads/") }
        assertTrue(edit.save().isEnabled)
        edit.name().setText("王小明")
        click(edit.window.decorView, "保存")
        waitFor { edit.isFinishing }

        assertEquals("王小明", user.name)
        assertEquals(glideModel(avatar), user.icon)
        // The bytes the backend serves at the new icon URL must equal those of the picked file.
        assertArrayEquals(picked.readBytes(), URL(user.icon).readBytes())
        assertEquals(listOf("王小明", user.icon), listOf(SpSetting.name, SpSetting.icon))
        mine.resume()
        waitFor { texts(main).contains("王小明") }
        assertEquals(user.icon, glideModel(main.findViewById(R.id.mine_header_avatar)))
    }

    @Test
    fun saveIsEnabledOnlyForAChangedNameAndKeepsTheStoredAvatar() {
        SpSetting.uid = user.uid
        SpSetting.name = user.name
        SpSetting.icon = user.icon
        val edit = Robolectric.buildActivity(EditUserActivity::class.java).setup().get()
        settle()
        // Blank text and the unchanged name both disable save; any other name enables it.
        for ((text, enabled) in listOf(" " to false, "${user.name}1" to true, user.name to false, "李四" to true)) {
            edit.name().setText(text)
            assertEquals(text, enabled, edit.save().isEnabled)
        }
        val icon = user.icon
        click(edit.window.decorView, "保存")
        waitFor { edit.isFinishing }
        // Saving without picking an avatar leaves the stored icon on the server.
        assertEquals(listOf("李四", icon), listOf(user.name, user.icon))
    }
}
