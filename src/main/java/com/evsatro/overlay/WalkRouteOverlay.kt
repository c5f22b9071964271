package com.evsatro.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath

/**
 * 步行路线
 */
class WalkRouteOverlay(context: Context, aMap: AMap?, walkPath: WalkPath, start: LatLonPoint, end: LatLonPoint) :
    RouteOverlay(context, aMap, walkPath, start, end)
