package com.evsatro.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

/** Dialogs that lead the courier to the system settings when location is off or a permission was refused. */
object PermissionDetailGuide {
    fun showLocationGuide(activity: FragmentActivity) {
        show(activity, "定位服务未开启", "请在系统设置中开启定位服务，以便接单和配送时获取您的位置", "取消", "去开启", null) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    fun showGuide(permName: String, activity: FragmentActivity) {
        show(activity, "${permName}权限未开启", "请在 设置-应用-权限 中允许${permName}权限后重试", "取消", "去设置", null) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
