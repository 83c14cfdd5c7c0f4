/*
 * Holds a student's classroom score response, read from JSON by Gson through the SerializedName
 * keys, and lets it travel through an Android Parcel. writeToParcel writes four strings, then the
 * item count, then each nested item's two strings. createFromParcel reads them back in that same
 * order, so any change to one side must be made to the other.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetStudentScoreResponseBean(
    @SerializedName("classroom_score")
    val classroomScore: String = "",
    @SerializedName("classroom_video")
    val classroomVideo: String = "",
    @SerializedName("classroom_img")
    val classroomImg: String = "",
    @SerializedName("classroom_comm")
    val classroomComm: String = "",
    @SerializedName("classroom_item")
    val classroomItem: List<ClassroomItem> = emptyList(),
):Parcelable {
    /**
     * Without SerializedName annotations, Gson matches these fields to JSON keys named exactly
     * item and value.
     */
    data class ClassroomItem(
        val item: String = "",
        val value: String = ""
    ):Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(item)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ClassroomItem> {
            override fun createFromParcel(parcel: Parcel): ClassroomItem {
                // The reads follow the order item, then value, from writeToParcel; the non-null
                // assertions throw if a null string comes back.
                return ClassroomItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ClassroomItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classroomScore)
        parcel.writeString(classroomVideo)
        parcel.writeString(classroomImg)
        parcel.writeString(classroomComm)
        // Item count followed by each item's fields
        parcel.writeInt(classroomItem.size)
        // Items are written inline with no marker per item, so the reader must call
        // ClassroomItem's creator directly, once per counted item.
        classroomItem.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetStudentScoreResponseBean> {
        override fun createFromParcel(parcel: Parcel): GetStudentScoreResponseBean {

            return GetStudentScoreResponseBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<GetStudentScoreResponseBean.ClassroomItem>().also { clist ->
                    clist.addAll(
                        (0 until parcel.readInt()).map {
                            // Each call reads two strings, so a count of 2 reads four strings
                            // after the count.
                            GetStudentScoreResponseBean.ClassroomItem.createFromParcel(
                                parcel
                            )
                        }
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<GetStudentScoreResponseBean?> {
            return arrayOfNulls(size)
        }
    }
}
