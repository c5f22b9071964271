/*
 * Inflates the top bar layout and keeps the labels and red dots that change later. renderView
 * wires seven buttons to HomeClickHelper calls. The other methods set the work state text, the
 * insurance label, the warning count and the notice and chat markers. refreshInsuredStatus reads
 * the signed-in user from GlobalVariables instead of taking a value as a parameter.
 */
package com.evsatro.views.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper

/**
 * The home screen's top bar (both themes): mine, work state, insurance, warnings, search, notices,
 * chat and the order settings.
 */
class HomeTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvWorkStatus: TextView
    private val tvInsured: TextView
    private val tvWarning: TextView
    private val vNoticeRed: View
    private val tvChat: TextView
    private val vChatRed: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_top, this, true)
        tvWorkStatus = findViewById(R.id.tv_home_work_status)
        tvInsured = findViewById(R.id.tv_home_insured)
        tvWarning = findViewById(R.id.tv_home_warning)
        vNoticeRed = findViewById(R.id.v_home_notice_red)
        tvChat = findViewById(R.id.tv_home_top_chat)
        vChatRed = findViewById(R.id.v_home_chat_red)
    }

    /**
     * Buttons do nothing until this has run; calling it again replaces the earlier listeners.
     */
    fun renderView(helper: HomeClickHelper) {
        findViewById<View>(R.id.tv_home_mine).setOnClickListener { helper.goMineCenter() }
        tvWorkStatus.setOnClickListener { helper.workStatusClick() }
        tvWarning.setOnClickListener { helper.goWarning() }
        findViewById<View>(R.id.tv_home_search).setOnClickListener { helper.goSearch() }
        findViewById<View>(R.id.tv_home_notice).setOnClickListener { helper.goNotice() }
        tvChat.setOnClickListener { helper.goChat() }
        findViewById<View>(R.id.tv_home_setting).setOnClickListener { helper.goOrderSetting() }
    }

    fun setWorkStatus(status: String) {
        // The caller supplies the finished text; this method does no mapping of the state.
        tvWorkStatus.text = status
    }

    fun showInsuredStatus() {
        tvInsured.visibility = View.VISIBLE
    }

    fun goneInsuredStatus() {
        tvInsured.visibility = View.GONE
    }

    /** The insurance state of the day as the server names it (User.insure_title). */
    fun refreshInsuredStatus() {
        // A null user, or a null or empty title, leaves the earlier text in place; visibility is
        // controlled separately by showInsuredStatus and goneInsuredStatus.
        GlobalVariables.user?.insure_title?.takeIf { it.isNotEmpty() }?.let { tvInsured.text = it }
    }

    fun setWarningCount(count: Int) {
        // Any count makes the label visible, 0 included.
        tvWarning.visibility = View.VISIBLE
        tvWarning.text = context.getString(R.string.home_warning_count, count)
    }

    fun setNotifyShowStatus(visibility: Int) {
        // Takes a View visibility constant, such as View.VISIBLE or View.GONE.
        vNoticeRed.visibility = visibility
    }

    /**
     * Has the same effect as setNotifyShowStatus.
     */
    fun setNoticeShowRed(visibility: Int) = setNotifyShowStatus(visibility)

    fun setChatShowRed(count: Int) {
        // Also reveals the chat button; the red dot is shown only for a count above zero, e.g. 0
        // hides it and 2 shows it.
        tvChat.visibility = View.VISIBLE
        vChatRed.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
