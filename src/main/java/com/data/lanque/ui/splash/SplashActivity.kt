/*
 * Hosts the splash fragment in content_frame on a white window background. initView looks for a
 * fragment already in the container, such as one restored after recreation, and adds a new one
 * only when none is found. This keeps a second copy from being stacked.
 */
package com.data.lanque.ui.splash

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is replaced by plain white before the base class builds the
        // layout.
        window.decorView.background = null
        window.decorView.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        setImmerseLayout()
        var fragment: SplashFragment? =
            supportFragmentManager.findFragmentById(R.id.content_frame) as SplashFragment?
        if (fragment == null) {
            fragment = SplashFragment.newInstance()
            // Runs only when the lookup found nothing, so a restored splash fragment is reused.
            loadRootFragment(R.id.content_frame, fragment)
        }
    }
}
