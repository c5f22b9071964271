package com.evsatro.model

import org.litepal.crud.LitePalSupport

/**
 * One line of the app's local log (LitePal table), kept for the day it was written ([date] in
 * CommonUtils.getDate()'s form); older days are deleted at start-up.
 */
class LogEvent : LitePalSupport() {
    var date: String = ""
    var content: String = ""
}
