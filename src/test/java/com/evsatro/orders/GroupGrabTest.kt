package com.evsatro.orders

import androidx.fragment.app.FragmentActivity
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.GroupActivity
import com.evsatro.normalMode.activities.MainMerchantActivity
import com.evsatro.normalMode.fragments.GroupListFragment
import com.evsatro.util.SharedPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** H10: the grab groups and merchants (GroupListFragment, the home's 群抢单 tab) and a group's list (GroupActivity). */
@RunWith(RobolectricTestRunner::class)
class GroupGrabTest {
    private val screens = ArrayList<ActivityController<out FragmentActivity>>()

    /** The 群抢单 list as the home hosts it; a tap on the row starting with [row] opens the next screen. */
    private fun <T : FragmentActivity> openFromList(row: String, type: Class<T>): T {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screens.add(it) }.get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, GroupListFragment()).commitNow()
        waitText({ home.window.decorView }, row).tap()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()
    }

    /** The groups, as the courier's own config shows them after 样式 → 抢单群模式. */
    private fun open(): GroupActivity {
        GlobalVariables.user.is_open_own_app_config = "1"
        SharedPreferenceUtil.putInt("group_list_style", 1)
        return openFromList("科技园抢单群（1单）", GroupActivity::class.java)
    }

    @After
    fun tearDown() {
        // closed as the device closes a screen, so it and its fragments leave the event buses before the next test
        screens.reversed().forEach { it.pause().stop().destroy() }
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

    @Test
    fun theMerchantStyleListsTheMerchantsAndOpensOnesOrders() {
        signedInServer()
        GlobalVariables.user.group_grab_order_style = 2
        val activity = openFromList("甜品站（1单）", MainMerchantActivity::class.java)
        waitText({ activity.window.decorView }, "取：甜品站（海岸城）")
    }
}
