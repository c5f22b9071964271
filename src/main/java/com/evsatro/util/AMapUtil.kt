/*
 * Converts AMap coordinates and turns route seconds and metres into Chinese display text.
 */
package com.evsatro.util

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

/**
 * 高德地图的坐标与路线文字转换
 */
object AMapUtil {
    @JvmStatic
    fun convertToLatLng(point: LatLonPoint): LatLng = LatLng(point.latitude, point.longitude)

    /** 秒 → "1小时5分钟" / "12分钟" */
    @JvmStatic
    fun getFriendlyTime(seconds: Int): String {
        // Rounds up to whole minutes: 61 s gives 2 minutes, and 3600 s gives "1小时0分钟".
        val minutes = (seconds + 59) / 60
        return if (minutes >= 60) "${minutes / 60}小时${minutes % 60}分钟" else "${minutes}分钟"
    }

    /** 米 → "1.2公里" / "800米" */
    @JvmStatic
    fun getFriendlyLength(meters: Int): String =
        if (meters >= 1000) String.format("%.1f公里", meters / 1000f) else "${meters}米"
}
