package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 在线支付 of the deposit: shows the amount passed as "money".
 * The plainest working form of this screen: its title and what its callers pass.
 */
class PayOnlineActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("在线支付", "支付金额：￥" + intent.getStringExtra("money"))
    }
}
