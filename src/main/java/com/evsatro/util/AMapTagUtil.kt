/*
 * Takes one location fix with the AMap client and reports it through the callbacks: startLoad
 * first, then complete, then either success with "longitude,latitude" or error.
 */
package com.evsatro.util

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/** One location fix, handed on as the courier's tag "lng,lat". */
class AMapTagUtil private constructor() {
    fun getTag(
        context: Context,
        startLoad: () -> Unit,
        complete: () -> Unit,
        success: (tag: String) -> Unit,
        error: (msg: String) -> Unit
    ) {
        startLoad()
        val client = try {
            AMapLocationClient(context.applicationContext)
        } catch (e: Exception) {
            // A client that can't be built still gets complete before error, so the caller's
            // loading state ends.
            complete()
            error(e.message ?: "定位失败")
            return
        }
        client.setLocationOption(AMapLocationClientOption().apply {
            isOnceLocation = true
            locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        })
        // The client is destroyed in its own listener, since the once-location option delivers a
        // single fix.
        client.setLocationListener { location ->
            client.onDestroy()
            complete()
            if (location != null && location.errorCode == 0) {
                // Longitude comes first, e.g. "120.5,30.25".
                success("${location.longitude},${location.latitude}")
            } else {
                error(location?.errorInfo ?: "定位失败")
            }
        }
        client.startLocation()
    }

    companion object {
        private val instance = AMapTagUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
