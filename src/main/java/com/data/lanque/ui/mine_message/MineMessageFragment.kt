package com.data.lanque.ui.mine_message

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

/**
 * Shown inside R.id.content_frame of MineMessageActivity, which creates it through newInstance.
 */
class MineMessageFragment :BaseFragment(){
    override fun getViewModel(): BaseViewModel {
       TODO("Not yet implemented")
    }

    override fun createObserver() {
       TODO("Not yet implemented")
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_message

    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    private lateinit var viewModel: MineMessageViewModel

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same state.
         */
        fun newInstance() = MineMessageFragment()
    }


}
