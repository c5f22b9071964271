/*
 * Requests a pre-order from GET_PRE_ORDER with the common headers and, on a successful reply,
 * opens WebViewActivity on the pay URL that the server returned. OkHttpUtils runs the request
 * asynchronously and reports through a JSONCallBack. A null reply or a failed call shows a
 * network-error toast, and a reply whose code is not 200 shows the server's message.
 */
package com.evsatro.util

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.WebViewActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * Buying the day's insurance: GET_PRE_ORDER places the pre-order, whose pay page (data.pay_url)
 * opens in WebViewActivity.
 */
object InsuranceUtils {

    fun getHedePreOrder(activity: Activity) {
        OkHttpUtils.get().url(UrlConstants.GET_PRE_ORDER).headers(CommonUtils.getHeader()).build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                    } else if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        activity.startActivity(
                            Intent(activity, WebViewActivity::class.java)
                                .putExtra("url", response.getJSONObject("data").getString("pay_url"))
                        )
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
    }
}
