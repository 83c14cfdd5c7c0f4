package com.data.lanque.ui.course_order

import android.os.Parcel
import android.os.Parcelable

data class OrderData(
    val goodsId: String,
    val icon: String,
    val fee: String,
    val title: String,
    val goodsType: Int,
    val type: Int? = null
) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable instance's
     * marshaled representation. For example, if the object will include file
     * descriptors in the output of [.writeToParcel], the return value of
     * this method must include the [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable
     * object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel, field for field.
        dest.writeString(goodsId)
        dest.writeString(icon)
        dest.writeString(fee)
        dest.writeString(title)
        dest.writeInt(goodsType)
        // A presence marker precedes the optional type
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            // The four strings are non-null asserted, so a null written for any of them would
            // throw here on read. An optional type is read only when its 0/1 marker is non-zero.
            return OrderData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }
}
