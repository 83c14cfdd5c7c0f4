/*
 * Base fragment that hides the soft keyboard on pause, shows a transparent dialog with a grey
 * indeterminate spinner while loading, and shows each error's message as a toast after the base
 * handling. The dialog is built only when none is held and is dropped in dismissLoading, so
 * repeated showLoading calls show one dialog until the next dismiss.
 */
package com.data.lanque.base.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.core.widget.ContentLoadingProgressBar
import com.data.lanque.R
import com.data.lanque.ext.shortToast
import com.wukangjie.baselib.base.fragment.BaseVmFragment
import com.wukangjie.baselib.remote.AppException

abstract class BaseFragment :BaseVmFragment(){
    private var mProgressDialog: Dialog? = null
    override fun onPause() {
        super.onPause()
        hideSoftInput()
    }

    override fun onStop() {
        super.onStop()
    }

    /*展示加载动画*/
    override fun showLoading() {
        if (isDetached) {
            return
        }
        if (mProgressDialog == null) {
            mProgressDialog = Dialog(_mActivity, R.style.ContentTransparent)
            mProgressDialog?.run {
                setContentView(R.layout.layout_progress_view)
                findViewById<ContentLoadingProgressBar>(R.id.item_progressbar).indeterminateDrawable?.setColorFilter(
                    Color.parseColor("#d8d8d8"), PorterDuff.Mode.SRC_IN
                )
                // Back press can cancel the dialog but outside touches cannot; a cancel leaves
                // mProgressDialog set, so showLoading shows nothing more until dismissLoading
                // clears it.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    override fun handleError(appException: AppException) {
        super.handleError(appException)
        appException.errorMsg.shortToast(_mActivity)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        mProgressDialog?.run {
            dismiss()
            // Clearing the reference lets the next showLoading build a fresh dialog.
            mProgressDialog = null
        }

    }
}
