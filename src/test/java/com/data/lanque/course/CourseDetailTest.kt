/*
 * Drives the course detail screen through its tabs: introduction, catalogue with sticky unit
 * headers, the quiz, and the apply button that hands an OrderData to the order screen. open starts
 * the screen with a course id and type in the intent, and the type decides the tabs: type 3 adds
 * the quiz and practice tabs while type 1 shows only introduction and catalogue. Loading is
 * asynchronous, so each check waits on text from the fake backend. Quiz answers are read back from
 * backend.answers, keyed by uid and then by question id.
 */
package com.data.lanque.course

import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.texts
import com.data.lanque.ui.course_detail.CourseDetailActivity
import com.data.lanque.ui.course_detail.child.answer.CourseAnswerFragment
import com.data.lanque.ui.course_detail.child.catalog.CourseCatalogFragment
import com.data.lanque.ui.course_detail.child.introduce.CourseIntroduceFragment
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.OrderData
import com.jay.widget.StickyHeaders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CourseDetailTest : AppTestBase() {

    /**
     * These are the same extra keys the list and home screens put on the intents they start, so
     * this opens the screen as a tap there would.
     */
    private fun open(id: String, type: Int) = Robolectric.buildActivity(CourseDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java)
            .putExtra("course_detail_id", id).putExtra("course_type", type)).setup().get()

    /**
     * Collects the tab titles in order, so comparing with a list checks both which tabs exist and
     * their sequence.
     */
    private fun tabs(activity: CourseDetailActivity) = texts(activity.findViewById<View>(R.id.slidingTabLayout))

    @Test
    fun detailShowsIntroCatalogPriceAndApplyOpensOrder() {
        val detail = open("3001", 3)
        val root = detail.window.decorView
        // The learner count arrives with the detail, so seeing it means the detail request has
        // completed.
        waitFor { texts(root).contains("356人在学") }
        assertEquals("少儿口才启蒙班", detail.findViewById<TextView>(R.id.include_header_title).text.toString())
        assertTrue(texts(root).contains("¥2680.00"))
        assertEquals(listOf("介绍", "目录", "答题", "课堂练习", "家庭练习"), tabs(detail))
        val intro = fragments<CourseIntroduceFragment>(detail).single().requireView().findViewById<WebView>(R.id.introduceView)
        // The introduction is rendered as HTML through loadDataWithBaseURL, so the raw markup is
        // checked rather than drawn text.
        assertTrue(shadowOf(intro).lastLoadDataWithBaseURL.data.contains("<p>面向5-8岁学员"))

        click(root, "目录")
        val catalog = fragments<CourseCatalogFragment>(detail).first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { texts(catalog).contains("结业展示") }
        // Units and lessons share one list: rows 0 and 4 are unit titles and rows 1 to 3 are the
        // first unit's lessons, which the sticky header checks below rely on.
        assertEquals(listOf("第一单元 基础表达", "自我介绍与开场", "声音与气息", "眼神与手势", "第二单元 即兴演讲"), texts(catalog).take(5))
        val sticky = catalog.adapter as StickyHeaders
        assertTrue(sticky.isStickyHeader(0) && sticky.isStickyHeader(4))
        assertFalse(sticky.isStickyHeader(1))

        click(root, "立即报名")
        val order = shadowOf(detail).nextStartedActivity
        assertEquals(CourseOrderActivity::class.java.name, order.component!!.className)
        // The order carries the id, the image URL on the test backend, the price as a two-decimal
        // string and the title. The fifth value is 2 here, where a goods order in MallTest passes
        // 1, and the sixth is the course type 3.
        assertEquals(OrderData("3001", backend.url() + "img/c3001.png", "2680.00", "少儿口才启蒙班", 2, 3),
            order.getParcelableExtra<OrderData>("order_data"))

        // rebuilt after a rotation, the screen and its tabs load the same course
        val rotated = Robolectric.buildActivity(CourseDetailActivity::class.java, detail.intent).setup().recreate().get()
        waitFor { texts(rotated).contains("356人在学") }
        click(rotated.window.decorView, "目录")
        waitFor { texts(rotated).contains("结业展示") }
        click(rotated.window.decorView, "答题")
        waitFor { texts(rotated).contains("1. 演讲开场时，最合适的做法是？") }
    }

    @Test
    fun otherTypesHaveNoQuizAndErrorsAreToasted() {
        val live = open("1001", 1)
        waitFor { texts(live).contains("520人在学") }
        assertEquals(listOf("介绍", "目录"), tabs(live))
        val missing = open("9999", 3)
        // The backend's error for an unknown id reaches the user only as this toast.
        waitForToast("课程不存在")
        // with no detail loaded, applying does nothing
        click(missing.window.decorView, "立即报名")
        // Nothing was queued, so the tap started no screen.
        assertNull(shadowOf(missing).nextStartedActivity)
        // answering logged out saves nothing
        val detail = open("3002", 3)
        click(detail.window.decorView, "答题")
        waitFor { findText(detail.window.decorView, "B. 设置悬念") != null }
        click(detail.window.decorView, "B. 设置悬念")
        waitForToast("请先登录")
        // The store stays empty, so no answer reached the backend.
        assertTrue(backend.answers.isEmpty())
    }

    /** Taps [option] and waits until the list, reloaded after the save, shows it checked. */
    private fun answer(list: RecyclerView, option: String) {
        // The tapped row is captured so the wait can tell it apart from its replacement. The wait
        // passes only when a different view with the same text appears with its checkbox checked,
        // which shows the list was rebuilt from saved data rather than toggled in place.
        val tapped = findText(list, option)
        click(list, option)
        waitFor { (findText(list, option)?.takeIf { it !== tapped }?.parent as? View)?.findViewById<CheckBox>(R.id.answer_child_check)?.isChecked == true }
    }

    @Test
    fun quizSavesEachChoiceAndMarksAnswersOnceAllAreAnswered() {
        // Answers are stored per uid, so the uid must be set before the screen opens.
        val uid = Backend.uidOf("13900000011")
        SpSetting.uid = uid
        val detail = open("3001", 3)
        click(detail.window.decorView, "答题")
        val list = fragments<CourseAnswerFragment>(detail).single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { texts(list).contains("2. 朗读时应该在哪里换气？") }
        assertTrue(texts(list).containsAll(listOf("1. 演讲开场时，最合适的做法是？", "A. 低头看稿", "B. 微笑并与听众目光交流")))

        answer(list, "B. 微笑并与听众目光交流")
        // Option B of the first question is saved as answer a3012 under question q301.
        assertEquals("a3012", backend.answers[uid]?.get("q301"))
        answer(list, "A. 句子中间随意换气")
        assertEquals("a3021", backend.answers[uid]?.get("q302"))
        // a changed mind replaces the saved choice
        answer(list, "B. 标点或意群停顿处")
        assertEquals("a3022", backend.answers[uid]?.get("q302"))
        // Only two of the three questions are answered, and the correct answers stay hidden.
        assertFalse(texts(list).contains("正确答案"))

        // the last answer submits the paper: right options marked, each question marked right or wrong
        list.scrollToPosition(2)
        settle(50)
        click(list, "B. 开头—开头—结尾")
        waitFor { texts(list).contains("正确答案") }
        // After submission the option rows are disabled, so answers can no longer change.
        assertFalse((findText(list, "A. 观点—理由—总结")!!.parent as View).isEnabled)
        // For each question the list scrolls to it, finds its title by the number prefix, and
        // reads which resource its single image span was made from. The expected marks say
        // questions 1 and 2 were answered right and 3 wrong.
        val marks = (0..2).map { n ->
            list.scrollToPosition(n)
            settle(50)
            val title = findText(list, texts(list).first { it.startsWith("${n + 1}. ") }) as TextView
            val span = title.text as Spanned
            shadowOf(span.getSpans(0, span.length, ImageSpan::class.java).single().drawable).createdFromResId
        }
        assertEquals(listOf(R.mipmap.ic_check_right, R.mipmap.ic_check_right, R.mipmap.ic_check_error), marks)
    }
}
