package com.evsatro.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R

/**
 * 支付宝收款设置: the plainest working form of this screen (its title; no extras are passed).
 */
class AlipaySettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_plain)
        findViewById<TextView>(R.id.tv_title).text = "支付宝收款设置"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }
}
