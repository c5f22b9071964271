package com.evsatro.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.evsatro.global.GlobalVariables
import com.evsatro.util.CommonUtils

/**
 * Keep-alive monitor: a sticky service that, on each start, starts the location service again when the courier's
 * position is uploaded (user.courier_position_upload "0") and the service is no longer running.
 */
class MonitorService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (GlobalVariables.user?.courier_position_upload == "0"
            && !CommonUtils.isServiceRunning(LocationService::class.java.name)
        ) {
            startService(Intent(applicationContext, LocationService::class.java))
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
