/*
 * Shows the insurance-centre screen, which holds only its title 保障中心, set up by one
 * setSimpleScreen call.
 */
package com.evsatro.activity.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 保障中心（最朴素的形式：只有标题）
 */
class InsuranceWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("保障中心")
    }
}
