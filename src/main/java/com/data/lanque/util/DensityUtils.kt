/*
 * Converts dp to pixels and reads the screen size from the given context's display metrics.
 */
package com.data.lanque.util

import android.content.Context

object DensityUtils {

    /**
     * The added 0.5 rounds when the caller truncates. For example, 10 dp at density 2.75 gives
     * 28.0, which casts to 28.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density + 0.5f

    /** Screen width in pixels. */
    @JvmStatic
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
