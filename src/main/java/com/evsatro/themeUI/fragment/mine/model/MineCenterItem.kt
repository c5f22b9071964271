package com.evsatro.themeUI.fragment.mine.model

import android.graphics.drawable.Drawable

/**
 * 我的页面功能项数据类
 *
 * 功能描述：
 * - 封装功能项的数据模型，包含标题、图标、红点提示及点击事件
 */
data class MineCenterItem(
    /** 功能项标题 */
    var title: String? = null,
    /** 功能项图标 */
    var icon: Drawable? = null,
    /** 是否显示红点提示 */
    var isShowRedTips: Boolean = false,
    /** 红点提示文本 */
    var redTips: String = "",
    /** 功能项点击事件 */
    var clickFunction: (() -> Unit)? = null
)
