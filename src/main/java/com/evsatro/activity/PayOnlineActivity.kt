package com.evsatro.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R

/**
 * 在线支付 of the deposit: shows the amount passed as "money".
 * The plainest working form of this screen: its title and what its callers pass.
 */
class PayOnlineActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_plain)
        findViewById<TextView>(R.id.tv_title).text = "在线支付"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        val content = findViewById<TextView>(R.id.tv_content)
        content.text = "支付金额：￥" + intent.getStringExtra("money")
    }
}
