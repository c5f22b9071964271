/*
 * Shows the level center screen with a single row, 等级记录, tied to LevelRecordActivity.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.addSimpleRow
import com.evsatro.util.setSimpleScreen

/**
 * 等级中心：通往等级记录
 */
class LevelCenterActivityNew : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("等级中心")
        addSimpleRow("等级记录", LevelRecordActivity::class.java)
    }
}
