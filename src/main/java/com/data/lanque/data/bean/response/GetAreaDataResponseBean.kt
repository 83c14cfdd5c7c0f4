/*
 * Holds a region tree that Gson fills from JSON keys such as area_name and children, and lets that
 * tree be passed through an Android Parcel. The top-level bean and the nested Son type use the
 * same layout: four strings, then a child count, then each child written out in full. Because Son
 * writes and reads its own children, a nested tree of any depth is saved and rebuilt by one call.
 * Reading and writing must keep exactly the same field order, or every later value is read into
 * the wrong field.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAreaDataResponseBean(
    @SerializedName("area_name")
    val areaName: String = "",
    @SerializedName("area_code")
    val areaCode: String = "",
    @SerializedName("parent_code")
    val parentCode: String = "",
    @SerializedName("is_show")
    val isShow: String = "",
    @SerializedName("children")
    val son: List<Son> = listOf(),
): Parcelable{
    data class Son(
        @SerializedName("area_name")
        val areaName: String = "",
        @SerializedName("area_code")
        val areaCode: String = "",
        @SerializedName("parent_code")
        val parentCode: String = "",
        @SerializedName("is_show")
        val isShow: String = "",
        @SerializedName("children")
        val son: List<Son> = listOf(),
    ):Parcelable{
        /**
         * Reads the fields in the order writeToParcel writes them. The !! throws a
         * NullPointerException if the Parcel yields a null string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            // children are written as a count followed by each child's own parcel data
            mutableListOf<Son>().apply {
                // A count of zero gives an empty list. With a count of 2, two whole Son records
                // are read, including their own children, before the outer read goes on.
                repeat(parcel.readInt()) { add(Son.createFromParcel(parcel)) }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(areaName)
            parcel.writeString(areaCode)
            parcel.writeString(parentCode)
            parcel.writeString(isShow)
            // The count has to come before the children so the reader knows how many records to
            // read. Grandchildren end up inside each child's own record.
            parcel.writeInt(son.size)
            son.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild Son objects.
         */
        companion object CREATOR : Parcelable.Creator<Son> {
            override fun createFromParcel(parcel: Parcel): Son {
                return Son(parcel)
            }

            override fun newArray(size: Int): Array<Son?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Uses the same layout as Son, and top-level children are read back as Son records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // children are written as a count followed by each child's own parcel data
        mutableListOf<Son>().apply {
            repeat(parcel.readInt()) { add(Son.createFromParcel(parcel)) }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaName)
        parcel.writeString(areaCode)
        parcel.writeString(parentCode)
        parcel.writeString(isShow)
        parcel.writeInt(son.size)
        son.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetAreaDataResponseBean> {
        override fun createFromParcel(parcel: Parcel): GetAreaDataResponseBean {
            return GetAreaDataResponseBean(parcel)
        }

        override fun newArray(size: Int): Array<GetAreaDataResponseBean?> {
            return arrayOfNulls(size)
        }
    }
}
