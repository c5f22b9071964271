package com.evsatro.activity

import android.app.Activity
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderSettingsTest {
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = TestServer.fresh()
        TestServer.signIn(server)
        GlobalVariables.isGrabSwipeButton = false
        GlobalVariables.isDeliveryTime = true
    }

    private val user get() = server.area("base").getJSONObject("user")

    @Test
    fun aRefusedChangeKeepsTheOldValueAndShowsTheServersMessage() {
        GlobalVariables.token = "expired"
        val screen = Robolectric.buildActivity(CourierOrderSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.cl_3).performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_0_check).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_3_check).visibility)
        assertEquals("0", GlobalVariables.user.courier_order)
        assertEquals("0", user.getString("courier_order"))
        assertFalse(screen.isFinishing)
    }
}
