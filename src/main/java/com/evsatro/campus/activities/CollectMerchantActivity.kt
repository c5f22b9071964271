/*
 * Shows the collected-merchants screen, which holds only its title 收藏商家, set up by one
 * setSimpleScreen call.
 */
package com.evsatro.campus.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/**
 * 收藏商家: the merchants the courier collected.
 */
class CollectMerchantActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("收藏商家")
    }
}
