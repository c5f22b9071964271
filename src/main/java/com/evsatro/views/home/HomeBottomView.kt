/*
 * Inflates the bottom bar layout into itself and keeps the scan and chat labels for later updates.
 * renderView connects all four buttons to HomeClickHelper, so taps do nothing until it has run.
 * The other methods only change visibility or the chat label's text.
 */
package com.evsatro.views.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper

/**
 * The home screen's bottom bar: refresh, scan to collect, chat (with its unread count), history.
 */
class HomeBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvScan: TextView
    private val tvChat: TextView

    init {
        // Inflating with this as the attached parent places the layout's views inside this bar,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_bottom, this, true)
        tvScan = findViewById(R.id.tv_home_scan)
        tvChat = findViewById(R.id.tv_home_chat)
    }

    fun renderView(helper: HomeClickHelper) {
        findViewById<TextView>(R.id.tv_home_refresh).setOnClickListener { helper.mainRefresh() }
        tvScan.setOnClickListener { helper.scanClick() }
        tvChat.setOnClickListener { helper.goChat() }
        findViewById<TextView>(R.id.tv_home_history).setOnClickListener { helper.goHistory() }
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE.
     */
    fun setScanViewVisible(visibility: Int) {
        tvScan.visibility = visibility
    }

    fun setChatViewVisible(visibility: Int) {
        tvChat.visibility = visibility
    }

    fun setChatUnReadMessageCount(count: String) {
        // An empty string or "0" shows the bare label; any other string is appended in brackets
        // without parsing, e.g. "3" shows the label followed by (3).
        tvChat.text = if (count == "0" || count.isEmpty()) context.getString(R.string.home_chat)
        else context.getString(R.string.home_chat) + "($count)"
    }
}
