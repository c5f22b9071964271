/*
 * Registers one broadcast receiver for the screen-on, screen-off and user-present broadcasts and
 * forwards each to the listener passed to setScreenReceiverListener. stopScreenReceiverListener
 * clears that listener and unregisters the receiver. A non-null listener is what marks the
 * receiver as registered.
 */
package com.evsatro.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells its listener when the screen goes on or off and when the user unlocks the phone.
 */
class ScreenReceiverUtil(private val context: Context) {
    private var listener: ScreenStateListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
                Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
                Intent.ACTION_USER_PRESENT -> listener?.onUserPresent()
            }
        }
    }

    fun setScreenReceiverListener(l: ScreenStateListener) {
        listener = l
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        context.registerReceiver(receiver, filter)
    }

    fun stopScreenReceiverListener() {
        // A null listener means nothing is registered. A second stop, or a stop before any start,
        // returns here instead of reaching unregisterReceiver, which throws for a receiver that is
        // not registered.
        if (listener == null) return
        listener = null
        context.unregisterReceiver(receiver)
    }

    interface ScreenStateListener {
        fun onScreenOn()
        fun onScreenOff()
        fun onUserPresent()
    }
}
