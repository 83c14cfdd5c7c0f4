/*
 * Holds a teacher's grading screen state: the fixed grading items, the picked photo paths and the
 * video path, each in LiveData the screen observes. saveClassroom runs in one request. It uploads
 * the video, then each photo in order, and stops at the first failed response, returning it. Only
 * when every upload succeeds does it swap the bean's local paths for the returned strings and send
 * the bean as a flat string map.
 */
package com.data.lanque.ui.class_practice_score

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.request.SaveClassRoomRequestBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.google.gson.Gson
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.model.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ClassPracticeScoreViewModel(private val apiService: ApiService) : BaseViewModel() {
    val assessData = MutableLiveData<ListDataUiState<PracticeAssessBean>>()

    /** The picked photos' paths, followed by the "add" entry while fewer than 9 are picked. */
    val pictureData = MutableLiveData<MutableList<String>>()
    val videoData = MutableLiveData<String>()

    /** The items a teacher grades, each still without a grade. */
    fun loadAssessData() {
        // The labels are fixed in code, so the list is never empty and needs no network call.
        val data = listOf("课堂纪律", "操作规范", "安全意识", "作品质量").map { PracticeAssessBean(it) }
        assessData.postValue(ListDataUiState(isSuccess = true, isRefresh = true, isEmpty = false, listData = data))
    }

    fun setVideoData(path: String) {
        videoData.postValue(path)
    }

    fun setPictureData(files: List<File>) {
        pictureData.postValue(withAddEntry(files.map { it.path }))
    }

    fun deletePictureData(position: Int) {
        // Drops the item at position and any "add" entry, then withAddEntry adds one back. For
        // example, nine photos with no "add" entry, minus index 2, leave eight paths plus "add".
        val paths = pictureData.value.orEmpty().filterIndexed { i, path -> i != position && path != "add" }
        pictureData.postValue(withAddEntry(paths))
    }

    private fun withAddEntry(paths: List<String>): MutableList<String> =
        paths.toMutableList().apply { if (size < 9) add("add") }

    /** Uploads the video and the photos, then saves the grades with their addresses. */
    fun saveClassroom(bean: SaveClassRoomRequestBean) {
        request({
            val video = upload("video", bean.classroomVideo) { apiService.uploadVideo(it) }
            // A failed upload becomes the block's result, so saveClassroom is never called and
            // later photos are not uploaded.
            if (!video.isSuccess()) return@request video
            val images = mutableListOf<String>()
            // classroomImg holds paths joined by "|". Blank pieces from a leading, trailing or
            // doubled bar are dropped, so "a.jpg||b.jpg" uploads two files.
            for (path in bean.classroomImg.split("|").filter { it.isNotBlank() }) {
                val image = upload("image", path) { apiService.uploadImage(it) }
                if (!image.isSuccess()) return@request image
                images.add(image.data)
            }
            // The bean changes only after all uploads succeed, so a failed attempt leaves its
            // local paths in place for another try.
            bean.classroomVideo = video.data
            bean.classroomImg = images.joinToString("|")
            // Each bean field becomes one string entry. Primitives are sent by value, and nested
            // objects or arrays as their JSON text. Gson skips null fields by default, so those
            // are not sent.
            val fields = Gson().toJsonTree(bean).asJsonObject.entrySet().associate { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
            apiService.saveClassroom(fields)
        }, {}, {}, true)
    }

    private suspend fun upload(
        name: String, path: String, call: suspend (MultipartBody.Part) -> BaseResponse<String>
    ): BaseResponse<String> {
        val file = File(path)
        return call(MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("$name/*".toMediaTypeOrNull())))
    }
}
