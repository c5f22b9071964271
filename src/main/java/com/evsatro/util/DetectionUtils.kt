/*
 * Runs two requests in a chain. The stage check's reply decides whether the update request is
 * sent, and a successful update toasts the server message and posts a getUserInfo MessageEvent on
 * the default EventBus.
 */
package com.evsatro.util

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * The online-stage check after a delivery: when the server says the courier's work state is due
 * to change (data.need_change 1), the new state (data.state) is saved and the courier reloaded.
 */
class DetectionUtils private constructor() {
    fun queryOnlineStageCheck() {
        OkHttpUtils.get().url(UrlConstants.GET_ONLINE_STAGE_CHECK).headers(CommonUtils.getHeader())
            .build().execute(object : JSONCallBack() {
                // Network failures end the check without a message.
                override fun onError(call: Call?, e: Exception?, id: Int) {}

                override fun onResponse(response: JSONObject?, id: Int) {
                    val data = response?.getJSONObject("data") ?: return
                    // Both code 200 and need_change 1 are needed; any other reply leaves the state
                    // as it is.
                    if (response.getIntValue("code") != 200 || data.getIntValue("need_change") != 1) return
                    updateOnlineStageState(data.getString("state"))
                }
            })
    }

    private fun updateOnlineStageState(state: String?) {
        OkHttpUtils.post().url(UrlConstants.UPDATE_ONLINE_STAGE_STATE).headers(CommonUtils.getHeader())
            .addParams("state", state ?: "").build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {}

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response also fails this check, since null differs from 200.
                    if (response?.getIntValue("code") != 200) return
                    CommonUtils.toast(response.getString("message"))
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("getUserInfo"))
                }
            })
    }

    companion object {
        /**
         * One shared instance; it holds no state between calls.
         */
        private val instance = DetectionUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
