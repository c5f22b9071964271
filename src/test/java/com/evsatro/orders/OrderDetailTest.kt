/*
 * Opens OrderDetailNewActivity with the "order_id" and "status" extras the lists pass and, against
 * the signed-in stub server, checks accepting, the refusal of an order held by another courier,
 * the route-mode distance request and transferring. open() keeps the controller so tearDown can
 * close the screen. The transfer tests build TransferActivity either from the intent the detail
 * starts or from one made by hand, and assert on the stub's order records and transfer counter.
 */
package com.evsatro.orders

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.activity.settleHttp
import com.evsatro.normalMode.activities.TransferActivity
import com.evsatro.util.mapErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** D1 and D2: the order detail as the lists open it ("order_id", "status"), its status actions and the transfer. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    /**
     * Null until open() runs; tearDown's safe calls then close nothing.
     */
    private var screen: ActivityController<OrderDetailNewActivity>? = null

    private fun open(orderId: String, status: String): OrderDetailNewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderDetailNewActivity::class.java)
            .putExtra("order_id", orderId).putExtra("status", status)
        return Robolectric.buildActivity(OrderDetailNewActivity::class.java, intent).setup().also { screen = it }.get()
    }

    @After
    fun tearDown() {
        // closed as the device closes a screen, so it and its fragments leave the event buses before the next test
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun acceptingAnAssignedOrderMovesItToPickUpAndClosesTheDetail() {
        val server = signedInServer()
        // Opened with status "3"; after 接单 the server moves the order to "4" and the detail closes
        // itself.
        val activity = open("5002", "3")
        waitText({ activity.window.decorView }, "接单").tap()
        TestServer.idleUntil { server.order("5002").getString("status") == "4" }
        TestServer.idleUntil { activity.isFinishing }
        assertEquals("收单成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOrderHeldByAnotherCourierIsNotShown() {
        signedInServer()
        // Order 5011 belongs to another courier, so the detail shows a toast and closes itself
        // without any tap.
        val activity = open("5011", "4")
        TestServer.idleUntil { activity.isFinishing }
        assertEquals("订单已被其他人抢单", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRouteModeAsksTheDistanceAndTheRouteSearchEndsInItsError() {
        val server = signedInServer()
        val activity = open("5003", "4")
        waitText({ activity.window.decorView }, "取：老王快餐")
        waitText({ activity.window.decorView }, "步行").tap()
        // Waits for the toast text mapErrorMessage gives for 1804, the error the route search ends
        // with in this run.
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == mapErrorMessage(1804) }
        // last() reads the newest distance request, the one the 步行 tap sent, and its nav_type is
        // "3".
        assertEquals("3", server.received("/courier/Order/getOrderDistanceByType").last().param("nav_type"))
    }

    @Test
    fun transferringHandsTheOrderToTheChosenCourier() {
        val server = signedInServer()
        val detail = open("5003", "4")
        waitText({ detail.window.decorView }, "转单").tap()
        // The transfer screen starts only after a request completes, so the looper runs until an
        // intent is queued.
        TestServer.idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(TransferActivity::class.java.name, intent.component!!.className)

        val transfer = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        // Without this wait the settings would not be loaded when the row is tapped.
        settleHttp() // the transfer settings loaded, as a courier waits for the screen
        waitText({ transfer.window.decorView }, "李四").clickRow()
        waitDialogText("确认", exact = true).tap()
        // The order passes to courier "1002", the one tapped by name.
        TestServer.idleUntil { server.order("5003").getString("courier_id") == "1002" }
        // A completed transfer closes both the transfer screen and the detail behind it.
        TestServer.idleUntil { transfer.isFinishing && detail.isFinishing }
        // The stub's daily transfer counter reads 2 after the transfer.
        assertEquals(2, server.area("orders").getJSONObject("transfer_set").getIntValue("default_transfer_order_num"))
    }

    @Test
    fun aTransferPastTheDailyCountIsRefused() {
        val server = signedInServer()
        // No transfers left for today on the server.
        server.area("orders").getJSONObject("transfer_set").put("default_transfer_order_num", 0)
        // The order is copied into the app's Order model through JSON, so the intent carries what
        // the detail would have passed.
        val order = com.alibaba.fastjson.JSON.parseObject(server.order("5003").toJSONString(), com.evsatro.model.Order::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransferActivity::class.java)
            .putExtra("order", order).putExtra("data", "{\"count\":0,\"data\":[{\"transfer_id\":\"1002\",\"transfer_name\":\"李四\"}],\"remarks\":\"\"}")
        val transfer = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        settleHttp()
        // The settings are still fetched once, even though the courier list came with the intent.
        assertEquals(1, server.received("/courier/order/getTransferSet").size)
        waitText({ transfer.window.decorView }, "李四").clickRow()
        waitDialogText("确认", exact = true).tap()
        waitDialogText("今日转单次数已用完")
        // The refused transfer leaves the order with courier "1001" and the screen open.
        assertEquals("1001", server.order("5003").getString("courier_id"))
        assertTrue(!transfer.isFinishing)
    }
}
