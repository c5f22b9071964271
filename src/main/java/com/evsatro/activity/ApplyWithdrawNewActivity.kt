package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 提现申请: shows the withdraw method that the account screen passes ("withdraw_type": 1 直接申请提现, 2 微信, 3 支付宝, 4 银行卡).
 * The plainest working form of this screen: its title and what its callers pass.
 */
class ApplyWithdrawNewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = mapOf("1" to "直接申请提现", "2" to "微信", "3" to "支付宝", "4" to "银行卡")
        setSimpleScreen("申请提现", "提现方式：" + (types[intent.getStringExtra("withdraw_type")] ?: ""))
    }
}
