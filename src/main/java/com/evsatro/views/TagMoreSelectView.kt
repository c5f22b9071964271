/*
 * Draws a horizontal row of ItemSingleSelectBean tags, without a scroll bar, in which several tags
 * can be checked at once and the first tag stands for none. renderView rebuilds one TextView per
 * bean and gives each a click handler. A click first changes the beans' isChecked flags, then
 * refresh restyles every label from those flags, and only then does the callback run. The view
 * keeps no selection of its own: the beans hold it, and refresh relies on child i of the container
 * belonging to items[i].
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
 * A row of filter tags of which several can be on; the first tag ("全部") stands for none: choosing
 * it turns the others off, choosing another turns it off, and it comes back on when the last other
 * goes off. Each tap reports (position, tag, the tags now on). Looks as TagSingleSelectView's tags.
 */
class TagMoreSelectView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    /**
     * Holds one label per bean, in the same order as items; refresh looks labels up by index here.
     */
    private val container = LinearLayout(context)
    private var items: List<ItemSingleSelectBean> = emptyList()

    init {
        isHorizontalScrollBarEnabled = false
        addView(container)
    }

    fun renderView(
        items: ArrayList<ItemSingleSelectBean>,
        fillWidth: Boolean,
        callback: (pos: Int, item: ItemSingleSelectBean, selected: java.util.ArrayList<ItemSingleSelectBean>) -> Unit
    ) {
        // This is the caller's list object, not a copy, so the flags set on clicks are visible to
        // the caller too.
        this.items = items
        // When fillWidth is on, the scroll view stretches its content to its own width, so
        // weighted tags can share the row.
        isFillViewport = fillWidth
        // Removes the labels from any earlier call so that child indexes line up with the new
        // items.
        container.removeAllViews()
        items.forEachIndexed { pos, item ->
            val label = TextView(context).apply {
                text = item.text
                gravity = Gravity.CENTER
                item.paddingValue.let { setPadding(it.left, it.top, it.right, it.bottom) }
                setOnClickListener {
                    // Tapping the first tag leaves only it checked, e.g. [全部 off, A on, B on]
                    // becomes [on, off, off]; tapping it again keeps it on.
                    if (pos == 0) {
                        items.forEach { it.isChecked.set(it === item) }
                    } else {
                        item.isChecked.set(!item.isChecked.get())
                        // After a tap on any other tag, the first tag is on exactly when no other
                        // tag is on: with A and B on, turning A off leaves it off, and then
                        // turning B off turns it back on.
                        items[0].isChecked.set(items.drop(1).none { it.isChecked.get() })
                    }
                    // Restyles before the callback runs, so the caller sees the row already
                    // updated.
                    refresh()
                    // The list passed back is a new ArrayList of the checked beans in row order;
                    // it may hold only the first tag.
                    callback(pos, item, ArrayList(items.filter { it.isChecked.get() }))
                }
            }
            // A width of 0 means no fixed width: in fill mode the tag gets weight 1 of a
            // zero-width slot, otherwise it wraps its content; a nonzero width is used as given.
            val params = if (fillWidth && item.width == 0) LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            else LinearLayout.LayoutParams(if (item.width == 0) LayoutParams.WRAP_CONTENT else item.width, LayoutParams.WRAP_CONTENT)
            item.margin.let { params.setMargins(it.left, it.top, it.right, it.bottom) }
            container.addView(label, params)
        }
        // The content matches the row width only in fill mode; otherwise it wraps its tags, so a
        // long row can scroll.
        container.layoutParams = LayoutParams(if (fillWidth) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        refresh()
    }

    /**
     * Checked beans get the focus colour, size and style and the select background; unchecked
     * beans get the plain set.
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
