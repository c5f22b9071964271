/*
 * Shows the alliance order's exception report screen for the order passed as the "order" extra.
 * orderInfoText turns it into text, and a missing extra reaches it as null.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.orderInfoText
import com.evsatro.util.setSimpleScreen

/** 联盟订单（order_type "4"）的异常上报 */
class AllianceOrderExceptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("联盟订单异常上报", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}
