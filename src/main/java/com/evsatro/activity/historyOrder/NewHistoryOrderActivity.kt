/*
 * Shows history orders in three swipeable tabs. Each tab is an OrdersFragment that learns what to
 * list from the int "type" in its arguments. The pager gets its adapter first, and the
 * SlidingTabLayout is bound to that pager afterwards.
 */
package com.evsatro.activity.historyOrder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.example.runfastpeisong.R
import com.evsatro.normalMode.fragments.OrdersFragment
import com.flyco.tablayout.SlidingTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * 历史订单: as tabs, the history list (OrdersFragment type 7), the finished (type 5) and the cancelled (type 6) orders.
 */
class NewHistoryOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_history_order)
        findViewById<TextView>(R.id.tv_title).text = "历史订单"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.pager)
        // Tabs follow the order of the add calls: page 0 gets type 7, page 1 type 5 and page 2
        // type 6.
        pager.adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add("往期订单", OrdersFragment::class.java, Bundle().apply { putInt("type", 7) })
                .add("已完成", OrdersFragment::class.java, Bundle().apply { putInt("type", 5) })
                .add("已撤销", OrdersFragment::class.java, Bundle().apply { putInt("type", 6) })
                .create()
        )
        // Runs after the adapter is set, because the tab layout takes its pages from the pager.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(pager)
    }
}
