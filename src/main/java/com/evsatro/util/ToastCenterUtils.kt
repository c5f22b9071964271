/*
 * Shows a short toast in the middle of the screen. It is posted to the main thread so any thread
 * may call it, and a null or empty message shows nothing.
 */
package com.evsatro.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.evsatro.application.RunFastApplication

/** A toast in the middle of the screen. */
object ToastCenterUtils {
    fun toast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(RunFastApplication.getAppInstance(), msg, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
    }
}
