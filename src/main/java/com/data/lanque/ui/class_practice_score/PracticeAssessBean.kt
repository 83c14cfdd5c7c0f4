/*
 * A Parcelable pair of an assessment item and its chosen value, where the value starts out empty.
 * Writing and reading must keep the same order, item first and then value.
 */
package com.data.lanque.ui.class_practice_score

import android.os.Parcel
import android.os.Parcelable

data class PracticeAssessBean(
    val item: String,
    var value: String = ""
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(item)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PracticeAssessBean> {
        override fun createFromParcel(parcel: Parcel): PracticeAssessBean {
            // Both reads use !!, so a parcel that holds a null string throws here.
            return PracticeAssessBean(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PracticeAssessBean?> {
            return arrayOfNulls(size)
        }
    }
}
