package com.evsatro.bean

/**
 * The app rules switched on for the courier's team (GET_APP_RULE_IDS data).
 */
class AppRuleIds {
    var ruleId: List<String> = emptyList()
}
