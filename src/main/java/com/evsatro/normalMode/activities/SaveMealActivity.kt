/*
 * Lets the courier put an order's meal into the cupboard. The screen shows the order id and the
 * customer phone, and its single row posts the order id to PUT_CUPBOARD_MEAL. Only a reply with
 * code 200 posts MainRefreshEvent, so the order list reloads, and then closes the screen; any
 * other reply toasts the server message.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.evsatro.event.MainRefreshEvent
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.addSimpleRow
import com.evsatro.util.setSimpleScreen
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/** 存餐：把订单的餐品存入餐柜（PUT_CUPBOARD_MEAL），成功后订单列表刷新 */
class SaveMealActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which both the screen text and the request then
        // use as is.
        val orderId = intent.getStringExtra("orderId") ?: ""
        setSimpleScreen("存餐", "订单：$orderId\n顾客电话：${intent.getStringExtra("customerTel") ?: ""}")
        addSimpleRow("存入餐柜") {
            OkHttpUtils.post().url(UrlConstants.PUT_CUPBOARD_MEAL).headers(CommonUtils.getHeader())
                .addParams("order_id", orderId).build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        // A null response also fails this check, since null is not 200, and then
                        // toasts 网络异常.
                        if (response?.getIntValue("code") != 200) {
                            CommonUtils.toast(response?.getString("message") ?: "网络异常")
                            return
                        }
                        CommonUtils.toast("存餐成功")
                        EventBus.getInstance().post(MainRefreshEvent())
                        finish()
                    }
                })
        }
    }
}
