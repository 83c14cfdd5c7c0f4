/*
 * An open BaseViewHolder subclass shared by the app's adapters; it adds no members.
 */
package com.data.lanque.view

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class CommonViewHolder(view: View) : BaseViewHolder(view)
