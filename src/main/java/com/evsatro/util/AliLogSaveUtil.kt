package com.evsatro.util

import android.util.Log
import com.evsatro.model.LogEvent

/** Keeps a line of the app's own log, dated today (older days are deleted at start-up). */
object AliLogSaveUtil {
    @JvmStatic
    fun saveLog(msg: String) {
        Log.i("AliLog", msg)
        LogEvent().apply {
            date = CommonUtils.getDate()
            content = msg
        }.save()
    }
}
