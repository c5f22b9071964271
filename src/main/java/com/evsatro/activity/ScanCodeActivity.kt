/*
 * Opens the order QR code screen, which shows only its title through setSimpleScreen.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 下单二维码（最朴素的形式：只有标题）
 */
class ScanCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("下单二维码")
    }
}
