/*
 * Lets the user change the display name and avatar. The name field and a picked image decide
 * whether the host's Save button is enabled. A picked image is uploaded at once through the view
 * model, and the returned path replaces the avatar preview. Tapping the avatar goes through the
 * permission dispatcher before the picker opens. saveMemData sends the name with the uploaded
 * path, or with the stored icon if there is none, and the activity closes when saveState emits.
 */
package com.data.lanque.ui.edit_user

import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.util.GlideEngine
import com.data.lanque.util.GlideUtils
import com.data.lanque.util.glide.GlideCacheEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditUserFragment : BaseFragment() {
    private val mViewModel: EditUserViewModel by viewModel()

    /**
     * Holds the media picked in the last picker session. It is passed back to the picker as its
     * preselection, and a non-empty list keeps Save enabled even when the name equals the stored
     * one.
     */
    var list: List<LocalMedia> = ArrayList()
    companion object{
        fun newInstance(): EditUserFragment{
            return EditUserFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_user
    }

    /**
     * Fills the name and avatar from SpSetting. setText runs before the watcher is added, so it
     * does not toggle Save.
     */
    override fun initView() {
        requireView().findViewById<EditText>(R.id.nameValue).setText(SpSetting.name)
        GlideUtils.loadCornerImage(_mActivity, SpSetting.icon, requireView().findViewById(R.id.avatarIv),2)
        requireView().findViewById<ImageView>(R.id.avatarIv)
            .setOnClickListener{ getPictureWithPermissionCheck() }
        // Taps on the whole avatar row are forwarded to the image's click listener, so both share
        // the permission-checked picker path.
        requireView().findViewById<LinearLayout>(R.id.avatarLl).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.avatarIv).callOnClick()
        }
        requireView().findViewById<EditText>(R.id.nameValue).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Save is enabled only when the name is non-blank and differs from the stored
                // name or a new avatar was picked.
                if (s.isNotBlank() && (s.toString() != SpSetting.name || list.isNotEmpty())){
                    // The type checks leave the Save state alone when the host is not an
                    // EditUserActivity.
                    if (_mActivity is EditUserActivity){
                        (_mActivity as EditUserActivity).setLastEnable(true)
                    }
                }

                else{
                    if (_mActivity is EditUserActivity){
                        (_mActivity as EditUserActivity).setLastEnable(false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun initData() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the two-argument extension in EditUserFragmentPermissionsDispatcher,
        // which opens the picker for the picture request code when the grants are verified.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun getPicture() {

        PictureSelector.create(this) // 参数很多，根据需要添加
            .openGallery(PictureMimeType.ofImage()) // 先获取类型，比如ofAll()、ofImage()、ofVideo()、ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .selectionData(list)
            .isWeChatStyle(false)
            .isWithVideoImage(true)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(false)
            .isPreviewImage(true)
            .isCamera(true)
            .isZoomAnim(true)
            .compressQuality(80)
            .synOrAsy(true)
            .isPreviewEggs(false)          //开启后可以预览勾选的图片
            .cutOutQuality(90)      //裁剪质量
            .minimumCompressSize(200)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A non-empty result enables Save and uploads only the first item's real path, and
                // picPath later carries the uploaded path. An empty result disables Save even if
                // the name was edited.
                override fun onResult(result: List<LocalMedia>) {
                    list = result
                    if (list.isNotEmpty()){
                        if (_mActivity is EditUserActivity){
                            (_mActivity as EditUserActivity).setLastEnable(true)
                        }
                        mViewModel.uploadImage(result[0].realPath)
                    }

                    else {
                        if (_mActivity is EditUserActivity){
                            (_mActivity as EditUserActivity).setLastEnable(false)
                        }
                    }

                }

                override fun onCancel() {}
            })
    }

    override fun createObserver() {
        // A null or blank path falls back to the stored avatar; otherwise the uploaded image is
        // shown.
        mViewModel.picPath.observe(this){path->
            if(path == null || path.isBlank()){
                GlideUtils.loadCornerImage(_mActivity, SpSetting.icon, requireView().findViewById(R.id.avatarIv),2)
            }
            else GlideUtils.loadCornerImage(_mActivity, path, requireView().findViewById(R.id.avatarIv),2)

        }

        // Any emission is treated as a finished save and closes the host.
        mViewModel.saveState.observe(this){
            _mActivity.finish()
        }
    }
    /**
     * Prefers the uploaded path from picPath. If it is still null or blank, for example when no
     * image was picked or the upload has not returned yet, the stored icon is sent so the avatar
     * stays unchanged.
     */
    fun saveMemData(){
        val name = requireView().findViewById<EditText>(R.id.nameValue).text.toString()
        val imgPath = mViewModel.picPath.value
        if (imgPath != null && imgPath.isNotBlank()) mViewModel.saveMemData(name, imgPath)
        else mViewModel.saveMemData(name, SpSetting.icon)
    }

    override fun getViewModel(): BaseViewModel? {
        return mViewModel
    }
}
