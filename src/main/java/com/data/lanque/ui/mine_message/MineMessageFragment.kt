/*
 * Message-screen fragment that supplies its layout and a plain base view model; its observer, view
 * and data hooks are all empty.
 */
package com.data.lanque.ui.mine_message

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineMessageFragment :BaseFragment(){
    override fun getViewModel(): BaseViewModel = BaseViewModel()

    override fun createObserver() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_message

    override fun initView() {
    }

    override fun initData() {
    }

    private lateinit var viewModel: MineMessageViewModel

    companion object {
        fun newInstance() = MineMessageFragment()
    }


}
