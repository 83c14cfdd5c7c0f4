/*
 * Measures and empties the app's internal and external cache folders. cacheDirs supplies the
 * folders, folderSize walks them recursively, and formatSize turns the byte total into a label
 * with two decimals.
 */
package com.data.lanque.util

import android.content.Context
import java.io.File
import java.math.BigDecimal

object FileUtils {

    /** The size of the app's internal and external caches, e.g. "1.25MB". */
    fun getTotalCacheSize(context: Context?): String {
        // A null context reports the smallest label, 0K.
        context ?: return formatSize(0)
        return formatSize(cacheDirs(context).sumOf { folderSize(it) })
    }

    fun clearAllCache(context: Context) {
        // Deletes each folder's contents but keeps the folder itself. listFiles returns null for a
        // missing folder, which is then skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0 else file.length()

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        // Anything under 1024 bytes reads 0K.
        if (kb < 1) return "0K"
        val units = arrayOf("KB", "MB", "GB")
        var value = kb
        var unit = 0
        // Divides until the value is under 1024 or the unit is GB. For example, 3,145,728 bytes is
        // 3072 KB, then 3 MB, shown as "3.00MB".
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
    }
}
