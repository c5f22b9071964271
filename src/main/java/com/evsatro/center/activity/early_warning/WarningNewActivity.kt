/*
 * Shows the warning screen, which holds only its title 异常预警, set up by one setSimpleScreen call
 * after the super call.
 */
package com.evsatro.center.activity.early_warning

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 异常预警: the order warning centre.
 */
class WarningNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("异常预警")
    }
}
