/*
 * Holds a list of course categories by extending ArrayList. Each item is four strings that can be
 * written to and read from a Parcel in a fixed order. The list type itself is not Parcelable, so
 * only single items can be parceled.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable

class GetCourseCategoryResponseBean : ArrayList<GetCourseCategoryResponseBean.GetCourseCategoryResponseBeanItem>(){
    data class GetCourseCategoryResponseBeanItem(
        val category: String = "",
        val ticket: String = "",
        val desc: String = "",
        val icon: String = ""
    ): Parcelable {
        /**
         * Reads the four strings in the same order as writeToParcel below. A null string throws at
         * the !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(category)
            parcel.writeString(ticket)
            parcel.writeString(desc)
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetCourseCategoryResponseBeanItem> {
            override fun createFromParcel(parcel: Parcel): GetCourseCategoryResponseBeanItem {
                return GetCourseCategoryResponseBeanItem(parcel)
            }

            override fun newArray(size: Int): Array<GetCourseCategoryResponseBeanItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A Kotlin remove(Int) would have the same JVM signature as ArrayList's remove(int). Renaming
     * it avoids that clash. Kotlin callers still write remove(index), which returns the removed
     * item and throws for an index out of range.
     */
    @JvmName("removeItem")
    fun remove(index: Int): GetCourseCategoryResponseBeanItem {
        return removeAt(index)
    }
}
