/*
 * Shows the 推广中心 screen through setSimpleScreen with only its title; it reads no extras from its
 * intent.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 推广中心（最朴素的形式：只有标题）
 */
class PartnerWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("推广中心")
    }
}
