package com.evsatro.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.example.runfastpeisong.R

/**
 * The plain screen of activity_home_simple: a back button, the title, one text and a content frame.
 * Returns the text view; it shows once text is given.
 */
fun Activity.setSimpleScreen(title: String, text: CharSequence? = null): TextView {
    setContentView(R.layout.activity_home_simple)
    findViewById<TextView>(R.id.tv_title).text = title
    findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    return findViewById<TextView>(R.id.tv_simple_text).apply {
        if (text != null) {
            this.text = text
            visibility = View.VISIBLE
        }
    }
}
