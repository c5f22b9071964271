/*
 * Builds one horizontal row from the view_left_right layout, with a left label, a right value and
 * an optional button. renderLeftRightView sets the texts and hides the button;
 * renderLeftRightCustomView runs it first and then shows and wires the button. That order is what
 * decides which button visibility wins.
 */
package com.evsatro.views.orderDetail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R

/**
 * 订单详情里的一行：左边标签，右边内容，可带一个右侧按钮（如“复制”）
 */
class LeftRightView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val leftTextView: TextView
    /**
     * Public, so callers can style or read the value directly.
     */
    val rightTextView: TextView
    private val buttonView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts 6 dp of vertical padding to pixels, e.g. 18 px at density 3.
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        LayoutInflater.from(context).inflate(R.layout.view_left_right, this, true)
        leftTextView = findViewById(R.id.tv_left)
        rightTextView = findViewById(R.id.tv_right)
        buttonView = findViewById(R.id.tv_button)
    }

    /** isHide 为 true 时整行隐藏 */
    fun renderLeftRightView(left: String, right: String?, isHide: Boolean) {
        visibility = if (isHide) View.GONE else View.VISIBLE
        leftTextView.text = left
        // A null value clears any earlier text.
        rightTextView.text = right ?: ""
        // The plain render always hides the button, so a row rendered again loses a button it had
        // from an earlier custom render.
        buttonView.visibility = View.GONE
    }

    fun renderLeftRightCustomView(
        left: String,
        right: String?,
        buttonText: String,
        onButtonClick: () -> Unit,
        isHide: Boolean
    ) {
        // Runs the plain render first, so the button is shown after having been hidden, while the
        // row's own visibility still follows isHide.
        renderLeftRightView(left, right, isHide)
        buttonView.visibility = View.VISIBLE
        buttonView.text = buttonText
        buttonView.setOnClickListener { onButtonClick() }
    }
}
