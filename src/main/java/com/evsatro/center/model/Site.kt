package com.evsatro.center.model

/** A relay site that orders can be handed to (CAMPUS_GET_ALL_SITES). */
class Site {
    var siteId: String = ""
    var siteName: String = ""
}
