/*
 * Shows one practice score screen, which is started through toActivity with a course user id and a
 * level id as extras. initView reads those extras back and puts a ClassPracticeScoreFragment built
 * from them into content_frame. Video playback in the screen goes through Jzvd: all videos are
 * released on pause, and a back press is offered to the player before the activity handles it.
 */
package com.data.lanque.ui.class_practice_score

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import cn.jzvd.Jzvd

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

class ClassPracticeScoreActivity : BaseActivity() {

    companion object {
        /**
         *
         * @param mapId  考核步骤id
         * @param userUid course userId
         */
        fun toActivity(context: Context, userUid: String, mapId: String) {
            val intent = Intent(context, ClassPracticeScoreActivity::class.java)
            //课程对应的用户Id
            intent.putExtra("user_uid", userUid)
            //对应关卡id
            intent.putExtra("map_id", mapId)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_class_practice_score
    }

    override fun initView() {

        setImmerseLayout()

        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }

        findViewById<CustomTextView>(R.id.include_header_title).text = "张三"

        findViewById<ImageView>(R.id.include_header_last_iv).visibility = View.VISIBLE

        // The !! calls throw if the activity was started without the extras that toActivity sets.
        // Note that newInstance takes the map id first and the user id second.
        val mapId = intent.getStringExtra("map_id")!!
        val userId = intent.getStringExtra("user_uid")!!
        // commitNow adds the fragment synchronously, so it is attached before initView returns.
        supportFragmentManager.beginTransaction().replace(
            R.id.content_frame,
            ClassPracticeScoreFragment.newInstance(mapId, userId)
        ).commitNow()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressedSupport() {
        // When backPress returns true the player has used the press, so the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressedSupport()
    }

}
