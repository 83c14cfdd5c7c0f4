/*
 * Runs the live video call in alive_view. newInstance fills the lateinit fields, initView turns on
 * beauty, registers a listener whose callback closes the host activity, and then authenticates
 * with those fields. onDestroyView leaves the channel before the view is torn down.
 */
package com.data.lanque.ui.study_live

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.sophon.bean.RTCAuthInfo
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_study_live.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyLiveFragment : BaseFragment() {


    companion object {
        fun newInstance(displayName: String, channel: String, rtcAuthInfo: RTCAuthInfo): StudyLiveFragment {
            return StudyLiveFragment().apply {
                this.displayName = displayName
                this.channel = channel
                this.mRtcAuthInfo = rtcAuthInfo
            }
        }
    }

    /**
     * These must be set before initView reads them, which newInstance does. Reading one that was
     * never set throws UninitializedPropertyAccessException.
     */
    lateinit var displayName: String
    lateinit var channel: String
    lateinit var mRtcAuthInfo: RTCAuthInfo


    private val mViewModel: StudyLiveViewModel by viewModel()
    override fun getLayoutId() = R.layout.fragment_study_live
    override fun createObserver() {
    }

    override fun initView() {
        alive_view.mLocalAliVideoCanvas.enableBeauty = true //是否开启美颜

        alive_view.setAlivcVideoCallNotifyListner {
            _mActivity.finish()
        } //通话通知监听事件

        alive_view.auth(displayName, channel, mRtcAuthInfo) //鉴权
    }

    override fun initData() {
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun onDestroyView() {
        // Left while the view can still be found: the synthetic lookup returns null once it is gone.
        alive_view?.leave() //离开频道
        super.onDestroyView()
    }


}
