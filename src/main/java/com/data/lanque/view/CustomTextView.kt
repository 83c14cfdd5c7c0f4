/*
 * A text view that applies background and border attributes through BackgroundFactory and can draw
 * fake-bold text. Boldness comes from the isBold XML attribute and can be changed later with
 * setBold.
 */
package com.data.lanque.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.data.lanque.R
import com.noober.background.BackgroundFactory

class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * This is declared above init, so the false default is set first and the XML value read in
     * init is not overwritten.
     */
    private var isBold = false

    init {
        initView()
        // The attributes must be read before setTextBold so the XML boldness is applied.
        obtainAttributes(context,attrs)
        //通过辅助类快速设置背景和边框
        BackgroundFactory.setViewBackground(context, attrs, this);
        // 设置加粗
        setTextBold()
    }

    private fun initView(){

    }
    private fun obtainAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        isBold= ta.getBoolean(R.styleable.CustomTextView_isBold,false)
        ta.recycle()
    }
    fun setBold(bold: Boolean) {
        isBold = bold
        setTextBold()
    }
    private fun setTextBold() {
        // Fake bold thickens the glyphs on the paint, so it works with any typeface. invalidate
        // redraws with the new setting.
        paint.isFakeBoldText = isBold
        invalidate()
    }
}
