/*
 * Asks GET_COURIER_ALIAS_TOPIC for the courier's alias. When the reply's code is 200, it stores
 * the data string in GlobalVariables.alias and passes it to PushUtils as this device's topic. A
 * failed call only writes a log line, and any other reply leaves the alias unchanged.
 */
package com.evsatro.util

import com.alibaba.fastjson.JSONObject
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.push.PushUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/** Subscribes this device to the courier's push alias (GET_COURIER_ALIAS_TOPIC, data = the alias). */
object PushHelper {
    fun setTags() {
        OkHttpUtils.get().url(UrlConstants.GET_COURIER_ALIAS_TOPIC).headers(CommonUtils.getHeader())
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    AliLogSaveUtil.saveLog("getCourierAliasTopic failed: ${e?.message}")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response yields a null code, which also differs from 200, so nothing
                    // is stored.
                    if (response?.getIntValue("code") != 200) return
                    GlobalVariables.alias = response.getString("data")
                    PushUtils.INSTANCE.setTopic(RunFastApplication.getAppInstance(), GlobalVariables.alias)
                }
            })
    }
}
