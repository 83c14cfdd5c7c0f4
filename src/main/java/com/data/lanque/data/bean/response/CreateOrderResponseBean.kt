/*
 * Holds the one order_id string that Gson maps from JSON and makes it Parcelable. writeToParcel
 * writes that string, and CREATOR reads it back from the same position.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateOrderResponseBean(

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
        val CREATOR = object : Parcelable.Creator<CreateOrderResponseBean> {
            override fun createFromParcel(parcel: Parcel): CreateOrderResponseBean {
                // The !! makes a null string read throw a NullPointerException rather than yield a
                // null orderId.
                return CreateOrderResponseBean(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CreateOrderResponseBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
