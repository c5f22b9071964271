/*
 * Stores the chosen theme variant in OEM and maps it to the home fragment, the mine fragment and
 * the tab item settings for that variant. Every getter reads OEM when it is called, so setOem must
 * run before the screens are built. A fragment that already exists keeps the variant it was
 * created with. An unknown id falls back to DEFAULTUI, and each fragment getter call returns a new
 * instance.
 */
package com.evsatro.themeUI

import android.graphics.Typeface

import androidx.fragment.app.Fragment

import com.example.runfastpeisong.R
import com.evsatro.themeUI.fragment.home.HomeDefaultFragment
import com.evsatro.themeUI.fragment.home.HomeKDFragment
import com.evsatro.themeUI.fragment.home.HomeWZFragment
import com.evsatro.themeUI.fragment.mine.ui.MineDefaultFragment
import com.evsatro.themeUI.fragment.mine.ui.MineKDFragment
import com.evsatro.themeUI.fragment.mine.ui.MineWZFragment
import com.evsatro.util.dp2px
import com.evsatro.views.ItemSingleSelectBean

object ThemeUIManager {

    /**
     * OEM starts as DEFAULTUI, so the getters work even if setOem is never called.
     */
    var OEM = UIValue.DEFAULTUI

    fun setOem(id: String) {
        // Example: "393" gives KD, while an id like "999" matches no entry, so fromValue returns
        // null and DEFAULTUI is used.
        OEM = UIValue.fromValue(id) ?: UIValue.DEFAULTUI
    }

    /**
     * The when covers every UIValue entry, so a new enum entry will not compile until it gets a
     * branch here and in the other two when expressions.
     */
    fun getCurrentHomeFragment(): Fragment = when (OEM) {
        UIValue.DEFAULTUI -> HomeDefaultFragment()
        UIValue.WZSH -> HomeWZFragment()
        UIValue.KD -> HomeKDFragment()
    }

    fun getCurrentMineFragment(): Fragment = when (OEM) {
        UIValue.DEFAULTUI -> MineDefaultFragment()
        UIValue.WZSH -> MineWZFragment()
        UIValue.KD -> MineKDFragment()
    }

    fun getCurrentThemeUI() = OEM

    fun isDefaultUI() = OEM == UIValue.DEFAULTUI
    fun isKDUI() = OEM == UIValue.KD
    fun isWZSHUI() = OEM == UIValue.WZSH

    /**
     * The branches differ in width, padding, margin, text size and text styles. The WZSH branch
     * passes its arguments by position, so their order must match the ItemSingleSelectBean
     * constructor.
     */
    fun getMainTagView(id: String, text: String, isSelect: Boolean = false)  = when (OEM) {
        UIValue.DEFAULTUI -> ItemSingleSelectBean(id, text, textSize = 12, focusTextSize = 12, width = 63.dp2px(), paddingValue = ItemSingleSelectBean.ViewMarginPadding(0, 10.dp2px(), 10.dp2px(), 0), margin = ItemSingleSelectBean.ViewMarginPadding(0.dp2px(), 5.dp2px()), isSelect = isSelect, textStyle = Typeface.DEFAULT_BOLD, focusTextStyle = Typeface.DEFAULT_BOLD)
        UIValue.WZSH -> ItemSingleSelectBean(id, text, R.color.color_FF929292, R.color.main, R.color.transparent, R.color.transparent,13,13, 0, ItemSingleSelectBean.ViewMarginPadding(0, 20.dp2px(), 15.dp2px(), 15.dp2px()), ItemSingleSelectBean.ViewMarginPadding(5.dp2px(), 0), isSelect, Typeface.DEFAULT_BOLD, Typeface.DEFAULT)
        UIValue.KD -> ItemSingleSelectBean(id, text, unselectBgColor = R.drawable.bg_corner_5dp_f4f4f4, textSize = 12,focusTextSize = 12, width = 75.dp2px(), paddingValue = ItemSingleSelectBean.ViewMarginPadding(0, 10.dp2px(), 10.dp2px(), 0), margin = ItemSingleSelectBean.ViewMarginPadding(10.dp2px(), 5.dp2px()), isSelect = isSelect, textStyle = Typeface.DEFAULT, focusTextStyle = Typeface.DEFAULT_BOLD)
    }
}
