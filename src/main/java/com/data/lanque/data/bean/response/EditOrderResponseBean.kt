/*
 * Wraps the order_id string that Gson fills from JSON and lets it cross Android component
 * boundaries as a Parcelable. The object is written as one string and rebuilt by reading that
 * string back.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditOrderResponseBean(

    @SerializedName("order_id")
    val orderId: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditOrderResponseBean> {
            override fun createFromParcel(parcel: Parcel): EditOrderResponseBean {
                // A null read from the parcel fails here with a NullPointerException instead of
                // producing a null orderId.
                return EditOrderResponseBean(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EditOrderResponseBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
