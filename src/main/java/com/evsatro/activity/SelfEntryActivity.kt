/*
 * Opens the self-entry order screen, which shows only its title through setSimpleScreen.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 自主录单（最朴素的形式：只有标题）
 */
class SelfEntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("自主录单")
    }
}
