package com.evsatro.activity.historyOrder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.util.setSimpleScreen

/**
 * 历史订单: the history list (OrdersFragment type 7).
 */
class NewHistoryOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("历史订单")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_simple_content, OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 7) } })
                .commit()
        }
    }
}
