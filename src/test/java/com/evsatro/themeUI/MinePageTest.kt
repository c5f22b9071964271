/*
 * Drives NewMineCenterActivity against a stub server seeded with an order delivered today, an 8.5
 * income entry and a fresh track point. minePage signs in, opens the page with a mode extra,
 * settles HTTP and idles 2 s so the counting figures reach their final values. menu and menuCell
 * reach the paged grid inside a ViewPager2, 12 cells a page. The tests cover themes set through
 * ThemeUIManager.setOem, mode switching, each entry's target screen, entries closed by user flags,
 * and a drag-to-front order saved per theme. The After hook resets the theme to "0" so one test's
 * theme does not reach the next.
 */
package com.evsatro.themeUI

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.evsatro.activity.settleHttp
import com.evsatro.activity.AccountBalanceActivity
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.activity.DepositActivity
import com.evsatro.activity.GetOrderActivity
import com.evsatro.activity.LevelCenterActivityNew
import com.evsatro.activity.LevelRecordActivity
import com.evsatro.activity.LocationPassBackActivity
import com.evsatro.activity.LogoutActivity
import com.evsatro.activity.MsgRingSettingNewActivity
import com.evsatro.activity.MyAppealActivity
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.activity.PartnerWebActivity
import com.evsatro.activity.PersonalInfoActivity
import com.evsatro.activity.RankingActivity
import com.evsatro.activity.ReceiptPaymentNewActivity
import com.evsatro.activity.RewardPunishCenterActivity
import com.evsatro.activity.ScanCodeActivity
import com.evsatro.activity.SelfEntryActivity
import com.evsatro.activity.SendStatisticsActivity
import com.evsatro.activity.SettingActivity
import com.evsatro.activity.WorkingTodayScheduleActivity
import com.evsatro.activity.XinZhiJieSuanActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.activity.joinActivity.CourierActivitiesListActivity
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.campus.activities.CampusMainActivity
import com.evsatro.center.activity.CenterMainActivity
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.normalMode.activities.HeatMapActivity
import com.evsatro.normalMode.activities.SortManageActivity
import com.evsatro.themeUI.fragment.mine.ui.MineDefaultFragment
import com.evsatro.themeUI.fragment.mine.ui.MineWZFragment
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMineDefaultBinding
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MinePageTest {
    /**
     * Replaced in each Before, so every test starts with a fresh server.
     */
    private lateinit var server: StubServer

    /**
     * A getter, so it reads the current server's user object, and tests edit its flags before
     * calling minePage.
     */
    private val user get() = server.area("base").getJSONObject("user")

    @Before
    fun signIn() {
        server = TestServer.fresh()
        // an order delivered today and its income
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        // Index 4 of the seeded list becomes delivered (status "6") with today's finish time,
        // which yields the count of 1 the figures test expects.
        server.area("orders").getJSONArray("list").getJSONObject(4).apply { put("status", "6"); put("over_times_str", now) }
        // Inserted at the front of the capital list as type 1 with today's time, matching the 8.5
        // the page shows for today.
        server.area("money").getJSONArray("capital").add(0, JSONObject().fluentPut("type", "1").fluentPut("money", 8.5).fluentPut("create_time", now))
        // A track entry stamped now, so the location status is expected to read 正常.
        server.area("services").getJSONArray("track").add(JSONObject().fluentPut("time", System.currentTimeMillis())) // a position just in
    }

    @After
    fun defaultTheme() = ThemeUIManager.setOem("0")

    /** The mine page as the home bar starts it, once the courier, today's figures and the GPS state are in. */
    private fun minePage(mode: Int = 0): Activity {
        // Signing in here rather than in Before lets a test change user flags first.
        TestServer.signIn(server)
        val intent = Intent(ApplicationProvider.getApplicationContext(), NewMineCenterActivity::class.java).putExtra("mode", mode)
        val page = Robolectric.buildActivity(NewMineCenterActivity::class.java, intent).setup().get()
        settleHttp()
        // The page must have asked the server for the GPS state before the location status is
        // read.
        assertTrue(server.received("/courier/Gps/checkCourierGpsState").isNotEmpty())
        assertEquals("张三", page.text(R.id.tv_name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the figures count up for 1 s
        return page
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The entries of the menu pages (12 a page) of the default or WZ mine page, in their order. */
    private fun menu(page: Activity) = when (val mine = (page as NewMineCenterActivity).supportFragmentManager.fragments[0]) {
        is MineDefaultFragment -> mine.pagedData.flatten()
        else -> (mine as MineWZFragment).pagedData.flatten()
    }

    /** The cell of the menu entry at [index], its page shown. */
    private fun menuCell(page: Activity, index: Int): View {
        val pager = page.findViewById<ViewPager2>(R.id.viewPager)
        // For index 13 the page is 13 / 12 = 1 and the cell is 13 % 12 = 1; passing false jumps to
        // the page without smooth scrolling.
        pager.setCurrentItem(index / 12, false)
        // Idling lets the pager lay out the chosen page before its view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The pager's first child is its RecyclerView, and each page's item view is itself a
        // RecyclerView grid whose holders are the cells.
        val grid = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index / 12)!!.itemView as RecyclerView
        return grid.findViewHolderForAdapterPosition(index % 12)!!.itemView
    }

    private fun View.title() = findViewById<TextView>(R.id.tvTitle).text.toString()

    @Test
    fun eachThemeShowsTheCourierAndTodaysFigures() {
        // Each theme is paired with its expected count, today's money and balance, and theme 476
        // shows whole numbers (8, 300) where the others show one decimal.
        for ((oem, figures) in listOf("0" to listOf("1", "8.5", "300.0"), "393" to listOf("1", "8.5", "300.0"), "476" to listOf("1", "8", "300"))) {
            ThemeUIManager.setOem(oem)
            val page = minePage()
            assertEquals("抢派模式", page.text(R.id.tv_mode))
            assertEquals(figures, listOf(page.text(R.id.tv_count), page.text(R.id.tv_money), page.text(R.id.tv_balance)))
            assertEquals("正常", page.text(R.id.tv_location_status))
            // Only theme 393 is checked for the account balance view, which must read 340.0.
            if (oem == "393") assertEquals("340.0", page.text(R.id.accountBalance))
        }
    }

    @Test
    fun theModeChosenIsSentAndTheAppRestartsInItsMainScreen() {
        val page = minePage()
        page.findViewById<View>(R.id.tv_mode).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Choosing rl_trans and confirming sends the new mode, which the server must store as 1.
        sheet.findViewById<View>(R.id.rl_trans).performClick()
        sheet.findViewById<View>(R.id.tv_confirm).performClick()
        // Runs the looper and HTTP until the restart intent is queued.
        TestServer.idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CampusMainActivity::class.java.name, next.component!!.className)
        // Masking the flags checks that both CLEAR_TASK and NEW_TASK are set, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals(1, server.area("mine").getIntValue("mode"))

        // 校园配送 leads back to the mine page in its mode, which it shows
        val center = Robolectric.buildActivity(CenterMainActivity::class.java).setup().get()
        // The tapped row is the first child of fl_simple_content's first child, and the intent it
        // starts must carry mode 5.
        center.findViewById<android.widget.FrameLayout>(R.id.fl_simple_content).let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick() }
        assertEquals(5, shadowOf(center).nextStartedActivity.getIntExtra("mode", 0))
    }

    @Test
    fun aModeTheServerRefusesLeavesTheCourierWhereHeIs() {
        // With open_other_mode 0 the mode label is GONE, but performClick still runs its listener,
        // so the sheet opens anyway.
        user.put("open_other_mode", 0)
        val page = minePage()
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_mode).visibility)
        page.findViewById<View>(R.id.tv_mode).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<View>(R.id.rl_center).performClick()
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        // The refusal comes back as this toast; no activity may start and the server's mode stays
        // 0.
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "未开通其他模式" }
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals(0, server.area("mine").getIntValue("mode"))
    }

    @Test
    fun everyEntryOfTheMinePageOpensItsScreen() {
        // allow_quick_collect 1 leaves the get-order entry open, whereas the closed-entries test
        // sets 0 to hide it.
        user.apply { put("allow_quick_collect", 1); put("show_send_page", 0) }
        // These stored flags are set before the page opens, and the menu list below expects
        // insurance and partner entries.
        SharedPreferenceUtil.putBoolean("showInsure", true)
        SharedPreferenceUtil.putInt("partner_master", 1)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val page = minePage()
        val fragment = (page as NewMineCenterActivity).supportFragmentManager.fragments[0] as MineDefaultFragment
        val b: FragmentMineDefaultBinding = fragment.binding
        // Clicks the view, waits until a start is queued, then takes that intent off the queue, so
        // each check sees only its own launch.
        fun opens(view: View, target: Class<*>) {
            view.performClick()
            TestServer.idleUntil { shadowOf(page).peekNextStartedActivity() != null }
            assertEquals(target.name, shadowOf(page).nextStartedActivity.component!!.className)
        }
        val rows = listOf(
            b.btnSetting to SettingActivity::class.java, b.llPersonalInfo to PersonalInfoActivity::class.java,
            b.llCount to SendStatisticsActivity::class.java, b.llBalance to AccountBalanceActivity::class.java,
            b.llLocationStatus to LocationPassBackActivity::class.java, b.llActivity to CourierActivitiesListActivity::class.java,
            b.llMyScheduling to WorkingTodayScheduleActivity::class.java, b.llGetOrder to GetOrderActivity::class.java,
            b.llSelfEntry to SelfEntryActivity::class.java, b.llScanCode to ScanCodeActivity::class.java,
            b.llCooperationTeam to CooperationTeamActivity::class.java, b.llHistoryOrders to NewHistoryOrderActivity::class.java,
            b.llWarning to WarningNewActivity::class.java, b.llCheckManager to CheckManagerListActivity::class.java,
        )
        // The rows are tapped in list order, and each must start its paired screen.
        for ((view, target) in rows) opens(view, target)

        // the menu pages (12 entries a page), in the default order
        val menu = listOf(
            LevelCenterActivityNew::class.java, RewardPunishCenterActivity::class.java, MyAppealActivity::class.java,
            SendStatisticsActivity::class.java, AccountBalanceActivity::class.java, ReceiptPaymentNewActivity::class.java,
            DepositActivity::class.java, XinZhiJieSuanActivity::class.java, RankingActivity::class.java, null /* 实名认证: a dialog */,
            InsuranceWebActivity::class.java, SortManageActivity::class.java, PartnerWebActivity::class.java, HeatMapActivity::class.java,
        )
        // The index walks across menu pages, so entries 12 and 13 are found on the second page.
        for ((index, target) in menu.withIndex()) {
            val cell = menuCell(page, index)
            // The null entry shows a dialog rather than starting a screen, so it is only tapped.
            if (target != null) opens(cell, target) else cell.performClick()
        }

        // the screens that lead on
        for ((screen, targets) in listOf(
            SettingActivity::class.java to listOf(MsgRingSettingNewActivity::class.java, LogoutActivity::class.java),
            LevelCenterActivityNew::class.java to listOf(LevelRecordActivity::class.java),
        )) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Each screen's rows are the children of fl_simple_content's first child, in the same
            // order as targets.
            val rowsOf = (activity.findViewById<android.widget.FrameLayout>(R.id.fl_simple_content).getChildAt(0) as android.view.ViewGroup)
            for ((i, target) in targets.withIndex()) {
                rowsOf.getChildAt(i).performClick()
                // nextStartedActivity removes the intent, so the next row's check sees only its
                // own launch.
                assertEquals(target.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun closedEntriesOnlySayWhy() {
        // These flags close three entries: quick collect, the ranking and the level function with
        // status "0".
        user.apply { put("allow_quick_collect", 0); put("open_rank_func", 0); put("open_level_func", JSONObject().fluentPut("status", "0")) }
        val page = minePage() as NewMineCenterActivity
        val b = (page.supportFragmentManager.fragments[0] as MineDefaultFragment).binding
        assertEquals(View.GONE, b.llGetOrder.visibility)
        assertEquals(View.GONE, b.llLevel.visibility)
        // The helper's methods are called directly, because the get-order and level rows are GONE
        // and cannot be tapped.
        val helper = b.clickHelper!!
        for ((action, message) in listOf<Pair<() -> Unit, String>>(
            helper::toGetOrderActivity to "没有操作权限",
            helper::toRankingActivity to "团队未开启排行榜",
            helper::toLevelCenterActivityNew to "暂未开启等级功能",
        )) {
            action()
            // Idling lets each toast show before its text is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // None of the closed entries may start a screen; each only shows a toast.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun anEntryDraggedToTheFrontStaysThereInTheMinePageOfItsThemeOnly() {
        // Each theme keeps its order under its own key: item_order for "0" and wz_item_order for
        // "476".
        for ((oem, key) in listOf("0" to "item_order", "476" to "wz_item_order")) {
            ThemeUIManager.setOem(oem)
            val page = minePage()
            // The sort manager is opened from its own menu cell, found by its title.
            menuCell(page, menu(page).indexOfFirst { it.title == "排序管理" }).performClick()
            // Built from the intent the page queued, so it gets the extras the page sent.
            val sort = Robolectric.buildActivity(SortManageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val list = sort.findViewById<RecyclerView>(R.id.rv_sort_manage)
            val adapter = list.adapter as SortManageActivity.SortManageAdapter
            // The last entry is the one dragged to position 0.
            val last = adapter.itemCount - 1
            val title = adapter.mDatas[last].title
            // what ItemTouchHelper calls while the long-pressed cell is dragged to the front and then released
            val callback = SortManageActivity.SimpleItemTouchHelperCallback(adapter)
            val dragged = list.findViewHolderForAdapterPosition(last)!!
            // onMove moves the last holder onto the first, and clearView ends the drag, after
            // which the key's first stored entry must be that title.
            callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(0)!!)
            callback.clearView(list, dragged)

            assertEquals(title, SharedPreferenceUtil.getString(key, null).split(",")[0])
            // A fresh mine page in the same theme must show that title in its first cell.
            assertEquals(title, menuCell(minePage(), 0).title())
        }
        ThemeUIManager.setOem("0")
        // Back in theme "0", the first cell still shows 热力图, so the 476 drag left theme 0's order
        // unchanged.
        assertEquals("热力图", menuCell(minePage(), 0).title())
    }
}
