package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 收款设置 of direct withdrawal: notes a team without self-service withdrawal ("courier_withdraw_type" empty).
 * The plainest working form of this screen: its title and what its callers pass.
 */
class WithdrawSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("收款设置", "团队未开启配送员自主提现功能".takeIf { intent.getStringExtra("courier_withdraw_type") == "" })
    }
}
