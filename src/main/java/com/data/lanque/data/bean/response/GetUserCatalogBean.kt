/*
 * GetUserCatalogBean holds a list of catalog items parsed from JSON, with each key mapped to a
 * camelCase property through @SerializedName. Each item can also be written to an Android Parcel
 * and rebuilt from one. An item writes its own strings, then a child count, then every child's
 * fields inline. Its creator reads the fields back in the same order and hands each child off to
 * Children.CREATOR. Children also act as adapter entries, so a list adapter can choose a view type
 * from itemType.
 */
package com.data.lanque.data.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class GetUserCatalogBean:ArrayList<GetUserCatalogBean.GetUserCatalogBeanItem>(){
    /**
     * Only delegates to ArrayList, so removal behaves exactly as in the parent list.
     */
    override fun removeAt(index: Int): GetUserCatalogBeanItem {
        return super.removeAt(index)
    }

    /**
     * Also delegates unchanged; the count is the number of items held in the list.
     */
    override val size: Int
        get() = super.size

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any
     * key missing from the JSON keeps its empty default.
     */
    data class GetUserCatalogBeanItem(
        @SerializedName("catalog_id")
        val catalogId: String = "",
        val title: String = "",
        @SerializedName("parent_id")
        val parentId: String = "",
        @SerializedName("course_id")
        val courseId: String = "",
        val duration: String = "",
        @SerializedName("map_id")
        val mapId: String = "",
        @SerializedName("class_id")
        val classId: String = "",
        val date: String = "",
        val time: String = "",
        val name: String = "",
        @SerializedName("family_score")
        val familyScore: String = "",
        @SerializedName("classroom_score")
        val classroomScore: String = "",
        @SerializedName("clock_in")
        val clockIn: String = "",
        val children: List<Children> = listOf()
    ) : Parcelable{

        /**
         * The layout is positional with no field tags, so reordering, adding or removing a write
         * here needs the same change in createFromParcel, or every later read shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(catalogId)
            parcel.writeString(title)
            parcel.writeString(parentId)
            parcel.writeString(courseId)
            parcel.writeString(duration)
            parcel.writeString(mapId)
            parcel.writeString(classId)
            parcel.writeString(date)
            parcel.writeString(time)
            parcel.writeString(name)
            parcel.writeString(familyScore)
            parcel.writeString(classroomScore)
            parcel.writeString(clockIn)
            // The count prefix is the only boundary between children. For example, two children
            // are written as 2, followed by two blocks of one int plus fifteen strings each.
            parcel.writeInt(children.size)
            children.forEach {
                it.writeToParcel(parcel,flags)
            }
        }

        /**
         * Returning 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, which is why
         * this companion has that name.
         */
        companion object CREATOR : Parcelable.Creator<GetUserCatalogBeanItem> {
            override fun createFromParcel(parcel: Parcel): GetUserCatalogBeanItem {
                // Each non-null assertion throws if the parcel holds a null string at that
                // position.
                val catalogId = parcel.readString()!!
                val title = parcel.readString()!!
                val parentId = parcel.readString()!!
                val courseId = parcel.readString()!!
                val duration = parcel.readString()!!
                val mapId = parcel.readString()!!
                val classId = parcel.readString()!!
                val date = parcel.readString()!!
                val time = parcel.readString()!!
                val name = parcel.readString()!!
                val familyScore = parcel.readString()!!
                val classroomScore = parcel.readString()!!
                val clockIn = parcel.readString()!!
                // Children are written as a count followed by each item, without per-item markers
                val count = parcel.readInt()
                val children = ArrayList<Children>(count)
                var i = 0
                while (i != count) {
                    children.add(Children.CREATOR.createFromParcel(parcel))
                    i++
                }
                return GetUserCatalogBeanItem(
                    catalogId,
                    title,
                    parentId,
                    courseId,
                    duration,
                    mapId,
                    classId,
                    date,
                    time,
                    name,
                    familyScore,
                    classroomScore,
                    clockIn,
                    children
                )
            }

            /**
             * Used when a typed array of items is read from a parcel; its slots start as null.
             */
            override fun newArray(size: Int): Array<GetUserCatalogBeanItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Also serves as an adapter entry. typeItem defaults to 1 and stays mutable, so the view
         * type can be changed after parsing.
         */
        data class Children(
            var typeItem: Int =1,
            val title: String = "",
            @SerializedName("catalog_id")
            val catalogId: String = "",
            @SerializedName("parent_id")
            val parentId: String = "",
            @SerializedName("course_id")
            val courseId: String = "",
            val duration: String = "",
            @SerializedName("map_id")
            val mapId: String = "",
            @SerializedName("class_id")
            val classId: String = "",
            val date: String = "",
            val time: String = "",
            val name: String = "",
            @SerializedName("family_score")
            val familyScore: String = "",
            @SerializedName("classroom_score")
            val classroomScore: String = "",
            @SerializedName("clock_in")
            val clockIn: String = "",
            @SerializedName("start_time")
            val startTime: String = "",
            @SerializedName("channel_id")
            val channelId: String = ""
        ) : Parcelable, MultiItemEntity {
            /**
             * This field is declared in the body rather than the constructor, so equals, hashCode,
             * copy and toString ignore it. It is also never written to the parcel, so a rebuilt
             * child always starts it at 0.
             */
            var  leftMinuteTime: Int =0
            /**
             * The adapter reads this value to choose the view type, and it always mirrors
             * typeItem.
             */
            override val itemType: Int
                get() = typeItem

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // typeItem is the only int in a child and is written first, so the creator must
                // read an int before the fifteen strings.
                parcel.writeInt(typeItem)
                parcel.writeString(title)
                parcel.writeString(catalogId)
                parcel.writeString(parentId)
                parcel.writeString(courseId)
                parcel.writeString(duration)
                parcel.writeString(mapId)
                parcel.writeString(classId)
                parcel.writeString(date)
                parcel.writeString(time)
                parcel.writeString(name)
                parcel.writeString(familyScore)
                parcel.writeString(classroomScore)
                parcel.writeString(clockIn)
                parcel.writeString(startTime)
                parcel.writeString(channelId)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Children> {
                /**
                 * The arguments are positional and must follow the constructor's order, which is
                 * the same order writeToParcel uses: title, catalogId, parentId and so on through
                 * channelId.
                 */
                override fun createFromParcel(parcel: Parcel): Children {
                    return Children(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                /**
                 * Supplies typed, null-filled arrays when children are read as an array.
                 */
                override fun newArray(size: Int): Array<Children?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
