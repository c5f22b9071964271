package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.evsatro.services.MonitorService

/**
 * While the main screen runs, pokes MonitorService once a minute: it is started again if the system killed it, and
 * it checks that the location service runs.
 */
class ServiceCheckerUtil(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())

    private val check = object : Runnable {
        override fun run() {
            try {
                context.startService(Intent(context, MonitorService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            handler.postDelayed(this, CHECK_INTERVAL)
        }
    }

    fun start() {
        handler.removeCallbacks(check)
        handler.post(check)
    }

    fun stop() {
        handler.removeCallbacks(check)
    }

    companion object {
        private const val CHECK_INTERVAL = 60 * 1000L
    }
}
