/*
 * Tests the launcher's decisions. On a first run it shows an agreement dialog, then the guide,
 * then sign-in. On later runs it goes straight to sign-in or the main screen, depending on whether
 * a token is stored. It shows an update dialog when the server offers a newer version, and it
 * leaves when the agreement is refused or cannot be fetched. launch returns once a dialog is
 * showing or a screen was started, so callers inspect whichever came first. showAgreementDialog in
 * DeviceConfigUtil and isone in SharedPreferenceUtil separate a first run from a later one.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.evsatro.TestServer
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.DeviceConfigUtil
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /** As Android starts the launcher; returns it once a dialog is shown or the next screen was started. */
    private fun launch(): StartActivity {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Either outcome ends the wait, since the seeded flags and server data decide which one
        // comes.
        TestServer.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    /**
     * Casts to the AppCompat dialog; the update test reads its dialog as the framework AlertDialog
     * instead.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which)

    private fun next(activity: android.app.Activity): Intent {
        // Peeks so the wait ends on a start, then consumes that intent.
        TestServer.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstRunAgreesThenWalksTheGuideToTheSignIn() {
        TestServer.fresh()
        val start = launch()
        // Agreeing sets showAgreementDialog to true and isone to false, and starts the guide.
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(ViewPagerActivity::class.java.name, next(start).component!!.className)
        assertTrue(start.isFinishing)
        assertTrue(DeviceConfigUtil.getBoolean("showAgreementDialog", false))
        assertFalse(SharedPreferenceUtil.getBoolean("isone", true))

        val guide = Robolectric.buildActivity(ViewPagerActivity::class.java).setup().get()
        // Three taps on next page through the guide, and the last one starts sign-in.
        repeat(3) { guide.findViewById<android.view.View>(R.id.btn_next).performClick() }
        assertEquals(LoginActivity::class.java.name, next(guide).component!!.className)
    }

    @Test
    fun anAgreementRequestThatFailsSaysSoAndLeaves() {
        // Without the agreements entry the agreement request fails; the launcher shows a toast and
        // finishes.
        TestServer.fresh().area("base").remove("agreements")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        TestServer.idleUntil { start.isFinishing }
        assertEquals("网络异常", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusingTheAgreementLeaves() {
        TestServer.fresh()
        val start = launch()
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestServer.idleUntil { start.isFinishing }
        assertNull(shadowOf(start).nextStartedActivity)
        // After a refusal showAgreementDialog is not true, so the dialog would show again on the
        // next launch.
        assertFalse(DeviceConfigUtil.getBoolean("showAgreementDialog", false))
    }

    @Test
    fun laterRunsGoToTheSignInWithoutATokenAndToTheMainScreenWithOne() {
        val server = TestServer.fresh()
        DeviceConfigUtil.putBoolean("showAgreementDialog", true)
        SharedPreferenceUtil.putBoolean("isone", false)
        assertEquals(LoginActivity::class.java.name, next(launch()).component!!.className)
        // With the agreement already accepted, the agreement request is never sent.
        assertTrue(server.received("/api/TeamAgreement/getAgreements").isEmpty())

        // signIn stores a token, so the second launch goes to the main screen.
        TestServer.signIn(server)
        assertEquals(NormalModeActivity::class.java.name, next(launch()).component!!.className)
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        val server = TestServer.fresh()
        // The server now offers versionCode 857, which brings up the update dialog.
        server.area("start").getJSONObject("version")["versionCode"] = 857
        DeviceConfigUtil.putBoolean("showAgreementDialog", true)
        // Allowing package installs lets the download go straight to an installer intent.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val start = launch()
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("检测到新版本", shadowOf(update).title)
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val install = next(start)
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is written to filesDir as distributor.apk before the installer intent is
        // started.
        assertTrue(File(start.filesDir, "distributor.apk").length() > 0)
    }
}
