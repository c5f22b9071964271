/*
 * Shows the chat screen. With an "order_id" extra it names that order, e.g. "订单：123"; without one
 * it shows the empty-conversation text.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/** 订单聊天（没有 order_id 时为聊天列表） */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra("order_id")
        setSimpleScreen("消息", if (orderId == null) "暂无会话" else "订单：$orderId")
    }
}
