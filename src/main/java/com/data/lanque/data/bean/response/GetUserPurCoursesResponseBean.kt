/*
 * Holds a list of course entries and a count, filled from JSON through Gson key mappings and
 * passed between Android components as a Parcelable. The outer writer stores the list size, then
 * each entry through the entry's own writer, then count. CREATOR reads in exactly that order, so a
 * change to either side must be mirrored in the other. Each entry writes eight strings in
 * constructor order, and its reader passes them back positionally. The mutable remaining-minute
 * field is not parcelled and is zero after every read.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetUserPurCoursesResponseBean(
    val list: List<ListBean> = listOf(),
    val count: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many entries follow; for example, two entries
        // produce the int 2, then sixteen strings, then count.
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
        // Count is written after all entries, so the reader must consume every entry before it can
        // read count.
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit it as the static CREATOR field that Parcel
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<GetUserPurCoursesResponseBean> {
        override fun createFromParcel(parcel: Parcel): GetUserPurCoursesResponseBean {
            val size = parcel.readInt()
            // Capacity is preset to the size read back; a size of zero yields an empty list and
            // goes straight on to count.
            val list = ArrayList<ListBean>(size)
            repeat(size) {
                list.add(ListBean.CREATOR.createFromParcel(parcel))
            }
            val count = parcel.readInt()
            return GetUserPurCoursesResponseBean(list, count)
        }

        override fun newArray(size: Int): Array<GetUserPurCoursesResponseBean?> {
            return arrayOfNulls(size)
        }
    }

    data class ListBean(
        @SerializedName("courses_id")
        val coursesId: String = "",
        @SerializedName("class_id")
        val classId: String = "",
        val title: String = "",
        @SerializedName("cover_icon")
        val coverIcon: String = "",
        @SerializedName("total_hour")
        val totalHour: String = "",
        @SerializedName("finish_hour")
        val finishHour: String = "",
        @SerializedName("time")
        val time: String = "",
        @SerializedName("start_time")
        val startTime: String = "",

    ) : Parcelable {

        // 剩余时间（分钟），不写入 Parcel
        var leftMinuteTime: Int = 0

        /**
         * This order must match the positional arguments in CREATOR: coursesId, classId, title,
         * coverIcon, totalHour, finishHour, time, startTime.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(coursesId)
            parcel.writeString(classId)
            parcel.writeString(title)
            parcel.writeString(coverIcon)
            parcel.writeString(totalHour)
            parcel.writeString(finishHour)
            parcel.writeString(time)
            parcel.writeString(startTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ListBean> {
                override fun createFromParcel(parcel: Parcel): ListBean {
                    // Each readString()!! throws if its slot holds null; leftMinuteTime starts at
                    // 0 on the rebuilt entry.
                    return ListBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ListBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


}
