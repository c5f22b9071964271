/*
 * Opens the notice list and content screens under Robolectric against the signed-in stub server,
 * drives them by visible text and checks the server's notice records and the intents started. One
 * test follows a notice from the list to its content and, through the link in its text, to the
 * order detail; the others cover a notice without content and clearing the read ones.
 */
package com.evsatro.orders

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.evsatro.activity.NotificationActivity
import com.evsatro.activity.NotificationContentActivity
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.model.Notification
import com.example.runfastpeisong.R
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A3: the notice list, marking one read by opening it, its link to the order, deleting the read ones. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @Test
    fun openingANoticeMarksItReadAndItsLinkOpensTheOrder() {
        val server = signedInServer()
        val list = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // The tap on the row holding that title both marks the notice read and opens its content.
        waitText({ list.window.decorView }, "订单改派通知").clickRow()
        TestServer.idleUntil { server.received("/api/courier/courierSetNoticeStatus").isNotEmpty() }
        // The server's first notice now has status "1" after the open.
        assertEquals("1", server.area("orders").getJSONArray("notices").getJSONObject(0).getString("status"))
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(NotificationContentActivity::class.java.name, intent.component!!.className)

        val content = Robolectric.buildActivity(NotificationContentActivity::class.java, intent).setup().get()
        val text = waitText({ content.window.decorView }, "订单T5003已改派给您")
        // single() requires exactly one link in the text; calling onClick directly takes the place
        // of a touch on the link.
        val spans = (text.text as android.text.Spanned).getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java)
        spans.single().onClick(text)
        val order = shadowOf(content).nextStartedActivity
        assertEquals(OrderDetailNewActivity::class.java.name, order.component!!.className)
        // The order detail receives the trade number named in the notice text.
        assertEquals("T5003", order.getStringExtra("trade_no"))
    }

    @Test
    fun aNoticeWithoutContentOpensWithAnEmptyText() {
        signedInServer()
        val intent = Intent(ApplicationProvider.getApplicationContext(), NotificationContentActivity::class.java)
            .putExtra("notification", Notification().apply { title = "系统通知" })
        val content = Robolectric.buildActivity(NotificationContentActivity::class.java, intent).setup().get()
        assertEquals("", content.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun deletingTheReadNoticesReloadsTheRest() {
        val server = signedInServer()
        val list = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitText({ list.window.decorView }, "系统通知")
        // The tap deletes the read notices on the server, and the list then reloads.
        list.window.decorView.findText("清除已读")!!.tap()
        TestServer.idleUntil { list.window.decorView.findText("系统通知") == null }
        // One notice is left on the server, the unread 订单改派通知 that the reloaded list still shows.
        assertEquals(1, server.area("orders").getJSONArray("notices").size)
        list.window.decorView.findText("订单改派通知")!!
    }
}
