/*
 * Home screen of the campus mode: a title plus one row that opens the mine page, passing 5 under
 * the extra "mode".
 */
package com.evsatro.center.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.util.addSimpleRow
import com.evsatro.util.setSimpleScreen

/**
 * 校园配送模式（mode 5）的主页：通往我的页面（模式在那里切换）
 */
class CenterMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("校园配送")
        addSimpleRow("我的", NewMineCenterActivity::class.java) { putExtra("mode", 5) }
    }
}
