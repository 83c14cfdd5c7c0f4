/*
 * Shows one tab's purchased courses in a pull-to-refresh list and opens a detail screen when an
 * item is clicked. Each refresh sends the "type" argument to the view model, whose uiState reaches
 * the adapter through loadListData; initData starts the first refresh automatically. While the
 * view exists, a Timer fires every second, recomputes each course's minutes until start on the
 * main thread and sends a message for each changed row so the handler redraws only that row.
 * onDestroyView cancels the timer.
 */
package com.data.lanque.ui.main.study.child

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetUserPurCoursesResponseBean
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.study_detail.COURSE_TYPE
import com.data.lanque.ui.study_detail.STUDY_TYPE
import com.data.lanque.ui.study_detail.StudyDetailActivity
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.util.DateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyCourseFragment : BaseFragment() {

    companion object {
        fun newInstance(type: String = ""): StudyCourseFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = StudyCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: StudyCourseViewModel by viewModel()

    /**
     * Created only once, so across view recreation the click listener is set once and the same
     * adapter, with its data, is attached to each new RecyclerView.
     */
    lateinit var adapter: StudyCourseAdapter

    lateinit var data: GetUserPurCoursesResponseBean.ListBean

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_course
    }

    /**
     * The Timer runs the task on its own background thread until onDestroyView cancels it; each
     * view gets a new one.
     */
    var timer: Timer? = null

    override fun initView() {
        // newInstance always stores a type, "" by default; the value goes both to the course
        // request and to the detail screen.
        val tabType = arguments?.getString("type")
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener {
                mViewModel.getPurCourses(true, tabType)
            }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(_mActivity)
        if (!this::adapter.isInitialized) {
            adapter = StudyCourseAdapter()
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(_mActivity, StudyDetailActivity::class.java)
                // The detail screen receives the clicked item's class and course ids, the student
                // study type and this tab's type.
                intent.putExtra("class_id", adapter.getItem(position).classId)
                intent.putExtra("course_id", adapter.getItem(position).coursesId)
                intent.putExtra(STUDY_TYPE,StudyType.STUDENT)
                intent.putExtra(COURSE_TYPE,tabType)
                startActivity(intent)
            }
        }
        // The first run is at delay 0, then every 1000 ms; each initView creates a new Timer,
        // which the matching onDestroyView cancels.
        timer = Timer().apply { schedule(CountdownTask(), 0, 1000) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        (requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false);
    }

    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    override fun createObserver() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is added again for the next view.
        mViewModel.uiState.observe(viewLifecycleOwner) {
            loadListData(adapter, it, requireView().findViewById(R.id.smartRefreshLayout))
        }
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the timer thread; because run posts through view?, a tick that fires after the view
        // is gone posts nothing.
        timer?.cancel()
    }

    /**
     * Row updates are posted to the main looper as messages.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // what 1 means a row's countdown changed, and arg1 carries that row's adapter position.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> adapter.notifyItemChanged(msg.arg1)
            }
        }
    }

    // Recomputes each item's minutes until start every second and refreshes changed rows on the main thread
    inner class CountdownTask : TimerTask() {

        /**
         * Runs on the Timer's thread, so all reads and writes of the adapter list are moved onto
         * the main thread with view.post.
         */
        override fun run() {
            // The list is read and written on the main thread only.
            view?.post {
                if(adapter.data.isEmpty()){
                    return@post
                }
                var index = 0
                val size = adapter.data.size
                while (index<size){
                    // Integer division truncates toward zero: a start 930 s away gives 15, and one
                    // 30 s past gives 0, not -1.
                    val leftTime =
                        ((DateUtils.formatDashYMDHMSToMillis(adapter.data[index].startTime) - System.currentTimeMillis()
                                ) / 1000 / 60).toInt()
                    // Only rows whose minute value changed are redrawn, so most ticks send no
                    // message.
                    if (adapter.data[index].leftMinuteTime != leftTime) {
                        adapter.data[index].leftMinuteTime = leftTime
                        val message = Message.obtain()
                        message.arg1 = index
                        message.what = 1
                        // The handler runs on the main looper, so each refresh is queued until
                        // this loop finishes.
                        mHandler.sendMessage(message)
                    }
                    index++
                }
            }
        }

    }

}
