package com.evsatro.util

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R

/**
 * A row of the plain screen (setSimpleScreen) that opens [target]: the screens a plain screen leads on to.
 */
fun Activity.addSimpleRow(text: String, target: Class<*>, extras: Intent.() -> Unit = {}) =
    addSimpleRow(text) { startActivity(Intent(this, target).apply(extras)) }

/** A row of the plain screen that does [action] when tapped. */
fun Activity.addSimpleRow(text: String, action: () -> Unit) {
    val content = findViewById<FrameLayout>(R.id.fl_simple_content)
    val rows = content.getChildAt(0) as? LinearLayout
        ?: LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }.also { content.addView(it) }
    rows.addView(TextView(this).apply {
        this.text = text
        setTextColor(colorResources(R.color.color_333333))
        setPadding(dp2px(16), dp2px(14), dp2px(16), dp2px(14))
        setOnClickListener { action() }
    })
}
