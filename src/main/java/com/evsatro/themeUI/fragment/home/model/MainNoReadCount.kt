package com.evsatro.themeUI.fragment.home.model

/**
 * Unread notices and chat messages of the home screen (GET_NO_READ_NOTICE_COUNT, pushes).
 */
data class MainNoReadCount(
    var notifyCount: String = "0",
    var chatCount: String = "0",
    var showNotifyCount: Boolean = false,
)
