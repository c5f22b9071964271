package com.evsatro.util

import com.evsatro.application.RunFastApplication
import java.io.File

/**
 * Keeps the image cache small: once a week the cached pictures (Glide's disk cache) are deleted.
 */
object ImgCacheUtil {
    private const val KEY = "img_cache_clear_time"
    private const val PERIOD = 7 * 24 * 3600 * 1000L

    fun autoClearData() {
        val now = System.currentTimeMillis()
        if (now - SharedPreferenceUtil.getLong(KEY) < PERIOD) return
        File(RunFastApplication.getAppInstance().cacheDir, "image_manager_disk_cache").deleteRecursively()
        SharedPreferenceUtil.putLong(KEY, now)
    }
}
