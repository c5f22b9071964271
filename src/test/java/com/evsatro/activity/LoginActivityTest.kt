/*
 * Drives the sign-in screen under Robolectric against a newly seeded server. Each test types a
 * phone and password and clicks the login button through signIn. It then checks the started
 * intent, the toasts, the stored preferences and the requests the server logged. setUp builds the
 * server before the activity, so the screen's requests reach this test's data. nextScreen should
 * only follow an action that starts a screen, because it waits for a started intent before taking
 * it.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Assigned anew in setUp, so each test has its own accounts and its own log of received
     * requests.
     */
    private lateinit var server: StubServer
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        server = TestServer.fresh()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Both fields are filled before the click, which is when the screen reads them. An empty
     * string goes through as is, so the screen's own empty-field check runs.
     */
    private fun signIn(tel: String, password: String) {
        login.findViewById<EditText>(R.id.et_tel).setText(tel)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * The wait peeks so that it ends only once a screen was started. The intent is then taken off
     * the queue, so a second call needs a second start.
     */
    private fun nextScreen(): Intent {
        TestServer.idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        return shadowOf(login).nextStartedActivity
    }

    @Test
    fun theSeededCourierReachesTheMainScreenSignedIn() {
        signIn("13800138000", "123456")
        assertEquals(NormalModeActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(login.isFinishing)
        // The token kept in GlobalVariables must be one this server issued, and the next line
        // requires the same token in preferences.
        assertTrue(server.validToken(GlobalVariables.token))
        assertEquals(GlobalVariables.token, SharedPreferenceUtil.getString("token"))
        assertEquals("13800138000", GlobalVariables.user.tel)
        assertTrue(SharedPreferenceUtil.getString("user").contains("13800138000"))
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldStaysWithItsMessage() {
        // An empty password is refused with a toast before any request goes out, so the server's
        // log for the login path stays empty.
        signIn("13800138000", "")
        TestServer.idleUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        assertTrue(server.received("/courier/courier/login").isEmpty())

        // Same phone with a wrong password: this request does reach the server, and its refusal is
        // the second toast shown, counting the first.
        signIn("13800138000", "654321")
        TestServer.idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        // Nothing was started after either refusal, so the screen keeps the user on it.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aPhoneOfSeveralTeamsPicksTheTeamsLoginName() {
        // This phone leads to the team picker rather than the main screen. The picker is built
        // from that started intent and lists two teams.
        signIn("13700137000", "123456")
        val teams = Robolectric.buildActivity(CheckMultiTeamActivity::class.java, nextScreen()).setup().get()
        val list = teams.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.idleUntil { list.childCount == 2 }
        assertEquals("校园二队", list.getChildAt(1).findViewById<TextView>(R.id.tv_team_name).text.toString())

        // Copying the second row's login name closes the picker and puts "13700137000-2", the
        // phone with a suffix, into the login screen's phone field.
        list.getChildAt(1).findViewById<View>(R.id.btn_copy_login_name).performClick()
        assertTrue(teams.isFinishing)
        TestServer.idleUntil { login.findViewById<EditText>(R.id.et_tel).text.toString() == "13700137000-2" }
    }
}
