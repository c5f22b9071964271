/*
 * Hosts the home's list fragments in a bare FragmentActivity against a signed-in stub server and
 * drives them by visible text, checking the server's order records, dialogs and toasts. setUp
 * signs in and builds the host; host() commits a fragment synchronously and drains the main
 * looper; tearDown closes the host. The history test builds and closes its own
 * NewHistoryOrderActivity instead. Tests cover grabbing from the assigned tab, sorting, the
 * cancelled tab, denying, delivering with a receive code, the meal cupboard and the last delivery
 * ending the online stage.
 */
package com.evsatro.orders

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.normalMode.fragments.MainContentFragment
import com.evsatro.normalMode.fragments.OrdersFragment
import com.example.runfastpeisong.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

/** H8/H9: the order lists as the home hosts them (MainContentFragment "0" with its 指派单 tab, OrdersFragment 2 and 4), their actions and sort; 历史订单's tabs. */
@RunWith(RobolectricTestRunner::class)
class OrderListsTest {
    /**
     * Set in setUp; tests read and edit its orders directly.
     */
    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<FragmentActivity>
    /**
     * Read through the controller at each access.
     */
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        server = signedInServer()
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // closed as the device closes a screen, so it and its fragments leave the event buses before the next test
        screen.pause().stop().destroy()
    }

    /**
     * commitNow makes the fragment's views exist on return; idling the looper runs what it posted
     * while attaching, such as its first loads.
     */
    private fun host(fragment: androidx.fragment.app.Fragment) {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host's whole view tree, searched by the text helpers.
     */
    private val root get() = activity.window.decorView

    @Test
    fun grabbingFromTheAssignedTabMovesTheOrderToThePickUpList() {
        // The TYPE_NEW_TASK argument makes MainContentFragment show the new-task content with its
        // 指派单 tab.
        host(MainContentFragment().apply { arguments = Bundle().apply { putString("type", MainContentFragment.TYPE_NEW_TASK) } })
        waitText({ root }, "指派单").tap()
        waitText({ root }, "取：川菜馆")
        // the badge counts of the list reply: two assigned orders
        waitText({ root }, "指派单2")

        waitText({ root }, "抢单").tap()
        TestServer.idleUntil { server.order("5001").getString("status") == "4" }
        assertEquals("1001", server.order("5001").getString("courier_id"))
        TestServer.idleUntil { root.findText("抢单") == null }
        // The grabbed order leaves the list and the badge drops from 2 to 1.
        waitText({ root }, "指派单1")
    }

    @Test
    fun aSortChosenInThePopReordersTheGroupListAndShowsAsChosen() {
        host(MainContentFragment().apply { arguments = Bundle().apply { putString("type", MainContentFragment.TYPE_NEW_TASK) } })
        // 最新优先 (group_order "0"): 5009 of 10:50 before 5010 of 10:40
        waitText({ root }, "取：老王快餐")
        root.findText("排序")!!.tap()
        waitDialogText("最早优先").tap()
        // The earliest-first order puts the 甜品站 order's row on top.
        TestServer.idleUntil { root.findText("取：")?.text == "取：甜品站（海岸城）" }
        // The chosen sort is also saved on the server as group_order "1".
        assertEquals("1", server.area("base").getJSONObject("user").getString("group_order"))
        // 排序 takes one tap in 500 ms of the device's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findText("排序")!!.tap()
        // Reopening the pop shows the chosen sort in the main colour.
        assertEquals(ContextCompat.getColor(activity, R.color.main), waitDialogText("最早优先").currentTextColor)
    }

    @Test
    fun theHistoryScreenHoldsTheCancelledOrdersAsATabWithoutATimer() {
        val history = Robolectric.buildActivity(NewHistoryOrderActivity::class.java).setup()
        waitText({ history.get().window.decorView }, "已撤销").tap()
        // A lambda, so each call looks the fragment up again: the type-6 fragment may not exist
        // until the tab has been opened.
        val cancelled = { history.get().supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("type") == 6 }?.view }
        // the server's cancelled order 5008
        TestServer.idleUntil { cancelled()?.findText("已撤销") != null }
        // a cancelled order runs no timer
        assertNull(cancelled()!!.findText("剩余"))
        // Closed here because this screen is not the host that tearDown closes.
        history.pause().stop().destroy()
    }

    @Test
    fun denyingAnAssignedOrderCancelsItAndTellsTheDenialsLeft() {
        // Type 2 hosts the list that offers 拒单 on order 5002.
        host(OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 2) } })
        waitText({ root }, "拒单").tap()
        // The denied order ends with status "7" on the server, and a pop tells the denials left
        // today.
        TestServer.idleUntil { server.order("5002").getString("status") == "7" }
        waitDialogText("拒单成功，今日还可拒单2次")
    }

    @Test
    fun deliveringWithAWrongReceiveCodeIsRefusedAndTheRightOneFinishesTheOrder() {
        val fragment = OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 4) } }
        host(fragment)
        // the first delivering row is order 5005, which has a receive code
        waitText({ root }, "确认送达").tap()
        // Waits, with the helper's location fixes, until the delivery confirm pop shows.
        idleWithFixesUntil { dialogText("请确认是否送达订单") != null }
        dialogText("确认送达", exact = true)!!.tap()
        TestServer.idleUntil { fragment.childFragmentManager.findFragmentByTag("ReceiptCodeDialog") != null }
        // A lambda, so each call reads the dialog's current decor view rather than one captured
        // before it showed.
        val codeDialog = { (fragment.childFragmentManager.findFragmentByTag("ReceiptCodeDialog") as DialogFragment).dialog!!.window!!.decorView }
        waitText(codeDialog, "请输入收货码")
        val input = codeDialog().findViewByType<EditText>()
        input.setText("0000")
        codeDialog().findText("确认", exact = true)!!.tap()
        waitText(codeDialog, "收货码错误")
        // The wrong code keeps the order at status "5".
        assertEquals("5", server.order("5005").getString("status"))

        input.setText("1234")
        codeDialog().findText("确认", exact = true)!!.tap()
        // The right code moves the order to "6".
        TestServer.idleUntil { server.order("5005").getString("status") == "6" }
    }

    @Test
    fun aMealPutInTheCupboardIsTakenBackThroughTheOpenedBox() {
        // The cupboard feature is turned on in the in-memory user, and the order's box starts at
        // box_status -1.
        GlobalVariables.user.open_cupboard_func = 1
        server.order("5006").getJSONObject("cupboard_info")["box_status"] = -1
        host(OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 4) } })
        waitText({ root }, "存餐").tap()
        // The 存餐 tap starts SaveMealActivity, built next from that intent.
        val save = shadowOf(activity).nextStartedActivity
        assertEquals(SaveMealActivity::class.java.name, save.component!!.className)
        val meal = Robolectric.buildActivity(SaveMealActivity::class.java, save).setup().get()
        meal.window.decorView.findText("存入餐柜")!!.tap()
        TestServer.idleUntil { meal.isFinishing }
        // Storing the meal sets box_status to 0 on the server.
        assertEquals(0, server.order("5006").getJSONObject("cupboard_info").getIntValue("box_status"))

        waitText({ root }, "撤销存餐").tap()
        waitDialogText("确认", exact = true).tap()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "开柜成功" }
        // The undo opens the box again and box_status returns to -1.
        assertEquals(-1, server.order("5006").getJSONObject("cupboard_info").getIntValue("box_status"))
    }

    @Test
    fun deliveringTheLastOrderInHandEndsTheOnlineStage() {
        // Online mode with rule type 2, set on the in-memory user the fragment reads.
        GlobalVariables.user.work_state_online = 1
        GlobalVariables.user.workStateOnlineRule.type = 2
        // Every order is set to "6" and then 5006 back to "5", so it is the only one left in hand.
        server.area("orders").getJSONArray("list").forEach { (it as JSONObject)["status"] = "6" }
        server.order("5006")["status"] = "5"
        host(OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 4) } })
        waitText({ root }, "确认送达").tap()
        idleWithFixesUntil { dialogText("请确认是否送达订单") != null }
        dialogText("确认送达", exact = true)!!.tap()
        // Delivering it makes the server set the courier's state to "-1", and a toast reports the
        // rest state.
        TestServer.idleUntil { server.area("base").getJSONObject("user").getString("state") == "-1" }
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "本阶段订单已完成，已进入休息状态" }
    }
}

