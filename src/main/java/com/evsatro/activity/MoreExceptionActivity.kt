/*
 * Lists every exception log from the "exceptionList" extra. Each log is formatted by
 * abnormalLogText, and logs are separated by a blank line. A missing extra gives an empty list and
 * empty text.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.normalMode.activities.abnormalLogText
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.setSimpleScreen

/** 订单的全部异常记录 */
class MoreExceptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val logs = intent.getSerializableExtra("exceptionList") as ArrayList<Abnormal_order_log>? ?: arrayListOf()
        setSimpleScreen("异常记录", logs.joinToString("\n\n") { abnormalLogText(it) })
    }
}
