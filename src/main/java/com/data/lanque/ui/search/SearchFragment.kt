/*
 * Search screen that swaps between a history list and a result list in one container. A search
 * from the keyboard action or from searchKeywords goes through searchData. searchData shows the
 * results, starts the query, and puts the term at the top of a JSON list kept in
 * SpSetting.history. Emptying the box returns to a refreshed history. A hint given to newInstance
 * is typed in and searched as soon as initData runs.
 */
package com.data.lanque.ui.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.search.history.SearchHistoryFragment
import com.data.lanque.ui.search.result.SearchResultFragment
import com.google.gson.reflect.TypeToken
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.util.GsonUtils
import kotlinx.android.synthetic.main.fragment_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseFragment() {

    companion object{
        fun newInstance(hint: String?): SearchFragment{
            val searchFragment= SearchFragment()
            // hint is only assigned when non-null, so a missing hint leaves the field null and no
            // search runs automatically.
            hint?.apply{
                searchFragment.hint = hint
            }
            return searchFragment
        }
    }

    private val mViewModel: SearchViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_search

    /**
     * Both children are created once and reused; showHideFragment only changes which one is
     * visible.
     */
    private val historyFragment = SearchHistoryFragment.newInstance()
    private  val resultFragment = SearchResultFragment.newInstance()
    var hint :String? = null


    override fun initView() {
        // Index 0 makes historyFragment the one shown first.
        loadMultipleRootFragment(R.id.content_frame,0 , historyFragment,resultFragment)
    }


    override fun initData() {
        searchEdit!!.requestFocus()
        showSoftInput(searchEdit!!)
        cancel!!.setOnClickListener {
            _mActivity.finish()
            hideSoftInput()
        }
        searchClear!!.setOnClickListener {
            searchEdit!!.setText("")
            searchEdit!!.requestFocus()
            showSoftInput(searchEdit!!)
            searchClear!!.visibility = View.GONE
            showHideFragment(historyFragment)
            historyFragment.refreshView()
        }
        // Search, send and done actions, or an Enter key-down, count as a submit; returning true
        // consumes the event.
        searchEdit!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action
            ) {
                if (!TextUtils.isEmpty(searchEdit!!.editableText.toString())) {
                    searchEdit!!.clearFocus()
                    //隐藏输入法
                    hideSoftInput()
                    searchData()
                    return@setOnEditorActionListener true
                }
                // With an empty box, a toast says input cannot be empty, and false leaves the
                // event unhandled.
                Toast.makeText(_mActivity, "输入内容不能为空", Toast.LENGTH_SHORT).show()
                return@setOnEditorActionListener false
            }
            false
        }

        searchEdit!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text by editing has the same effect as the clear button: it hides
                // the button and goes back to a refreshed history.
                if(s!!.isNotEmpty()){
                    searchClear!!.visibility = View.VISIBLE
                }else{
                    searchClear!!.visibility = View.GONE
                    showHideFragment(historyFragment)
                    historyFragment.refreshView()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        hint?.apply {
            searchEdit!!.setText(this)
            // IME_ACTION_SEND passes the check in the editor listener, so a non-empty hint is
            // searched immediately.
            searchEdit!!.onEditorAction(EditorInfo.IME_ACTION_SEND)
        }
    }

    /**
     * Fills the box and searches directly, without the emptiness check the editor path applies.
     */
    fun searchKeywords(keywords: String?){
        searchEdit!!.setText(keywords)
        searchEdit!!.clearFocus()
        searchData()
    }

    private fun searchData(){
        showHideFragment(resultFragment)
        //隐藏输入法
        hideSoftInput()
        //搜索
        val search = searchEdit!!.text.toString()
        resultFragment.searchGoods(search)
        // 记录搜索记录
        var historyArray  = arrayListOf<String>()
        // With no stored history, the list starts empty and only the new term is saved.
        if(!TextUtils.isEmpty(SpSetting.history)){
            val type = object : TypeToken<ArrayList<String>>() {}.type
            historyArray = GsonUtils.jsonToBean<ArrayList<String>>(SpSetting.history, type)
            // Trims to 20 before the insert, so the saved list holds at most 21 entries.
            while (historyArray.size > 20){
                historyArray.removeAt(historyArray.size -1)
            }
            // Removes the first match only. For example, ["a","b"] with search "b" becomes ["a"],
            // then ["b","a"] after the insert. Breaking right away avoids using indices that
            // removeAt has shifted.
            for ( i in historyArray.indices){
                if(TextUtils.equals(search, historyArray[i])){
                    // 删除集合中重复的key 再添加此key 保证最近搜索在最上面
                    historyArray.removeAt(i)
                    break
                }
            }
        }
        historyArray.add(0,search)
        val history = GsonUtils.beanToJson(historyArray)
        SpSetting.history = history

    }


    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops being visible.
        hideSoftInput()
    }


    override fun getViewModel(): BaseViewModel =mViewModel

    override fun createObserver() {

    }
}
