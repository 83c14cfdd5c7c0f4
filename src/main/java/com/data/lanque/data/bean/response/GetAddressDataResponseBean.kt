/*
 * Maps a JSON object holding a list of entries onto Kotlin data classes through Gson, and makes
 * both the wrapper and each entry Parcelable. The wrapper writes the entry count and then each
 * entry's seven strings. Its CREATOR reads that count first and then calls ListBean.CREATOR once
 * per entry. Reading back therefore depends on the count prefix and on the fixed field order
 * matching what was written.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAddressDataResponseBean(
    val list: List<ListBean> = emptyList()

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many entries follow; for an empty list only
        // 0 is written.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    data class ListBean(
        val name: String = "",
        val mobile: String = "",
        val region: String = "",
        val address: String = "",
        val default: String = "",
        @SerializedName("create_time") val createTime: String = "",
        @SerializedName("address_id") val addressId: String = ""
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The seven fields are written in constructor order, which createFromParcel reads back by
         * position, so reordering one side alone shifts every value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(mobile)
            dest.writeString(region)
            dest.writeString(address)
            dest.writeString(default)
            dest.writeString(createTime)
            dest.writeString(addressId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ListBean> {
                override fun createFromParcel(parcel: Parcel): ListBean {
                    return ListBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ListBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetAddressDataResponseBean> {
            override fun createFromParcel(parcel: Parcel): GetAddressDataResponseBean {
                val size: Int = parcel.readInt()
                // For example, a count of 2 presizes the list, and the loop reads two groups of
                // seven strings.
                val testList = ArrayList<ListBean>(size)
                for (i in 0 until size) {
                    testList.add(ListBean.CREATOR.createFromParcel(parcel))
                }
                return GetAddressDataResponseBean(
                    testList
                )
            }

            override fun newArray(size: Int): Array<GetAddressDataResponseBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
