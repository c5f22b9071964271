/*
 * Inflates the home content layout and switches three order lists inside one container by hiding
 * and showing fragments. renderView builds the list fragments, removes any already in that
 * container, adds the first and wires the tabs. switchTab then adds lists on first use and records
 * the shown one in current, and markTab colours the tab at that index. The remaining methods
 * update the unfinished-items panel, the tab counts and the warning and scan labels.
 */
package com.evsatro.views.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.runfastpeisong.R
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.model.MainHint
import com.evsatro.normalMode.fragments.MainContentFragment
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper

/**
 * The home screen's content: the panel of unfinished items, then the order tabs 新任务
 * (MainContentFragment "0": 群抢单 / 指派单), 待取货 (OrdersFragment 3) and 配送中 (OrdersFragment 4).
 */
class HomeContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val llWaitOrder: LinearLayout
    private val tvWaitTitle: TextView
    private val llWaitRows: LinearLayout
    private val tabs: List<TextView>
    private val tvWarning: TextView
    private val tvScan: TextView
    /**
     * Same index order as tabs: position i in both lists refers to the same tab.
     */
    private var fragments: List<Fragment> = emptyList()
    /**
     * Null until renderView is called; switchTab uses it to switch lists.
     */
    private var fm: FragmentManager? = null
    /**
     * The index of the shown fragment and of the highlighted tab; it starts at the first.
     */
    private var current = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_content, this, true)
        llWaitOrder = findViewById(R.id.ll_home_wait_order)
        tvWaitTitle = findViewById(R.id.tv_home_wait_title)
        llWaitRows = findViewById(R.id.ll_home_wait_rows)
        tabs = listOf(R.id.tv_home_tab_new, R.id.tv_home_tab_wait, R.id.tv_home_tab_sending).map { findViewById(it) }
        tvWarning = findViewById(R.id.tv_home_content_warning)
        tvScan = findViewById(R.id.tv_home_content_scan)
    }

    fun renderView(fragmentManager: FragmentManager, helper: HomeClickHelper) {
        fm = fragmentManager
        fragments = listOf(
            MainContentFragment().apply { arguments = Bundle().apply { putString("type", MainContentFragment.TYPE_NEW_TASK) } },
            OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 3) } },
            OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 4) } },
        )
        // Only the first list is added now; the others are added the first time their tab is
        // chosen.
        fragmentManager.beginTransaction().apply {
            // lists restored after a configuration change or process restore give way to the new ones
            fragmentManager.fragments.filter { it.id == R.id.fl_home_content }.forEach { remove(it) }
            add(R.id.fl_home_content, fragments[0])
        }.commit()
        // Tab i switches to fragments[i].
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { switchTab(i) } }
        tvWarning.setOnClickListener { helper.goWarning() }
        tvScan.setOnClickListener { helper.scanClick() }
        markTab()
    }

    private fun switchTab(pos: Int) {
        // Tapping the tab that is already shown does nothing, so its fragment is not hidden and
        // shown again.
        if (pos == current) return
        fm?.beginTransaction()?.apply {
            hide(fragments[current])
            // Each list is added once and afterwards only hidden or shown, so it keeps its state
            // when the user switches back and forth.
            if (!fragments[pos].isAdded) add(R.id.fl_home_content, fragments[pos])
            show(fragments[pos])
        }?.commitAllowingStateLoss()
        current = pos
        markTab()
    }

    /**
     * Colours the tab at current with the main colour and all other tabs grey.
     */
    private fun markTab() {
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(context, if (i == current) R.color.main else R.color.color_333333))
        }
    }

    /**
     * The title and rows are set even when the panel is hidden.
     */
    fun setWaitOrderVisible(visible: Boolean, title: CharSequence, hints: List<MainHint>) {
        llWaitOrder.visibility = if (visible) View.VISIBLE else View.GONE
        tvWaitTitle.text = title
        MainWaitOrderPop.addHintRows(llWaitRows, hints)
    }

    fun changeBridgeNum(event: MainMarkNumEvent) {
        // The new-task tab counts group-grab and assigned orders together; a missing or
        // non-numeric count counts as 0, e.g. "2" plus null gives 2.
        val newCount = (event.groupsOrderCount?.toIntOrNull() ?: 0) + (event.assignOrderCount?.toIntOrNull() ?: 0)
        tabs[0].text = withCount(R.string.home_tab_new, newCount.toString())
        tabs[1].text = withCount(R.string.home_tab_wait, event.waitOrderCount)
        tabs[2].text = withCount(R.string.home_tab_sending, event.sendOrderCount)
    }

    private fun withCount(label: Int, count: String?): String {
        // Only a positive number is shown in brackets: "0", null or non-numeric text show the
        // plain label, while "5" adds (5).
        val n = count?.toIntOrNull() ?: 0
        return if (n > 0) context.getString(label) + "($n)" else context.getString(label)
    }

    fun setWarningCount(count: Int) {
        // Any count makes the warning label visible, 0 included; this view never hides it again.
        tvWarning.visibility = View.VISIBLE
        tvWarning.text = context.getString(R.string.home_warning_count, count)
    }

    fun setScanViewVisible(visibility: Int) {
        tvScan.visibility = visibility
    }
}
