package com.evsatro.model

/**
 * A related team (GET_RELATE_TEAMS) or a join appeal (GET_TEAM_JOIN_APPEAL) of the courier.
 * selected "1" = the current team; appeal_status "0" under review, "-1" refused, empty = no appeal.
 */
class CooperationMerchant {
    var team_id: String = ""
    var team_name: String? = null
    var tel: String? = null
    var address: String? = null
    var selected: String? = null
    var appeal_status: String? = null
}
