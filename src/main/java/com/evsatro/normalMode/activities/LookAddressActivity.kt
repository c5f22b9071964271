package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.model.Order
import com.evsatro.util.setSimpleScreen

/** The order's number and its pick-up and delivery addresses, as the plain order screens show them. */
fun orderInfoText(order: Order?) =
    "订单：${order?.order_id ?: ""}\n取：${order?.get_address ?: ""}\n送：${order?.customer_address ?: ""}"

/** 查看订单的取货、送达地址 */
class LookAddressActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val order = intent.getSerializableExtra("order") as Order?
        setSimpleScreen("查看地址", orderInfoText(order))
    }
}
