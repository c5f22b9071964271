/*
 * Exercises the cooperation team screen against the stub server: listing the related teams,
 * switching to another one, dismissing a team in edit mode, and refusing to leave when a team must
 * be chosen. Switching and dismissing both ask for confirmation in an AlertDialog and are checked
 * on the server's own data ("base" user and "home" teams) as well as on the toast, dialog or
 * started screen that follows.
 */
package com.evsatro.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.evsatro.normalMode.activities.NormalModeActivity
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CooperationTeamActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.fresh()
        TestServer.signIn(server)
    }

    /** As the mine page and the home open it (extra "need_select_team" when a team must be chosen). */
    private fun open(intent: Intent? = null): CooperationTeamActivity =
        Robolectric.buildActivity(CooperationTeamActivity::class.java, intent).setup().get().also { settleHttp() }

    /**
     * Measures and lays out the list at 1080×2000 px so its rows exist as children; pos is a child
     * index, which matches the adapter position only while every row fits on that page.
     */
    private fun CooperationTeamActivity.row(pos: Int): View {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list.getChildAt(pos)
    }

    @Test
    fun theRelatedTeamsShowTheCurrentOneAndSwitchingRestartsTheHome() {
        val activity = open()
        assertEquals("合作团队", activity.textOf(R.id.tv_title))
        // Row 0 is marked as the current team.
        assertEquals(View.VISIBLE, activity.row(0).findViewById<View>(R.id.iv_select).visibility)
        assertEquals("跑腿二队", activity.row(1).findViewById<TextView>(R.id.tv_name).text.toString())
        // Outside edit mode the dismiss button of another team stays hidden.
        assertEquals(View.GONE, activity.row(1).findViewById<View>(R.id.btn_dismiss_cooperation).visibility)

        activity.row(1).tap()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The switch is checked on the server: the signed-in user's team becomes "12".
        assertEquals("12", server.area("base").getJSONObject("user").getJSONObject("team").getString("team_id"))
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast())
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(NormalModeActivity::class.java.name, home.component!!.className)
        // Both flags and nothing else must be set, so the home starts as a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }

    @Test
    fun dismissingInEditModeAsksToSignInAgain() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_edit).tap()
        assertEquals("取消编辑", activity.textOf(R.id.btn_edit))
        // After tapping edit, the dismiss button of row 1 becomes visible.
        val dismiss = activity.row(1).findViewById<View>(R.id.btn_dismiss_cooperation)
        assertEquals(View.VISIBLE, dismiss.visibility)
        dismiss.tap()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // One related team is left on the server after the dismissal.
        assertEquals(1, server.area("home").getJSONArray("relate_teams").size)
        assertEquals("解除成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun whenATeamMustBeChosenBackIsRefused() {
        val activity = open(Intent().putExtra("need_select_team", 1))
        activity.findViewById<View>(R.id.btn_back).tap()
        assertEquals("请选择团队", ShadowToast.getTextOfLatestToast())
        // The system back press is refused too, not only the title bar's back button.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
