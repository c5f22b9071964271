package com.evsatro.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.evsatro.util.ScreenManager

/**
 * The one-pixel activity of ScreenManager: a 1 x 1 window in the top left corner, shown while the screen is off.
 */
class OnePixelActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.width = 1
        params.height = 1
        window.attributes = params
        ScreenManager.getScreenManagerInstance(this).setActivity(this)
    }
}
