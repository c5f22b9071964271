/*
 * The order screens that the lists and the detail screen open by intent and that show what they
 * are given: navigation, addresses, address changes, delay request, exception report, extra order
 * info, and putting a meal into the cupboard.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.event.MainRefreshEvent
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.setSimpleScreen
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

fun orderInfoText(order: Order?) =
    "订单：${order?.order_id ?: ""}\n取：${order?.get_address ?: ""}\n送：${order?.customer_address ?: ""}"

fun abnormalLogText(log: Abnormal_order_log?) =
    "${if (log?.type == "get") "取货地址变更" else "送达地址变更"}  ${log?.create_time ?: ""}\n" +
            "原地址：${log?.old_address ?: ""}\n新地址：${log?.new_address ?: ""}\n${log?.remark ?: ""}"

/** 导航：isgetorder 1 去取货，2 去送货；lo/ln 为目的地经纬度 */
class DaoHangActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toGet = intent.getIntExtra("isgetorder", 1) == 1
        val point = if (intent.hasExtra("lo")) "\n坐标：${intent.getDoubleExtra("lo", 0.0)},${intent.getDoubleExtra("ln", 0.0)}" else ""
        setSimpleScreen(if (toGet) "导航去取货" else "导航去送货", "${intent.getStringExtra("address") ?: ""}$point")
    }
}

/** 查看订单的取货、送达地址 */
class LookAddressActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val order = intent.getSerializableExtra("order") as Order?
        setSimpleScreen("查看地址", orderInfoText(order))
    }
}

/** 地址变更记录：flag "get" 取货地址，"customer" 送达地址 */
class LookAddressChangeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = intent.getSerializableExtra("abnormal_order_log") as Abnormal_order_log?
        setSimpleScreen(if (intent.getStringExtra("flag") == "get") "取货地址变更" else "送达地址变更", abnormalLogText(log))
    }
}

/** 申请延时 */
class ApplyDelayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("申请延时", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}

/** 异常上报（地址变更等） */
class ChangeAddressActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("异常上报", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}

/** 完善订单信息（need_calc_status "1" 的订单送达前） */
class AddOrderInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen(
            "完善订单信息",
            "订单：${intent.getStringExtra("order_id") ?: ""}\n订单金额：${intent.getStringExtra("order_price") ?: ""}"
        )
    }
}

/** 存餐：把订单的餐品存入餐柜（PUT_CUPBOARD_MEAL），成功后订单列表刷新 */
class SaveMealActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra("orderId") ?: ""
        setSimpleScreen("存餐", "订单：$orderId\n顾客电话：${intent.getStringExtra("customerTel") ?: ""}")
        val action = TextView(this).apply {
            text = "存入餐柜"
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.drawable_grab_order)
        }
        findViewById<FrameLayout>(R.id.fl_simple_content).addView(action, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt()))
        action.setOnClickListener {
            OkHttpUtils.post().url(UrlConstants.PUT_CUPBOARD_MEAL).headers(CommonUtils.getHeader())
                .addParams("order_id", orderId).build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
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
