package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.setSimpleScreen

/** One address change of an order, as the plain order screens show it. */
fun abnormalLogText(log: Abnormal_order_log?) =
    "${if (log?.type == "get") "取货地址变更" else "送达地址变更"}  ${log?.create_time ?: ""}\n" +
            "原地址：${log?.old_address ?: ""}\n新地址：${log?.new_address ?: ""}\n${log?.remark ?: ""}"

/** 地址变更记录：flag "get" 取货地址，"customer" 送达地址 */
class LookAddressChangeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = intent.getSerializableExtra("abnormal_order_log") as Abnormal_order_log?
        setSimpleScreen(if (intent.getStringExtra("flag") == "get") "取货地址变更" else "送达地址变更", abnormalLogText(log))
    }
}
