package com.data.lanque.ui.teacher_live

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.util.DateUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_teacher_class.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class TeacherLiveFragment : BaseFragment() {

    companion object {

        /**
         * time selects the list filter (0 to 3, matching the activity's tabs). It is passed to
         * every getLecClass call, and kept in the arguments so an instance the system restores
         * reads it too.
         */
        fun newInstance(time: Int): TeacherLiveFragment {
            val fragment = TeacherLiveFragment()
            fragment.arguments = Bundle().apply { putInt("time", time) }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_class
    }

    private val mViewModel: TeacherLiveViewModel by viewModel()

    private val time by lazy { requireArguments().getInt("time") }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    private lateinit var mAdapter: TeacherLiveAdapter

    override fun initView() {

        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter = TeacherLiveAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            val intent = Intent(_mActivity, StudyDetailActivity::class.java)
            intent.putExtra("class_id", item.classId)
            intent.putExtra("course_id", item.courseId)
            intent.putExtra("study_type", StudyType.TEACHER)
            intent.putExtra("course_type", "2")
            startActivity(intent)
        }
        recyclerView.adapter = mAdapter
        // The first run is immediate, then once a second. It does nothing until the adapter holds
        // data.
        timer.schedule(task, 0, 1000)
        // false asks for the next page with the same filter. The refresh listener passes true to
        // reload from the start.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.getLecClass(false, time)
        }

        smart_refresh_layout.setOnRefreshListener {
            mViewModel.getLecClass(true, time)
        }

    }


    override fun initData() {
        smart_refresh_layout.autoRefresh()
    }

    override fun createObserver() {
        mViewModel.liveData.observe(this) {
            loadListData(mAdapter, it, smart_refresh_layout)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    val timer = Timer()

    val task = LeftMinuteTask()

    /** Recomputes the minutes left before each class starts and refreshes the rows that changed. */
    inner class LeftMinuteTask : TimerTask() {
        override fun run() {
            // run() executes on the Timer thread; the list is read and changed only on the main
            // thread, where a refresh replaces it.
            mHandler.post {
                if (mAdapter.data.isEmpty()) {
                    return@post
                }
                for (index in mAdapter.data.indices) {
                    // Integer division truncates toward zero, so 90 000 ms left gives 1 minute.
                    // After the start time the value turns negative.
                    val leftMinutes = (DateUtils.formatDashYMDHMSToMillis(mAdapter.data[index].startTime)
                            - System.currentTimeMillis()) / 1000 / 60
                    // Only rows whose minute count changed are redrawn. A row is then posted at
                    // most about once a minute, not every second.
                    if (mAdapter.data[index].leftMinuteTime != leftMinutes.toInt()) {
                        mAdapter.data[index].leftMinuteTime = leftMinutes.toInt()
                        val message = Message.obtain()
                        message.arg1 = index
                        message.what = 3
                        mHandler.sendMessage(message)
                    }
                }
            }
        }
    }

    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // 3 is the only message code sent by LeftMinuteTask. Any other code is ignored.
            if (msg.what == 3) {
                mAdapter.notifyItemChanged(msg.arg1)
            }
        }
    }
}
