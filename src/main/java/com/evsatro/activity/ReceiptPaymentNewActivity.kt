/*
 * Opens the collected-payments screen, which shows only its title through setSimpleScreen.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 代收款项（最朴素的形式：只有标题）
 */
class ReceiptPaymentNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("代收款项")
    }
}
