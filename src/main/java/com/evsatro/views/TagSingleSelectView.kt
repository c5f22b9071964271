/*
 * Draws a horizontal row of single-choice tags whose checked state lives in the
 * ItemSingleSelectBean list that is passed in. renderView first trims the beans so that at most
 * one is checked, then builds a label per bean and styles all of them through refresh. A tap
 * checks only its own bean, restyles the row, then reports. refresh finds labels by index, so the
 * container's children must stay in item order.
 */
package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 单选标签行（订单页签、站点）：点一个标签即选中它、取消其它，并回调 (位置, 标签)。
 * 标签的颜色、字号、背景、宽度和边距取自 ItemSingleSelectBean（选中时用 focus 的一组）。
 */
class TagSingleSelectView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val container = LinearLayout(context)
    private var items: List<ItemSingleSelectBean> = emptyList()

    init {
        isHorizontalScrollBarEnabled = false
        addView(container)
    }

    /**
     * fillWidth 为 true 时标签平分整行宽度（页签），否则按内容宽度排开（站点）
     */
    fun renderView(
        items: List<ItemSingleSelectBean>,
        fillWidth: Boolean,
        callback: (pos: Int, item: ItemSingleSelectBean) -> Unit
    ) {
        // This is the same list object, so clicks change the caller's beans and later refreshes
        // read those beans.
        this.items = items
        isFillViewport = fillWidth
        // Removes earlier labels so that child indexes match the new items.
        container.removeAllViews()
        // 单选：最多保留第一个预选的
        items.forEachIndexed { pos, item ->
            if (pos != items.indexOfFirst { it.isChecked.get() }) item.isChecked.set(false)
        }
        // By this point at most one bean is checked: [off, on, on] has been trimmed to [off, on,
        // off]; when none was checked, indexOfFirst returns -1 and all stay off, so no tag is
        // highlighted.
        items.forEachIndexed { pos, item ->
            val label = TextView(context).apply {
                text = item.text
                gravity = Gravity.CENTER
                item.paddingValue.let { setPadding(it.left, it.top, it.right, it.bottom) }
                setOnClickListener {
                    // The identity check leaves only the tapped bean checked; tapping the checked
                    // tag again keeps it checked and still calls back.
                    items.forEach { it.isChecked.set(it === item) }
                    refresh()
                    callback(pos, item)
                }
            }
            // A width of 0 means no fixed width: in fill mode the tag gets weight 1 of a
            // zero-width slot, otherwise it wraps its content.
            val params = if (fillWidth && item.width == 0) LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            else LinearLayout.LayoutParams(if (item.width == 0) LayoutParams.WRAP_CONTENT else item.width, LayoutParams.WRAP_CONTENT)
            item.margin.let { params.setMargins(it.left, it.top, it.right, it.bottom) }
            container.addView(label, params)
        }
        // The content matches the row width only in fill mode; otherwise it wraps so the row can
        // scroll.
        container.layoutParams = LayoutParams(if (fillWidth) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        refresh()
    }

    /** 改第 pos 个标签的文字（如带角标数量的页签） */
    fun notifyDataChangePos(pos: Int, text: String) {
        (container.getChildAt(pos) as? TextView)?.text = text
    }

    /**
     * Picks the focus colour, size, style and the select background for the checked bean, and the
     * plain set for the others.
     */
    private fun refresh() {
        items.forEachIndexed { pos, item ->
            val label = container.getChildAt(pos) as TextView
            val checked = item.isChecked.get()
            label.setTextColor(ContextCompat.getColor(context, if (checked) item.focusTextColor else item.textColor))
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (checked) item.focusTextSize else item.textSize).toFloat())
            label.typeface = if (checked) item.focusTextStyle else item.textStyle
            label.setBackgroundResource(if (checked) item.selectBgColor else item.unselectBgColor)
        }
    }
}
