/*
 * Labels of the single-select tag views: the themed order tabs and the relay sites.
 */
package com.evsatro.normalMode.activities.main

import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.views.ItemSingleSelectBean

/** 订单页签，样式随主题 */
fun createUISelectViewBean(id: String, text: String, isSelect: Boolean): ItemSingleSelectBean =
    ThemeUIManager.getMainTagView(id, text, isSelect)

/** 站点标签；subText 为标签的补充说明（空则不显示） */
fun createSelectViewBean(id: String, text: String, subText: String, isSelect: Boolean): ItemSingleSelectBean =
    ItemSingleSelectBean(id, if (subText.isEmpty()) text else "$text $subText", isSelect = isSelect)
