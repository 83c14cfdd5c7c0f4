/*
 * Base fragment whose view is inflated from getLayoutId. Once the view exists, it runs initView,
 * then createObserver, then ties the view model's loading and error LiveData to the overridable
 * showLoading, dismissLoading and handleError hooks. initData waits for onLazyInitView.
 */
package com.wukangjie.baselib.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.remote.AppException
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseVmFragment : SupportFragment() {

    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): BaseViewModel?

    abstract fun initView()

    /** Runs once, the first time the fragment is visible. */
    abstract fun initData()

    abstract fun createObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        createObserver()
        // These observers are bound to viewLifecycleOwner, so a destroyed and rebuilt view drops
        // the old ones instead of stacking duplicates. A null view model means the three hooks
        // never fire.
        getViewModel()?.let { viewModel ->
            viewModel.loadingState.observe(viewLifecycleOwner) { if (it) showLoading() else dismissLoading() }
            viewModel.errorState.observe(viewLifecycleOwner) { handleError(it) }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initData()
    }

    open fun showLoading() {}

    open fun dismissLoading() {}

    open fun handleError(appException: AppException) {}
}
