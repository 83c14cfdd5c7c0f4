/*
 * Draws a square icon in a single color: an outer rounded frame, an inner rounded frame, and a
 * filled block across the upper half of the inner frame. onMeasure forces the view to be square.
 * The one shared paint is used on every draw, and onDraw switches its style between stroke and
 * fill. setColor changes the paint's color and requests a redraw, and the paint stays at its
 * default color until then.
 */
package com.data.lanque.ui.mine_teacher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.data.lanque.util.DensityUtils

class CustomRoomView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Each of the three constructors applies the same setup, a 1 dp stroke converted to pixels
     * with butt caps and round joins, so any change must be made in all three.
     */
    constructor(context: Context) : super(context) {
        paint.strokeWidth = DensityUtils.dip2px(context, 1f)
        paint.strokeCap = Paint.Cap.BUTT
        paint.strokeJoin = Paint.Join.ROUND
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.strokeWidth = DensityUtils.dip2px(context, 1f)
        paint.strokeCap = Paint.Cap.BUTT
        paint.strokeJoin = Paint.Join.ROUND
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.strokeWidth = DensityUtils.dip2px(context, 1f)
        paint.strokeCap = Paint.Cap.BUTT
        paint.strokeJoin = Paint.Join.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The smaller side of both specs is used for both sides, so a width of 300 and a height of
        // 200 measure as 200 by 200.
        setMeasuredDimension(width.coerceAtMost(height), width.coerceAtMost(height))
    }

    fun setColor(color: String) {
        // Color.parseColor accepts strings such as "#3f594A" and throws IllegalArgumentException
        // for text it cannot parse.
        paint.color = Color.parseColor(color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The style is set again on every pass because the fill step below leaves the paint in
        // FILL for the next draw.
        paint.style = Paint.Style.STROKE
        canvas?.drawRoundRect(0F, 0F, width.toFloat(), height.toFloat(), 2f, 2f, paint)
        // The inner frame spans 30–70% of the width and 20–80% of the height, so a 100 px view
        // gives 30..70 by 20..80.
        canvas?.drawRoundRect(
            width.toFloat() * 3.0f / 10.0f,
            height.toFloat() / 5.0f,
            width.toFloat() * 7.0f / 10.0f,
            height.toFloat() * 4.0f / 5.0f, 2f, 2f, paint
        )
        paint.style = Paint.Style.FILL
        // The filled block spans 37.5–62.5% of the width and 25–50% of the height, so an 80 px
        // view gives 30..50 by 20..40.
        canvas?.drawRect(
            width.toFloat() * 3.0f / 8.0f,
            height.toFloat() / 4.0f,
            width.toFloat() * 5.0f / 8.0f,
            height.toFloat() / 2.0f,
            paint
        )
    }


}
