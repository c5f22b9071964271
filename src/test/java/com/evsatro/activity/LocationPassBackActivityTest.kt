package com.evsatro.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPassBackActivityTest {

    @Test
    fun anAbnormalStateShowsItsCause() {
        val activity = Robolectric.buildActivity(LocationPassBackActivity::class.java,
            Intent().putExtra("tagState", 1).putExtra("tagRemind", "定位权限未开启")).setup().get()
        assertEquals("异常", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_cause).visibility)
        assertEquals("定位权限未开启", activity.findViewById<TextView>(R.id.tv_cause).text.toString())

        activity.findViewById<View>(R.id.tv_open_permission).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
            shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun aNormalStateHidesTheCause() {
        val activity = Robolectric.buildActivity(LocationPassBackActivity::class.java).setup().get()
        assertEquals("正常", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_cause).visibility)
    }
}
