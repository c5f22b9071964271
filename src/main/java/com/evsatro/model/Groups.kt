package com.evsatro.model

import java.io.Serializable

/**
 * 抢单群：GroupListFragment 的一行，经 intent extra "group" 交给 GroupActivity
 */
class Groups : Serializable {
    var group_id: String = ""
    var group_name: String = ""
    /** 群内可抢订单数 */
    var count: Int = 0
}
