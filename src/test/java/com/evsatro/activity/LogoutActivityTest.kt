/*
 * Tests the account-cancellation screen, reached the way a user reaches it from the settings
 * screen's row. The server's seeded orders, balance and flags decide what the screen allows. open
 * signs in and clicks the second child of the settings list's first group. It builds
 * LogoutActivity from the intent that click started and waits until the conditions list has two
 * items, so every test begins on a loaded screen. Tests then tap the contact row, the cancel
 * button or the agreement link and check dialogs, server state and started intents.
 */
package com.evsatro.activity

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.evsatro.push.PushUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.views.SimpleDialog
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this initializer gives each test its own
     * server.
     */
    private val server = TestServer.fresh()

    /** As the app opens it: 设置's 注销账号 row. */
    private fun open(): LogoutActivity {
        // Signs in against this server before any screen is built, since the screens below work
        // with the signed-in user and its token.
        TestServer.signIn(server)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        (setting.findViewById<ViewGroup>(R.id.fl_simple_content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The intent is taken from the settings activity, so the row click must have started a
        // screen for this to get one.
        val activity = Robolectric.buildActivity(LogoutActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        val premises = activity.findViewById<RecyclerView>(R.id.rv_logout_premise)
        // Waiting for two items means the conditions request has been answered before any test
        // taps anything.
        TestServer.idleUntil { premises.adapter!!.itemCount == 2 }
        return activity
    }

    @Test
    fun whileSignedInThereIsNoExitAndTheContactSheetShowsTheTeamsNumber() {
        val activity = open()
        // tv_right, which after a successful cancellation leads to the sign-in screen, stays
        // hidden while the account is still active.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_right).visibility)
        // The contact sheet shows the team's number, 13900139000, from the server's data.
        activity.findViewById<View>(R.id.tvTels).performClick()
        assertEquals("13900139000", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_phone_number).text.toString())
    }

    @Test
    fun aCancellationIsRefusedWhileAConditionIsUnmet() {
        val activity = open()
        // With the seeded orders and balance left unchanged, the tap opens no confirmation dialog
        // and sends no cancel request.
        activity.findViewById<View>(R.id.btn_logout).performClick()
        // Idles the main looper so a dialog posted by the click would already be attached when the
        // fragment manager is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("SimpleDialog"))
        assertTrue(server.received("/Courier/Courier/cancelCourierAccount").isEmpty())
    }

    @Test
    fun aCancelledAccountIsClearedHereAndOnTheServer() {
        // Marks every seeded order with status "6" and sets the balance to "0.00". Under this data
        // the next tap does open the confirmation dialog.
        server.area("orders").getJSONArray("list").forEach { (it as com.alibaba.fastjson.JSONObject)["status"] = "6" }
        server.area("money").getJSONObject("balance")["balance"] = "0.00"
        // An alias is bound through PushUtils before opening, so the ring settings screen can
        // later show what the cancellation did to it.
        GlobalVariables.alias = "courier_1001"
        PushUtils.INSTANCE.setTopic(context(), GlobalVariables.alias)
        val activity = open()
        // The phone 13800138000 appears with its middle four digits masked.
        assertEquals("将138****8000所绑定的账户注销", activity.findViewById<TextView>(R.id.tv_tel).text.toString())

        activity.findViewById<View>(R.id.btn_logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SimpleDialog") as SimpleDialog
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // ll_logouting becoming visible marks the cancellation request as answered.
        TestServer.idleUntil { activity.findViewById<View>(R.id.ll_logouting).visibility == View.VISIBLE }

        assertTrue(server.area("base").getBooleanValue("cancelled"))
        // Locally, the stored token is now the empty string.
        assertEquals("", SharedPreferenceUtil.getString("token"))
        val ring = Robolectric.buildActivity(MsgRingSettingNewActivity::class.java).setup().get()
        // Lets the ring settings screen's requests, and any they start, be answered before its
        // alias status is read.
        settleHttp()
        assertEquals("设置异常", ring.findViewById<TextView>(R.id.tv_alias_status).text.toString())
        // Now that the account is cancelled, the exit row starts the sign-in screen.
        activity.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAgreementLinkOpensTheCancellationAgreement() {
        val activity = open()
        val text = activity.findViewById<TextView>(R.id.tv_agreement)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)
        // The first clickable span in the agreement text is invoked directly, as a tap on the link
        // would be. The intent it starts carries type "10".
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("10", started.getStringExtra("type"))
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, started).setup().get()
        assertEquals("快跑者用户注销协议", agreement.findViewById<TextView>(R.id.tv_title).text.toString())
        // The web view loads the statement page for that same type, at this server's URL.
        assertEquals(server.url("/home/index/statement?type=10"), shadowOf(agreement.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    private fun context(): Context = androidx.test.core.app.ApplicationProvider.getApplicationContext()
}
