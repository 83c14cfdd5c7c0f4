/*
 * Checks the course tab of the main screen: pages of 20 courses, load more, pull to refresh, retry
 * of a failed page, the per-type pages and the detail intents that taps start. listOf walks up
 * from a view showing a given text to the RecyclerView holding it, and data reads the adapter's
 * items, so counts are of loaded items rather than drawn rows. The fake backend's down flag forces
 * a load failure for the retry check.
 */
package com.data.lanque.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.rebuildView
import com.data.lanque.texts
import com.data.lanque.ui.course_detail.CourseDetailActivity
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.main.course.child.CourseChildFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CourseListTest : AppTestBase() {

    /**
     * A member function wins over the standard listOf in overload resolution, so inside this class
     * a call with a View and a String reaches this helper.
     */
    private fun listOf(root: View, text: String) =
        generateSequence(findText(root, text)) { it.parent as? View }.filterIsInstance<RecyclerView>().first()

    private fun RecyclerView.data() = (adapter as BaseQuickAdapter<*, *>).data

    @Test
    fun coursesTabPagesByTypeLoadsMoreRefreshesAndOpensDetail() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val root = main.window.decorView
        click(main.findViewById(R.id.bottomBar), "课程")
        waitFor { findText(root, "少儿口才启蒙班") != null }
        // the page's view made again, as the pager does, still adds each page once
        rebuildView(fragments<CourseChildFragment>(main).first())
        waitFor { findText(root, "少儿口才启蒙班") != null }
        val list = listOf(root, "少儿口才启蒙班")
        assertEquals(20, list.data().size)

        // scrolling to the end loads page 2 (the last 2 of 22)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { list.data().size == 22 }
        assertEquals("3022", (list.data().last() as GetCourseDataResponseBean).courseId)
        // pull to refresh (from the top) starts again at page 1
        list.scrollToPosition(0)
        settle(50)
        (list.parent as SmartRefreshLayout).autoRefresh()
        // A refresh replaces the items with page 1, so the count falls back from 22 to 20.
        waitFor { list.data().size == 20 }

        click(list, "少儿口才提高班")
        shadowOf(main).nextStartedActivity.run {
            assertEquals(CourseDetailActivity::class.java.name, component!!.className)
            assertEquals("3002" to 3, getStringExtra("course_detail_id") to getIntExtra("course_type", -1))
        }
        // a page that fails to load is the one asked for again
        val more = (list.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        // With the backend down the load fails; loadMoreToLoading then asks again, and reaching 22
        // rather than 40 shows page 2 was requested again, not page 1.
        backend.down = true
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { more.loadMoreStatus == LoadMoreStatus.Fail }
        backend.down = false
        more.loadMoreToLoading()
        waitFor { list.data().size == 22 }
        assertEquals("3022", (list.data().last() as GetCourseDataResponseBean).courseId)

        // 直播 (type 1) and 视频 (type 2) pages
        click(root, "直播")
        waitFor { findText(root, "直播故事会") != null }
        val lives = listOf(root, "直播故事会")
        assertEquals(5, lives.data().size)
        assertTrue(texts(lives).contains("¥1200.00"))
        click(lives, "一对一主持直播课")
        shadowOf(main).nextStartedActivity.run { assertEquals("1003" to 1, getStringExtra("course_detail_id") to getIntExtra("course_type", -1)) }
        click(root, "视频")
        waitFor { findText(root, "绘本表演视频课") != null }
        click(root, "发音纠正精讲")
        assertEquals(2, shadowOf(main).nextStartedActivity.getIntExtra("course_type", -1))

        // rebuilt after a rotation, each page keeps its course type
        val rotated = controller.recreate().get()
        click(rotated.findViewById(R.id.bottomBar), "课程")
        click(rotated.window.decorView, "直播")
        waitFor { findText(rotated.window.decorView, "直播故事会") != null }
    }
}
