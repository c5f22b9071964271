/*
 * Opens the ranking screen, which shows only its title through setSimpleScreen.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 排行榜（最朴素的形式：只有标题）
 */
class RankingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("排行榜")
    }
}
