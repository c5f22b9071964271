package com.evsatro.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsatro.activity.OnePixelActivity
import java.lang.ref.WeakReference

/**
 * Keeps the process in the foreground while the screen is off: a one-pixel activity is shown when the screen goes
 * off and finished when it comes back on.
 */
class ScreenManager private constructor(private val context: Context) {
    private var activityRef: WeakReference<Activity>? = null

    /** The one-pixel activity hands itself in when it is created. */
    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun startActivity() {
        context.startActivity(
            Intent(context, OnePixelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun finishActivity() {
        activityRef?.get()?.finish()
        activityRef = null
    }

    companion object {
        private var instance: ScreenManager? = null

        fun getScreenManagerInstance(ctx: Context): ScreenManager {
            val app = ctx.applicationContext
            if (instance?.context !== app) instance = ScreenManager(app)
            return instance!!
        }
    }
}
