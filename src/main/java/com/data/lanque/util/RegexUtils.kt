/*
 * True only for a non-null string of exactly 11 digits: a 1, then 3 to 9, then nine more digits.
 */
package com.data.lanque.util

object RegexUtils {
    private val MOBILE_EXACT = Regex("^1[3-9]\\d{9}$")

    fun isMobileExact(input: CharSequence?): Boolean = input != null && MOBILE_EXACT.matches(input)
}
