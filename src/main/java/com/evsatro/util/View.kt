package com.evsatro.util

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

/** A click listener that ignores taps within `interval` ms of the last one it ran. */
fun View.throttleClicks(interval: Long = 500L, action: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}

fun Int.dp2px(): Int = CommonUtils.dp2px(toFloat())

fun ImageView.changeImageViewMatrix(@DrawableRes res: Int, width: Int) = changeImageViewMatrix(this, res, width)
