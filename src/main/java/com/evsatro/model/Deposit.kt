package com.evsatro.model

/**
 * 押金变动记录, one row of LIST_DEPOSIT_LOGS: type "1" paid in, "2" paid back.
 */
class Deposit {
    var type_desc: String? = null
    var create_time: String? = null
    var type: String? = null
    var deposit: String? = null
    var desc: String? = null
}
