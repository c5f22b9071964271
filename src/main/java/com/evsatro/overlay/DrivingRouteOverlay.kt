/*
 * Supplies the nodes RouteOverlay marks for a driving route and sets the node flag and line colour
 * that addToMap reads, so both setters must be called before addToMap.
 */
package com.evsatro.overlay

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath

/**
 * 驾车路线；throughPoints 为途经点（作节点标出）
 */
class DrivingRouteOverlay(
    context: Context, aMap: AMap?, private val drivePath: DrivePath,
    start: LatLonPoint, end: LatLonPoint, private val throughPoints: List<LatLonPoint>?
) : RouteOverlay(context, aMap, drivePath, start, end) {

    /**
     * The first point of each step's polyline, skipping empty steps, followed by any through
     * points.
     */
    override fun nodes(): List<LatLonPoint> =
        drivePath.steps.mapNotNull { it.polyline.firstOrNull() } + (throughPoints ?: emptyList())

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    /** 彩色线：按拥堵展示用绿色，否则主题蓝 */
    fun setIsColorfulline(colorful: Boolean) {
        lineColor = if (colorful) Color.parseColor("#1FAA59") else Color.parseColor("#2D7FF9")
    }
}
