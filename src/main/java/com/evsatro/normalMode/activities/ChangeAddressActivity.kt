/*
 * Shows the 异常上报 screen with the number and both addresses of the serialized "order" extra, empty
 * when absent.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.model.Order
import com.evsatro.util.setSimpleScreen

/** 异常上报（地址变更等） */
class ChangeAddressActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("异常上报", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}
