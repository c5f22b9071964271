package com.evsatro.orders

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.evsatro.model.Groups
import com.evsatro.normalMode.activities.GroupActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** H10: a grab group's list (GroupActivity, opened from GroupListFragment with "group"). */
@RunWith(RobolectricTestRunner::class)
class GroupGrabTest {
    private var screen: ActivityController<GroupActivity>? = null

    private fun open(): GroupActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupActivity::class.java)
            .putExtra("group", Groups("g1", "科技园抢单群"))
        return Robolectric.buildActivity(GroupActivity::class.java, intent).setup().also { screen = it }.get()
    }

    @After
    fun tearDown() {
        // closed as the device closes a screen, so it and its fragments leave the event buses before the next test
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun grabbingAnOpenOrderOfTheGroupTakesItOffTheList() {
        val server = signedInServer()
        val activity = open()
        waitText({ activity.window.decorView }, "抢单").tap()
        TestServer.idleUntil { server.order("5009").getString("status") == "4" }
        assertEquals("1001", server.order("5009").getString("courier_id"))
        TestServer.idleUntil { activity.window.decorView.findText("抢单") == null }
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOrderAnotherCourierTookFirstIsRefused() {
        val server = signedInServer()
        val activity = open()
        val grab = waitText({ activity.window.decorView }, "抢单")
        server.order("5009").fluentPut("courier_id", "1002").put("status", "4")
        grab.tap()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "订单已被其他人抢走" }
        assertEquals("1002", server.order("5009").getString("courier_id"))
    }
}
