/*
 * Draws a planned path on an AMap and keeps every marker and the polyline it adds, so
 * removeFromMap can take them off again. Subclasses provide nodes() and may change lineColor and
 * nodeIconVisible before addToMap. With a null map nothing is drawn and zoomToSpan does nothing.
 */
package com.evsatro.overlay

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.Path
import com.evsatro.util.AMapUtil

/**
 * 在地图上画一条规划好的路线：折线、起点/终点标记和可选的节点标记
 */
open class RouteOverlay(
    protected val context: Context,
    private val aMap: AMap?,
    private val path: Path,
    private val start: LatLonPoint,
    private val end: LatLonPoint
) {
    protected var lineColor = Color.parseColor("#2D7FF9")
    /**
     * Start, end and node markers added by addToMap, then removed and cleared by removeFromMap.
     */
    private val markers = mutableListOf<Marker>()
    private var polyline: Polyline? = null

    /** 路段节点（每段的起点），setNodeIconVisibility(true) 时标出 */
    protected open fun nodes(): List<LatLonPoint> = emptyList()
    protected var nodeIconVisible = false

    fun addToMap(showStart: Boolean, showEnd: Boolean) {
        val map = aMap ?: return
        if (showStart) addMarker(map, start, BitmapDescriptorFactory.HUE_GREEN)
        if (showEnd) addMarker(map, end, BitmapDescriptorFactory.HUE_RED)
        // Nodes only appear if nodeIconVisible was set before this call.
        if (nodeIconVisible) nodes().forEach { addMarker(map, it, BitmapDescriptorFactory.HUE_AZURE) }
        // Each LatLonPoint of the path is converted to a LatLng; the stored polyline is what
        // removeFromMap removes.
        polyline = map.addPolyline(
            PolylineOptions().addAll(path.polyline.map { AMapUtil.convertToLatLng(it) })
                .color(lineColor).width(18f)
        )
    }

    private fun addMarker(map: AMap, point: LatLonPoint, hue: Float) {
        map.addMarker(
            MarkerOptions().position(AMapUtil.convertToLatLng(point))
                .icon(BitmapDescriptorFactory.defaultMarker(hue))
        )?.let { markers.add(it) }
    }

    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
        polyline?.remove()
        polyline = null
    }

    /**
     * Moves the camera to the bounds the caller passes, not to this path.
     */
    fun zoomToSpan(bounds: LatLngBounds, padding: Int) {
        aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }
}
