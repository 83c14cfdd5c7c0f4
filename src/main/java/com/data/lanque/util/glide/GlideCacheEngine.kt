package com.data.lanque.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CacheResourcesEngine

/** Gives the picture picker the file Glide keeps for a downloaded image. */
class GlideCacheEngine private constructor() : CacheResourcesEngine {

    companion object {
        private val instance = GlideCacheEngine()

        @JvmStatic
        fun createCacheEngine() = instance
    }

    override fun onCachePath(context: Context, url: String): String =
        Glide.with(context).downloadOnly().load(url).submit().get().absolutePath
}
