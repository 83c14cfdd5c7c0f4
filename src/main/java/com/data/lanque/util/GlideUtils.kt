/*
 * Shortcut loaders that put a URL into an ImageView with Glide, plus helpers that clear Glide's
 * caches. Every loader returns at once when the view is null, and a null URL is passed on to
 * Glide.
 */
package com.data.lanque.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun loadImage(context: Context, url: String?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    fun loadImage(url: String?, imageView: ImageView?) {
        imageView ?: return
        // Takes the context from the view itself, for callers that have no context at hand.
        loadImage(imageView.context, url, imageView)
    }

    /** [radius] is in pixels. */
    fun loadCornerImage(context: Context, url: String?, imageView: ImageView?, radius: Int) {
        imageView ?: return
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The radius is raised to at least 1 because RoundedCorners rejects 0.
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(imageView)
    }

    fun loadCircleImage(context: Context, url: String?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    /**
     * Uses the same crop-then-transform order, for callers that build their own requests.
     */
    fun initOptions(transformation: Transformation<Bitmap>): RequestOptions =
        RequestOptions().transform(CenterCrop(), transformation)

    /** Glide clears its disk cache only off the main thread. */
    fun clearDiskCache(context: Context?) {
        context ?: return
        val appContext = context.applicationContext
        // The thread keeps only the application context, so it holds no Activity while the disk is
        // cleared.
        Thread { Glide.get(appContext).clearDiskCache() }.start()
    }

    fun clearMemoryCache(context: Context?) {
        context ?: return
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory()
    }
}
