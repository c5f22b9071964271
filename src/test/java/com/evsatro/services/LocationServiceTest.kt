/*
 * Checks that a started LocationService uploads GPS fixes into the stub server's "services" track
 * and stops once destroyed. The test signs in, grants location permissions, agrees to AMap's
 * privacy terms and sets a known Android ID. It then calls gpsFix until the track array gains an
 * entry, and each call both simulates a fix and advances the main looper so the service's
 * callbacks run. The first upload is checked against the fix, the global latitude and the device
 * ID. After destroy, thirty more fixes must leave the track count unchanged.
 */
package com.evsatro.services

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.amap.api.location.AMapLocationClient
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Gives the host's GPS a fix (one AMap takes for real: satellites and an altitude) and runs the looper 1 s. */
    private fun gpsFix() {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 22.5405; longitude = 113.9436; accuracy = 5f; altitude = 50.0; speed = 1f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                extras = Bundle().apply { putInt("satellites", 8) }
            })
        // The real sleep lets the wall clock move, so the next fix carries a later time stamp than
        // this one.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun eachGpsFixIsUploadedWithItsCoordinatesUntilTheServiceStops() {
        val server = TestServer.fresh()
        TestServer.signIn(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)
        // The upload's device_id must echo this exact value at the end.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val track = server.area("services").getJSONArray("track")

        val service = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        // This is a 30 s wall-clock cap, so the loop fails with "no upload" if no fix is ever
        // taken, instead of spinning.
        val end = System.currentTimeMillis() + 30000
        while (track.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no upload" }
            gpsFix()
        }
        val upload = track.getJSONObject(0)
        // AMap reports GCJ-02: a few hundred metres off the GPS (WGS-84) fix
        assertEquals(22.5405, upload.getDouble("latitude"), 0.01)
        assertEquals(113.9436, upload.getDouble("longitude"), 0.01)
        // A 1e-9 tolerance means the uploaded latitude must be the very value held in
        // GlobalVariables, not just one near the fix.
        assertEquals(GlobalVariables.latitude, upload.getDouble("latitude"), 1e-9)
        assertEquals("a1b2c3d4", upload.getString("device_id"))
        assertEquals("0", upload.getString("network_offline"))

        service.destroy()
        // The count taken after destroy is the baseline, and 30 more fixes, each idling the looper
        // 1 s, must not add to it.
        val uploads = track.size
        repeat(30) { gpsFix() }
        assertEquals(uploads, track.size)
    }
}
