/*
 * Holds one exercise record parsed from JSON (the SerializedName annotations map snake_case keys
 * to the properties) and lets it travel between Android components as a Parcelable. writeToParcel
 * flattens every field, and the two nested types, into the parcel in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. The two nested classes follow the
 * same pattern and are written inline, with no marker of their own, so all three writers and
 * readers must stay in step.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetUserExerciseResponseBean(
    val title: String = "",
    @SerializedName("course_id") val courseId: String = "",
    val duration: String = "",
    @SerializedName("map_id") val mapId: String = "",
    @SerializedName("class_id") val classId: String = "",
    val date: String = "",
    val time: String = "",
    val name: String = "",
    @SerializedName("clock_in") val clockIn: String = "",
    @SerializedName("clock_time") val clockTime: String = "",
    @SerializedName("classroom_score") val classroomScore: String = "",
    @SerializedName("classroom_video") val classroomVideo: String = "",
    @SerializedName("classroom_img") val classroomImg: String = "",
    @SerializedName("classroom_comm") val classroomComm: String = "",
    @SerializedName("classroom_item") val classroomItem: List<ClassroomItem> = emptyList(),
    @SerializedName("family_score") val familyScore: String = "",
    @SerializedName("prev_next") val prevNext: PrevNext = PrevNext()
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetUserExerciseResponseBean> {
            override fun createFromParcel(parcel: Parcel): GetUserExerciseResponseBean {
                // Reads must mirror writeToParcel exactly, field for field. Each readString is
                // forced with !!, so any string written as null makes unparcelling throw.
                return GetUserExerciseResponseBean(
                    title = parcel.readString()!!,
                    courseId = parcel.readString()!!,
                    duration = parcel.readString()!!,
                    mapId = parcel.readString()!!,
                    classId = parcel.readString()!!,
                    date = parcel.readString()!!,
                    time = parcel.readString()!!,
                    name = parcel.readString()!!,
                    clockIn = parcel.readString()!!,
                    clockTime = parcel.readString()!!,
                    classroomScore = parcel.readString()!!,
                    classroomVideo = parcel.readString()!!,
                    classroomImg = parcel.readString()!!,
                    classroomComm = parcel.readString()!!,
                    classroomItem = List(parcel.readInt()) {
                        // The list is read as a count followed by that many items. For two items,
                        // the parcel holds 2, then item and value for the first, then item and
                        // value for the second.
                        ClassroomItem.CREATOR.createFromParcel(parcel)
                    },
                    familyScore = parcel.readString()!!,
                    prevNext = PrevNext.CREATOR.createFromParcel(parcel)
                )
            }
            // This only allocates an empty typed array; no parcel data is read here.
            override fun newArray(size: Int): Array<GetUserExerciseResponseBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The order of these calls is the wire format that createFromParcel depends on. Reordering,
     * adding or removing a write without the matching read change shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(courseId)
        parcel.writeString(duration)
        parcel.writeString(mapId)
        parcel.writeString(classId)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(name)
        parcel.writeString(clockIn)
        parcel.writeString(clockTime)
        parcel.writeString(classroomScore)
        parcel.writeString(classroomVideo)
        parcel.writeString(classroomImg)
        parcel.writeString(classroomComm)
        // The size is written before the items so the reader knows how many ClassroomItem entries
        // to consume. An empty list writes just 0.
        parcel.writeInt(classroomItem.size)
        classroomItem.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(familyScore)
        // prevNext is written last and unconditionally, so the reader always expects exactly two
        // more strings here.
        prevNext.writeToParcel(parcel, flags)
    }

    /**
     * An item/value string pair. Inside the outer parcel it takes exactly two string slots, in
     * that order.
     */
    data class ClassroomItem(
        val item: String = "",
        val value: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ClassroomItem> {
                // This reads item before value, matching the write order below.
                override fun createFromParcel(parcel: Parcel): ClassroomItem =
                    ClassroomItem(item = parcel.readString()!!, value = parcel.readString()!!)
                override fun newArray(size: Int): Array<ClassroomItem?> = arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(item)
            parcel.writeString(value)
        }
    }

    /**
     * Holds two keys. It is always written as exactly two strings, prevKey first, and read back in
     * the same order.
     */
    data class PrevNext(
        @SerializedName("prev_key") val prevKey: String = "",
        @SerializedName("next_key") val nextKey: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PrevNext> {
                override fun createFromParcel(parcel: Parcel): PrevNext =
                    PrevNext(prevKey = parcel.readString()!!, nextKey = parcel.readString()!!)
                override fun newArray(size: Int): Array<PrevNext?> = arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(prevKey)
            parcel.writeString(nextKey)
        }
    }
}
