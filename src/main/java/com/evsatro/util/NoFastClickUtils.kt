package com.evsatro.util

import android.os.SystemClock

/** Tells a repeated tap on the same view within a second, which the caller ignores. */
object NoFastClickUtils {
    private const val MIN_INTERVAL = 1000L
    private var lastViewId = 0
    private var lastClickTime = 0L

    fun isFastClick(viewId: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL
        lastViewId = viewId
        lastClickTime = now
        return fast
    }
}
