/*
 * Holds a status string and two view visibility values, hidden by default.
 */
package com.evsatro.themeUI.fragment.home.model

import android.view.View

data class UserInfo(
    var workStatus: String="",
    var isShowChat:Int=View.GONE,
    var isShowScan: Int = View.GONE,
)
