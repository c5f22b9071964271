package com.evsatro.model

/**
 * One condition of the account cancellation, as CHECK_COURIER_CANCEL returns it (Gson).
 */
data class LogoutPremise(
    val theConditionsAreMet: Boolean? = null, //条件是否满足
    val conditions: String? = null //条件说明
)

/**
 * True while the cancellation may not go on: the conditions are not loaded yet, or one is not met.
 */
fun haveUnfinished(list: List<LogoutPremise>): Boolean =
    list.isEmpty() || list.any { it.theConditionsAreMet != true }
