/*
 * Shows the 申请延时 screen with the number and both addresses of the serialized "order" extra, empty
 * when absent.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.model.Order
import com.evsatro.util.setSimpleScreen

/** 申请延时 */
class ApplyDelayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen("申请延时", orderInfoText(intent.getSerializableExtra("order") as Order?))
    }
}
