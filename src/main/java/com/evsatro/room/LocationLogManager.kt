package com.evsatro.room

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.evsatro.application.RunFastApplication
import com.evsatro.util.CommonUtils
import com.evsatro.util.Global
import com.evsatro.util.PermissionDetailGuide
import com.yanzhenjie.permission.AndPermission

/**
 * The local log of location fixes (every fix, failures included), kept for the current day, and
 * the checks that location works: GPS on and the location permission granted.
 */
class LocationLogManager {
    private class Db(context: Context) : SQLiteOpenHelper(context, "location_log.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE location_log (time INTEGER, day TEXT, longitude REAL, latitude REAL, " +
                        "error_code INTEGER, error_info TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        private val db by lazy { Db(RunFastApplication.getAppInstance()) }

        fun insert(location: AMapLocation) {
            db.writableDatabase.insert("location_log", null, ContentValues().apply {
                put("time", System.currentTimeMillis())
                put("day", CommonUtils.getDate())
                put("longitude", location.longitude)
                put("latitude", location.latitude)
                put("error_code", location.errorCode)
                put("error_info", location.errorInfo)
            })
        }

        /** Drops the fixes of the days before today. */
        fun clearOnlyDay() {
            db.writableDatabase.delete("location_log", "day != ?", arrayOf(CommonUtils.getDate()))
        }

        fun checkOpenGPSAndLocationPermission(activity: FragmentActivity): Boolean =
            CommonUtils.isLocationProviderEnabled() && Global.localPermissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }

        /** Asks for GPS (through its settings guide) and the location permission; onGranted runs once both are on. */
        fun requestLocationGPSPermission(activity: FragmentActivity, onGranted: () -> Unit) {
            if (!CommonUtils.isLocationProviderEnabled()) {
                PermissionDetailGuide.showLocationGuide(activity)
                return
            }
            AndPermission.with(activity).runtime().permission(Global.localPermissions)
                .onGranted { onGranted() }
                .onDenied { PermissionDetailGuide.showGuide("定位", activity) }
                .start()
        }
    }
}
