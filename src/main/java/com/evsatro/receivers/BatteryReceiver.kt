/*
 * Warns with a toast when the battery, unplugged, is at 20% or below. The warned flag stops
 * repeated broadcasts from warning again until the low condition has cleared and then returns.
 */
package com.evsatro.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.evsatro.util.CommonUtils

/** Follows the battery (ACTION_BATTERY_CHANGED) and warns once when it runs low while not charging. */
class BatteryReceiver : BroadcastReceiver() {
    private var warned = false

    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
        if (level < 0 || scale <= 0) return
        // The percentage uses integer math: level 40 of scale 200 gives 20, which counts as low;
        // level 41 gives 20 as well.
        val low = !charging && level * 100 / scale <= LOW_PERCENT
        if (low && !warned) CommonUtils.toast("电量低于$LOW_PERCENT%，请及时充电，以免影响接单和定位")
        warned = low
    }

    companion object {
        private const val LOW_PERCENT = 20
    }
}
