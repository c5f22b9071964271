/*
 * Schedules and cancels one periodic JobScheduler job that runs AliveJobService every 15 minutes
 * under a fixed job id. getJobSchedulerInstance keeps one cached manager bound to the application
 * context. It builds a new manager only when the cached one holds a different context.
 */
package com.evsatro.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.evsatro.services.AliveJobService

/**
 * Schedules the periodic keep-alive job (AliveJobService), which restarts MonitorService if the system killed it.
 */
class JobSchedulerManager private constructor(private val context: Context) {
    private val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    fun startJobScheduler() {
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, AliveJobService::class.java))
            .setPeriodic(15 * 60 * 1000L)
            .build()
        // Scheduling again under the same id replaces the earlier job instead of adding a second
        // one.
        jobScheduler.schedule(job)
    }

    fun stopJobScheduler() {
        jobScheduler.cancel(JOB_ID)
    }

    companion object {
        private const val JOB_ID = 1001
        private var instance: JobSchedulerManager? = null

        fun getJobSchedulerInstance(ctx: Context): JobSchedulerManager {
            val app = ctx.applicationContext
            if (instance?.context !== app) instance = JobSchedulerManager(app)
            return instance!!
        }
    }
}
