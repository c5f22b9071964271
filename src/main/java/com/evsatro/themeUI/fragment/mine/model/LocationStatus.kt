package com.evsatro.themeUI.fragment.mine.model

/**
 * 位置上报状态（CHECK_COURIER_GPS_STATE）：tagState 0 为正常；is_upload_on 为 "-1" 时不显示
 */
data class LocationStatus(
    val tagState: Int,
    val tag_remind: String?,
    val is_upload_on: String?
)
