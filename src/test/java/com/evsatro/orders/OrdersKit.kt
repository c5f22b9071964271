package com.evsatro.orders

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.evsatro.TestServer
import com.evsatro.util.SharedPreferenceUtil
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/**
 * The seeded courier signed in, at work ("state" 0), with the location permissions granted and AMap's
 * privacy terms agreed (NormalModeActivity does that before any order screen opens).
 */
fun signedInServer(): StubServer {
    val server = TestServer.fresh()
    TestServer.signIn(server)
    SharedPreferenceUtil.putString("state", "0")
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    MapsInitializer.updatePrivacyShow(app, true, true)
    MapsInitializer.updatePrivacyAgree(app, true)
    ServiceSettings.updatePrivacyShow(app, true, true)
    ServiceSettings.updatePrivacyAgree(app, true)
    AMapLocationClient.updatePrivacyShow(app, true, true)
    AMapLocationClient.updatePrivacyAgree(app, true)
    return server
}

/** The server's state of one order. */
fun StubServer.order(id: String): JSONObject =
    area("orders").getJSONArray("list").map { it as JSONObject }.first { it.getString("order_id") == id }

/** The shown TextView whose text starts with (or, [exact], is) [text], or null. */
fun View.findText(text: String, exact: Boolean = false): TextView? {
    if (!isShown) return null
    if (this is TextView && (if (exact) this.text.toString() == text else this.text.toString().startsWith(text))) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text, exact)?.let { return it }
    return null
}

/** Taps the list row holding this view (a RecyclerView row's click, a ListView item's click). */
fun View.clickRow() {
    var child: View = this
    while (true) {
        when (val parent = child.parent) {
            is RecyclerView -> {
                child.performClick()
                return
            }
            is AdapterView<*> -> {
                parent.performItemClick(child, parent.getPositionForView(child), 0)
                return
            }
            is View -> child = parent
            else -> throw IllegalStateException("not in a list")
        }
    }
}

/** Waits (running the main looper) until a shown TextView starting with [text] appears under [root]. */
fun waitText(root: () -> View, text: String): TextView {
    TestServer.idleUntil { root().findText(text) != null }
    return root().findText(text)!!
}

/**
 * Feeds the location manager GPS fixes near the customer until [done] holds: the app's one-shot
 * location (AMap, SignIn purpose) takes a fix with satellites and an altitude.
 */
fun idleWithFixesUntil(done: () -> Boolean) {
    val lm = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
    val end = System.currentTimeMillis() + 20000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.546; longitude = 113.952; accuracy = 5f; altitude = 50.0; speed = 1f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            extras = Bundle().apply { putInt("satellites", 8) }
        })
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}

/** The first view of type [T] under this one. */
inline fun <reified T : View> View.findViewByType(): T = findViewOf(T::class.java)

fun <T : View> View.findViewOf(type: Class<T>): T {
    if (type.isInstance(this)) return type.cast(this)!!
    if (this is ViewGroup) for (i in 0 until childCount) runCatching { return getChildAt(i).findViewOf(type) }
    throw NoSuchElementException(type.simpleName)
}

/** The shown TextView starting with (or, [exact], being) [text] in an open dialog. */
fun dialogText(text: String, exact: Boolean = false): TextView? =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.window?.decorView?.findText(text, exact) }

/** Waits until an open dialog shows that text. */
fun waitDialogText(text: String, exact: Boolean = false): TextView {
    TestServer.idleUntil { dialogText(text, exact) != null }
    return dialogText(text, exact)!!
}

/** Taps this view as a finger would: the nearest view (itself or a parent) that handles clicks. */
fun View.tap() {
    var view: View = this
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}
