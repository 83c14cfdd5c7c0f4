/*
 * Base activity whose onCreate sets the layout from getLayoutId, then calls initView before
 * initData. A recreated activity runs all three again.
 */
package com.wukangjie.baselib.base.activity

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseVMActivity : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}
}
