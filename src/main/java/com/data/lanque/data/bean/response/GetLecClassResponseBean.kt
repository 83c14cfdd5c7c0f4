/*
 * Holds a lecturer's class list and moves it between Android components as a Parcel. The outer
 * bean carries the list and a count, and each nested GetLecClassBean maps snake_case JSON keys
 * onto string fields through @SerializedName. Parceling is nested: the outer bean writes the list
 * size, has each element write its own fields, then writes the count. The Parcel constructor reads
 * everything back in that same order through the nested CREATOR, so a field added to either class
 * must be written and read at the same position.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetLecClassResponseBean(
    val list: List<GetLecClassBean> = emptyList(),
    val count:Int = 0
):Parcelable{
    // The list is stored as its size followed by each element's own parcel data
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { GetLecClassBean.createFromParcel(parcel) },
        parcel.readInt()
    ) {
    }

    /**
     * The write order must match the Parcel constructor: size, then elements, then count. For
     * example, two classes with count 5 give int 2, fifteen strings for the first class, fifteen
     * for the second, then int 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (bean in list) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable mechanism needs a static field named CREATOR, and naming the companion
     * object CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<GetLecClassResponseBean> {
        override fun createFromParcel(parcel: Parcel): GetLecClassResponseBean {
            return GetLecClassResponseBean(parcel)
        }

        override fun newArray(size: Int): Array<GetLecClassResponseBean?> {
            return arrayOfNulls(size)
        }
    }

    data class GetLecClassBean(
        @SerializedName("class_id")
        val classId:String = "",
        @SerializedName("lecturer_id")
        val lecturerId:String = "",
        val school:String = "",
        val province:String = "",
        val city:String = "",
        val county:String = "",
        @SerializedName("class")
        val classX:String = "",
        @SerializedName("course_id")
        val courseId:String = "",
        val status:String = "",
        @SerializedName("start_time")
        val startTime:String = "",
        @SerializedName("cover_icon")
        val coverIcon:String = "",
        @SerializedName("total_hour")
        val totalHour:String = "",
        @SerializedName("finish_hour")
        val finishHour:String = "",
        val time:String = "",
        val date:String = "",
    ):Parcelable{

        /**
         * This is declared in the body rather than the constructor, so it is left out of equals,
         * hashCode, toString and copy. It is also never parceled, so a bean rebuilt from a Parcel
         * always starts at 0.
         */
        var leftMinuteTime:Int=0

        /**
         * This reads the fifteen strings in exactly the order writeToParcel writes them. The !!
         * holds because every field is a non-null String, so a null is never written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,

            )



        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(classId)
            parcel.writeString(lecturerId)
            parcel.writeString(school)
            parcel.writeString(province)
            parcel.writeString(city)
            parcel.writeString(county)
            parcel.writeString(classX)
            parcel.writeString(courseId)
            parcel.writeString(status)
            parcel.writeString(startTime)
            parcel.writeString(coverIcon)
            parcel.writeString(totalHour)
            parcel.writeString(finishHour)
            parcel.writeString(time)
            parcel.writeString(date)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetLecClassBean> {
            override fun createFromParcel(parcel: Parcel): GetLecClassBean {
                return GetLecClassBean(parcel)
            }

            override fun newArray(size: Int): Array<GetLecClassBean?> {
                return arrayOfNulls(size)
            }
        }


    }
}
