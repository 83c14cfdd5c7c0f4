/*
 * Drives a three-level area picker shown in a PopupWindow. init must come before showCityPicker,
 * which inflates the layout, wires the three adapters and shows the window. Each adapter keeps its
 * own selectedPosition. A tap fills the next adapter from the chosen item's son list and resets
 * that adapter's selection to -1. showLevel then swaps the RecyclerView's adapter and redraws the
 * tabs from those selections. A district tap ends the flow by reporting all three choices to the
 * listener.
 */
package com.data.lanque.lljjcoder.style.cityjd

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetAreaDataResponseBean
import com.data.lanque.lljjcoder.Interface.OnCityItemClickListener
import com.data.lanque.util.DensityUtils

/**
 * A bottom popup that picks a province, then one of its cities, then one of its districts. The three
 * tabs at the top show the choices so far; a tap on one goes back to that level.
 */
class JDCityPicker {
    private lateinit var context: Context
    private lateinit var data: List<GetAreaDataResponseBean>
    private var config = JDCityConfig.Builder().build()
    private var listener: OnCityItemClickListener? = null
    private var popupWindow: PopupWindow? = null

    /**
     * The adapters live as long as the picker, so a later showCityPicker call keeps their previous
     * selectedPosition values.
     */
    private val provinceAdapter = ProvinceAdapter()
    private val cityAdapter = CityAdapter()
    private val areaAdapter = AreaAdapter()
    /**
     * Both are set again on each showCityPicker from the new view. Tabs 0, 1 and 2 match the
     * levels that showLevel takes.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var tabs: List<TextView>

    /**
     * Must run before showCityPicker; otherwise reading context or data throws
     * UninitializedPropertyAccessException.
     */
    fun init(context: Context, data: List<GetAreaDataResponseBean>) {
        this.context = context
        this.data = data
    }

    fun setConfig(config: JDCityConfig) {
        this.config = config
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    fun showCityPicker() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_jdcitypicker, null)
        recyclerView = view.findViewById(R.id.city_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(context)
        tabs = listOf(view.findViewById(R.id.province_tv), view.findViewById(R.id.city_tv), view.findViewById(R.id.area_tv))
        // Tab i returns to level i. Tabs past the current level are hidden, so only earlier
        // levels, or the current one, can be tapped.
        tabs.forEachIndexed { level, tab -> tab.setOnClickListener { showLevel(level) } }
        view.findViewById<TextView>(R.id.close_img).setOnClickListener {
            popupWindow?.dismiss()
            listener?.onCancel()
        }

        provinceAdapter.setList(data)
        // Picking a province clears the city choice and loads that province's cities. The district
        // adapter keeps its old list, but its tab stays hidden until a city is picked again.
        provinceAdapter.setOnItemClickListener { _, _, position ->
            provinceAdapter.selectedPosition = position
            cityAdapter.selectedPosition = -1
            cityAdapter.setList(data[position].son)
            showLevel(1)
        }
        cityAdapter.setOnItemClickListener { _, _, position ->
            cityAdapter.selectedPosition = position
            areaAdapter.selectedPosition = -1
            // The district list comes from the chosen city's own son list, not from data.
            areaAdapter.setList(cityAdapter.getItem(position).son)
            showLevel(2)
        }
        // The province is read from data by index and the city from cityAdapter's stored
        // selection. Both are set by the taps that are the only way to reach this level.
        areaAdapter.setOnItemClickListener { _, _, position ->
            areaAdapter.selectedPosition = position
            // The window closes before the listener runs, so the listener may open another window.
            popupWindow?.dismiss()
            listener?.onSelected(
                data[provinceAdapter.selectedPosition],
                cityAdapter.getItem(cityAdapter.selectedPosition),
                areaAdapter.getItem(position)
            )
        }
        // Every showing starts at the province level with only its tab visible.
        showLevel(0)

        // Full width and 60 percent of the screen height. For example, a screen 2000 px tall gives
        // 1200 px. Passing true makes the window focusable, so the back key reaches it.
        popupWindow = PopupWindow(
            view, ViewGroup.LayoutParams.MATCH_PARENT,
            (DensityUtils.getHeight(context) * 0.6).toInt(), true
        ).apply {
            // A background drawable lets taps outside, and back, dismiss the window on older
            // Android versions. Dismissing that way calls no listener method.
            setBackgroundDrawable(ColorDrawable())
            animationStyle = R.style.Popupwindow
            // context must be an Activity, or this cast throws ClassCastException. The window sits
            // at the bottom edge of the activity's decor view.
            showAtLocation((context as Activity).window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun showLevel(level: Int) {
        // Any level above 1 shows districts.
        recyclerView.adapter = when (level) {
            0 -> provinceAdapter
            1 -> cityAdapter
            else -> areaAdapter
        }
        recyclerView.adapter?.notifyDataSetChanged()
        // getOrNull turns the -1 reset value into null. A null name is never shown, because only
        // tabs below the current level take names.
        val names = listOf(
            provinceAdapter.data.getOrNull(provinceAdapter.selectedPosition)?.areaName,
            cityAdapter.data.getOrNull(cityAdapter.selectedPosition)?.areaName,
            areaAdapter.data.getOrNull(areaAdapter.selectedPosition)?.areaName
        )
        // For example, at level 1 tab 0 shows the province name in the grey colour, tab 1 shows
        // the placeholder in the theme colour, and tab 2 is gone.
        tabs.forEachIndexed { i, tab ->
            tab.visibility = if (i <= level) View.VISIBLE else View.GONE
            tab.text = if (i < level) names[i] else "请选择"
            tab.setTextColor(ContextCompat.getColor(context, if (i == level) R.color.theme_color else R.color.text_color_3))
        }
    }
}
