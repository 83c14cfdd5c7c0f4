/*
 * Makes yes and otherwise an if-else expression that runs only one block: true.yes { 1 }.otherwise
 * { 2 } gives 1, and false gives 2.
 */
package com.wukangjie.baselib.ext

sealed class BooleanExt<out T>

object Otherwise : BooleanExt<Nothing>()

class WithData<T>(val data: T) : BooleanExt<T>()

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = if (this) WithData(block()) else Otherwise

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T = when (this) {
    is Otherwise -> block()
    is WithData -> data
}
