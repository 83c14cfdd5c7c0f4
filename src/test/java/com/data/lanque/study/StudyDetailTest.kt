/*
 * Tests StudyDetailActivity, opened with class, course, study-type and course-type extras. It
 * checks the header title and the introduction WebView, also after a rotation. It checks the
 * catalogue rows, whose labels depend on each lesson's state and on whether a student or a teacher
 * is looking. Tapping a lesson gives a toast, does nothing, or starts StudyLiveActivity with RTC
 * auth info, and the live screen's hang-up and teardown are checked too. It also covers clock-in
 * through the catalogue's view model and the toast for a class not bought. catalog must run before
 * reading rows, because it switches to the catalogue tab and waits for the lesson list.
 */
package com.data.lanque.study

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.rebuildView
import com.data.lanque.sophon.bean.RTCAuthInfo
import com.data.lanque.texts
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.ui.study_detail.catalog.StudyCatalogFragment
import com.data.lanque.ui.study_detail.catalog.StudyCatalogViewModel
import com.data.lanque.ui.study_detail.introduce.StudyIntroduceFragment
import com.data.lanque.ui.study_live.StudyLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StudyDetailTest : AppTestBase() {

    /**
     * Builds the screen with an explicit component intent; unlike the order tests' open, it lets
     * no extra looper time pass.
     */
    private fun open(classId: String, courseId: String, type: StudyType, courseType: String) =
        Robolectric.buildActivity(StudyDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), StudyDetailActivity::class.java).putExtra("class_id", classId)
                .putExtra("course_id", courseId).putExtra("study_type", type).putExtra("course_type", courseType)).setup().get()

    /** Opens the catalogue tab and waits for the lesson [title]; gives the list. */
    private fun catalog(detail: StudyDetailActivity, title: String): RecyclerView {
        click(detail.window.decorView, "目录")
        // single() fails unless exactly one catalogue fragment is attached.
        val list = fragments<StudyCatalogFragment>(detail).single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { findText(list, title) != null }
        return list
    }

    /** The texts of the lesson row titled [title]. */
    private fun row(list: RecyclerView, title: String) = texts(findText(list, title)!!.parent as View)

    @Test
    fun studentJoinsALiveLessonAndLeavesIt() {
        val uid = Backend.uidOf("13900000011")
        SpSetting.uid = uid
        val detail = open("511", "1001", StudyType.STUDENT, "1")
        waitFor { detail.findViewById<TextView>(R.id.include_header_title).text == "一对一口才直播课" }
        val intro = fragments<StudyIntroduceFragment>(detail).single().requireView().findViewById<WebView>(R.id.introduceView)
        // The introduction is loaded into the WebView with loadDataWithBaseURL, and the course
        // description's HTML is part of that data.
        assertTrue(shadowOf(intro).lastLoadDataWithBaseURL.data.contains("<p>老师在线一对一指导"))
        // rebuilt after a rotation, the shown introduction gets the description too
        val rotated = Robolectric.buildActivity(StudyDetailActivity::class.java, detail.intent).setup().recreate().get()
        // Every step uses safe calls, because the rebuilt fragment may have no view yet, and the
        // WebView may not have loaded anything yet.
        waitFor { fragments<StudyIntroduceFragment>(rotated).single().view?.findViewById<WebView>(R.id.introduceView)
            ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<p>老师在线一对一指导") } == true }

        val list = catalog(detail, "朗读技巧")
        assertTrue(texts(list).contains("第一章 入门"))
        // The three rows show a past lesson with replay, a lesson live now with watch live, and a
        // future lesson with its length.
        assertEquals(listOf("认识舞台", "直播", "回放"), row(list, "认识舞台"))
        assertEquals(listOf("朗读技巧", "直播", "观看直播"), row(list, "朗读技巧"))
        assertEquals(listOf("即兴问答", "直播", "60分钟"), row(list, "即兴问答"))
        // A future lesson is refused with a toast.
        click(list, "即兴问答")
        assertEquals("未到上课时间", lastToast())
        click(list, "认识舞台")
        settle()
        // Tapping the replay row starts no activity.
        assertNull(shadowOf(detail).nextStartedActivity)

        click(list, "朗读技巧")
        // The intent is saved inside waitFor because nextStartedActivity removes the intent from
        // Robolectric's queue once it is read.
        lateinit var live: Intent
        waitFor { shadowOf(detail).nextStartedActivity?.also { live = it } != null }
        assertEquals(StudyLiveActivity::class.java.name, live.component!!.className)
        // The live screen gets the uid as its display name, together with the lesson's channel id.
        assertEquals(uid to "ch8102", live.getStringExtra("display_name") to live.getStringExtra("channel_id"))
        (live.getSerializableExtra("rtcauth_info") as RTCAuthInfo).data.run {
            assertEquals(listOf("rtc-app-0001", uid, "ch8102", "https://rgslb.rtc.aliyuncs.com"), listOf(appid, userid, ConferenceId, gslb.single()))
            // The token is 64 characters long, the nonce is not empty and the timestamp is
            // positive.
            assertTrue(token.length == 64 && nonce.isNotEmpty() && timestamp > 0)
        }
        // the catalogue's view made again, as the pager does, shows its lessons and opens no live lesson by itself
        rebuildView(fragments<StudyCatalogFragment>(detail).single())
        waitFor { findText(detail.window.decorView, "朗读技巧") != null }
        settle()
        // Rebuilding the catalogue view must not replay the earlier live-lesson start.
        assertNull(shadowOf(detail).nextStartedActivity)

        // the call view's hang-up finishes the screen
        val call = Robolectric.buildActivity(StudyLiveActivity::class.java, live).setup().get()
        // The call view reports that the uid joined the channel.
        assertTrue(texts(call).contains("$uid 已加入频道：ch8102"))
        click(call.window.decorView, "挂断")
        assertTrue(call.isFinishing)
        // leaving the screen leaves the channel
        val controller = Robolectric.buildActivity(StudyLiveActivity::class.java, live).setup()
        // The view is taken before the lifecycle ends so that its text can still be read after
        // destroy.
        val view = controller.get().findViewById<View>(R.id.alive_view)
        // Going through pause, stop and destroy is what makes the screen leave the channel.
        controller.pause().stop().destroy()
        assertTrue(texts(view).contains("已离开频道：ch8102"))
    }

    @Test
    fun clockInIsSavedAndToasted() {
        // A different student from the one in the live-lesson test.
        val uid = Backend.uidOf("13900000012")
        SpSetting.uid = uid
        val detail = open("501", "3001", StudyType.STUDENT, "3")
        catalog(detail, "眼神与手势")
        val vm = fragments<StudyCatalogFragment>(detail).single().getViewModel() as StudyCatalogViewModel
        // Calls the view model directly rather than tapping, once the catalogue has loaded.
        vm.saveClockIn("8003")
        waitForToast("打卡成功")
        // Clock-ins are stored under the key lesson id, a slash, then uid.
        assertTrue(backend.clockIns.containsKey("8003/$uid"))
        // a lesson of a class not bought: the server's answer is shown, nothing saved
        vm.saveClockIn("8031")
        waitForToast("未购买该课程")
        assertFalse(backend.clockIns.containsKey("8031/$uid"))
    }

    @Test
    fun teacherCatalogLabelsAndErrors() {
        SpSetting.uid = Backend.uidOf("13900000001")
        val list = catalog(open("501", "3001", StudyType.TEACHER, "1"), "眼神与手势")
        // For a teacher, the upcoming lesson offers to start the live lesson and notes that it may
        // start 15 minutes early.
        assertEquals(listOf("眼神与手势", "直播", "（可提前15分钟开播）开始直播"), row(list, "眼神与手势"))
        assertEquals(listOf("三段式结构", "直播", "90分钟"), row(list, "三段式结构"))
        assertEquals(listOf("自我介绍与开场", "直播", "回放"), row(list, "自我介绍与开场"))

        // a student's catalogue of a class not bought
        SpSetting.uid = Backend.uidOf("13900000011")
        val other = open("504", "3002", StudyType.STUDENT, "3")
        click(other.window.decorView, "目录")
        // Opening the catalogue of a class the student has not bought shows the server's refusal.
        waitForToast("未购买该课程")
    }
}
