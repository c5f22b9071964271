package com.evsatro.model

/** The voice-notice template for customers (GET_CUSTOMER_NOTIFY_LIST); [scene_status] 1 = enabled. */
class TemplateData {
    var id: String? = null
    var content: String? = null
    var scene_status: Int = 0
}
