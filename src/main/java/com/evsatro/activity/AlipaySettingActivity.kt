package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 支付宝收款设置: the plainest working form of this screen (its title; no extras are passed).
 */
class AlipaySettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("支付宝收款设置")
    }
}
