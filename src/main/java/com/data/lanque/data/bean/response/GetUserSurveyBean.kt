/*
 * Holds a class id, a course id and a list of items, each with name, value and done strings,
 * mapped from JSON keys by Gson and passed between Android components as a Parcelable. The outer
 * writer stores both ids, then the item count, then each item through the item's own writer.
 * CREATOR reads the same sequence, so both sides must change together. Each item writes its three
 * strings in constructor order, and its reader passes them back positionally.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetUserSurveyBean(
    @SerializedName("class_id")
    val classId: String = "",
    @SerializedName("course_id")
    val courseId: String = "",
    @SerializedName("item_arr")
    val itemArr: List<ItemArr> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(classId)
        dest.writeString(courseId)
        // The count comes before the items so CREATOR knows how many item reads to make; an empty
        // list writes only 0.
        dest.writeInt(itemArr.size)
        itemArr.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetUserSurveyBean> {
            override fun createFromParcel(parcel: Parcel): GetUserSurveyBean {
                val classId = parcel.readString()!!
                val courseId = parcel.readString()!!
                // The size is read here, after both ids, which matches the write order above.
                val itemArr = mutableListOf<ItemArr>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(ItemArr.CREATOR.createFromParcel(parcel))
                    }
                }
                return GetUserSurveyBean(classId, courseId, itemArr)
            }

            override fun newArray(size: Int): Array<GetUserSurveyBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ItemArr(
        val name: String = "",
        @SerializedName("val")
        val valX: String = "",
        val done: String = ""
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(valX)
            dest.writeString(done)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemArr> {
                override fun createFromParcel(parcel: Parcel): ItemArr {
                    // Arguments are positional, relying on the name, valX, done write order; a
                    // null slot throws at !!.
                    return ItemArr(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ItemArr?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
