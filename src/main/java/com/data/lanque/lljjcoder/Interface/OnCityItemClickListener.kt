/*
 * JDCityPicker's callback. onSelected gets the chosen province, city and district, and onCancel
 * follows the close button.
 */
package com.data.lanque.lljjcoder.Interface

import com.data.lanque.data.bean.response.GetAreaDataResponseBean

interface OnCityItemClickListener {
    fun onSelected(
        province: GetAreaDataResponseBean,
        city: GetAreaDataResponseBean.Son,
        district: GetAreaDataResponseBean.Son
    )

    fun onCancel()
}
