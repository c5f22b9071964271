/*
 * Fills the preferences with session entries and device settings, calls
 * SharedPreferenceUtil.logout, then checks that the session entries are gone, the device settings
 * are kept and some flags are newly written.
 */
package com.evsatro.util

import com.evsatro.global.GlobalVariables
import com.evsatro.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceUtilTest {

    @Test
    fun logoutClearsTheCourierAndKeepsTheDeviceSettings() {
        // The phone number is also the key of a per-phone flag set below.
        GlobalVariables.user = User().apply { tel = "13800138000" }
        SharedPreferenceUtil.putString("token", "t")
        SharedPreferenceUtil.putString("user", "{}")
        SharedPreferenceUtil.putString("state", "0")
        SharedPreferenceUtil.putBoolean("isone", true)
        SharedPreferenceUtil.putBoolean("13800138000", false)
        SharedPreferenceUtil.putBoolean("camera_permission", true)
        SharedPreferenceUtil.putString("item_order", "3,1,2")
        SharedPreferenceUtil.putString("CanaryKeloopApp", "grey")

        SharedPreferenceUtil.logout()

        assertEquals("", SharedPreferenceUtil.getString("token"))
        assertEquals("", SharedPreferenceUtil.getString("user"))
        assertEquals("", SharedPreferenceUtil.getString("state"))
        assertFalse(SharedPreferenceUtil.getBoolean("isone"))
        // With default false this passes only if logout itself stores true.
        assertTrue(SharedPreferenceUtil.getBoolean("havesetphone", false))
        // Read with default true, so only a kept stored false passes: the per-phone flag survives
        // logout.
        assertFalse(SharedPreferenceUtil.getBoolean("13800138000", true))
        assertTrue(SharedPreferenceUtil.getBoolean("camera_permission", false))
        // Never written before logout; with default true, passing needs logout to store false.
        assertFalse(SharedPreferenceUtil.getBoolean("location_permission", true))
        assertEquals("3,1,2", SharedPreferenceUtil.getString("item_order"))
        assertEquals("grey", SharedPreferenceUtil.getString("CanaryKeloopApp"))
    }
}
