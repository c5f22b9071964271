package com.evsatro.activity

import java.io.Serializable

/**
 * 按钮样式设置：标题、保存用的 SharedPreferences 键（tag），点击（bean1）与滑动（bean2）两个选项
 */
class CommonSettingSelectBean(
    val name: String,
    val tag: String,
    val bean1: ItemCommonSettingSelectBean,
    val bean2: ItemCommonSettingSelectBean
) : Serializable
