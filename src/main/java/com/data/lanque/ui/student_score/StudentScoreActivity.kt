/*
 * Hosts the student score screen. toActivity packs a map id and user uid into the intent, and
 * initView reads them back to build the fragment inside content_frame.
 */
package com.data.lanque.ui.student_score

import android.content.Context
import android.content.Intent

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

class StudentScoreActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_student_score
    }

    override fun initView() {
        // Both extras must be present, as toActivity always sets them; a missing one throws a
        // NullPointerException here.
        val mapId = intent.getStringExtra("map_id")!!
        val userUid = intent.getStringExtra("user_uid")!!
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, StudentScoreFragment.newInstance(mapId, userUid))
            .commitNow()
    }

    companion object {
        fun toActivity(context: Context, mapId:String, userUid:String){
            val intent = Intent(context, StudentScoreActivity::class.java).apply {
                putExtra("map_id", mapId)
                putExtra("user_uid", userUid)
            }
            context.startActivity(intent)
        }
    }
}
