package com.evsatro.model

/**
 * One appeal against a punishment, as GET_APPEAL_INFO returns it (fastjson, keys = names).
 * state: "1" passed, "2" pending, "3" refused. backup_img and refuseImg are comma lists of picture URLs.
 */
class AppealLog {
    var log_id = ""
    var customer_tel = ""
    var get_tel = ""
    var audit_time = ""
    var state = ""
    var refuse_reason = ""
    var appeal_time = ""
    var backup = ""
    var backup_img = ""
    var refuseImg = ""
    var show_order = ""
    var trade_no = ""
    var comment = ""
    var get_name = ""
    var get_address = ""
    var customer_name = ""
    var customer_address = ""
    var create_time = ""
    var money = ""
    var desc = ""
}
