package com.evsatro.views

import android.graphics.Typeface
import androidx.databinding.ObservableBoolean
import com.example.runfastpeisong.R

/**
 * One tag of the tag-select views: its id and text, the text colour/size/style when unselected
 * and selected (focus), the background of each state (a colour or a drawable resource), the width
 * (0 = wrap), padding and margin in px, and whether it is selected.
 */
class ItemSingleSelectBean(
    val id: String,
    val text: String,
    val textColor: Int = R.color.color_333333,
    val focusTextColor: Int = R.color.main,
    val unselectBgColor: Int = R.color.transparent,
    val selectBgColor: Int = R.color.transparent,
    val textSize: Int = 14,
    val focusTextSize: Int = 14,
    val width: Int = 0,
    val paddingValue: ViewMarginPadding = ViewMarginPadding(0, 0),
    val margin: ViewMarginPadding = ViewMarginPadding(0, 0),
    isSelect: Boolean = false,
    val textStyle: Typeface = Typeface.DEFAULT,
    val focusTextStyle: Typeface = Typeface.DEFAULT_BOLD
) {
    val isChecked = ObservableBoolean(isSelect)

    /** Left, top, right, bottom in px. */
    class ViewMarginPadding(val left: Int, val top: Int, val right: Int = 0, val bottom: Int = 0)
}
