/*
 * Shows settings as a RecyclerView of MineBean rows, each with a label, a click action and an
 * optional value text, drawn by a MineAdapter. initData relies on initView having already created
 * the adapter, since it calls setNewInstance on it. A row click runs that row's own action. The
 * actions open system notification settings, a privacy web page or the profile editor, clear
 * caches, or show a font-size picker. The picker stores the choice in SpSetting.textSize, posts it
 * on the text_size LiveEventBus channel and rebuilds the list. The exit button clears the
 * Preference store and closes the host activity.
 */
package com.data.lanque.ui.mine_setting

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.edit_user.EditUserActivity
import com.data.lanque.ui.main.mine.MineAdapter
import com.data.lanque.ui.main.mine.MineBean
import com.data.lanque.ui.web.WebViewActivity
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.FileUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.util.LoginUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.data.storage.Preference
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineSettingFragment : BaseFragment() {

    companion object {
        fun newInstance(): MineSettingFragment {
            return MineSettingFragment()
        }
    }

    /**
     * Set by initAdapter, and replaced each time initView runs again. Being lateinit, it throws if
     * read before initView.
     */
    lateinit var adapter: MineAdapter
    /**
     * Row order is relied on: onClearCache writes index 1 and the font-size picker writes index 0.
     */
    lateinit var list: MutableList<MineBean>
    /**
     * Built on the first font-size click and reused afterwards, so its preselected option is the
     * size stored at that first build.
     */
    private var mPvOptions: OptionsPickerView<String>? = null

    private val mViewModel: MineSettingViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_setting
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(_mActivity)
            initAdapter()
            // The qualified this is needed because inside run, a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@MineSettingFragment.adapter
        }
        view!!.findViewById<TextView>(R.id.bottomExit).run {
            // Hidden when SpSetting.uid is empty or whitespace.
            visibility = if (SpSetting.uid.isBlank())View.GONE else View.VISIBLE
            setOnClickListener {
                Preference.clear()
                _mActivity.finish()
            }
        }
    }

    private fun initAdapter(){
        adapter = MineAdapter()
        // Every action lives in its bean, so the listener only runs the runnable of the bean at
        // the clicked position.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).runnable.run()
        }
        adapter.setHeaderView(getHeaderView())
    }

    override fun initData() {
        val textSizeValue = getTextSizeValue()
        list = mutableListOf()
        // Only the font-size and cache rows carry a value text; the others show just a label.
        list.add(MineBean("字号设置", {onTextSizeClick()}, textSizeValue))
        list.add(MineBean("清除缓存", {onClearCache()}, FileUtils.getTotalCacheSize(_mActivity)))
        list.add(MineBean("隐私协议", {toUserPrivacy()}))
        list.add(MineBean("推送设置", {onPushClick()}))
        list.add(MineBean("个人资料", {toEditUser()}))
        adapter.setNewInstance(list)
    }

    override fun createObserver() {
    }

    private fun onPushClick(){
        val intent = Intent()
        try {
            // On Android O and later the package is passed under the platform extra keys; older
            // versions get the app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    _mActivity.packageName
                )
                intent.putExtra(
                    "android.provider.extra.CHANNEL_ID",
                    _mActivity.applicationInfo.uid
                )
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", _mActivity.packageName)
                intent.putExtra("app_uid", _mActivity.applicationInfo.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Starting an intent no activity handles throws, so the same intent is reused to open
            // this app's details page in system settings.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", _mActivity.packageName, null)
            startActivity(intent)
        }
    }
    private fun toUserPrivacy(){
        WebViewActivity.toActivity(_mActivity, "https://www.app-site.example/privacy")
    }
    private fun toUserControl(){
        WebViewActivity.toActivity(_mActivity, "https://www.app-site.example/user-protocol")
    }
    /**
     * 修改信息
     */
    private fun toEditUser() {
        val intent = Intent(_mActivity, EditUserActivity::class.java)
        // The editor is started only when LoginUtils.isLogin returns true for this intent.
        if (LoginUtils.isLogin(_mActivity, intent)) {
            startActivity(intent)
        }
    }

    private fun getTextSizeValue(): String {
        // Maps stored indices 0 to 3 onto the labels the picker lists, in the same order; any
        // other value leaves the label blank.
        var textSizeValue = ""
        when (SpSetting.textSize) {
            0 -> textSizeValue = "小"
            1 -> textSizeValue = "中（默认）"
            2 -> textSizeValue = "大"
            3 -> textSizeValue = "超大"
        }
        return textSizeValue
    }

    private fun onClearCache() {
        FileUtils.clearAllCache(_mActivity)
        Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show()
        // The size is re-read after clearing rather than set to zero, so the row shows whatever
        // cache is left.
        list[1].value = FileUtils.getTotalCacheSize(context)
        GlideUtils.clearDiskCache(context)
        GlideUtils.clearMemoryCache(context)
        adapter.notifyDataSetChanged()
    }

    private fun getHeaderView(): View {
        val view = View(_mActivity)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(_mActivity, 8F).toInt())
        view.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f5))
        view.layoutParams = layoutParams
        return view
    }

    private fun onTextSizeClick() {
        if (mPvOptions == null) {
            val optionsItems = java.util.ArrayList<String>()
            optionsItems.add("小")
            optionsItems.add("中（默认）")
            optionsItems.add("大")
            optionsItems.add("超大")
            // options1 is the chosen index. For example, picking the third entry stores 2, which
            // getTextSizeValue turns back into the third label.
            mPvOptions = OptionsPickerBuilder(_mActivity, OnOptionsSelectListener { options1, _, _, _ ->
                SpSetting.textSize = options1
                LiveEventBus.get<Int>("text_size").post(options1)
                // Re-running initView and initData makes a new adapter and list, so the next two
                // statements update row 0 of the fresh list.
                initView()
                initData()
                list[0].value = getTextSizeValue()
                adapter.notifyItemChanged(0)
            }).setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(SpSetting.textSize)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(_mActivity, R.color.text_color_3))
                .setBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(_mActivity, R.color.theme_color))
                .setTextColorCenter(ContextCompat.getColor(_mActivity, R.color.text_color_3))
                .setTextColorOut(ContextCompat.getColor(_mActivity, R.color.text_color_6))
                .isRestoreItem(false)
                .setOutSideColor(0x88000000.toInt())
                .build()
            // The options are set once; later clicks show the same picker with them.
            mPvOptions!!.setPicker(optionsItems)
        }
        mPvOptions!!.show()
    }
}
