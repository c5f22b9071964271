/*
 * Opens the order search screen: once the activity is created, it passes the title "搜索订单" to
 * setSimpleScreen.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 搜索订单: searching the orders in delivery.
 */
class SearchOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass onCreate has to run before the screen is set up.
        super.onCreate(savedInstanceState)
        setSimpleScreen("搜索订单")
    }
}
