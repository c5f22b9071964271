/*
 * Checks the account balance screen against the seeded stub server. Each test starts from a reset
 * server with the seeded courier signed in, opens the screen with no extras, then reads its labels
 * and the screens or dialogs its buttons lead to. Whether a card counts as bound and how
 * withdrawal is settled are set by editing the server's "money" area, so such an edit has to be
 * made before open() for the screen to see it.
 */
package com.evsatro.activity

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountBalanceActivityTest {
    /**
     * Set in setUp, which JUnit runs before each test, so every test works on the server as just
     * reset.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.fresh()
        // Signing in reads the token and user from the "base" area, so it has to follow fresh()
        // and see the seeded state rather than an earlier test's changes.
        TestServer.signIn(server)
    }

    /** As the mine page opens it: no extras; the three answers arrive on resume. */
    private fun open(): AccountBalanceActivity =
        Robolectric.buildActivity(AccountBalanceActivity::class.java).setup().get().also { settleHttp() }

    @Test
    fun showsTheAmountsAndWithdrawOpensTheApplyScreenOnceACardIsBound() {
        // Any value under "bank_card", even an empty object, is enough here for the screen to
        // report a bound card.
        server.area("money")["bank_card"] = JSONObject()
        val activity = open()
        assertEquals("300.00", activity.textOf(R.id.tv_balance))
        // The seeded figures add up: 260.00 withdrawable plus 40.00 in withdrawal gives the 300.00
        // balance above.
        assertEquals("可提现金额：￥260.00", activity.textOf(R.id.tv_can_withdraw))
        assertEquals("提现中：￥40.00", activity.textOf(R.id.tv_withdraw))
        assertEquals("已绑定", activity.textOf(R.id.tv_setting_status))

        activity.findViewById<View>(R.id.btn_withdraw).tap()
        // nextStartedActivity removes the intent it returns, so the call after the next tap sees
        // the funds screen, not this one again.
        val apply = shadowOf(activity).nextStartedActivity
        assertEquals(ApplyWithdrawNewActivity::class.java.name, apply.component!!.className)
        assertEquals("4", apply.getStringExtra("withdraw_type"))
        assertEquals("1", apply.getStringExtra("courier_withdraw_type"))

        activity.findViewById<View>(R.id.ll_funds_details).tap()
        val funds = shadowOf(activity).nextStartedActivity
        assertEquals(FundsDetailsActivity::class.java.name, funds.component!!.className)
        assertEquals("1", funds.getStringExtra("courier_withdraw_type"))
    }

    @Test
    fun withdrawWithoutACardLeadsToBindingAndOfflineSettlementOnlyTells() {
        val activity = open()
        assertEquals("未绑定", activity.textOf(R.id.tv_setting_status))
        activity.findViewById<View>(R.id.btn_withdraw).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(BindBankCardActivity::class.java.name, bind.component!!.className)
        assertEquals("0", bind.getStringExtra("bindStatus"))

        // A second screen is opened because the first one has already read its answers; only the
        // new one sees the offline setting.
        server.area("money")["apply_withdraw_type"] = "2"
        val offline = open()
        offline.findViewById<View>(R.id.btn_withdraw).tap()
        val tip = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(tip.findViewById<TextView>(android.R.id.message)!!.text.contains("【线下结算】"))
        // Null shows the offline case only shows its notice and starts no screen.
        assertNull(shadowOf(offline).nextStartedActivity)
    }
}
