/*
 * Builds a two-choice dialog in code instead of from a layout: a bold title, grey content and a
 * row of two equally wide buttons, cancel on the left and confirm on the right. A button only runs
 * its callback with the dialog, so the callback has to dismiss it if the dialog should close.
 */
package com.evsatro.pop

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.R

/**
 * 两个选择的提示窗（接力配送单：送达站点 / 送达顾客），每个按钮有自己的颜色和字体
 */
class DeliveryModelPop(
    activity: Activity,
    title: String,
    content: String,
    confirmText: String,
    @ColorRes confirmColor: Int,
    confirmTypeface: Typeface,
    cancelText: String,
    @ColorRes cancelColor: Int,
    cancelTypeface: Typeface,
    confirmCallback: (DeliveryModelPop?) -> Unit,
    cancelCallback: (DeliveryModelPop?) -> Unit
) : Dialog(activity) {

    init {
        // 16dp in pixels; at density 2.0 this is 32px, and the text views get half of it (16px)
        // above and below.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        fun text(value: String, color: Int, typeface: Typeface) = TextView(activity).apply {
            text = value
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(activity, color))
            this.typeface = typeface
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(R.drawable.bg_corner_10dp_white)
        }
        root.addView(text(title, R.color.color_333333, Typeface.DEFAULT_BOLD))
        root.addView(text(content, R.color.color_999999, Typeface.DEFAULT))
        val buttons = LinearLayout(activity)
        // Width 0 with weight 1 splits the row equally between the two buttons; confirm gets a
        // copy of these params so the two views don't share one LayoutParams object.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        buttons.addView(text(cancelText, cancelColor, cancelTypeface).apply {
            setOnClickListener { cancelCallback(this@DeliveryModelPop) }
        }, params)
        buttons.addView(text(confirmText, confirmColor, confirmTypeface).apply {
            setOnClickListener { confirmCallback(this@DeliveryModelPop) }
        }, LinearLayout.LayoutParams(params))
        root.addView(buttons)
        setContentView(root)
    }
}
