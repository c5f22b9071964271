/*
 * Shows the 扫码收单 screen through setSimpleScreen, passing only its title and reading no extras from
 * the intent that starts it.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 扫码收单: scanning orders to collect them.
 */
class ScanGetOrdersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("扫码收单")
    }
}
