package com.evsatro.model

/**
 * One pending item of the home page (a hint row): [type] is its kind (0 real name, 1 insurance failed, 2 abnormal
 * orders, 3 location, 4 background location, 5 deposit, 6 insurance authorisation, 7 buy insurance, 8 unpaid
 * insurance); the button runs [action].
 */
class MainHint(
    val type: Int,
    val title: String,
    val content: String?,
    val btnText: String,
    val canClick: Boolean,
    val action: () -> Unit
)
