/*
 * Walks the order-settings hub through every setting screen it opens. After each choice it checks
 * that the hub's label shows it and, at the end, that the server's stored user holds the choices.
 * It also checks that a refused change leaves everything as it was. change clicks a hub row,
 * builds whatever activity that row started from its intent, runs the given action on it and waits
 * until it finishes. The hub is paused before each change and resumed after it, as on returning,
 * before its label is compared.
 */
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
    /**
     * Assigned anew by signIn before each test.
     */
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = TestServer.fresh()
        TestServer.signIn(server)
        // These two flags are held only locally, so they are set to values that differ from the
        // options chosen below.
        GlobalVariables.isGrabSwipeButton = false
        GlobalVariables.isDeliveryTime = true
    }

    /**
     * A getter, so each read fetches the server's current user object and sees changes made during
     * the test.
     */
    private val user get() = server.area("base").getJSONObject("user")

    /** Taps the hub's row, runs the screen it starts with [act], and returns once that screen has closed. */
    private fun change(hub: Activity, row: Int, act: Activity.() -> Unit) {
        hub.findViewById<View>(row).performClick()
        // Taking the intent consumes it, so the screen built next is the one this click started.
        val intent = shadowOf(hub).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        screen.act()
        // Returns only once the screen is finishing. Every action below ends by saving or by
        // calling finish.
        TestServer.idleUntil { screen.isFinishing }
    }

    private fun Activity.choose(option: Int) {
        // Checks the option first, because the save click sends whichever option is checked.
        findViewById<RadioGroup>(R.id.rg_setting).check(option)
        findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun everySettingSavedIsWhatTheHubAndTheServerShowNext() {
        val controller = Robolectric.buildActivity(OrderSettingActivity::class.java).setup()
        val hub = controller.get()
        fun label(id: Int) = hub.findViewById<TextView>(id).text.toString()
        // The labels before any change, taken from the seeded user.
        assertEquals("状态最新优先", label(R.id.tv_courier_order))
        assertEquals("显示", label(R.id.tv_show_order_note))

        // Each entry pairs the hub row to click, the label to read and its expected text with the
        // action for the opened screen. The group and courier order screens have no save button:
        // tapping an option sends it, and the lambda waits for the result before finishing the
        // screen itself.
        val rows = listOf(
            Triple(R.id.ll_set_group_list_style, R.id.tv_group_list_style, "按商家显示") to { a: Activity -> a.choose(R.id.rb_group_list_style_2) },
            Triple(R.id.ll_set_grab_button_style, R.id.tv_grab_button_style, "滑动抢单") to { a: Activity -> a.choose(R.id.rb_grab_swipe_button_1) },
            Triple(R.id.ll_delivery_order_time_display, R.id.tv_delivery_order_time_display, "按送单时长展示") to { a: Activity -> a.choose(R.id.rb_delivery_duration) },
            Triple(R.id.ll_hand_refresh, R.id.tv_hand_refresh_status, "显示") to { a: Activity -> a.choose(R.id.rb_hand_refresh_1) },
            Triple(R.id.ll_group_order, R.id.tv_group_order, "配送最近优先") to { a: Activity -> a.findViewById<View>(R.id.cl_2).performClick(); TestServer.idleUntil { GlobalVariables.user.group_order == "2" }; a.finish() },
            Triple(R.id.ll_courier_order, R.id.tv_courier_order, "配送最近优先") to { a: Activity -> a.findViewById<View>(R.id.cl_3).performClick(); TestServer.idleUntil { a.findViewById<View>(R.id.iv_3_check).visibility == View.VISIBLE }; a.finish() },
            Triple(R.id.ll_show_order_note, R.id.tv_show_order_note, "不显示") to { a: Activity -> a.choose(R.id.rb_show_order_note_0) },
            Triple(R.id.ll_open_chat, R.id.tv_open_chat, "显示") to { a: Activity -> a.choose(R.id.rb_open_chat_1) },
            Triple(R.id.ll_arrive_order_style, R.id.tv_arrive_order_button_style, "滑动到店") to { a: Activity -> a.choose(R.id.rb_item_2) },
            Triple(R.id.ll_leave_order_style, R.id.tv_leave_order_button_style, "滑动离店") to { a: Activity -> a.choose(R.id.rb_item_2) },
            Triple(R.id.ll_over_order_style, R.id.tv_over_order_button_style, "滑动送达") to { a: Activity -> a.choose(R.id.rb_item_2) },
            // $6: the code-receipt mode
            Triple(R.id.ll_code_receipt, R.id.tv_code_receipt, "列表选择订单") to { a: Activity -> a.choose(R.id.rb_code_receipt_0) },
        )
        // Pausing before and resuming after mimics leaving the hub for the child screen and coming
        // back to it.
        for ((row, act) in rows) {
            controller.pause()
            change(hub, row.first, act)
            controller.resume()
            assertEquals(row.third, label(row.second))
        }
        // the server settings are the courier's, as GET_INFO returns them
        assertEquals("2", user.getString("group_order"))
        // "3" matches the cl_3 option tapped on the courier order screen.
        assertEquals("3", user.getString("courier_order"))
        assertEquals(1, user.getIntValue("hand_refresh_group_order"))
        assertEquals(0, user.getIntValue("is_show_order_note"))
        assertEquals(1, user.getIntValue("open_chat_func"))
        // The code-receipt choice was the radio whose id ends in 0, yet the server holds 1.
        assertEquals(1, user.getIntValue("scan_collect_order_type"))
        // The three button-style choices are checked in GlobalVariables, not in the server's user.
        assertTrue(GlobalVariables.isArriveSwipeButton && GlobalVariables.isLeaveSwipeButton && GlobalVariables.isOverSwipeButton)
    }

    @Test
    fun aRefusedChangeKeepsTheOldValueAndShowsTheServersMessage() {
        // A token the server never issued makes it refuse the change with its login-expired
        // message.
        GlobalVariables.token = "expired"
        val screen = Robolectric.buildActivity(CourierOrderSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.cl_3).performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        // The check mark stays on the old option 0, and the tapped option 3 stays unchecked.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_0_check).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_3_check).visibility)
        // Neither the local user nor the server's copy moved from "0".
        assertEquals("0", GlobalVariables.user.courier_order)
        assertEquals("0", user.getString("courier_order"))
        assertFalse(screen.isFinishing)
    }
}
