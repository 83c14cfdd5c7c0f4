/*
 * A property delegate over one SharedPreferences file, which the companion opens in init. getValue
 * picks the typed getter from the runtime type of default, and setValue picks the putter from the
 * type of the value. Only String, Int, Boolean, Long and Float are handled; any other type, or a
 * null, throws IllegalArgumentException.
 */
package com.wukangjie.baselib.data.storage

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A setting kept in SharedPreferences under [name]. */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * Any read or write before init throws UninitializedPropertyAccessException.
         */
        private lateinit var prefs: SharedPreferences

        fun init(context: Context) {
            prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        }

        /**
         * Erases every key in the file, not only those of one delegate.
         */
        fun clear() {
            prefs.edit().clear().apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is String -> prefs.getString(name, default)
        is Int -> prefs.getInt(name, default)
        is Boolean -> prefs.getBoolean(name, default)
        is Long -> prefs.getLong(name, default)
        is Float -> prefs.getFloat(name, default)
        else -> throw IllegalArgumentException("unsupported type of $name")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().apply {
            when (value) {
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("unsupported type of $name")
            }
        }.apply()
    }
}
