/*
 * Shows a plain navigation screen: the title depends on isgetorder, and the body is the address
 * plus the coordinates when lo is given.
 */
package com.evsatro.normalMode.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.setSimpleScreen

/** 导航：isgetorder 1 去取货，2 去送货；lo/ln 为目的地经纬度 */
class DaoHangActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing isgetorder counts as 1, pick-up; any other value means delivery.
        val toGet = intent.getIntExtra("isgetorder", 1) == 1
        // With lo present but ln missing, ln reads as 0.0.
        val point = if (intent.hasExtra("lo")) "\n坐标：${intent.getDoubleExtra("lo", 0.0)},${intent.getDoubleExtra("ln", 0.0)}" else ""
        setSimpleScreen(if (toGet) "导航去取货" else "导航去送货", "${intent.getStringExtra("address") ?: ""}$point")
    }
}
