/*
 * Shows the signed-in courier's real-name verification state as one line of text under the title.
 * The state is read once in onCreate from GlobalVariables.user.
 */
package com.evsatro.activity.verified

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.util.setSimpleScreen

/**
 * Real-name verification: shows the courier's verification state.
 */
class VerifiedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null user, a null auth record or a status outside 0–3 all fall to 未认证; for example,
        // status 4 shows 未认证.
        val state = when (GlobalVariables.user?.real_name_auth?.auth_status) {
            0 -> "审核中"
            1 -> "已认证"
            2 -> "认证失败"
            3 -> "已过期"
            else -> "未认证"
        }
        setSimpleScreen("实名认证", "实名认证状态：$state")
    }
}
