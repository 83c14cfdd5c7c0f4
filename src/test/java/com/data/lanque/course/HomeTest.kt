/*
 * Checks the home tab of the main screen: the banner, two course blocks, a goods block, the search
 * box, the taps that open detail screens, and the 全部 links that switch tabs. section climbs two
 * parents from a heading to its block, so each block check is scoped to the views under one
 * heading and texts shared between blocks stay apart.
 */
package com.data.lanque.course

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.texts
import com.data.lanque.ui.course_detail.CourseDetailActivity
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.main.course.CourseFragment
import com.data.lanque.ui.main.home.HomeFragment
import com.data.lanque.ui.main.mall.MallFragment
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.data.lanque.ui.search.SearchActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTestBase() {

    /** The block of the home page under the heading [title]. */
    private fun section(root: View, title: String) = findText(root, title)!!.parent.parent as View

    @Test
    fun homeShowsBannerCoursesLivesGoodsAndOpensThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.window.decorView
        // Waits on one goods title and one course title so both the goods and course blocks have
        // filled before any block is read.
        waitFor { findText(root, "绘本故事精选") != null && findText(root, "小班直播演讲课") != null }
        assertEquals(2, main.findViewById<Banner<*, *>>(R.id.mall_header_banner).realCount)
        val courses = section(root, "精品课程")
        val lives = section(root, "一对一直播")
        val goods = section(root, "精品商品")
        // four of each: getCourseData(1, 4, 1) for both course blocks, getGoodsData(1, 4)
        for (block in listOf(courses, lives)) {
            assertTrue(texts(block).containsAll(listOf("一对一口才直播课", "小班直播演讲课", "¥1200.00", "520人在学")))
            // The 直播 tab lists five type 1 courses including 直播故事会, so its absence here confirms
            // each block holds only four.
            assertFalse(texts(block).contains("直播故事会"))
        }
        assertTrue(texts(goods).containsAll(listOf("口才训练教材（上册）", "绘本故事精选")))
        assertFalse(texts(goods).contains("成语故事绘本"))
        // each goods card shows its discount, and none when it has none
        assertEquals(listOf("8.5折", "8.5折", "9折"), texts(goods).filter { it.endsWith("折") || it.endsWith("人在学") }.sorted())

        val shadow = shadowOf(main)
        click(root, "搜索课程、商品")
        assertEquals(SearchActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        click(courses, "一对一口才直播课")
        shadow.nextStartedActivity.run {
            assertEquals(CourseDetailActivity::class.java.name, component!!.className)
            // The course block passes type 3 for this card, while the live block below passes 1,
            // so the type comes from the block tapped.
            assertEquals("1001" to 3, getStringExtra("course_detail_id") to getIntExtra("course_type", -1))
        }
        click(lives, "一对一朗诵直播课")
        shadow.nextStartedActivity.run { assertEquals("1002" to 1, getStringExtra("course_detail_id") to getIntExtra("course_type", -1)) }
        click(goods, "口才训练教材（上册）")
        shadow.nextStartedActivity.run {
            assertEquals(MallDetailActivity::class.java.name to "6001", component!!.className to getStringExtra("goods_id"))
        }

        // each 全部 switches to its tab (and course page)
        val bottomBar = main.findViewById<View>(R.id.bottomBar)
        click(goods, "全部 >")
        assertFalse(fragments<MallFragment>(main).single().isHidden)
        assertTrue(fragments<HomeFragment>(main).single().isHidden)
        // Home is reselected before each link because the previous link left another tab showing;
        // the live block's link should land on pager page 1 and the course block's on page 0.
        for ((block, page) in listOf(lives to 1, courses to 0)) {
            click(bottomBar, "首页")
            click(block, "全部 >")
            val course = fragments<CourseFragment>(main).single()
            assertFalse(course.isHidden)
            assertEquals(page, course.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }
}
