package com.evsatro

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSON
import com.evsatro.global.GlobalVariables
import com.evsatro.model.User
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The server stand-in for tests: started in-process on the port of R.string.base_url at first use (once per test
 * JVM and Robolectric sandbox: a test that changes the sandbox, e.g. by @GraphicsMode or @LooperMode, can't have
 * it), back to its seeded state each time a test asks for it.
 */
object TestServer {
    private var server: StubServer? = null

    @Synchronized
    fun fresh(): StubServer = server?.apply { reset() } ?: StubServer.start(
        StubServer.portOf(ApplicationProvider.getApplicationContext<Context>().getString(R.string.base_url))
    ).also { server = it }

    /** The seeded courier signed in, as the app keeps it: token and user in the preferences and the globals. */
    fun signIn(server: StubServer) {
        val base = server.area("base")
        GlobalVariables.token = base.getJSONArray("tokens").getString(0)
        GlobalVariables.user = JSON.parseObject(base.getString("user"), User::class.java)
        SharedPreferenceUtil.putString("token", GlobalVariables.token)
        SharedPreferenceUtil.putString("user", base.getString("user"))
    }

    /** Runs the main looper until [done] holds (the app's HTTP callbacks arrive there), at most 5 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
