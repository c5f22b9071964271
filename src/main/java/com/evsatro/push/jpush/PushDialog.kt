package com.evsatro.push.jpush

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R

/**
 * Asks the courier once to let the app start by itself, run in the background and show notifications, so that
 * order pushes arrive; "去设置" opens the app's page of the system settings.
 */
class PushDialog(private val activity: Activity) {
    fun showDialog() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.push_dialog_title)
            .setMessage(R.string.push_dialog_message)
            .setPositiveButton(R.string.push_dialog_set) { dialog, _ ->
                SharedPreferenceUtil.putBoolean("havesetphone", true)
                dialog.dismiss()
                try {
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + activity.packageName))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(R.string.push_dialog_later) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
