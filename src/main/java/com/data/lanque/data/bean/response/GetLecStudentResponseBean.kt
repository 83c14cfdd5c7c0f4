/*
 * Models a lecturer's student list. The response bean is itself an ArrayList, so a top-level JSON
 * array maps onto it directly, with one item per student and snake_case keys mapped by
 * @SerializedName. Only the item type is Parcelable; the list class itself does not implement it.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GetLecStudentResponseBean: ArrayList<GetLecStudentResponseBean.GetLecStudentResponseBeanItem>(){
    data class GetLecStudentResponseBeanItem(
        val name:String = "",
        val icon:String = "",
        val gender:String = "",
        @SerializedName("classroom_score")val classroomScore:String = "",
        @SerializedName("user_uid")val userUid:String = "",
        @SerializedName("map_id")val mapId:String = "",
        ):Parcelable{
        /**
         * This reads the six strings in the order writeToParcel writes them. Swapping two lines on
         * one side would silently move values between fields, for example putting userUid into
         * classroomScore.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,

            )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeString(gender)
            parcel.writeString(classroomScore)
            parcel.writeString(userUid)
            parcel.writeString(mapId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GetLecStudentResponseBeanItem> {
            override fun createFromParcel(parcel: Parcel): GetLecStudentResponseBeanItem {
                return GetLecStudentResponseBeanItem(parcel)
            }

            override fun newArray(size: Int): Array<GetLecStudentResponseBeanItem?> {
                return arrayOfNulls(size)
            }
        }


    }
}
