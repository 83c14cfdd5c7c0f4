/*
 * Binds one address row at a time. Each row gets a fresh white background whose rounded corners
 * depend on its position. The content line is name-independent: region and address text, with a
 * "默认" tag in front when item.default is "1". convertViewToBitmap turns an inflated tag view into
 * a bitmap so the tag can sit inline in the TextView through an ImageSpan.
 */
package com.data.lanque.ui.mine_address

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder
import com.data.lanque.view.CustomTextView
import com.noober.background.drawable.DrawableCreator

class MineAddressAdapter : CommonBaseAdapter<GetAddressDataResponseBean.ListBean>(R.layout.mine_address_item) {
    @SuppressLint("InflateParams")
    override fun convert(holder: CommonViewHolder, item: GetAddressDataResponseBean.ListBean) {
        // A new builder per bind, so each row gets its own drawable.
        val creator = DrawableCreator.Builder().setSolidColor(ContextCompat.getColor(context, R.color.white))
        val cl = holder.getView<ConstraintLayout>(R.id.address_cl)
        // The first and last rows get a 7dp radius on opposite corner pairs, and middle rows stay
        // square. With a single row, position 0 matches first.
        when (holder.adapterPosition) {
            0 -> {
                cl.background =
                    creator.setCornersRadius(0f, 0f, DensityUtils.dip2px(context, 7f), DensityUtils.dip2px(context, 7f))
                        .build()
            }
            data.size - 1 -> {
                cl.background =
                    creator.setCornersRadius(DensityUtils.dip2px(context, 7f), DensityUtils.dip2px(context, 7f), 0f, 0f)
                        .build()
            }
            else -> {
                cl.background = creator.build()
            }
        }
        val spannableStringBuilder = SpannableStringBuilder()
        // Only the exact string "1" marks the default address; any other value, null included,
        // gets no tag.
        if (item.default == "1") {
            val view = LayoutInflater.from(context).inflate(R.layout.mine_address_tag, null) as CustomTextView
            view.text = "默认"
            val bitmap = convertViewToBitmap(view)
            val drawable = BitmapDrawable(null, bitmap)
            // view.width and view.height are valid here only because convertViewToBitmap has
            // already called layout on the view.
            drawable.setBounds(0, 0, view.width, view.height)
            val imageSpan = ImageSpan(drawable)
            // The span draws the tag bitmap in place of the two characters "默认", so the text still
            // holds them for length and selection.
            spannableStringBuilder.append("默认", imageSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Two spaces keep the tag apart from the text; region and address are joined with no
        // separator.
        spannableStringBuilder.append("  ").append(item.region).append(item.address)
        holder.setText(R.id.address_name, item.name)
            .setText(R.id.address_phone, item.mobile)
        val contentTv = holder.getView<TextView>(R.id.address_content)
        contentTv.text = spannableStringBuilder
    }

    /**
     * Measuring with UNSPECIFIED lets the tag take its natural wrap-content size. The text must be
     * set before this call, because the size depends on it. The drawing cache then holds the
     * rendered bitmap.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        //测量使得view指定大小
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }

}
