/*
 * Shared helper that writes a bitmap as a full-quality JPEG into the public pictures folder, asks
 * the media scanner to index it, and returns the written file.
 */
package com.data.lanque.util

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.data.lanque.base.App
import java.io.File
import java.io.FileOutputStream

class BitmapUtils private constructor() {

    companion object {
        private val instance = BitmapUtils()

        @JvmStatic
        fun getBitmapUtils() = instance
    }

    /** Saves [bitmap] to the pictures folder and tells the gallery about it. */
    fun saveImage(bitmap: Bitmap, fileName: String): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val file = File(dir, fileName)
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // When App.getApplication() is null, the file is still saved but is not scanned.
        App.getApplication()?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        return file
    }
}
