/*
 * Decides which screen follows the splash. While the stored agreement flag is false, it shows the
 * privacy dialog. Otherwise it goes straight to MainActivity and finishes the splash activity.
 * Agreeing saves the flag, so later launches skip the dialog, then opens main. Refusing finishes
 * the activity without opening anything.
 */
package com.data.lanque.ui.splash

import android.content.Intent
import android.os.Bundle
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.main.MainActivity
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * desc   :闪屏页面
 */
class SplashFragment : BaseFragment() {
    companion object {
        fun newInstance(): SplashFragment {
            val args = Bundle()
            val fragment = SplashFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: SplashViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun initView() {
        if (!SpSetting.loadIsAgree) {
            val privacyFragment = PrivacyFragment.newInstance()
            // Must be set before show, because PrivacyFragment dismisses itself in onCreate when
            // it has no listener.
            privacyFragment.setOnBottomClick(object : OnBottomClick {
                override fun onRefuseClick() {
                    _mActivity.finish()
                }

                override fun onAgreeClick() {
                    // Saved before leaving, so the dialog is not shown again on the next launch.
                    SpSetting.loadIsAgree = true
                    val intent = Intent(
                        _mActivity,
                        MainActivity::class.java
                    )
                    startActivity(intent)
                    _mActivity.finish()
                }

            })

            // The child fragment manager ties the dialog to this fragment's lifecycle.
            privacyFragment.show(childFragmentManager, "privacy")
        } else {

            val intent = Intent(
                _mActivity,
                MainActivity::class.java
            )
            startActivity(intent)
            // Finishing removes the splash from the back stack, so back from main does not return
            // here.
            _mActivity.finish()
        }


    }

    override fun initData() {

    }

    override fun createObserver() {

    }

    override fun getViewModel(): BaseViewModel = mViewModel
}
