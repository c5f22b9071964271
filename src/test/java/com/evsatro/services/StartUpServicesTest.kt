/*
 * Opens NormalModeActivity under Robolectric with a signed-in stub server and checks what its
 * start-up launches. One test covers the phone-settings prompt and the push alias; the other
 * covers the keep-alive job, the services and the one-pixel screen. open builds the activity,
 * restores the saved uncaught-exception handler, then calls idle. idle advances the main looper
 * one second at a time and settles pending HTTP after each second, so delayed start-up work runs
 * on schedule.
 */
package com.evsatro.services

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.evsatro.activity.MsgRingSettingNewActivity
import com.evsatro.activity.OnePixelActivity
import com.evsatro.activity.settleHttp
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the main screen's start-up sets going in the background: the push alias and the keep-alive parts. */
@RunWith(RobolectricTestRunner::class)
class StartUpServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Captured when the test instance is created, before any activity is built, so it holds the
     * handler in place before start-up replaces it.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        TestServer.signIn(TestServer.fresh())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    @After
    fun tearDown() {
        // Bugly (initCrashReport in NormalModeActivity) would end the test JVM on a background crash
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** As StartActivity opens it, then [seconds] of the main screen's life. */
    private fun open(seconds: Int): ActivityController<NormalModeActivity> {
        val controller = Robolectric.buildActivity(NormalModeActivity::class.java).setup()
        // Restored right after setup has run the activity's creation, and before idling lets any
        // background work run.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        idle(seconds)
        return controller
    }

    private fun idle(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Settling HTTP after each second lets responses to that second's requests land before the
        // next second's timers fire.
        settleHttp()
    }

    /**
     * Drains the queue of started services, since each nextStartedService call removes one intent;
     * a later call returns only services started since.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

    @Test
    fun theCouriersPushAliasIsSetAtStartUpAndThePhoneSettingsAreAskedForOnce() {
        // With false stored, start-up shows the push-settings dialog, and tapping its positive
        // button must store true.
        SharedPreferenceUtil.putBoolean("havesetphone", false)
        val activity = open(1).get()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { shadowOf(it).message == app.getString(R.string.push_dialog_message) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SharedPreferenceUtil.getBoolean("havesetphone"))
        // The positive button opens the app's details screen in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        idle(11) // the alias is asked for 10 s after start-up
        assertEquals("courier_1001", GlobalVariables.alias)
        // The ring settings screen reports the alias status, and after settleHttp it must read as
        // normal.
        val ring = Robolectric.buildActivity(MsgRingSettingNewActivity::class.java).setup().get()
        settleHttp()
        assertEquals("设置正常", ring.findViewById<TextView>(R.id.tv_alias_status).text.toString())
    }

    @Test
    fun theKeepAlivePartsFollowTheScreenAndStopWithTheMainScreen() {
        // With true stored, the phone-settings dialog is skipped, so only the keep-alive parts are
        // involved.
        SharedPreferenceUtil.putBoolean("havesetphone", true)
        // Six seconds covers the 5 s delay before the location service starts.
        val controller = open(6)
        val jobs = app.getSystemService(JobScheduler::class.java)
        // single() also asserts that exactly one job is pending.
        assertEquals(AliveJobService::class.java.name, jobs.allPendingJobs.single().service.className)
        val services = startedServices()
        assertTrue(services.containsAll(listOf(MonitorService::class.java.name, PlayerMusicService::class.java.name)))
        // the courier's position is uploaded ("courier_position_upload" "0"): the location service starts after 5 s
        assertTrue(LocationService::class.java.name in services)

        // Screen off must start OnePixelActivity, and a later unlock (USER_PRESENT) must finish
        // it.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        val onePixel = shadowOf(app).nextStartedActivity
        assertEquals(OnePixelActivity::class.java.name, onePixel.component!!.className)
        // Built from the very intent the app started, so the activity receives whatever extras the
        // app put in it.
        val pixel = Robolectric.buildActivity(OnePixelActivity::class.java, onePixel).setup().get()
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pixel.isFinishing)

        // Destroying the main screen must cancel every pending job and stop LocationService as the
        // next stopped service.
        controller.destroy()
        assertTrue(jobs.allPendingJobs.isEmpty())
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
