/*
 * Walks the campus main screen after sign-in. It opens on the merchant tab and switches to the
 * station tab. It then handles a new intent choosing top 0 and tab 1, and starts the mine center
 * in mode 1 and the collected-merchants screen. Two back presses are needed to close it. Last, it
 * destroys the activity and advances the clock five seconds to check that no service start was
 * left pending. tap clicks and then settles HTTP, so each check sees the screen after its
 * requests.
 */
package com.evsatro.campus.activities

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.evsatro.TestServer
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.activity.settleHttp
import com.evsatro.activity.tap
import com.evsatro.campus.fragments.MerchantFragment
import com.evsatro.campus.fragments.StationFragment
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CampusMainActivityTest {

    @Test
    fun theCampusScreenSwitchesItsTabsAndLeadsToMineAndTheCollectedMerchants() {
        TestServer.signIn(TestServer.fresh())
        // as the mine page's mode change starts it (mode 1)
        val controller = Robolectric.buildActivity(CampusMainActivity::class.java).setup()
        val activity = controller.get()
        settleHttp()
        val fragments = activity.supportFragmentManager.fragments
        // single() also fails unless exactly one MerchantFragment was added.
        val merchant = fragments.filterIsInstance<MerchantFragment>().single()
        assertTrue(merchant.isVisible)

        activity.findViewById<View>(R.id.tv_top2).tap()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single().isVisible)
        assertFalse(merchant.isVisible)
        // The collect button is hidden while the station tab shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_collect).visibility)

        // a push opens the pickups' 收集端 tab
        controller.newIntent(Intent().putExtra("top", 0).putExtra("tab", 1))
        settleHttp()
        assertTrue(merchant.isVisible)

        activity.findViewById<View>(R.id.btn_center).tap()
        val mine = shadowOf(activity).nextStartedActivity
        assertEquals(NewMineCenterActivity::class.java.name, mine.component!!.className)
        assertEquals(1, mine.getIntExtra("mode", -1))
        activity.findViewById<View>(R.id.btn_collect).tap()
        assertEquals(CollectMerchantActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is absorbed and the screen stays; the second, right after, finishes
        // it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)

        // closed within five seconds of opening: the delayed start of the location service is dropped
        controller.pause().stop().destroy()
        val app = shadowOf(activity.application)
        // Clears the services started so far, so only a start that was still pending at
        // destruction could show up.
        app.clearStartedServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(app.nextStartedService)
    }
}
