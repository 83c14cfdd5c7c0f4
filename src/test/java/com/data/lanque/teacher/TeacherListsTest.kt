/*
 * Robolectric tests of the teacher-side screens: the home tiles, the class list split into status
 * tabs, and the live-lesson list split into day-range tabs. A `@Before` hook sets the stored uid
 * to this teacher, so every screen a test builds talks to the in-memory backend as that user. Each
 * test builds an activity, then changes the backend's data or its `down` flag and polls with
 * `waitFor` until a tab's adapter shows the result. The helpers find a tab's list by its pager
 * fragment tag, read the adapter rows, force a load-more failure and retry it, and check the
 * intent a row tap starts.
 */
package com.data.lanque.teacher

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.data.bean.response.GetLecClassResponseBean.GetLecClassBean
import com.data.lanque.order.scrollToEnd
import com.data.lanque.texts
import com.data.lanque.ui.mine_teacher.MineTeacherActivity
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.ui.teacher_class.TeacherClassActivity
import com.data.lanque.ui.teacher_live.TeacherLiveActivity
import com.data.lanque.view.CommonBaseAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

class TeacherListsTest : AppTestBase() {
    /**
     * The uid the backend keys this phone's user by, so lists filtered by lecturer return this
     * teacher's classes.
     */
    private val teacher = Backend.uidOf("13900000001")

    @Before
    fun login() {
        // Runs before each test, so it is in place before any activity is built.
        SpSetting.uid = teacher
    }

    /** The list of tab [i], also after the activity is recreated. */
    private fun page(activity: FragmentActivity, i: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$i")?.view?.findViewById(R.id.recyclerView)

    /**
     * A missing list or adapter gives an empty list, so polling can start before a tab's fragment
     * exists; the cast assumes the adapter holds `GetLecClassBean` rows.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView?) = (list?.adapter as CommonBaseAdapter<GetLecClassBean>?)?.data.orEmpty()

    /** Loads the next page of [list] while the backend is down, then retries as tapping the failed footer does. */
    private fun failThenRetry(list: RecyclerView) {
        val more = (list.adapter as CommonBaseAdapter<*>).loadMoreModule
        // While `down` is set, every backend call fails, so the next-page request ends in the
        // footer's failed state.
        backend.down = true
        scrollToEnd(list)
        waitFor { more.loadMoreStatus == LoadMoreStatus.Fail }
        // Cleared before the retry; otherwise the retried page would fail again.
        backend.down = false
        more.loadMoreToLoading()
    }

    private fun assertOpensAsTeacher(from: Activity, list: RecyclerView, courseType: String) {
        // Captured before the click, so the expected ids come from the data the first row shows.
        val row = rows(list)[0]
        list.scrollToPosition(0)
        // The first row may be off screen after load-more, so the test waits until it has a bound
        // view holder before clicking it.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // `nextStartedActivity` removes the recorded intent, so each later check sees only newer
        // starts.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(row.classId, row.courseId, StudyType.TEACHER, courseType),
            listOf(intent.getStringExtra("class_id"), intent.getStringExtra("course_id"), intent.getSerializableExtra("study_type"), intent.getStringExtra("course_type")))
    }

    @Test
    fun teacherHomeTilesOpenClassesAndLiveLessons() {
        val home = Robolectric.buildActivity(MineTeacherActivity::class.java).setup().get()
        waitFor { texts(home).containsAll(listOf("班级", "课程表", "直播")) }
        val root = home.window.decorView
        click(root, "班级")
        assertEquals(TeacherClassActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        click(root, "课程表")
        // The 课程表 tile is expected to start no activity at all.
        assertNull(shadowOf(home).nextStartedActivity)
        click(root, "直播")
        assertEquals(TeacherLiveActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun classesByStatusRefreshLoadMoreAndOpenAsTeacher() {
        val c = Robolectric.buildActivity(TeacherClassActivity::class.java).setup()
        val screen = c.get()
        val all = page(screen, 0)!!
        // The first tab sends no status filter, so it lists all seven classes before any tab is
        // opened.
        waitFor { rows(all).size == 7 }
        assertTrue(texts(all).any { it.startsWith("西湖校区 · 杭州市\n周六上午班(") })
        assertTrue(texts(all).contains("2/6课时"))

        // Each triple is the tab title, its page index and the exact class names in order.
        for ((tab, i, names) in listOf(Triple("已毕业", 3, listOf("春季班")),
                Triple("开班中", 2, listOf("周六上午班", "周六下午班", "王老师·一对一", "视频课")), Triple("未开班", 1, listOf("周日下午班", "王老师·朗诵")))) {
            click(screen.window.decorView, tab)
            waitFor { rows(page(screen, i)).map { it.classX } == names }
        }

        val unopened = page(screen, 1)!!
        val template = backend.classes["502"]!!
        // Adds 21 classes keyed "91" to "921" with status "2" (the 未开班 tab). Each has one lesson
        // that reuses the first start time of class 502.
        for (n in 1..21) backend.classes["9$n"] = Backend.Clazz().apply {
            id = "9$n"; course = "3001"; lecturer = teacher; name = "新班$n"; status = "2"; city = "杭州市"; school = "西湖校区"
            lessons.add(Backend.Lesson().also { it.mapId = "99$n"; it.catalogId = "11"; it.channel = ""; it.minutes = 90; it.start = template.lessons[0].start; it.clazz = this })
        }
        (unopened.parent as SmartRefreshLayout).autoRefresh()
        // A refresh loads only the first page, 20 rows, of the 2 + 21 = 23 unopened classes.
        waitFor { rows(unopened).size == 20 }
        failThenRetry(unopened)
        // The retried second page adds the remaining 3 rows.
        waitFor { rows(unopened).size == 23 }
        // The new classes were inserted after the seeded ones, so the last one added is also the
        // last row.
        assertEquals("新班21", rows(unopened).last().classX)

        assertOpensAsTeacher(screen, unopened, "1")
        // the restored screen keeps each tab's status
        c.recreate()
        click(c.get().window.decorView, "未开班")
        waitFor { rows(page(c.get(), 1)).map { it.classX }.take(3) == listOf("周日下午班", "王老师·朗诵", "新班1") }
    }

    @Test
    fun liveLessonsByDayRangeCountDownAndOpenAsTeacher() {
        // a failed page is asked for again; the countdown changes the list on the main thread only, and stops
        // with its screen; the restored screen keeps each tab's day range
        backend.classes["501"]!!.lessons.add(Backend.Lesson().also { it.mapId = "8099"; it.catalogId = "11"; it.channel = ""; it.start = 0; it.clazz = backend.classes["501"] })
        val c = Robolectric.buildActivity(TeacherLiveActivity::class.java).setup()
        val first = page(c.get(), 0)!!
        waitFor { rows(first).size == 20 }
        failThenRetry(first)
        waitFor { rows(first).size == 21 }
        val left = rows(first)
        // -1 marks the row, so any countdown recalculation shows up as a changed value.
        left[0].leftMinuteTime = -1
        Thread.sleep(1500)
        // Sleeping the test thread runs no main-thread work, so a value still at -1 means the
        // countdown does not update the list from another thread.
        assertEquals(-1, left[0].leftMinuteTime)
        waitFor { left[0].leftMinuteTime != -1 }
        c.recreate()
        // The row object from the first screen is reset after recreation. If it later changed, the
        // old screen's countdown would still be running.
        left[0].leftMinuteTime = -1
        click(c.get().window.decorView, "明日")
        // Now plus 86,400,000 ms (one day), formatted as a date, gives tomorrow's date.
        val tomorrow = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 86400000))
        waitFor { rows(page(c.get(), 2)).isNotEmpty() }
        assertTrue(rows(page(c.get(), 2)).all { it.date == tomorrow })
        settle(1500)
        assertEquals(-1, left[0].leftMinuteTime)
        c.pause().stop().destroy()

        // One lesson starts a few seconds over 16 minutes from now: waiting, then 15 minutes away and ready.
        val soon = System.currentTimeMillis() + 16 * 60000 + 10_000
        backend.lessons["8004"]!!.start = soon
        val screen = Robolectric.buildActivity(TeacherLiveActivity::class.java).setup().get()
        val all = page(screen, 0)!!
        waitFor { rows(all).size == 20 }
        // Matches the row whose `startTime` string equals the moved lesson's start, formatted to
        // the second.
        val at = rows(all).indexOfFirst { it.startTime == SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(soon)) }
        all.scrollToPosition(at)
        waitFor { all.findViewHolderForAdapterPosition(at) != null }
        // Reads the holder again on each call, because the row is rebound as the countdown ticks.
        val row = { texts(all.findViewHolderForAdapterPosition(at)!!.itemView) }
        assertTrue(row().toString(), row().contains("等待上课"))
        // After about 10 s, fewer than 16 whole minutes remain, so the row should switch to the
        // ready state; the longer timeout leaves room for that wait.
        waitFor(20_000) { row().containsAll(listOf("开始上课", "距上课15分钟")) }

        val day = SimpleDateFormat("yyyy-MM-dd")
        val today = day.format(Date())
        for ((tab, i, days) in listOf(Triple("今日", 1, 0), Triple("明日", 2, 1), Triple("一周", 3, 6))) {
            click(screen.window.decorView, tab)
            // Counts backend lessons by whole-day distance from today: exactly 0 for 今日, exactly 1
            // for 明日, and 0 to 6 for 一周.
            val expected = backend.lessons.values.map { day.format(Date(it.start)) }
                .count { Math.round((day.parse(it)!!.time - day.parse(today)!!.time) / 86400000.0) in (if (days == 6) 0L..6L else days.toLong()..days.toLong()) }
            waitFor { rows(page(screen, i)).size == expected }
        }
        // Rows from the live list open detail with course type "2", where class-list rows send
        // "1".
        assertOpensAsTeacher(screen, page(screen, 3)!!, "2")
    }
}
