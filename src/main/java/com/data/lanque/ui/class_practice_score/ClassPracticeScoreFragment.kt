/*
 * Builds a form for grading one student's practical training: assessment items, a total score, a
 * teacher comment, one video and up to nine pictures, which are submitted together. initView
 * stacks five inflated sections into one container. Each section builder stores its widgets in
 * lateinit fields that the observers and the submit handler later use, so the observers must not
 * run before initView. Picking a video or pictures goes through runtime permission checks, and the
 * chosen paths are pushed into the view model. Its LiveData is rendered back by createObserver. On
 * submit, initData's handler checks each field in order, stops at the first failure with a toast,
 * and otherwise copies the form into a SaveClassRoomRequestBean for saveClassroom.
 */
package com.data.lanque.ui.class_practice_score

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.request.SaveClassRoomRequestBean
import com.data.lanque.ext.dp2px
import com.data.lanque.ext.loadListData
import com.data.lanque.ext.shortToast
import com.data.lanque.ui.image_preview.ImagePreviewActivity
import com.data.lanque.util.GlideEngine
import com.data.lanque.view.CustomTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.noober.background.drawable.DrawableCreator
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * 描述　实训成绩给分
 */
@RuntimePermissions
class ClassPracticeScoreFragment : BaseFragment() {

    /**
     * Holds the assessment, picture and video LiveData that the observers render and the submit
     * handler reads.
     */
    private val mViewModel: ClassPracticeScoreViewModel by viewModel()

    private lateinit var assessRv: RecyclerView
    private lateinit var assessAdapter: PracticeAssessAdapter

    private lateinit var scoreEt: EditText
    private lateinit var commentEt: EditText

    private lateinit var videoPlaceView: View
    private lateinit var videoAllView: ConstraintLayout
    private lateinit var videoVideoView: JzvdStd
    private lateinit var videoCloseView: ImageView

    private lateinit var pictureRv: RecyclerView
    private lateinit var pictureAdapter: PracticeScorePictureAdapter
    /**
     * The last picker result, passed back as selectionData so that reopening the gallery shows
     * those items as already chosen. Each new result replaces it entirely.
     */
    private var localPic: List<LocalMedia> = emptyList()
    /**
     * Read lazily from the arguments. The !! throws if the fragment was created without
     * newInstance, which is the only place these keys are put.
     */
    private val userUid by lazy { requireArguments().getString("userUid")!! }
    private val mapId by lazy { requireArguments().getString("mapId")!! }

    companion object {
        /**
         * mapId and userUid are kept in the arguments, so an instance the system restores reads
         * them on submit too.
         */
        fun newInstance(mapId: String, userUid: String): ClassPracticeScoreFragment {
            val fragment = ClassPracticeScoreFragment()
            fragment.arguments = Bundle().apply {
                putString("mapId", mapId)
                putString("userUid", userUid)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_practice_score
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // After the base handling, the result is forwarded to the generated permission handler,
        // which runs getVideoData or getPicture once access is granted. Without this forwarding
        // the pickers would not open after the system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(
            requestCode, grantResults
        )
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // Sections are appended in order, so the screen reads top to bottom as assessment, score,
        // comment, video, pictures.
        view!!.findViewById<LinearLayout>(R.id.practice_ll).addView(getAssessView())
        view!!.findViewById<LinearLayout>(R.id.practice_ll).addView(getScoreView())
        view!!.findViewById<LinearLayout>(R.id.practice_ll).addView(getCommentView())
        view!!.findViewById<LinearLayout>(R.id.practice_ll).addView(getVideoView())
        view!!.findViewById<LinearLayout>(R.id.practice_ll).addView(getPictureView())
    }

    /**
     * 考核成绩单
     */
    @SuppressLint("InflateParams")
    private fun getAssessView(): View {
        // Inflated with a null parent, hence the lint suppression. The root's layout_* attributes
        // are ignored, and the LinearLayout it is added to applies its default layout params.
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_assess, null)
        val lineView = view.findViewById<View>(R.id.include_practice_line)
        val titleView = view.findViewById<TextView>(R.id.include_practice_title)

        // The accent bar shape is built the same way in all five sections; only the solid color
        // differs between them.
        lineView.background = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f), 0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#7CB5C7"))
            .build()
        titleView.text = "考核成绩单"

        assessRv = view.findViewById(R.id.practice_assess_recycler)
        assessRv.layoutManager = LinearLayoutManager(_mActivity)
        // The adapter starts empty and is filled by the assessData observer through loadListData.
        assessAdapter = PracticeAssessAdapter()
        assessRv.adapter = assessAdapter
        return view
    }

    /**
     * 总分
     */
    @SuppressLint("InflateParams")
    private fun getScoreView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_score, null)
        val lineView = view.findViewById<View>(R.id.include_practice_line)
        val titleView = view.findViewById<TextView>(R.id.include_practice_title)

        lineView.background = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f), 0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#F7B500"))
            .build()
        titleView.text = "总分"

        scoreEt = view.findViewById(R.id.practice_score_et)
        scoreEt.hint = "请输入总分"
        // The decimal flag lets one decimal point through but no minus sign, so negative numbers
        // cannot be typed; the 0 to 100 check at submit still applies.
        scoreEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        return view
    }

    /**
     * 老师评语
     */
    @SuppressLint("InflateParams")
    private fun getCommentView(): View {
        val view =
            LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_score_comment, null)
        val lineView = view.findViewById<View>(R.id.include_practice_line)
        val titleView = view.findViewById<TextView>(R.id.include_practice_title)

        lineView.background = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f), 0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#6DD400"))
            .build()
        titleView.text = "老师评语"

        // Uses the same id as scoreEt, but is looked up in a different inflated view, so the two
        // are separate widgets.
        commentEt = view.findViewById(R.id.practice_score_et)
        commentEt.hint = "请输入评语"
        return view
    }

    /**
     * 视频
     */
    @SuppressLint("InflateParams")
    private fun getVideoView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_score_video, null)
        val lineView = view.findViewById<View>(R.id.include_practice_line)
        val titleView = view.findViewById<TextView>(R.id.include_practice_title)

        lineView.background = DrawableCreator.Builder()
            .setCornersRadius(0f, _mActivity.dp2px(2f), 0f, _mActivity.dp2px(2f))
            .setSolidColor(Color.parseColor("#FF8B8C"))
            .build()
        titleView.text = "视频"

        videoVideoView = view.findViewById(R.id.practice_video_view)
        videoCloseView = view.findViewById(R.id.practice_video_close)
        videoAllView = view.findViewById(R.id.practice_video_all)
        videoPlaceView = view.findViewById(R.id.practice_video_place)

        videoCloseView.setOnClickListener {
            // An empty path makes the videoData observer hide the player and show the placeholder
            // again.
            mViewModel.setVideoData("")
        }

        // Calls the generated wrapper, which asks for the permissions listed on getVideoData and
        // calls it only if they are granted.
        videoPlaceView.setOnClickListener { getVideoDataWithPermissionCheck() }
        return view
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Must stay non-private because the generated permission code calls it. At most one video can
     * be picked.
     */
    fun getVideoData() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // An empty result clears the video; otherwise the first item's realPath
                    // becomes the video path. Cancelling leaves the current video unchanged.
                    if (result.isEmpty()) {
                        mViewModel.setVideoData("")
                    } else {
                        mViewModel.setVideoData(result[0].realPath)
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    /**
     * 图片
     */
    @SuppressLint("InflateParams")
    private fun getPictureView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.class_practice_picture, null)
        val lineView = view.findViewById<View>(R.id.include_practice_line)
        val titleView = view.findViewById<TextView>(R.id.include_practice_title)

        lineView.background = DrawableCreator.Builder()
            .setCornersRadius(
                0f,
                _mActivity.dp2px(2f), 0f,
                _mActivity.dp2px(2f)
            )
            .setSolidColor(Color.parseColor("#32C5FF"))
            .build()
        titleView.text = "图片"

        pictureRv = view.findViewById(R.id.practice_picture_recycler)
        // Three-column vertical staggered grid.
        pictureRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        pictureAdapter = PracticeScorePictureAdapter()
        pictureRv.adapter = pictureAdapter

        pictureAdapter.setOnItemClickListener { _, _, position ->
            if (pictureAdapter.getItem(position) == "add") {
                getPictureWithPermissionCheck()
            } else {
                // The preview gets the whole pictureData list in its order, so the passed position
                // points at the tapped entry.
                val pictureArray: ArrayList<String> = arrayListOf()
                mViewModel.pictureData.value?.forEach {
                    pictureArray.add(it)
                }
                val intent = Intent(_mActivity, ImagePreviewActivity::class.java)
                intent.putExtra(ImagePreviewActivity.PAGE_INDEX, position)
                intent.putStringArrayListExtra(ImagePreviewActivity.PAGE_SOURCE, pictureArray)
                startActivity(intent)
            }
        }

        // Only taps on the close icon trigger the child listener. The view model deletes the entry
        // at that position, and the pictureData observer redraws the grid.
        pictureAdapter.addChildClickViewIds(R.id.practice_picture_close)
        pictureAdapter.setOnItemChildClickListener { _, _, position ->
            mViewModel.deletePictureData(position)
        }
        return view
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Allows up to nine images. Because selectionData seeds the picker with localPic, the result
     * is the complete new selection and replaces the old list instead of adding to it.
     */
    fun getPicture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .selectionData(localPic)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    localPic = result
                    val files = arrayListOf<File>()
                    result.forEach {
                        files.add(File(it.realPath))
                    }
                    mViewModel.setPictureData(files)
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    override fun initData() {
        // Loads the assessment items and seeds pictureData before any picking, so the picture grid
        // renders its initial state.
        mViewModel.loadAssessData()
        mViewModel.setPictureData(arrayListOf())

        view!!.findViewById<CustomTextView>(R.id.practice_submit).setOnClickListener {
            // Any assessment item with a blank value blocks submit. The !! throws if assessData
            // has no value yet.
            if (mViewModel.assessData.value!!.listData.any { it.value.isBlank() }) {
                "考核成绩单未完成".shortToast(_mActivity)
                return@setOnClickListener
            }
            if (scoreEt.text.isNullOrBlank()) {
                "请输入分数".shortToast(_mActivity)
                return@setOnClickListener
            } else {
                // Both 0 and 100 are accepted. Values outside that range, or no number at all
                // (a lone "."), are rejected.
                val score = scoreEt.text.toString().toDoubleOrNull()
                if (score == null || score < 0 || score > 100) {
                    "分数范围在0-100".shortToast(_mActivity)
                    return@setOnClickListener
                }
            }
            if (commentEt.text.isNullOrBlank()) {
                "请输入评语".shortToast(_mActivity)
                return@setOnClickListener
            }
            if (mViewModel.videoData.value.isNullOrBlank()) {
                "请选择视频".shortToast(_mActivity)
                return@setOnClickListener
            }
            // The list can hold the "add" entry, which is skipped when paths are joined below, so
            // a size of one counts as no picture. For example, one image plus "add" gives a size
            // of 2 and passes.
            if (mViewModel.pictureData.value!!.size <= 1) {
                "请选择照片".shortToast(_mActivity)
                return@setOnClickListener
            }

            val saveClassRoomRequestBean = SaveClassRoomRequestBean()
            saveClassRoomRequestBean.classroomComm = commentEt.text.toString()
            saveClassRoomRequestBean.classroomScore = scoreEt.text.toString()
            saveClassRoomRequestBean.classroomVideo = mViewModel.videoData.value.toString()
            // Joins the paths, skipping "add", with a trailing separator. For example, paths a and
            // b give "a|b|".
            var imgPaths = ""
            mViewModel.pictureData.value?.forEach {
                if (it != "add") imgPaths += "$it|"
            }
            saveClassRoomRequestBean.classroomImg = imgPaths
            // The assessment items are passed over as the same list the adapter shows.
            saveClassRoomRequestBean.classroomItem = mViewModel.assessData.value!!.listData
            saveClassRoomRequestBean.userUid = userUid
            saveClassRoomRequestBean.mapId = mapId
            mViewModel.saveClassroom(saveClassRoomRequestBean)
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {
        mViewModel.apply {
            assessData.observe(
                this@ClassPracticeScoreFragment
            ) {
                // loadMoreEnd(true) marks the list as complete, so no further page is requested;
                // the same is done for pictures below.
                loadListData(assessAdapter, it)
                assessAdapter.loadMoreModule.loadMoreEnd(true)
            }
            pictureData.observe(
                this@ClassPracticeScoreFragment
            ) {
                // Replaces the adapter data with the emitted list, including any "add" entry it
                // contains.
                pictureAdapter.setNewInstance(it)
                pictureAdapter.loadMoreModule.loadMoreEnd(true)
            }
            videoData.observe(
                this@ClassPracticeScoreFragment
            ) {
                // A null or empty path shows the placeholder. Otherwise the player is set up with
                // the path and an empty title, and Glide loads the thumbnail from the local file.
                if (it.isNullOrEmpty()) {
                    videoPlaceView.visibility = View.VISIBLE
                    videoAllView.visibility = View.GONE
                } else {
                    videoAllView.visibility = View.VISIBLE
                    videoPlaceView.visibility = View.GONE
                    videoVideoView.setUp(it, "")
                    Glide.with(_mActivity).load(Uri.fromFile(File(it)))
                        .into(videoVideoView.thumbImageView)
                }
            }
        }
    }
}
