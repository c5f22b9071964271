/*
 * Shows the check-management screen, which holds only its title 检测管理, set up by one
 * setSimpleScreen call.
 */
package com.evsatro.checkManager.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 检测管理（最朴素的形式：只有标题）
 */
class CheckManagerListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("检测管理")
    }
}
