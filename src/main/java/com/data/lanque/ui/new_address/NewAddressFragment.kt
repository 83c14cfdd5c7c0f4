/*
 * Creates or edits a delivery address. initView fills the form from the optional bean, initData
 * wires the save button and requests area data, and createObserver reacts to the view model's
 * LiveData. Area data collects in areaBeans and feeds the three-level picker, whose selection
 * becomes the region text. The region field's placeholder text also marks "no region chosen" when
 * saving. A successful save or delete posts ADDRESS_CHANGE on LiveEventBus and finishes the host
 * activity.
 */
package com.data.lanque.ui.new_address

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.ADDRESS_CHANGE
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.data.bean.response.GetAreaDataResponseBean
import com.data.lanque.ext.shortToast
import com.data.lanque.lljjcoder.Interface.OnCityItemClickListener
import com.data.lanque.lljjcoder.style.cityjd.JDCityConfig
import com.data.lanque.lljjcoder.style.cityjd.JDCityPicker
import com.data.lanque.view.CustomTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.suke.widget.SwitchButton
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import me.grantland.widget.AutofitTextView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewAddressFragment : BaseFragment() {

    /**
     * Null means a new address. Non-null means editing, which also shows the delete button and
     * passes its addressId to save.
     */
    private var bean : GetAddressDataResponseBean.ListBean? = null
    companion object {
        fun newInstance(bean: GetAddressDataResponseBean.ListBean?) : NewAddressFragment {
            NewAddressFragment().run {
                this.bean = bean
                return this
            }
        }
    }
    override fun getViewModel(): BaseViewModel =mViewModel

    private val mViewModel: NewAddressViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_new_address


    /**
     * Filled by areaDataState emissions. addAll appends, so each emission adds to earlier ones.
     * While the list is empty, the picker does not open.
     */
    private val areaBeans = arrayListOf<GetAreaDataResponseBean>()
     override fun initView() {
         requireView().findViewById<EditText>(R.id.input_people_value).setText(bean?.name)
         requireView().findViewById<EditText>(R.id.input_phone_value).setText(bean?.mobile)
         requireView().findViewById<AutofitTextView>(R.id.input_area_value).text = bean?.region?:"选择所在地区"
         // The colour follows the text: the placeholder, shown when bean or its region is null,
         // gets text_color_9, and any real region gets text_color_6.
         requireView().findViewById<AutofitTextView>(R.id.input_area_value).setTextColor(if(requireView().findViewById<AutofitTextView>(R.id.input_area_value).text.toString() == "选择所在地区") ContextCompat.getColor(_mActivity, R.color.text_color_9) else ContextCompat.getColor(_mActivity, R.color.text_color_6))
         requireView().findViewById<EditText>(R.id.input_address_value).setText(bean?.address)
         // Only the exact string "1" turns the switch on. A null bean or any other value leaves it
         // off.
         requireView().findViewById<SwitchButton>(R.id.input_switch_button).isChecked = bean?.default == "1"
         requireView().findViewById<CustomTextView>(R.id.delete_order).visibility = if (bean == null) View.GONE else View.VISIBLE

         requireView().findViewById<AutofitTextView>(R.id.input_area_value).setOnClickListener { showBottomView() }
         requireView().findViewById<CustomTextView>(R.id.delete_order).setOnClickListener { bean?.let {
             mViewModel.deleteAddress(
                 it.addressId
             )
         } }
    }

    override fun initData() {
        // Checks the fields in the order name, phone, region, address. The first failing field
        // shows a toast and stops the save.
        requireView().findViewById<CustomTextView>(R.id.address_save).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.input_people_value).text.isBlank()){
                shortToast("请输入收货人的姓名",_mActivity)
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.input_phone_value).text.isBlank()){
                shortToast("请输入收货人的手机号",_mActivity)
                return@setOnClickListener
            }
            // Region is compared with the placeholder rather than checked for blank, because the
            // field always shows some text.
            if (requireView().findViewById<AutofitTextView>(R.id.input_area_value).text.toString() == "选择所在地区"){
                shortToast("请选择所在地区",_mActivity)
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.input_address_value).text.isBlank()){
                shortToast("请输入详细地址",_mActivity)
                return@setOnClickListener
            }
            val name = requireView().findViewById<EditText>(R.id.input_people_value).text.toString()
            val mobile = requireView().findViewById<EditText>(R.id.input_phone_value).text.toString()
            val region = requireView().findViewById<AutofitTextView>(R.id.input_area_value).text.toString()
            val address = requireView().findViewById<EditText>(R.id.input_address_value).text.toString()
            // For a new address, addressId is null. The switch is sent as 1 or 0, and the result
            // arrives through saveState.
            mViewModel.saveAddress(
                name,mobile,region,address,bean?.addressId,if (requireView().findViewById<SwitchButton>(R.id.input_switch_button).isChecked) 1 else 0
            )
        }

        // Requested once in initData. The picker stays inert until this data reaches areaBeans.
        mViewModel.getAreaData()
    }



    override fun createObserver() {
        mViewModel.areaDataState.observe(this){
            areaBeans.addAll(it)
        }
        // Any emission counts as success: listeners are told the addresses changed, and the screen
        // closes.
        mViewModel.deleteState.observe(this){
            LiveEventBus.get(ADDRESS_CHANGE,Boolean::class.java).post(true)
            _mActivity.finish()
        }
        // Only true closes the screen. False leaves the form open.
        mViewModel.saveState.observe(this){
            if (it) {
                LiveEventBus.get(ADDRESS_CHANGE,Boolean::class.java).post(true)
                _mActivity.finish()
            }
        }
    }

    private fun showBottomView(){
        // Returns silently until area data has arrived.
        if (areaBeans.isEmpty()) return

        val cityPicker =  JDCityPicker()
        cityPicker.init(_mActivity, areaBeans)

        // PRO_CITY_DIS sets the picker to province, city and district levels.
        val jdCityConfig =  JDCityConfig.Builder().setJDCityShowType(JDCityConfig.ShowType.PRO_CITY_DIS).build()

        cityPicker.setConfig(jdCityConfig)
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener {
            override fun onSelected(
                province: GetAreaDataResponseBean,
                city: GetAreaDataResponseBean.Son,
                district: GetAreaDataResponseBean.Son
            ) {
                // The names are joined with no separator. For example, province A, city B and
                // district C give "ABC", which becomes the region string saved later.
                requireView().findViewById<AutofitTextView>(R.id.input_area_value).text = province.areaName + city.areaName + district.areaName
                requireView().findViewById<AutofitTextView>(R.id.input_area_value).setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_6))
            }

            override fun onCancel() {
            }

        })
        cityPicker.showCityPicker()
    }

}
