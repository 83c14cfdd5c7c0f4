/*
 * Converts dp to whole pixels, for example 10dp at density 2.75 gives 28.
 */
package com.data.lanque.ext

import android.content.Context

/**
 * dp转px
 */
fun Context.dp2px(dp: Float): Float {
    val scale = this.resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt().toFloat()
}
