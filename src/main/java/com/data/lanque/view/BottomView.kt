/*
 * A horizontal bar that builds one vertical icon-and-label tab per title in init and keeps
 * curPosition as its single selection. A tap on another tab moves curPosition and restyles every
 * tab through updateTabs. It then tells the listener about the new tab and the old one. A tap on
 * the current tab only reports a reselect.
 */
package com.data.lanque.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.data.lanque.R

/**
 * The bottom tab bar: child i is tab i. Call setTitle, setDrawableIds and setCurPosition, then init.
 */
class BottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnBottomClickListener {
        fun onItemSelected(position: Int, prePosition: Int)
        fun onItemUnselected(position: Int)
        fun onItemReselected(position: Int)
    }

    private var listener: OnBottomClickListener? = null
    private var titles = arrayOf<String>()
    /**
     * Indexed like titles. Both arrays need at least as many entries as titles, or updateTabs
     * throws.
     */
    private var normalIds = intArrayOf()
    private var selectedIds = intArrayOf()
    private var curPosition = 0

    init {
        orientation = HORIZONTAL
    }

    fun setBottomClickListener(listener: OnBottomClickListener) {
        this.listener = listener
    }

    fun setTitle(titles: Array<String>) {
        this.titles = titles
    }

    fun setDrawableIds(normal: IntArray, selected: IntArray) {
        normalIds = normal
        selectedIds = selected
    }

    fun setCurPosition(position: Int) {
        curPosition = position
        // Before init there are no children to restyle, and init applies the stored position
        // itself.
        if (childCount > 0) updateTabs()
    }

    fun init() {
        // Clearing first means a second init replaces the tabs instead of adding more.
        removeAllViews()
        val density = resources.displayMetrics.density
        titles.forEachIndexed { position, title ->
            val tab = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                // The icon is 24 dp square, for example 72 px at density 3.
                addView(ImageView(context), LayoutParams((24 * density).toInt(), (24 * density).toInt()))
                addView(TextView(context).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                })
                setOnClickListener { onTabClick(position) }
            }
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabs()
    }

    private fun onTabClick(position: Int) {
        if (position == curPosition) {
            listener?.onItemReselected(position)
            return
        }
        val prePosition = curPosition
        // The selection is updated and restyled before any listener call, so listeners already see
        // the new tab as selected.
        curPosition = position
        updateTabs()
        // onItemSelected for the new tab comes before onItemUnselected for the old one.
        listener?.onItemSelected(position, prePosition)
        listener?.onItemUnselected(prePosition)
    }

    private fun updateTabs() {
        for (i in 0 until childCount) {
            // Assumes every child is a tab built by init, with the icon as child 0 and the label
            // as child 1.
            val tab = getChildAt(i) as LinearLayout
            val selected = i == curPosition
            tab.isSelected = selected
            (tab.getChildAt(0) as ImageView).setImageResource(if (selected) selectedIds[i] else normalIds[i])
            (tab.getChildAt(1) as TextView).setTextColor(
                if (selected) ContextCompat.getColor(context, R.color.theme_color) else Color.parseColor("#999999")
            )
        }
    }
}
