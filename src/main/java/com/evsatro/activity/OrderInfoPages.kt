/*
 * The detail screen's exception pages and the order chat, opened by intent; they show what they
 * are given.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.abnormalLogText
import com.evsatro.normalMode.activities.orderInfoText
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.setSimpleScreen

/** 联盟订单（order_type "4"）的异常上报 */
class AllianceOrderExceptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("联盟订单异常上报", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}

/** 订单的全部异常记录 */
class MoreExceptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val logs = intent.getSerializableExtra("exceptionList") as ArrayList<Abnormal_order_log>? ?: arrayListOf()
        setSimpleScreen("异常记录", logs.joinToString("\n\n") { abnormalLogText(it) })
    }
}

/** 订单聊天（没有 order_id 时为聊天列表） */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra("order_id")
        setSimpleScreen("消息", if (orderId == null) "暂无会话" else "订单：$orderId")
    }
}
