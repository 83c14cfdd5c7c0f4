/*
 * Shows a course's lesson catalog in a sticky-header list, keeps each lesson's minutes-until-start
 * current, and opens a live lesson when a tapped row is near its start. initView reads the ids and
 * study type that newInstance stored, builds the adapter and starts a once-a-second countdown;
 * initData then asks the view model for the catalog, and the uiState observer loads it into the
 * adapter. Each countdown tick recomputes leftMinuteTime on the main thread and sends changed row
 * indexes to mHandler, which refreshes those rows. A tap inside the window requests video
 * parameters, and the videoState observer turns them into an RTCAuthInfo and starts
 * StudyLiveActivity.
 */
package com.data.lanque.ui.study_detail.catalog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ext.shortToast
import com.data.lanque.sophon.bean.RTCAuthInfo
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.ui.study_live.CHANNEL_ID
import com.data.lanque.ui.study_live.DISPLAY_NAME
import com.data.lanque.ui.study_live.RTCAUTH_INFO
import com.data.lanque.ui.study_live.StudyLiveActivity
import com.data.lanque.util.DateUtils
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyCatalogFragment : BaseFragment() {
    private val mViewModel: StudyCatalogViewModel by viewModel()
    override fun getViewModel(): BaseViewModel = mViewModel
    override fun getLayoutId(): Int = R.layout.fragment_study_catalog

    companion object {
        @JvmStatic
        fun newInstance(courseId: String?, classId: String?, type: StudyType, courseType: String): StudyCatalogFragment {
            val fragment = StudyCatalogFragment()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            bundle.putString("class_id", classId)
            bundle.putSerializable("study_type", type)
            bundle.putString("course_type", courseType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var courseId: String
    private lateinit var classId: String
    private lateinit var courseType: String
    private lateinit var type: StudyType
    override fun initView() {
        // With no arguments the block is skipped, and the later use of type throws because the
        // lateinit field was never set.
        arguments?.let {
            courseId = it.getString("course_id")!!
            classId = it.getString("class_id")!!
            courseType = it.getString("course_type")!!
            type = it.getSerializable("study_type") as StudyType
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager<StudyCatalogAdapter>(_mActivity)
        adapter = StudyCatalogAdapter(type, courseType)
        adapter.setOnItemClickListener { _, _, position ->
            val lesson = adapter.getItem(position)
            // A blank startTime or a lesson already past start does nothing; 10 minutes left with
            // a channelId fetches video parameters, and 30 minutes left shows the not-yet-time
            // toast.
            if (lesson.startTime.isNotBlank() && lesson.leftMinuteTime >= 0) {
                if (lesson.leftMinuteTime <= 15) {
                    if (lesson.channelId.isNotBlank()) {
                        mViewModel.getVideoParams(lesson.channelId)
                    }
                } else {
                    shortToast("未到上课时间", _mActivity)
                }
            }
        }
        // Starts at once and repeats every 1000 ms; each view gets a new Timer.
        timer = Timer().apply { schedule(CountdownTask(), 0, 1000) }
        recyclerView.adapter = adapter
    }

    /**
     * Held so onDestroyView can cancel the countdown that initView started.
     */
    var timer: Timer? = null

    // Recomputes the minutes left before each lesson starts and refreshes changed rows
    inner class CountdownTask : TimerTask() {
        override fun run() {
            // The list is read and written on the main thread only.
            view?.post {
                if (adapter.data.isEmpty()) {
                    return@post
                }
                var i = 0
                val size = adapter.data.size
                while (i < size) {
                    // Long division truncates toward zero, so 90 s before start gives 1, 30 s
                    // after gives 0 and 90 s after gives -1; a lesson stays tappable until a full
                    // minute past its start.
                    val leftTime =
                        ((DateUtils.formatDashYMDHMSToMillis(adapter.data[i].startTime) - System.currentTimeMillis()) / 1000 / 60).toInt()
                    // A tick in which no minute count changes sends no messages and refreshes no
                    // rows.
                    if (adapter.data[i].leftMinuteTime != leftTime) {
                        adapter.data[i].leftMinuteTime = leftTime
                        // Row refreshes are posted to the main looper; what = 2 is the code mHandler
                        // checks for.
                        val msg = Message.obtain()
                        msg.arg1 = i
                        msg.what = 2
                        mHandler.sendMessage(msg)
                    }
                    i++
                }
            }
        }
    }

    private lateinit var adapter: StudyCatalogAdapter
    override fun initData() {
        mViewModel.getUserCatalog(courseId, classId, type, true)
    }

    override fun createObserver() {
        mViewModel.uiState.observe(viewLifecycleOwner) {
            // The countdown reads adapter.data, so rows start counting down only once they are
            // loaded here.
            adapter.loadListData(it)
        }
        mViewModel.clockState.observe(viewLifecycleOwner) {
            Toast.makeText(_mActivity, "打卡成功", Toast.LENGTH_LONG).show()
        }
        mViewModel.videoState.observe(viewLifecycleOwner) {
            it?.let {
                val rtcAuthInfo = RTCAuthInfo()
                rtcAuthInfo.data = RTCAuthInfo.RTCAuthInfo_Data()
                rtcAuthInfo.data.appid = it.appId
                rtcAuthInfo.data.userid = it.uid
                rtcAuthInfo.data.nonce = it.nonce
                rtcAuthInfo.data.timestamp = it.timestamp
                rtcAuthInfo.data.token = it.token
                // The single gslb value from the response is wrapped in a one-element array.
                rtcAuthInfo.data.gslb = arrayOf(it.gslb)
                rtcAuthInfo.data.ConferenceId = it.channelId

                val intent = Intent(_mActivity, StudyLiveActivity::class.java)
                // The uid doubles as the display name for the live screen.
                intent.putExtra(DISPLAY_NAME, it.uid)
                intent.putExtra(CHANNEL_ID, it.channelId)
                intent.putExtra(RTCAUTH_INFO, rtcAuthInfo)
                startActivity(intent)
                // A tap opens the live lesson once; a rebuilt screen does not open it again.
                mViewModel.videoState.value = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A cancelled Timer cannot be scheduled again, so initView makes a new one.
        timer?.cancel()
    }

    /**
     * Bound to the main looper, so notifyItemChanged always runs on the UI thread even though the
     * message comes from the countdown.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages with any other what value are ignored.
            if (msg.what == 2) {
                adapter.notifyItemChanged(msg.arg1)
            }
        }
    }
}
