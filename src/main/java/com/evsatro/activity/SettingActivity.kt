/*
 * Shows the settings screen with two rows: message and ringtone settings, and account
 * cancellation. The cancellation row passes the team's contact phone as "team_tel".
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.util.addSimpleRow
import com.evsatro.util.setSimpleScreen

/**
 * 设置：通往消息与铃声设置、注销账号
 */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("设置")
        addSimpleRow("消息与铃声设置", MsgRingSettingNewActivity::class.java)
        addSimpleRow("注销账号", LogoutActivity::class.java) { putExtra("team_tel", GlobalVariables.user.team.contact_tel) }
    }
}
