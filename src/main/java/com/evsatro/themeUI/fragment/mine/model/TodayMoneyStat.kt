package com.evsatro.themeUI.fragment.mine.model

/**
 * 当日收入统计（GET_TODAY_MONEY_STAT）：单量、收入、余额、账户总额
 */
data class TodayMoneyStat(
    val count: String?,
    val money: String?,
    val balance: String?,
    val total_balance: String?
)
