package com.evsatro.normalMode.model

import java.io.Serializable

/**
 * 订单异常记录（Order.abnormal_order_log 的一项）：取货/送达地址变更
 * type "get" 取货地址变更，"customer" 送达地址变更
 */
class Abnormal_order_log(
    var type: String = "",
    var old_address: String = "",
    var new_address: String = "",
    var remark: String = "",
    var create_time: String = ""
) : Serializable
