/*
 * Shows the activity-centre screen, which holds only its title 活动中心, set up by one setSimpleScreen
 * call after the super call.
 */
package com.evsatro.activity.joinActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 活动中心（最朴素的形式：只有标题）
 */
class CourierActivitiesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("活动中心")
    }
}
