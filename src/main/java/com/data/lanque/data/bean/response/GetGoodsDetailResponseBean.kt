/*
 * Holds one goods record that Gson fills from snake_case keys, with every field defaulting to an
 * empty string. It is made Parcelable by writing all seven strings in declaration order and
 * reading them back in the same order.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetGoodsDetailResponseBean(
    @SerializedName("goods_id")
    val goodsId: String = "",
    val title: String = "",
    @SerializedName("cover_icon")
    val coverIcon: String = "",
    val price: String = "",
    val discount: String = "",
    val tags: String = "",
    val desc: String = ""
) : Parcelable {
    /**
     * The order must match writeToParcel exactly; because every field is a String, a mismatch
     * swaps values without any error, and a null entry makes readString()!! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsId)
        parcel.writeString(title)
        parcel.writeString(coverIcon)
        parcel.writeString(price)
        parcel.writeString(discount)
        parcel.writeString(tags)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetGoodsDetailResponseBean> {
            override fun createFromParcel(parcel: Parcel): GetGoodsDetailResponseBean {
                return GetGoodsDetailResponseBean(parcel)
            }

            override fun newArray(size: Int): Array<GetGoodsDetailResponseBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
