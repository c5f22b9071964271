package com.evsatro.util

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.evsatro.overlay.RouteOverlay

/**
 * 骑行路线；mode 为骑行方式（0 推荐）
 */
class RideRouteOverlay(
    context: Context, aMap: AMap?, ridePath: RidePath, start: LatLonPoint, end: LatLonPoint, val mode: Int
) : RouteOverlay(context, aMap, ridePath, start, end)
