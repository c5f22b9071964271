package com.evsatro.model

/** One agreement the courier consents to (GET_AGREEMENTS): its title and the page that holds it. */
class Agreement {
    var id: String? = null
    var title: String? = null
    var url: String? = null
}
