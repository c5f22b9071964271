package com.evsatro.model

/**
 * 资金明细, one row of GET_CAPITAL_LIST: money is signed (income > 0), create_time "yyyy-MM-dd HH:mm:ss",
 * type "1" = order income (shows trade_no), other types show desc.
 */
class FundsDetail {
    var title: String? = null
    var money: Double = 0.0
    var balance: String? = null
    var create_time: String? = null
    var type: String? = null
    var trade_no: String? = null
    var desc: String? = null
}
