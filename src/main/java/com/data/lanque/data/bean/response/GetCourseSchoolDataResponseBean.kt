/*
 * Models a JSON array of cities, each listing schools, each listing classes, which Gson fills
 * through the SerializedName keys, and makes each nested item Parcelable so the tree can be put
 * into a Bundle or Intent. Each level writes its own string fields, then its child count, then
 * each child in turn. Its Parcel constructor reads them back in that same order and hands each
 * child to that child's CREATOR. The outer list type itself only extends ArrayList and adds no
 * members.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GetCourseSchoolDataResponseBean : ArrayList<GetCourseSchoolDataResponseBean.GetCourseSchoolDataResponseBeanItem>() {
    data class GetCourseSchoolDataResponseBeanItem(
        val city: String = "",
        @SerializedName("school_arr")
        val schoolArr: List<SchoolArr> = listOf()
    ) : Parcelable {
        /**
         * Reads in the order writeToParcel writes: city, then a count, then that many schools;
         * readString()!! throws NullPointerException if the parcel holds a null string at that
         * position.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            mutableListOf<SchoolArr>().apply {
                val size = parcel.readInt()
                repeat(size) { add(SchoolArr.CREATOR.createFromParcel(parcel)) }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(city)
            parcel.writeInt(schoolArr.size)
            // Children are written inline with no per-item null marker, so the reader must call
            // SchoolArr.CREATOR directly exactly size times.
            schoolArr.forEach { it.writeToParcel(parcel, flags) }
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int = 0

        data class SchoolArr(
            val school: String = "",
            @SerializedName("class_arr")
            val classArr: List<ClassArr> = listOf()
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                mutableListOf<ClassArr>().apply {
                    val size = parcel.readInt()
                    repeat(size) { add(ClassArr.CREATOR.createFromParcel(parcel)) }
                }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(school)
                parcel.writeInt(classArr.size)
                classArr.forEach { it.writeToParcel(parcel, flags) }
            }

            override fun describeContents(): Int = 0

            data class ClassArr(
                @SerializedName("class_id")
                val classId: String = "",
                @SerializedName("class")
                val classX: String = "",
                @SerializedName("school_id")
                val schoolId: String = ""
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(classId)
                    parcel.writeString(classX)
                    parcel.writeString(schoolId)
                }

                override fun describeContents(): Int = 0

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<ClassArr> {
                        override fun createFromParcel(parcel: Parcel): ClassArr = ClassArr(parcel)
                        override fun newArray(size: Int): Array<ClassArr?> = arrayOfNulls(size)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SchoolArr> {
                    override fun createFromParcel(parcel: Parcel): SchoolArr = SchoolArr(parcel)
                    override fun newArray(size: Int): Array<SchoolArr?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GetCourseSchoolDataResponseBeanItem> {
                override fun createFromParcel(parcel: Parcel): GetCourseSchoolDataResponseBeanItem = GetCourseSchoolDataResponseBeanItem(parcel)
                override fun newArray(size: Int): Array<GetCourseSchoolDataResponseBeanItem?> = arrayOfNulls(size)
            }
        }
    }
}
