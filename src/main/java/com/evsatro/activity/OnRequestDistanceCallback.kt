/*
 * Handles the distance reply for the order detail map. Errors and non-200 codes show a toast. A
 * good reply passes the distance text, together with the route options given at construction, to
 * the activity's map view.
 */
package com.evsatro.activity

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.util.CommonUtils
import okhttp3.Call

/**
 * ORDER_DISTANCE_4_TYPE 的回调：拿到距离文字（data.distance，如 "1.2公里"）后交给地图，
 * 由地图切换路线方式并规划路线
 */
class OnRequestDistanceCallback(
    private val activity: OrderDetailNewActivity,
    private val routeType: Int,
    private val mode: Int,
    private val isShowStartIcon: Boolean,
    private val isShowEndIcon: Boolean
) : JSONCallBack() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        CommonUtils.toast("网络异常")
    }

    override fun onResponse(response: JSONObject?, id: Int) {
        // Ignores replies that arrive after the activity has begun finishing or has been
        // destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        // A null response also lands here, because its code reads as null, which is not 200.
        if (response?.getIntValue("code") != 200) {
            CommonUtils.toast(response?.getString("message") ?: "网络异常")
            return
        }
        val distance = response.getJSONObject("data")?.getString("distance") ?: ""
        activity.binding.vMap.changeCurrentDHStatus(isShowStartIcon, isShowEndIcon, routeType, mode, distance)
    }
}
