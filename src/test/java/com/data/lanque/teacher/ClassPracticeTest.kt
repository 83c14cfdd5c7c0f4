/*
 * Tests class-practice grading by a teacher, the login set by @Before, and one student view. The
 * class list opens grading for unmarked students and the score sheet for marked ones. The grading
 * form refuses a submit field by field, and pickers wait for permissions. Video and photo picks
 * are answered by calling PictureSelectionConfig.listener directly instead of running the picker.
 * A submit uploads the files and saves a score that the score sheet then shows, or shows the
 * server's refusal. The tests also cover image-preview paging and saving, and the student's
 * ranking screen, including after recreation.
 */
package com.data.lanque.teacher

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.findText
import com.data.lanque.texts
import com.data.lanque.ui.class_practice.ClassPracticeActivity
import com.data.lanque.ui.class_practice_score.ClassPracticeScoreActivity
import com.data.lanque.ui.image_preview.ImagePreviewActivity
import com.data.lanque.ui.student_score.StudentScoreActivity
import com.data.lanque.ui.teacher_class_practice.TeacherClassPracticeActivity
import com.data.lanque.view.CommonBaseAdapter
import com.google.gson.JsonParser
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.senab.photoview.PhotoView
import java.io.File
import java.net.URL
import java.util.Base64

class ClassPracticeTest : AppTestBase() {
    /**
     * Every test runs as this teacher unless it sets SpSetting.uid itself.
     */
    private val teacher = Backend.uidOf("13900000001")
    /**
     * png is the default content of the files written by file(), and uploaded photos are compared
     * with it byte for byte.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    private val gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")
    /**
     * Only these three permissions are granted; the permission request checked below must ask for
     * all of them.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Appends n to the phone prefix, so one digit keeps the phone length; the tests use 1 to 4.
     */
    private fun student(n: Int) = Backend.uidOf("1390000001$n")

    @Before
    fun login() {
        SpSetting.uid = teacher
    }

    /**
     * Grading always targets map 8002; settle lets the form's first loads finish.
     */
    private fun grading(student: String) = Robolectric.buildActivity(ClassPracticeScoreActivity::class.java,
        Intent().putExtra("user_uid", student).putExtra("map_id", "8002")).setup().get().also { settle() }

    private fun scoreSheet(mapId: String, student: String) = Robolectric.buildActivity(StudentScoreActivity::class.java,
        Intent().putExtra("map_id", mapId).putExtra("user_uid", student)).setup().get()

    /**
     * Searches depth first for an EditText whose hint equals hint, and returns the first match or
     * null.
     */
    private fun edit(root: View, hint: String): EditText? = when {
        root is EditText && root.hint?.toString() == hint -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { edit(root.getChildAt(it), hint) }
        else -> null
    }

    /**
     * Checks the newest toast right after the click, so it fits only refusals made before any
     * request is sent.
     */
    private fun Activity.submitShows(toast: String) {
        click(window.decorView, "提交")
        assertEquals(toast, lastToast())
    }

    /**
     * Marks every shown assessment row as good and fills score and comment; passing "" leaves that
     * field empty.
     */
    private fun Activity.fillUpToVideo(score: String = "95", comment: String = "动作规范，继续努力。") {
        val items = findViewById<RecyclerView>(R.id.practice_assess_recycler)
        // Only rows attached as children are clicked, so every assessment item must be on screen.
        for (i in 0 until items.childCount) items.getChildAt(i).findViewById<RadioButton>(R.id.assess_item_good).performClick()
        edit(window.decorView, "请输入总分")!!.setText(score)
        edit(window.decorView, "请输入评语")!!.setText(comment)
    }

    private fun Activity.pictures() = findViewById<RecyclerView>(R.id.practice_picture_recycler)

    /**
     * The adapter data holds the picked paths and, while fewer than nine are picked, a trailing
     * "add" entry.
     */
    private fun Activity.picked() = (pictures().adapter as CommonBaseAdapter<*>).data

    /** Taps [view] and answers the picker it opens with [files]; the library ignores a second open within 800 ms. */
    private fun Activity.pick(view: View, vararg files: File) {
        // Thread.sleep rather than looper idling, so that real time passes beyond the 800 ms the
        // comment above names.
        Thread.sleep(850)
        view.performClick()
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        // The result goes straight to the library's listener, with path and realPath both set to
        // the file's path.
        PictureSelectionConfig.listener.onResult(files.map { f -> LocalMedia().apply { path = f.path; realPath = f.path } }.toMutableList())
        settle()
    }

    /**
     * Writes into cacheDir, replacing any file of that name, so the same name always gives the
     * same path.
     */
    private fun Activity.file(name: String, bytes: ByteArray = png) = File(cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun classStudentsOpenGradingWhenUnmarkedAndTheScoreSheetWhenMarked() {
        val screen = Robolectric.buildActivity(TeacherClassPracticeActivity::class.java, Intent().putExtra("class_id", "501")).setup().get()
        // Waits until the class list shows the students, the scores of those already marked, and
        // one unmarked student.
        waitFor { texts(screen).containsAll(listOf("李小明", "92", "张小红", "85", "陈晨")) }
        // An unmarked student opens grading, with the student's uid and map 8002.
        click(screen.window.decorView, "陈晨")
        val grading = shadowOf(screen).nextStartedActivity
        assertEquals(ClassPracticeScoreActivity::class.java.name, grading.component!!.className)
        assertEquals(listOf(student(3), "8002"), listOf(grading.getStringExtra("user_uid"), grading.getStringExtra("map_id")))
        // A marked student opens the score sheet instead.
        click(screen.window.decorView, "李小明")
        val sheet = shadowOf(screen).nextStartedActivity
        assertEquals(StudentScoreActivity::class.java.name, sheet.component!!.className)
        assertEquals(listOf("8002", student(1)), listOf(sheet.getStringExtra("map_id"), sheet.getStringExtra("user_uid")))
    }

    @Test
    fun gradingChecksEachFieldInTurnThenUploadsAndSavesWhatTheScoreSheetShows() {
        val screen = grading(student(3))
        val root = screen.window.decorView
        // The first refusal is for an incomplete assessment, before score or comment are checked.
        screen.submitShows("考核成绩单未完成")
        screen.fillUpToVideo(score = "")
        screen.submitShows("请输入分数")
        // 120 is outside the 0–100 range and is refused.
        edit(root, "请输入总分")!!.setText("120")
        screen.submitShows("分数范围在0-100")
        screen.fillUpToVideo(comment = "")
        screen.submitShows("请输入评语")
        screen.fillUpToVideo()
        // With every field valid, the next refusal asks for a video.
        screen.submitShows("请选择视频")

        // Permissions are granted first, so the tap opens the picker without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val video = screen.file("class.mp4", "not really a film".toByteArray())
        // The video place is found by its label text, which holds a line break.
        screen.pick(findText(root, "+\n添加视频")!!, video)
        screen.submitShows("请选择照片")
        val photos = listOf(screen.file("a.png"), screen.file("b.png"))
        // Child 0 is the add tile; two photos plus the trailing "add" give three entries.
        screen.pick(screen.pictures().getChildAt(0), *photos.toTypedArray())
        waitFor { screen.picked().size == 3 }

        // Tapping picture 1 opens the preview at index 1, and the page list it gets still ends
        // with "add".
        screen.pictures().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("page_index", -1))
        assertEquals(photos.map { it.path } + "add", preview.getStringArrayListExtra("page_source"))

        click(root, "提交")
        // A submit uploads the video and the photos and then saves the score under the key map id,
        // a slash, then student uid.
        waitFor { backend.scores.containsKey("8002/${student(3)}") }
        val saved = backend.scores["8002/${student(3)}"]!!
        assertEquals(listOf("95", "动作规范，继续努力。"), listOf(saved.score, saved.comm))
        assertEquals(listOf("课堂纪律", "操作规范", "安全意识", "作品质量").map { mapOf("item" to it, "value" to "优") }, saved.items)
        // The saved video URL serves back the exact bytes that were picked.
        assertArrayEquals("not really a film".toByteArray(), URL(saved.video).readBytes())
        // Image URLs are stored joined by "|", one for each photo.
        val images = saved.img.split("|")
        assertEquals(2, images.size)
        images.forEach { assertArrayEquals(png, URL(it).readBytes()) }

        val sheet = scoreSheet("8002", student(3))
        waitFor { texts(sheet).containsAll(listOf("95", "动作规范，继续努力。")) }
    }

    @Test
    fun pickersWaitForPermissionsAndKeepOneVideoAndAtMostNinePhotos() {
        val screen = grading(student(3))
        val root = screen.window.decorView
        val place = findText(root, "+\n添加视频")!!
        // First the permissions are denied, then granted; each tap first starts Robolectric's
        // permission-request activity.
        for (grant in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            place.performClick()
            settle()
            val asked = shadowOf(screen).nextStartedActivity
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
            val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            assertTrue(names.toList().containsAll(permissions.toList()))
            if (grant == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
                // The sleep lets the picker's 800 ms guard expire before the grant opens it.
                Thread.sleep(850)
            }
            // The answer is given as the system would give it, with a names array and a results
            // array of the same length.
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { grant }))
            settle()
            val started = shadowOf(screen).nextStartedActivity
            // A denial opens no picker; a grant opens the picture selector.
            if (grant == PackageManager.PERMISSION_DENIED) assertNull(started)
            else assertEquals(PictureSelectorActivity::class.java.name, started.component!!.className)
        }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = screen.file("v.mp4").path }))
        settle()
        // Once a video is picked, the add-video place is hidden until the video is removed.
        assertEquals(View.GONE, place.visibility)
        screen.findViewById<View>(R.id.practice_video_close).performClick()
        settle()
        assertEquals(View.VISIBLE, place.visibility)
        screen.fillUpToVideo()
        // Removing the video makes the submit ask for one again.
        screen.submitShows("请选择视频")

        // Nine photos fill the grid, so no "add" entry remains.
        screen.pick(screen.pictures().getChildAt(0), *Array(9) { screen.file("p$it.png") })
        assertEquals(9, screen.picked().size)
        screen.pictures().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.practice_picture_close).performClick()
        settle()
        // Removing the first photo leaves p1 to p8 and brings back the trailing "add".
        assertEquals((1..8).map { screen.file("p$it.png").path } + "add", screen.picked())
    }

    @Test
    fun scoresFromZeroToHundredPassAndTheServersRefusalIsShown() {
        // 刘洋 is not in this class: the server refuses the sheet.
        val screen = grading(student(4))
        // 0 and 100 pass the range check and stop at the video check; 100.5, -1 and "." are
        // refused as out of range.
        for ((score, toast) in listOf("0" to "请选择视频", "100" to "请选择视频", "100.5" to "分数范围在0-100", "-1" to "分数范围在0-100", "." to "分数范围在0-100")) {
            screen.fillUpToVideo(score = score)
            screen.submitShows(toast)
        }
        screen.fillUpToVideo()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        screen.pick(findText(screen.window.decorView, "+\n添加视频")!!, screen.file("v.mp4"))
        screen.pick(screen.pictures().getChildAt(0), screen.file("a.png"))
        click(screen.window.decorView, "提交")
        waitForToast("学生不存在")
        // The refusal leaves no score saved for student 4.
        assertTrue(backend.scores.keys.none { it.endsWith(student(4)) })
    }

    @Test
    fun previewPagesFromTheGivenPhotoAndSavesTheShownWebImage() {
        // A URL the backend does not serve, used to make the save fail.
        val missing = backend.url() + "img/none.gif"
        val shown = backend.url() + "img/p2.png"
        val controller = Robolectric.buildActivity(ImagePreviewActivity::class.java, Intent().putExtra("page_index", 1)
            .putStringArrayListExtra("page_source", arrayListOf(missing, "add", shown, "/sdcard/local.png"))).setup()
        val preview = controller.get()
        val index = preview.findViewById<TextView>(R.id.indexPage)
        val save = preview.findViewById<View>(R.id.save)
        // The preview opens on the second of three pages.
        assertEquals("2/3", index.text.toString())
        val pager = preview.findViewById<ViewPager>(R.id.viewPager)
        waitFor { (0 until pager.childCount).any { pager.getChildAt(it).findViewById<PhotoView>(R.id.preview_image).drawable != null } }
        save.performClick()
        assertEquals("保存成功", lastToast())
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p2.png").length() > 0)
        // Saving the page writes the file to the public Pictures folder under its URL's file name
        // and then hides the save button.
        assertEquals(View.GONE, save.visibility)

        pager.currentItem = 2
        settle()
        // The local file's page offers no save button.
        assertEquals(listOf("3/3", View.GONE), listOf(index.text.toString(), save.visibility))
        pager.currentItem = 0
        settle()
        assertEquals(View.VISIBLE, save.visibility)
        save.performClick()
        // The unserved URL shows a save button, but saving it fails.
        assertEquals("保存失败", lastToast())

        // a recreated screen still shows its pictures
        val again = controller.recreate().get().findViewById<ViewPager>(R.id.viewPager)
        waitFor { (0 until again.childCount).any { again.getChildAt(it).findViewById<PhotoView>(R.id.preview_image).drawable != null } }
        // an animated picture is saved too
        val gif = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(backend.url() + "Upload/uploadImage").header("uid", teacher)
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", "a.gif", this.gif.toRequestBody()).build())
            .build()).execute().body!!.string()).asJsonObject["data"].asString
        val animated = Robolectric.buildActivity(ImagePreviewActivity::class.java, Intent().putStringArrayListExtra("page_source", arrayListOf(gif))).setup().get()
        // A preview opened with no page_index shows its single picture.
        waitFor { animated.findViewById<PhotoView>(R.id.preview_image).drawable != null }
        animated.findViewById<View>(R.id.save).performClick()
        assertEquals("保存成功", lastToast())
    }

    @Test
    fun scoreSheetShowsThatStudentsScoreAndComment() {
        val sheet = scoreSheet("8002", student(2))
        waitFor { texts(sheet).containsAll(listOf("85", "眼神交流需要加强。")) }
        // Student 3 has no saved score in this test, so the sheet shows the no-score toast.
        scoreSheet("8002", student(3))
        waitForToast("暂无成绩")
    }

    @Test
    fun studentSeesTheRankingAndTheTeachersCommentAndItems() {
        // Switches to student 1 for the student's view of practice 8002.
        SpSetting.uid = student(1)
        val screen = Robolectric.buildActivity(ClassPracticeActivity::class.java, Intent().putExtra("map_id", "8002")).setup()
        val shown = listOf("恭喜李小明同学～", "李小明", "92", "张小红", "85", "表达流畅，声音洪亮，继续保持。", "课堂纪律", "优秀", "肢体动作")
        waitFor { texts(screen.get()).containsAll(shown) }
        // the screen the system restores shows the same practice
        screen.recreate()
        waitFor { texts(screen.get()).containsAll(shown) }
    }
}

