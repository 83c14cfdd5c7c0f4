/*
 * Checks the search screen: the empty input toast, history stored in SpSetting as a JSON string
 * array, switching between the history and result fragments, the cut to twenty entries, and goods
 * results opening their detail. history decodes that array, and search types a term and fires the
 * IME search action as the keyboard would. showsResult is true only when the result fragment is
 * visible and the history fragment hidden.
 */
package com.data.lanque.course

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.findText
import com.data.lanque.fragments
import com.data.lanque.order.row
import com.data.lanque.order.rows
import com.data.lanque.texts
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.data.lanque.ui.search.SearchActivity
import com.data.lanque.ui.search.history.SearchHistoryFragment
import com.data.lanque.ui.search.result.SearchResultFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SearchTest : AppTestBase() {

    /**
     * An empty stored value is read as no history rather than passed to Gson.
     */
    private fun history(): List<String> = if (SpSetting.history.isEmpty()) emptyList() else Gson().fromJson(SpSetting.history, Array<String>::class.java).toList()

    private fun open(): SearchActivity {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        settle()
        return search
    }

    private fun SearchActivity.search(text: String) {
        // onEditorAction with IME_ACTION_SEARCH runs the field's action listener as the keyboard's
        // search key would.
        findViewById<EditText>(R.id.searchEdit).run { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        settle(50)
    }

    private fun SearchActivity.showsResult() = !fragments<SearchResultFragment>(this).single().isHidden &&
            fragments<SearchHistoryFragment>(this).single().isHidden

    @Test
    fun searchStoresHistoryAndHistoryRunsAgain() {
        val search = open()
        val root = search.window.decorView
        search.search("")
        assertEquals("输入内容不能为空", lastToast())
        assertEquals("", SpSetting.history)
        assertFalse(search.showsResult())

        search.search("口才")
        assertTrue(search.showsResult())
        search.search("朗诵")
        // Repeating 口才 moves it to the front without a second copy, so the history holds two
        // entries, not three.
        search.search("口才")
        assertEquals(listOf("口才", "朗诵"), history())

        // emptying the field returns to the history, newest first
        search.findViewById<EditText>(R.id.searchEdit).setText("")
        settle(50)
        assertFalse(search.showsResult())
        // dropWhile skips to the history header, so the next three texts are the clear button and
        // the terms in stored order.
        assertEquals(listOf("历史搜索", "清空", "口才", "朗诵"), texts(root).dropWhile { it != "历史搜索" }.take(4))
        // a tag runs its search again
        click(root, "朗诵")
        assertTrue(search.showsResult())
        assertEquals("朗诵", search.findViewById<EditText>(R.id.searchEdit).text.toString())
        // Running a term from a tag moves it to the front, swapping the order set above.
        assertEquals(listOf("朗诵", "口才"), history())

        // the clear button also returns to the history; 清空 empties it
        search.findViewById<View>(R.id.searchClear).performClick()
        settle(50)
        assertFalse(search.showsResult())
        // The clear button leaves the stored history unchanged; only 清空 empties it.
        assertEquals(listOf("朗诵", "口才"), texts(root).dropWhile { it != "清空" }.drop(1).take(2))
        click(root, "清空")
        assertEquals("", SpSetting.history)
        assertFalse(texts(root).contains("历史搜索"))
    }

    @Test
    fun historyIsCutToTwentyBeforeTheNewTerm() {
        // Twenty-five stored terms, t1 to t25.
        SpSetting.history = Gson().toJson((1..25).map { "t$it" })
        open().search("t3")
        // The old list is cut to t1 to t20, t3's old place is removed, and t3 goes in front: t3,
        // t1, t2, t4 to t20, twenty entries.
        assertEquals(listOf("t3", "t1", "t2") + (4..20).map { "t$it" }, history())
        open().search("new")
        // Twenty stored plus the new term gives 21, since the cut happens before the term is
        // added.
        assertEquals(21, history().size)
        assertEquals(listOf("new", "t3"), history().take(2))
    }

    @Test
    fun resultShowsTheMatchingGoodsAndATapOpensItsDetail() {
        val search = open()
        // The result fragment's root view is the list itself.
        val list = fragments<SearchResultFragment>(search).single().requireView() as RecyclerView
        search.search("演讲")
        waitFor { rows(list).any { "演讲提词卡" in it } }
        assertEquals(1, rows(list).size)
        row(list, "演讲提词卡").performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(MallDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("6009", intent.getStringExtra("goods_id"))

        search.search("没有这种商品")
        waitFor { findText(list, "暂无数据") != null }
        // A search with no match leaves one row holding only the empty state text.
        assertEquals(listOf(listOf("暂无数据")), rows(list))
    }
}
