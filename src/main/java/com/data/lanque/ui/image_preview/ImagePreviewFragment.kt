/*
 * Displays one image in a PhotoView, loading the path given to newInstance with Glide when the
 * view is set up.
 */
package com.data.lanque.ui.image_preview

import android.os.Bundle
import com.bumptech.glide.Glide
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import uk.co.senab.photoview.PhotoView

class ImagePreviewFragment : BaseFragment() {

    /**
     * This is read lazily, so the arguments are first needed in initView, and newInstance always
     * sets them.
     */
    private val path by lazy { requireArguments().getString("path") }

    override fun getLayoutId(): Int = R.layout.fragment_image_preview

    override fun initView() {
        Glide.with(this)
            .load(path)
            .centerInside()
            .skipMemoryCache(false)
            .into(view!!.findViewById<PhotoView>(R.id.preview_image))
    }

    override fun initData() {
    }

    companion object {
        /**
         * The path goes into the arguments bundle under "path", the same key that the lazy path
         * property reads back.
         */
        fun newInstance(path: String?): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            fragment.arguments = Bundle().apply { putString("path", path) }
            return fragment
        }
    }

    override fun getViewModel(): BaseViewModel  = BaseViewModel()

    override fun createObserver() {

    }
}
