package com.evsatro.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent

/**
 * The periodic job of JobSchedulerManager: starts MonitorService again if the system killed it.
 */
class AliveJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        try {
            startService(Intent(applicationContext, MonitorService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
