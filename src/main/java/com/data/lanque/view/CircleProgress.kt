/*
 * Draws a light grey full ring and, over it, a round-capped arc from the top whose sweep is
 * value/maxValue of a turn, shaded by a SweepGradient of gradientColors. Each property setter
 * calls invalidate, so onDraw repaints with the new values. The paints and the RectF are made once
 * and reused on every draw.
 */
package com.data.lanque.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as [value] approaches [maxValue]. */
class CircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Must hold at least two colours, because SweepGradient rejects fewer when onDraw builds it.
     */
    var gradientColors = intArrayOf(Color.GRAY, Color.GRAY)
        set(value) {
            field = value
            invalidate()
        }
    var maxValue = 100f
        set(value) {
            field = value
            invalidate()
        }
    var value = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val strokeWidth = resources.displayMetrics.density * 4
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#EEEEEE")
        strokeWidth = this@CircleProgress.strokeWidth
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CircleProgress.strokeWidth
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // A stroke straddles its path, so the rect is inset by half of it. On xhdpi the 4 dp
        // stroke is 8 px, so the ring sits 4 px inside the padding.
        rect.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(rect, 0f, 360f, false, bgPaint)
        if (maxValue <= 0f) return
        arcPaint.shader = SweepGradient(rect.centerX(), rect.centerY(), gradientColors, null)
        // For example, value 25 and maxValue 100 give 90 degrees, from top to right. A value of
        // 150 clamps to a full ring, and a negative value clamps to nothing.
        canvas.drawArc(rect, -90f, 360f * (value / maxValue).coerceIn(0f, 1f), false, arcPaint)
    }
}
