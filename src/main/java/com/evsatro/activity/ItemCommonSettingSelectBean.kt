package com.evsatro.activity

import java.io.Serializable

/**
 * 按钮样式的一个选项：名称、说明、保存的值（tag）和示意图
 */
class ItemCommonSettingSelectBean(
    val name: String,
    val desc: String,
    val tag: String,
    val img: Int
) : Serializable
