/*
 * Shows whether the app may post notifications, plus a row leading to the system notification
 * settings. The status text is refreshed in onResume, so it reflects any change made there once
 * the user returns.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.example.runfastpeisong.R
import com.evsatro.util.addSimpleRow
import com.evsatro.util.setSimpleScreen

/**
 * 推送设置：whether the app may show notifications, and the way to the system's notification settings.
 */
class PushSettingActivity : AppCompatActivity() {
    private lateinit var tvContent: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the content view so that onResume can rewrite it; it starts empty.
        tvContent = setSimpleScreen(getString(R.string.account_push_setting), "")
        addSimpleRow(getString(R.string.account_open_notification)) {
            // Opens the notification settings page of this app by passing its own package name.
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName))
        }
    }

    override fun onResume() {
        super.onResume()
        tvContent.text = getString(
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) R.string.account_notification_on
            else R.string.account_notification_off
        )
    }
}
