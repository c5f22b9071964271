/*
 * Drives the appeal list and detail screens against the stub server, waiting with
 * TestServer.idleUntil because their HTTP answers are handled on the main looper after setup()
 * returns. The first test follows a pending appeal from its list row to its detail screen, then
 * opens one of its pictures and dials the customer; the second opens the list on a chosen tab and
 * checks which appeal state was requested.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppealTest {
    /**
     * A property initializer works as a per-test reset, since JUnit builds a new instance of the
     * class for each test.
     */
    private val server = TestServer.fresh()

    @Test
    fun aPendingAppealOpensItsDetailWithPicturesAndCalls() {
        TestServer.signIn(server)
        val list = Robolectric.buildActivity(MyAppealActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Both counts are needed: the adapter must hold the row and the list must have laid out a
        // child view before getChildAt(0) can be clicked.
        TestServer.idleUntil { rows.adapter?.itemCount == 1 && rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals("31", started.getStringExtra("log_id"))

        // Passing the started intent on gives the detail screen the same log_id "31" the list
        // sent.
        val detail = Robolectric.buildActivity(AppealDetailActivity::class.java, started).setup().get()
        // The content block becoming visible is taken as the sign that the detail answer has been
        // shown.
        TestServer.idleUntil { detail.findViewById<View>(R.id.ll_content).visibility == View.VISIBLE }
        assertEquals("待处理", detail.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("T202405020001", detail.findViewById<TextView>(R.id.tv_trade_no).text.toString())
        val pictures = detail.findViewById<GridView>(R.id.gv_pic)
        assertEquals(2, pictures.adapter.count)
        pictures.adapter.getView(1, null, pictures).findViewById<View>(R.id.iv_pic).performClick()
        // The click posts its work to the main looper; idling lets the picture dialog appear
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        detail.findViewById<View>(R.id.tv_customer_tel).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13700137000", dial.dataString)
    }

    @Test
    fun theSelectedTabListsTheRefusedAppeals() {
        TestServer.signIn(server)
        val list = Robolectric.buildActivity(MyAppealActivity::class.java, Intent().putExtra("select", 2)).setup().get()
        // The test waits on the request itself: tab 2 has to ask the server for appeals with state
        // "3".
        TestServer.idleUntil { server.received("/Courier/CourierRewardPunish/listAppeals").any { it.param("state") == "3" } }
        assertEquals(2, list.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem)
    }
}
