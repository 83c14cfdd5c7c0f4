/*
 * Tests the study tab of MainActivity, reached through the bottom bar by openStudyTab. It checks
 * the purchased courses with their lesson counts and per-second countdowns. Tapping a course opens
 * StudyDetailActivity with class, course, study-type and course-type extras. The page keeps its
 * rows after its view is rebuilt, a second tab lists live courses, and a logged-out user gets a
 * toast.
 */
package com.data.lanque.study

import android.view.View
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.rebuildView
import com.data.lanque.texts
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.main.study.child.StudyCourseFragment
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StudyTabTest : AppTestBase() {

    private fun openStudyTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab is chosen by its label inside the bottom bar only, so a matching text elsewhere
        // is not clicked.
        click(main.findViewById<View>(R.id.bottomBar), "学习")
        return main
    }

    @Test
    fun purchasedCoursesCountDownAndOpenTheirStudyPage() {
        SpSetting.uid = Backend.uidOf("13900000011")
        // class 501's next lesson starts in a little over 16 minutes
        backend.lessons["8003"]!!.start = System.currentTimeMillis() + 16 * 60_000 + 5_000
        val main = openStudyTab()
        val root = main.window.decorView
        waitFor { findText(root, "少儿口才启蒙班") != null }
        assertTrue(texts(root).containsAll(listOf("2/6课时", "等待上课")))
        assertFalse(texts(root).any { it.startsWith("距上课") })
        // the per-second countdown reaches 15 minutes
        waitFor { texts(root).containsAll(listOf("距上课15分钟", "开始上课")) }

        click(root, "少儿口才启蒙班")
        shadowOf(main).nextStartedActivity.let {
            assertEquals(StudyDetailActivity::class.java.name, it.component!!.className)
            assertEquals("501", it.getStringExtra("class_id"))
            assertEquals("3001", it.getStringExtra("course_id"))
            // Study type is passed as a serializable extra; the other three extras are strings.
            assertEquals(StudyType.STUDENT, it.getSerializableExtra("study_type"))
            assertEquals("3", it.getStringExtra("course_type"))
        }
        // the page's view made again, as the pager does, keeps its rows and countdown
        rebuildView(fragments<StudyCourseFragment>(main).first())
        waitFor { texts(root).containsAll(listOf("少儿口才启蒙班", "距上课15分钟")) }
        click(root, "直播")
        waitFor { findText(root, "一对一口才直播课") != null }
        // The live course's lesson count and countdown come from the backend's seeded lessons.
        assertTrue(texts(root).containsAll(listOf("距上课9分钟", "1/4课时")))
        click(root, "一对一口才直播课")
        shadowOf(main).nextStartedActivity.let {
            assertEquals("511", it.getStringExtra("class_id"))
            assertEquals("1", it.getStringExtra("course_type"))
        }
    }

    @Test
    fun loggedOutStudyTabIsToldToLogIn() {
        // No uid is set, so opening the tab only shows the login toast.
        openStudyTab()
        waitForToast("请先登录")
    }
}
