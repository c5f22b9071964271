/*
 * Lets a map view ask its host for a route distance, passing the route kind, the nav type and
 * which end markers to show.
 */
package com.evsatro.views.orderDetail

/**
 * 地图视图请求路线距离：routeType 2 驾车 / 3 步行 / 4 骑行，type 为接口的 nav_type（"1"/"3"/"4"）
 */
interface OnOrderDetailMapListener {
    fun onRequestDistance(
        routeType: Int,
        mode: Int,
        courierTag: String,
        type: String,
        isShowStartIcon: Boolean,
        isShowEndIcon: Boolean
    )
}
