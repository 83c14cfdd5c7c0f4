/*
 * Shows the search history as rows of tappable rounded tags above a two-column staggered list. The
 * history is stored in SpSetting.history as a JSON string array. refreshHistory decodes it and
 * passes the words to layoutTags. layoutTags measures each word with a TextPaint, groups the words
 * into rows that fit the screen width, and widens the tags so each full row fills that width.
 * Tapping a tag sends its word to the parent SearchFragment's searchKeywords, and flex_del empties
 * the stored history and redraws.
 */
package com.data.lanque.ui.search.history

import android.graphics.Paint
import android.text.TextPaint
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.search.SearchFragment
import com.data.lanque.util.DensityUtils
import com.google.gson.reflect.TypeToken
import com.noober.background.drawable.DrawableCreator
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.util.GsonUtils

import kotlinx.android.synthetic.main.fragment_search_history.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance() = SearchHistoryFragment()

    }

    /**
     * Resolved through Koin and handed to the base class by getViewModel.
     */
    private val mViewModel: SearchHistoryViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_search_history

    /**
     * Set in initAdapter and read in createObserver, so initView must run before createObserver.
     */
    private lateinit var mAdapter: SearchHistoryAdapter


    override fun initView() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        initAdapter()
    }

    private fun initAdapter() {
        mAdapter = SearchHistoryAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->

        }
        recyclerView.adapter = mAdapter
        // Draws the tag area once the list below it is in place.
        refreshView()
    }


    override fun initData() {
    }

    private fun refreshHistory() {
        // isBlank also catches the empty string that flex_del writes, so a cleared history hides
        // both containers.
        if (SpSetting.history.isBlank()) {
            history_flex_ll.visibility = View.GONE
            history_flex.visibility = View.GONE
        } else {
            history_flex_ll.visibility = View.VISIBLE
            history_flex.visibility = View.VISIBLE
            val historyArray: List<String> =
                GsonUtils.jsonToBean(SpSetting.history, object : TypeToken<List<String?>?>() {}.type)
            layoutTags(historyArray)
        }

        // The listener is set again on every refresh; after clearing, the recursive call takes the
        // blank branch and hides the tags.
        flex_del.setOnClickListener {
            SpSetting.history = ""
            refreshHistory()
        }
    }


    /**
     * Lays out the history tags in rows, spreading each row's leftover width
     * over the horizontal padding of its tags.
     */
    private fun layoutTags(tags: List<String>) {
        // Clears earlier tags so repeated refreshes redraw rather than append.
        history_flex.removeAllViews()
        val rows: MutableList<List<Pair<Float, String>>> =
            mutableListOf()
        val rowLeftovers: MutableList<Float> = mutableListOf()
        var rowWidth = 0f
        val max = tags.size
        var row: MutableList<Pair<Float, String>> =
            mutableListOf()
        // Usable row width is the screen width minus 16dp.
        var rowMaxWidth = DensityUtils.getWidth(_mActivity) - DensityUtils.dip2px(_mActivity, 16f)
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = DensityUtils.dip2px(_mActivity, 11f)
        var padding = DensityUtils.dip2px(_mActivity, 6f)
        // Gap between tags, applied later as half-gap margins on each side.
        val space = DensityUtils.dip2px(_mActivity, 10f)
        tags.forEachIndexed { i, item ->
            val textWidth = paint.measureText(item)
            // A tag's footprint is its text, padding on both sides and one gap.
            rowWidth += textWidth + padding * 2 + space
            row.add(Pair(textWidth, item))
            if (i + 1 < max) {
                val nextTag = tags[i + 1]
                val nextMeasureText = paint.measureText(nextTag) + padding * 2
                // The next tag is tested without its gap; when it won't fit, the row closes and
                // its unused width is recorded.
                if (rowWidth + nextMeasureText > rowMaxWidth) {
                    rowLeftovers.add(rowMaxWidth - rowWidth)
                    rows.add(row)
                    row = mutableListOf()
                    rowWidth = 0f
                }


            } else {
                // The last row is stored with zero leftover, so its tags keep only the base
                // padding.
                rowLeftovers.add(0f)
                rows.add(row)
            }
        }
        // An empty tag list builds no rows, so the container stays empty.
        rows.forEachIndexed { index, pairs ->
            val extraWidth = rowLeftovers[index]
            var usedExtraWidth = 0f
            pairs.forEachIndexed { pairIndex, pair ->
                var extraPadding = extraWidth / pairs.size / 2
                val textView = TextView(_mActivity)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                val tag = pair.second
                textView.text = tag
                val drawable = DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dip2px(_mActivity, 25f))
                    .setSolidColor(
                        ContextCompat.getColor(
                            _mActivity,
                            R.color.color_f5
                        )
                    )
                    .build()
                textView.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_6))
                textView.background = drawable
                textView.setOnClickListener {
                 (parentFragment as SearchFragment).searchKeywords(tag)
                }
                // The row's last tag takes whatever leftover the earlier tags have not used.
                if (pairIndex == pairs.size - 1) {
                    if (extraWidth > usedExtraWidth) {
                        extraPadding = (extraWidth - usedExtraWidth) / 2
                    }
                }
                // Truncation to Int can leave up to a pixel per side unfilled.
                val sidePadding = (padding + extraPadding).toInt()
                textView.gravity = Gravity.CENTER
                val lp = ViewGroup.MarginLayoutParams(
                    (pair.first + (sidePadding) * 2).toInt(),
                    DensityUtils.dip2px(_mActivity, 20f).toInt()
                )
                lp.leftMargin = (space / 2).toInt()
                lp.rightMargin = (space / 2).toInt()
                lp.bottomMargin = DensityUtils.dip2px(_mActivity, 10f).toInt()
                textView.layoutParams = lp
                history_flex.addView(textView)
                // Tracks the extra width given out so far, which the last tag uses to find the
                // remainder.
                usedExtraWidth += extraPadding * 2


            }
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {
        // Fills the adapter with a fixed list, repeated entries included, rather than with stored
        // history.
        val list = arrayListOf("多能呢切片机", "塑料粉碎机", "气焊/气割", "多能呢切片机", "塑料粉碎机", "气焊/气割")
        mAdapter.setNewInstance(list)
    }

    /**
     * Public entry point for redrawing the history tags.
     */
    fun refreshView() {
        refreshHistory()
    }


}
