package com.evsatro.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R

/**
 * 收款设置 of direct withdrawal: notes a team without self-service withdrawal ("courier_withdraw_type" empty).
 * The plainest working form of this screen: its title and what its callers pass.
 */
class WithdrawSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_plain)
        findViewById<TextView>(R.id.tv_title).text = "收款设置"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        val content = findViewById<TextView>(R.id.tv_content)
        if (intent.getStringExtra("courier_withdraw_type") == "") content.text = "团队未开启配送员自主提现功能"
    }
}
