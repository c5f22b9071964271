package com.evsatro.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evsatro.TestServer
import com.zhy.http.okhttp.OkHttpUtils
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until every HTTP call (and any call its answer starts) has been answered. */
fun settleHttp() {
    val dispatcher = OkHttpUtils.getInstance().okHttpClient.dispatcher()
    val looper = shadowOf(Looper.getMainLooper())
    TestServer.idleUntil {
        looper.idle()
        dispatcher.runningCallsCount() == 0 && looper.isIdle
    }
}

fun Activity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

/** A user's tap: the click, then what it starts on the main looper and over HTTP. */
fun View.tap() {
    performClick()
    settleHttp()
}
