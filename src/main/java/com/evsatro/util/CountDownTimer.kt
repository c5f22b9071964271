/*
 * Drives the countdown with one Runnable on the main looper that reschedules itself against a
 * fixed deadline.
 */
package com.evsatro.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** A countdown calling onTick every `countDownInterval` ms until `millisInFuture` ms have passed, then onFinish. */
abstract class CountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            // The time left is read from the deadline on each run, so late runs don't add drift.
            val left = stopAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                onFinish()
            } else {
                onTick(left)
                // The last wait is cut to what remains: with a 1000 ms interval and 300 ms left,
                // onFinish comes 300 ms later.
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(): CountDownTimer {
        // A second start drops the pending tick and replaces the deadline.
        cancel()
        stopAt = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
        return this
    }

    /**
     * Removes the pending tick; onFinish is not called.
     */
    fun cancel() = handler.removeCallbacks(tick)
}
