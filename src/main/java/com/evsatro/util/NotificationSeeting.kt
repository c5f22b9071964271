/*
 * Opens the system notification settings for this app's package. The new-task flag lets a
 * non-activity context start the page, and a failure to start it is only printed.
 */
package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system page of this app's notification settings.
 */
object NotificationSeeting {
    fun goToSetting(ctx: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
