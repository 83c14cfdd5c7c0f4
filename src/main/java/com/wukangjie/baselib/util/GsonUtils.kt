/*
 * One shared Gson instance. jsonToBean takes a Type, so generic targets keep their type arguments.
 */
package com.wukangjie.baselib.util

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun <T> jsonToBean(json: String, type: Type): T = gson.fromJson(json, type)

    fun beanToJson(obj: Any): String = gson.toJson(obj)
}
