/*
 * Drives NormalModeActivity under Robolectric against a StubServer. Each test first reshapes the
 * server's JSON areas ("base" user, "home", "orders", "money"). open() then signs in, builds the
 * activity and lets its startup requests finish, and the test asserts on views, dialogs, toasts,
 * started intents and the requests the server recorded. setUp gives each test a fresh server with
 * the startup pops turned off, and fixes permissions and power state; tearDown closes the screen
 * and puts back the exception handler captured at construction. Helpers find views by text, feed
 * GPS fixes until a condition holds, tick the shown order rows and pick one dialog out of the
 * several the home may show.
 */
package com.evsatro.normalMode.activities

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import cn.jpush.android.api.JPushInterface
import com.evsatro.TestServer
import com.evsatro.activity.ChatActivity
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.activity.NotificationActivity
import com.evsatro.activity.OrderSettingActivity
import com.evsatro.activity.PathActivity
import com.evsatro.activity.WebViewActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.activity.settleHttp
import com.evsatro.activity.tap
import com.evsatro.activity.textOf
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.model.MainHint
import com.evsatro.model.Order
import com.evsatro.services.MonitorService
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NormalModeActivityTest {
    /**
     * The application context used for shadows, system services and the push broadcasts.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Captured when the test instance is built, before any activity code runs, so open() and
     * tearDown can put it back over whatever handler the activity installs.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Replaced in each setUp; the user and home getters read through it, so edits made before
     * open() shape what the activity loads.
     */
    private lateinit var server: StubServer
    /**
     * Stays null when a test never calls open(), so tearDown's safe calls then close nothing.
     */
    private var screen: ActivityController<NormalModeActivity>? = null

    /**
     * Getters rather than stored values, so each access reads the current server's area even after
     * setUp swaps the server.
     */
    private val user get() = server.area("base").getJSONObject("user")
    private val home get() = server.area("home")

    @Before
    fun setUp() {
        // A new stub per test, so JSON edits made by one test never reach the next.
        server = TestServer.fresh()
        user["insure_remark"] = "1" // no insurance offer unless a test asks for it
        server.area("orders").getJSONArray("notices").forEach { (it as JSONObject)["status"] = "1" } // nor the unread pop
        server.area("money").getJSONObject("deposit")["paid_deposit"] = 200 // nor the deposit to pay
        // Granted before the activity starts, so it goes straight on without asking for these
        // permissions.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Tells the PowerManager shadow the app is exempt from battery optimisation, a device
        // state fixed before the activity can read it.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Written before the activity starts, so the flag already reads true when startup reads
        // it.
        SharedPreferenceUtil.putBoolean("havesetphone", true)
    }

    @After
    fun tearDown() {
        // closed as the device closes a screen, so it and its fragments leave the event buses before the next test
        screen?.pause()?.stop()?.destroy()
        // Bugly (initCrashReport in NormalModeActivity) would end the test JVM on a background crash
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** As StartActivity opens it: signed in, no extras. */
    private fun open(): NormalModeActivity {
        // The session exists on the server before the activity makes its first request.
        TestServer.signIn(server)
        // setup() runs create, start, postCreate, resume and visible; the controller is kept in
        // screen so tearDown and tests can drive the lifecycle.
        val activity = Robolectric.buildActivity(NormalModeActivity::class.java).setup().also { screen = it }.get()
        // Put back straight after setup as well as in tearDown, so a handler installed while the
        // activity starts is not in place for the rest of the test.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        // Lets the requests fired during startup complete and their callbacks run before any
        // assertion reads the screen.
        settleHttp()
        return activity
    }

    /**
     * Takes the next intent from the shadow's queue, so each call consumes one; a second call
     * returns the following start or null.
     */
    private fun NormalModeActivity.started(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * Null when nothing was started, so assertEquals reports the missing screen instead of
     * throwing.
     */
    private fun NormalModeActivity.startedClass(): String? = started()?.component?.className

    private fun tapText(root: View, text: String) {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so several views may match and only the first is tapped.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Fails naming the text, rather than with an index error, when no view matches.
        check(found.isNotEmpty()) { "no view with text $text" }
        found[0].tap()
    }

    /** Gives the host's GPS a fix AMap takes (satellites, altitude) far from the attendance place, 1 s apart. */
    private fun gpsFixUntil(done: () -> Boolean) {
        // A wall-clock deadline of 30 s: each round sleeps for real, so looper time alone could
        // not bound the loop.
        val end = System.currentTimeMillis() + 30000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no location" }
            // A new fix is posted every round until done() holds, because one fix may not be
            // enough for the code waiting on location.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 39.9; longitude = 116.4; accuracy = 5f; altitude = 50.0; speed = 1f
                    // Stamped with the current clocks each round, so no fix carries an older time
                    // than the one before.
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    extras = Bundle().apply { putInt("satellites", 8) }
                })
            // A brief real pause for work running off the main thread before the looper is
            // advanced.
            Thread.sleep(20)
            // Moves the main looper's clock on by 1 s, which spaces the fixes 1 s apart on the
            // device clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Completes any request the fix set off, so done() sees what the server recorded.
            settleHttp()
        }
    }

    @Test
    fun startUpLoadsTheCourierStartsTheKeepAliveAndBackGoesToTheLauncher() {
        val activity = open()
        assertEquals("接单中", activity.textOf(R.id.tv_home_work_status))
        // single() fails if the device info was sent zero times or more than once.
        val device = server.received("/api/common/saveDeviceInfo").single()
        assertEquals(Build.BRAND, device.param("device_name"))
        assertEquals(1, server.received("/api/common/getCanaryInfo").size)
        // The stub's user makes the activity store 1 under partner_master during startup.
        assertEquals(1, SharedPreferenceUtil.getInt("partner_master", 0)) // the 推广中心 entry of the mine page
        // nextStartedService returns the first service the app started, so MonitorService must be
        // the first one.
        assertEquals(MonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Back is fed to onKeyDown directly; the launcher intent together with isFinishing false
        // shows back sends the app home instead of closing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val home = activity.started()!!
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aGrayAreaAnswerWithoutALinkOffersNoUpdate() {
        // With the link removed, startup must still reach the 接单中 state rather than stopping at an
        // update offer.
        home.getJSONObject("gray").remove("url")
        assertEquals("接单中", open().textOf(R.id.tv_home_work_status))
    }

    @Test
    fun aCourierWithoutTeamIsSentToChooseOne() {
        // A team_id of "0" makes startup send the courier to CooperationTeamActivity.
        user.getJSONObject("team")["team_id"] = "0"
        assertEquals(CooperationTeamActivity::class.java.name, open().startedClass())
    }

    @Test
    fun theCourierDataShowsAsHintRowsThatLeadOn() {
        // Two extra trade numbers in fail_notices give the order-anomaly row its count of 2.
        home.getJSONArray("fail_notices").addAll(listOf("T5003", "T5004"))
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_home_wait_order).visibility)
        assertEquals("您有2项未完成事项", activity.textOf(R.id.tv_home_wait_title))
        // Rows are read by position: the anomaly row first, then the location row.
        val rows = activity.findViewById<ViewGroup>(R.id.ll_home_wait_rows)
        assertEquals("有2条订单状态异常，请及时处理", rows.getChildAt(0).findViewById<TextView>(R.id.tv_hint_title).text.toString())
        assertEquals("实时位置未上传", rows.getChildAt(1).findViewById<TextView>(R.id.tv_hint_content).text.toString())

        // The first row's button opens the warning screen that matches an order anomaly.
        rows.getChildAt(0).findViewById<View>(R.id.tv_hint_btn).tap()
        assertEquals(WarningNewActivity::class.java.name, activity.startedClass())
    }

    @Test
    fun onceTheJobsAreDoneTheHintsTakeThePanel() {
        // fluentPut returns the same deposit object, so the test can pay it later without looking
        // it up again; 0 paid leaves one job that blocks taking orders.
        val deposit = server.area("money").getJSONObject("deposit").fluentPut("paid_deposit", 0)
        home.getJSONArray("fail_notices").addAll(listOf("T5003", "T5004"))
        val activity = open()
        assertEquals("完成以下1项，即可接单", activity.textOf(R.id.tv_home_wait_title))
        // Paying the deposit on the server shows its effect only once the activity reloads.
        deposit["paid_deposit"] = 200
        // Pause then resume makes the activity load its data again; settleHttp lets that reload
        // land before the panel is read.
        screen!!.pause().resume()
        settleHttp()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_home_wait_order).visibility)
        assertEquals("您有2项未完成事项", activity.textOf(R.id.tv_home_wait_title))
    }

    @Test
    fun unfinishedJobsPopUpAndTheUnpaidInsuranceLeadsToItsPayPage() {
        // A relative pay link: the started intent carries server.url of the same path, so the
        // activity resolves it against the server's base.
        home.getJSONObject("insurance").apply { this["bought"] = false; this["pay_url"] = "/h5/insurance/pay" }
        val activity = open()
        assertEquals("完成以下1项，即可接单", activity.textOf(R.id.tv_home_wait_title))
        // the unpaid policy's pop (投保提示), beside the jobs' pop
        popTitled("投保提示").getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The positive button of the insurance pop starts the web screen for the pay link.
        val pay = activity.started()!!
        assertEquals(WebViewActivity::class.java.name, pay.component!!.className)
        assertEquals(server.url("/h5/insurance/pay"), pay.getStringExtra("url"))
        // The jobs pop is a framework AlertDialog, not the appcompat one popTitled searches, so it
        // is found by class.
        val jobs = shownDialog<android.app.AlertDialog>()
        assertEquals("完成以下1项，即可接单", shadowOf(jobs).title.toString())
    }

    @Test
    fun theWorkStateToggleRestsAndTheTopBarFollows() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_home_work_status).tap()
        // The newest alert is the rest confirmation that the status tap opened.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否确认进入休息状态", shadowOf(confirm).message.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The state "-1" sent to the server is also what the stub stores for the user and the
        // activity writes to preferences.
        assertEquals("-1", server.received("/courier/courier/updateState").single().param("state"))
        assertEquals("-1", user.getString("state"))
        assertEquals("-1", SharedPreferenceUtil.getString("state"))
        assertEquals("休息中", activity.textOf(R.id.tv_home_work_status))
    }

    @Test
    fun awayFromTheAttendancePlaceTheChangeIsConfirmedAndResentWithForce() {
        // need_attendance 1 makes the state change wait for a location and check it against the
        // attendance place.
        home.getJSONObject("state_check")["need_attendance"] = 1
        val activity = open()
        activity.findViewById<View>(R.id.tv_home_work_status).tap()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // No updateState request leaves until a fix arrives, so fixes are fed until the first one
        // is recorded; it carries force_check "0".
        gpsFixUntil { server.received("/courier/courier/updateState").isNotEmpty() }
        assertEquals("0", server.received("/courier/courier/updateState")[0].param("force_check"))
        val refused = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("切换状态异常", shadowOf(refused).title.toString())
        // The refused change leaves the server's state at "0".
        assertEquals("0", user.getString("state"))

        // Confirming the refusal sends a second request, the one with force_check "1", which the
        // server accepts, and the bar then shows 休息中.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertEquals("1", server.received("/courier/courier/updateState")[1].param("force_check"))
        assertEquals("休息中", activity.textOf(R.id.tv_home_work_status))
    }

    @Test
    fun aTeamThatApprovesChangesGetsAReasonAndADepositIsAskedFirst() {
        val check = home.getJSONObject("state_check")
        val deposit = server.area("money").getJSONObject("deposit")
        // With no deposit paid, the first tap asks for the deposit before any other check.
        deposit["paid_deposit"] = 0
        val activity = open()
        activity.findViewById<View>(R.id.tv_home_work_status).tap()
        assertEquals("缴纳保证金", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        deposit["paid_deposit"] = 200
        // allow_courier_state 0 turns the change into an application with a reason dialog.
        check["allow_courier_state"] = 0
        user["need_auth_photo"] = "1"
        // Set on both the server user and the in-memory one; lines below change only the in-memory
        // flag and that alone lets the same dialog through, so the check reads
        // GlobalVariables.user.
        GlobalVariables.user.need_auth_photo = "1"
        activity.findViewById<View>(R.id.tv_home_work_status).tap()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_state_reason).setText("车坏了")
        dialog.findViewById<View>(R.id.tv_state_confirm).tap()
        assertEquals("请上传照片凭证", ShadowToast.getTextOfLatestToast())
        // The refused confirm keeps the dialog open with the reason already typed.
        assertTrue(dialog.isShowing)

        GlobalVariables.user.need_auth_photo = "0"
        dialog.findViewById<View>(R.id.tv_state_confirm).tap()
        assertEquals("车坏了", server.received("/courier/courier/updateState").single().param("reason"))
        assertEquals("已发送申请", ShadowToast.getTextOfLatestToast())
        // Only an application was filed: the state stays "0" and the home records one entry in
        // state_applications.
        assertEquals("0", user.getString("state"))
        assertEquals(1, home.getJSONArray("state_applications").size)
    }

    @Test
    fun scanToCollectOpensTheScanScreenOnlyWhenTheTeamAllowsIt() {
        // scan_collect_mode 1 makes the scan entry visible after startup.
        user["scan_collect_mode"] = 1
        val activity = open()
        val scan = activity.findViewById<View>(R.id.tv_home_scan)
        assertEquals(View.VISIBLE, scan.visibility)
        scan.tap()
        // The scan screen starts only after a request completes, so the looper is run until an
        // intent is queued.
        TestServer.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ScanGetOrdersActivity::class.java.name, activity.startedClass())

        // Changed on the server after open, so the refusal on the second tap shows the permission
        // is fetched again at each tap rather than kept from startup.
        user["scan_collect_mode"] = 0
        scan.tap()
        assertEquals("您的团队未对您开放收单权限", ShadowToast.getTextOfLatestToast())
    }

    /** Ticks every order row of the list shown in the home's content (the 待取货 / 配送中 tab). */
    private fun NormalModeActivity.selectAllRows() {
        // Depth-first search for the first RecyclerView that is shown; isShown skips the lists of
        // hidden tabs.
        fun shownList(v: View): RecyclerView? = if (v is RecyclerView && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownList(g.getChildAt(it)) } }
        val list = shownList(findViewById(R.id.fl_home_content))!!
        // Measured and laid out by hand at 1080 × 4000, because a RecyclerView has no child rows
        // until a layout pass, and without it nothing gets ticked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The safe call skips rows without a checkbox.
        for (i in 0 until list.childCount) list.getChildAt(i).findViewById<CheckBox>(R.id.cb_select)?.performClick()
        settleHttp()
    }

    /** The shown pop (CommonTipsPop, show(...)) with that title: the home may show several at once. */
    @Test
    fun pushedOrdersNoticesAndChatsReachTheHome() {
        // open_chat_func 1 makes the chat entry visible.
        user["open_chat_func"] = 1
        val activity = open()
        fun push(extra: String) {
            // Sent as the push library's message action and limited to the app's package; only the
            // "extra" JSON differs between pushes, and its kind picks the reaction.
            app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVER_MESSAGE).setPackage(app.packageName)
                .putExtra("message", "").putExtra("extra", extra))
            settleHttp()
        }
        // Opens the 指派单 tab so its list is loaded, giving the baseline count of list requests.
        tapText(activity.window.decorView, "指派单")
        settleHttp()
        val lists = server.received("/courier/order/getAssignOrders").size
        push("""{"kind":"order"}""")
        // An order push reloads the assigned list exactly once.
        assertEquals(lists + 1, server.received("/courier/order/getAssignOrders").size)
        push("""{"kind":"notice"}""")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.v_home_notice_red).visibility)
        push("""{"kind":"chat","count":"3"}""")
        // The count of a chat push shows in the chat label.
        assertEquals("聊天(3)", activity.textOf(R.id.tv_home_chat))
    }

    /**
     * Only appcompat AlertDialogs whose title view holds exactly that text; last() picks the
     * newest match and throws when none is shown.
     */
    private fun popTitled(title: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }

    /** The shown dialog of that class (the home may show several pops at once). */
    private inline fun <reified T> shownDialog(): T = ShadowDialog.getShownDialogs().filterIsInstance<T>().last()

    @Test
    fun theSelectedOrdersGetARoutePlanOfAtMostFive() {
        val activity = open()
        // The 待取货 tab holds the orders whose rows selectAllRows ticks.
        activity.findViewById<View>(R.id.tv_home_tab_wait).tap()
        activity.selectAllRows()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_path_layout).visibility)
        activity.findViewById<View>(R.id.tv_path).tap()
        val path = activity.started()!!
        assertEquals(PathActivity::class.java.name, path.component!!.className)
        // The ids of the two ticked orders, joined by a comma; data carries the same two orders as
        // a JSON array.
        assertEquals("5003,5004", path.getStringExtra("ids"))
        assertEquals(2, JSONArray.parseArray(path.getStringExtra("data")).size)
        // Hiding the path bar after the start shows the selection was cleared.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_path_layout).visibility)

        // Six ids pushed straight into the view model, one past the five a route plan may hold.
        repeat(6) { i -> activity.homeViewModel.addSelectOrderId(Order().apply { order_id = "60$i" }) }
        activity.findViewById<View>(R.id.tv_path).tap()
        assertEquals("订单数量不能超过5个", ShadowToast.getTextOfLatestToast())
        // The refused tap never reaches the route request: the one recorded is from the first tap.
        assertTrue(server.received("/courier/dispatch/getRoutePlan").size == 1)
    }

    @Test
    fun relayOrdersInDeliveryGoToASiteTogether() {
        user["relay_mode_status"] = 1
        // Only the orders with status "5", those of the 配送中 tab, are put in relay mode.
        server.area("orders").getJSONArray("list").filterIsInstance<JSONObject>()
            .filter { it.getString("status") == "5" }.forEach { it["relay_mode"] = 1 }
        val activity = open()
        activity.findViewById<View>(R.id.tv_home_tab_sending).tap()
        activity.selectAllRows()
        // Two relay orders ticked, so the batch button shows (2).
        assertEquals("批量转站点(2)", activity.textOf(R.id.tv_batch_to_site))
        activity.findViewById<View>(R.id.tv_batch_to_site).tap()
        popTitled("提示").getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The site sheet opens only after a location is known, so fixes are fed until it is the
        // newest dialog.
        gpsFixUntil { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog()
        tapText(sheet.findViewById(R.id.site_labels), "北门站点")
        sheet.findViewById<View>(R.id.tv_confirm).tap()

        val sent = server.received("/courier/order/relayModeSendSite").single()
        assertEquals("5005,5006", sent.param("order_id"))
        // "s1" is the site id the stub gives the 北门站点 label.
        assertEquals("s1", sent.param("site_id"))
        assertEquals("送达成功", ShadowToast.getTextOfLatestToast())
        // The selection is cleared after the orders are sent, so the bar hides.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_path_layout).visibility)
    }

    @Test
    fun theBarsLeadToTheirScreens() {
        user["open_chat_func"] = 1
        val activity = open()
        // Each bar view mapped to the screen a tap on it must start.
        val targets = mapOf(
            R.id.tv_home_mine to NewMineCenterActivity::class.java,
            R.id.tv_home_search to SearchOrderActivity::class.java,
            R.id.tv_home_notice to NotificationActivity::class.java,
            R.id.tv_home_setting to OrderSettingActivity::class.java,
            R.id.tv_home_chat to ChatActivity::class.java,
            R.id.tv_home_history to NewHistoryOrderActivity::class.java,
        )
        targets.forEach { (id, screen) ->
            activity.findViewById<View>(id).tap()
            val next = activity.started()!!
            assertEquals(screen.name, next.component!!.className)
            // The mine center is opened with a mode extra of 0; -1 as default makes a missing
            // extra fail.
            if (screen == NewMineCenterActivity::class.java) assertEquals(0, next.getIntExtra("mode", -1))
        }
    }

    @Test
    fun hintsKeepOneOfEachTypeInOrderAndTheRealNameHintReplacesTheInsuranceFailure() {
        val model = open().homeViewModel
        // Hints with empty texts and a no-op action, differing only in type and title.
        fun hint(type: Int, title: String) = MainHint(type, title, "", "", true) {}
        // Emptied first, so only the hints added here are counted.
        model.hints.value = arrayListOf()
        model.addHint(hint(3, "位置"))
        model.addHint(hint(1, "投保失败"))
        model.addHint(hint(3, "位置2"))
        // One hint per type is kept: the later 位置2 displaces 位置 of the same type and ends up after
        // 投保失败.
        assertEquals(listOf("投保失败", "位置2"), model.hints.value!!.map { it.title })
        model.addHint(hint(0, "实名"))
        settleHttp()
        // settleHttp runs before reading, because the real-name hint replaces the insurance one
        // only after pending work runs.
        assertEquals(listOf("实名", "位置2"), model.hints.value!!.map { it.title })
    }
}
