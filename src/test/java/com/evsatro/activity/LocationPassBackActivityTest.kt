/*
 * Checks the location feedback screen without the stub server: its state and cause come from the
 * intent extras "tagState" and "tagRemind", with the normal state when none are given. Before
 * opening, the test switches GPS on and grants both location permissions through Robolectric
 * shadows, so the permission button reports them as already granted. The log upload goes through a
 * confirmation dialog, and each click's work is run by idling the main looper before its toast is
 * read.
 */
package com.evsatro.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LocationPassBackActivityTest {

    @Test
    fun anAbnormalStateShowsItsCauseAndTheLocationSwitches() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // GPS is switched on for the location manager the screen will query.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(LocationPassBackActivity::class.java,
            Intent().putExtra("tagState", 1).putExtra("tagRemind", "定位权限未开启")).setup().get()
        assertEquals("异常", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_cause).visibility)
        assertEquals("定位权限未开启", activity.findViewById<TextView>(R.id.tv_cause).text.toString())

        activity.findViewById<View>(R.id.tv_open_permission).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both permissions were granted above, so the button only reports that they are on.
        assertEquals("您已开启位置权限", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.tv_upload_log).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling after the positive button lets the upload finish and post its toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("日志提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNormalStateHidesTheCause() {
        // Without extras the screen shows the normal state and keeps the cause block hidden.
        val activity = Robolectric.buildActivity(LocationPassBackActivity::class.java).setup().get()
        assertEquals("正常", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_cause).visibility)
    }
}
