package com.data.lanque.lljjcoder.style.cityjd

class JDCityConfig private constructor(val showType: ShowType) {

    /** PRO_CITY_DIS: the picker asks for province, city and district. */
    enum class ShowType { PRO_CITY_DIS }

    class Builder {
        private var showType = ShowType.PRO_CITY_DIS

        fun setJDCityShowType(showType: ShowType): Builder {
            this.showType = showType
            return this
        }

        fun build() = JDCityConfig(showType)
    }
}
