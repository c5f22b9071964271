/*
 * Mutable holder for one past level cycle; level_num is 0 and every other field null until set.
 */
package com.evsatro.model

/**
 * 往期等级记录, one cycle of GET_CYCLE_STAT_DATA: level_num 1..5.
 */
class LevelRecord {
    var level_num: Int = 0
    var start_time: String? = null
    var end_time: String? = null
    var level_name: String? = null
    var order_count: String? = null
    var ontime_scale: String? = null
    var comment_score: String? = null
}
