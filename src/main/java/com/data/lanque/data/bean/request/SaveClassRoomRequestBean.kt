/*
 * Carries a classroom score submission and lets it cross a Parcel. It holds user, map, score,
 * media paths, comment and assessment items. writeToParcel writes the six strings in field order,
 * then the item count and each item. CREATOR reads them back in that same order, so both sides
 * must change together.
 */
package com.data.lanque.data.bean.request

import android.os.Parcel
import android.os.Parcelable

import com.data.lanque.ui.class_practice_score.PracticeAssessBean
import com.google.gson.annotations.SerializedName

data class SaveClassRoomRequestBean(
    //用户id
    @SerializedName("user_uid")
    var userUid: String = "",
    @SerializedName("map_id")
    var mapId: String = "",
    //得分
    @SerializedName("classroom_score")
    var classroomScore: String = "",
    //视频地址
    @SerializedName("classroom_video")
    var classroomVideo: String = "",
    //图片地址
    @SerializedName("classroom_img")
    var classroomImg: String = "",
    //评语
    @SerializedName("classroom_comm")
    var classroomComm: String = "",
    //评价项
    @SerializedName("classroom_item")
    var classroomItem: List<PracticeAssessBean> = emptyList()
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userUid)
        parcel.writeString(mapId)
        parcel.writeString(classroomScore)
        parcel.writeString(classroomVideo)
        parcel.writeString(classroomImg)
        parcel.writeString(classroomComm)
        // Count goes first so the reader knows how many items follow; two items write 2, then two
        // item records.
        parcel.writeInt(classroomItem.size)
        classroomItem.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveClassRoomRequestBean> {
        override fun createFromParcel(parcel: Parcel): SaveClassRoomRequestBean {
            // Arguments are positional, matching the write order; each readString is forced
            // non-null, so a null string in the Parcel throws.
            return SaveClassRoomRequestBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<PracticeAssessBean>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // PracticeAssessBean's creator must consume exactly what its writeToParcel
                        // wrote, or every later read shifts.
                        add(PracticeAssessBean.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SaveClassRoomRequestBean?> {
            return arrayOfNulls(size)
        }
    }

}
