/*
 * Checks the deposit screen against the stub server's "money" deposit data: the amount and tip for
 * unpaid, paid and not required deposits, paying online through a confirmation dialog, and the
 * agreement and record screens it opens. Each change to the deposit data is followed by a new
 * open(), since a screen reads the data once when it starts.
 */
package com.evsatro.activity

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class DepositActivityTest {
    /**
     * Reset and signed in before each test by setUp, so deposit edits of one test don't carry into
     * the next.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.fresh()
        TestServer.signIn(server)
    }

    /** As the mine page opens it (no extras). */
    private fun open(): DepositActivity =
        Robolectric.buildActivity(DepositActivity::class.java).setup().get().also { settleHttp() }

    @Test
    fun anUnpaidDepositIsPaidOnlineThroughThePop() {
        val activity = open()
        assertEquals("200", activity.textOf(R.id.tv_deposit))
        assertEquals("请先缴纳保证金，才可开启接单", activity.textOf(R.id.tv_tips))
        // The pay button asks for confirmation first; only the positive button starts the payment
        // screen.
        activity.findViewById<View>(R.id.btn_pay).tap()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(PayOnlineActivity::class.java.name, pay.component!!.className)
        // The amount is passed on as the string "200", the same unpaid amount the screen shows.
        assertEquals("200", pay.getStringExtra("money"))
    }

    @Test
    fun paidOrNotRequiredDepositsHideThePayButtonAndATeamWithoutOnlinePayRefuses() {
        val deposit = server.area("money").getJSONObject("deposit")
        // A positive paid amount is shown as the deposit itself, and the pay button is hidden.
        deposit["paid_deposit"] = 300
        var activity = open()
        assertEquals("300", activity.textOf(R.id.tv_deposit))
        assertEquals("我的保证金（元）", activity.textOf(R.id.tv_tips))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_pay).visibility)

        deposit["paid_deposit"] = 0
        // With nothing paid and the deposit not switched on, the screen reports that none is
        // needed.
        deposit["open_deposit"] = 0
        activity = open()
        assertEquals("无需缴纳保证金", activity.textOf(R.id.tv_tips))

        deposit["open_deposit"] = 1
        // The deposit is required again, but the signed-in user's team has online payment off, so
        // tapping pay only shows a toast.
        GlobalVariables.user.wechat_pay = "0"
        open().findViewById<View>(R.id.btn_pay).tap()
        assertEquals("团队未开启在线支付", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAgreementAndTheRecordsComeFromTheServer() {
        val activity = open()
        activity.findViewById<View>(R.id.ll_protocol).tap()
        // The intent the screen started is used to build the agreement screen, which then loads
        // its text from the server.
        val protocol = Robolectric.buildActivity(DepositProtocolActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get().also { settleHttp() }
        assertEquals("保证金协议", protocol.textOf(R.id.tv_title))
        assertEquals("保证金用于保障配送服务质量，离职时可申请退还。", protocol.textOf(R.id.tv_content))

        activity.findViewById<View>(R.id.ll_record).tap()
        val records = Robolectric.buildActivity(DepositRecordActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get().also { settleHttp() }
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        // A view holder is created and bound by hand at position 1, so the second record is read
        // without laying out the list.
        val refund = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 1) }.itemView
        // The refund record shows its amount as a negative figure.
        assertEquals("-200", refund.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("退还保证金", refund.findViewById<TextView>(R.id.tv_type_desc).text.toString())
    }
}
