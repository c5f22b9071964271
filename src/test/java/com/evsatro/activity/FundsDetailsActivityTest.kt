/*
 * Checks the funds list screen against the stub server: records grouped under month headers,
 * paging when the list is scrolled to its end, a filter dialog that sends a type code and a
 * whole-day time range, and a notice in place of the list when the team does not allow
 * self-service withdrawal. The list is a StickyListHeadersListView whose inner ListView is
 * scrolled and laid out by hand, and its scroll listener is called directly to signal that
 * scrolling has stopped. Every request goes to one path, so the last one received shows what the
 * screen asked for.
 */
package com.evsatro.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AbsListView
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import stubs.server.StubServer

// tall enough to show a whole page, so that the list's end is in sight
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class FundsDetailsActivityTest {
    private lateinit var server: StubServer
    /**
     * All pages and filtered lists are requested on this path.
     */
    private val path = "/courier/account/getCapitalList"

    @Before
    fun setUp() {
        server = TestServer.fresh()
        TestServer.signIn(server)
    }

    /** As the account screen opens it, with the courier's withdraw setting. */
    private fun open(courierWithdrawType: String = "1"): FundsDetailsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FundsDetailsActivity::class.java)
            .putExtra("courier_withdraw_type", courierWithdrawType)
        return Robolectric.buildActivity(FundsDetailsActivity::class.java, intent).setup().get().also { settleHttp() }
    }

    private fun FundsDetailsActivity.list() = findViewById<StickyListHeadersListView>(R.id.list_view)

    /** The list is scrolled to its end and comes to rest there. */
    private fun FundsDetailsActivity.scrollToEnd() {
        // wrappedList is the inner ListView the sticky headers wrap; selection, layout and
        // scrolling are applied to it.
        val list = list().wrappedList
        list.setSelection(list.count - 1)
        // measure(0, 0) uses unspecified specs; layout then places the list at the size it already
        // has.
        list.measure(0, 0)
        list.layout(0, 0, list.width, list.height)
        // The listener is read from the ListView's private field and told that scrolling came to
        // rest, as a real scroll would.
        ReflectionHelpers.getField<AbsListView.OnScrollListener>(list, "mOnScrollListener")
            .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        settleHttp()
    }

    @Test
    fun showsTheRecordsByMonthAndLoadsTheNextPageAtTheEnd() {
        val activity = open()
        val list = activity.list()
        // The first page holds 10 records.
        assertEquals(10, list.adapter.count)
        val first = list.adapter.getView(0, null, list)
        assertEquals("配送收入", first.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertEquals("+8.5", first.findViewById<android.widget.TextView>(R.id.tv_money).text.toString())
        assertEquals("单号：T20240012", first.findViewById<android.widget.TextView>(R.id.tv_desc).text.toString())
        val headers = list.adapter as se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
        assertEquals("2024年12月", headers.getHeaderView(0, null, list).findViewById<android.widget.TextView>(R.id.tv_time).text.toString())
        // Records 0 to 6 share a header and record 7 starts another month.
        assertEquals(headers.getHeaderId(0), headers.getHeaderId(6))
        assertNotEquals(headers.getHeaderId(6), headers.getHeaderId(7))

        // a page that fails is asked for again at the next scroll to the end
        val tokens = server.area("base").getJSONArray("tokens")
        // Emptying the server's token list makes the next page request fail; the copy puts the
        // tokens back.
        val kept = ArrayList(tokens)
        tokens.clear()
        activity.scrollToEnd()
        tokens.addAll(kept)
        activity.scrollToEnd()
        // After the failed try, the repeated scroll loads page 2, adding 2 records to the 10
        // already shown.
        assertEquals(12, list.adapter.count)
        assertEquals("2", server.received(path).last().param("page"))
        activity.scrollToEnd()
        // A scroll to the end after the last page shows the end marker.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_end).visibility)
    }

    @Test
    fun theFilterSendsTheTypeCodeAndWholeDaysAndNeedsBothDates() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_search).tap()
        settleHttp()
        // The filter dialog is a fragment found by its tag; requireView gives its content.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FundsDetailsDialog")!!.requireView()
        // Entry 2 is sent as type "29".
        dialog.findViewById<Spinner>(R.id.spinner).setSelection(2) // 活动奖励
        settleHttp()
        pickDate(dialog.findViewById(R.id.tv_start_time), 2024, 12, 18)
        dialog.findViewById<View>(R.id.btn_search).tap()
        // With only a start date picked, the filter refuses to search.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast())

        pickDate(dialog.findViewById(R.id.tv_end_time), 2024, 12, 18)
        dialog.findViewById<View>(R.id.btn_search).tap()
        settleHttp()
        val sent = server.received(path).last()
        assertEquals("29", sent.param("type"))
        // The same day for both ends is widened to a whole day, from 00:00:00 to 23:59:59.
        assertEquals("2024-12-18 00:00:00", sent.param("start_time"))
        assertEquals("2024-12-18 23:59:59", sent.param("end_time"))
        assertEquals(1, activity.list().adapter.count)
    }

    @Test
    fun aTeamWithoutSelfServiceWithdrawalShowsANoticeAndAsksNothing() {
        // An empty withdrawal setting shows the notice and requests no records.
        val activity = open("")
        assertTrue(activity.textOf(R.id.tv_no_balance).startsWith("团队未开启配送员自主提现功能"))
        assertTrue(server.received(path).isEmpty())
    }

    private fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.tap()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so month 12 is given as 11.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).tap()
    }
}
