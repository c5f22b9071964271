/*
 * Shows a plain 完善订单信息 screen with the order id and price taken from the extras; a missing extra
 * shows as an empty value.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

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
