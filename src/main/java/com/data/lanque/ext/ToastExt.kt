/*
 * Shows a string as a short or long toast.
 */
package com.data.lanque.ext

import android.content.Context
import android.widget.Toast

/**
 * 扩展 String 类型，支持短Toast
 */
fun String.shortToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

/**
 * 扩展 String 类型，支持长Toast
 */
fun String.longToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

/**
 * JvmName avoids a JVM clash, because the extension also compiles to shortToast(String, Context).
 */
@JvmName("shortToastOf")
fun shortToast(msg: String, context: Context) = msg.shortToast(context)
