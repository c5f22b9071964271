/*
 * Shows the user's appeals in three tabs. Each tab is an AppealFragment given a "state" argument:
 * 2 for the first tab, 1 for the second and 3 for the third. The pager is bound to the tab layout
 * before initVariables runs, because choosing the starting tab needs that binding in place.
 */
package com.evsatro.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.example.runfastpeisong.databinding.ActivityMyAppealBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.fragment.AppealFragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * @description:  我的申诉
 */
class MyAppealActivity : BaseViewBindActivity<ActivityMyAppealBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityMyAppealBinding {
        return ActivityMyAppealBinding.inflate(inflater)
    }

    override fun initView() {
        binding.rlHeader.btnBack.setOnClickListener { finish() }
        binding.rlHeader.tvTitle.setText("我的申诉")

        val pendingArgs = Bundle()
        pendingArgs.putInt("state", 2)

        val approvedArgs = Bundle()
        approvedArgs.putInt("state", 1)

        val rejectedArgs = Bundle()
        rejectedArgs.putInt("state", 3)
        val adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add("待处理", AppealFragment::class.java, pendingArgs)
                .add("已通过", AppealFragment::class.java, approvedArgs)
                .add("已拒绝", AppealFragment::class.java, rejectedArgs)
                .create()
        )
        binding.pager.setAdapter(adapter)
        binding.tabLayout.setViewPager(binding.pager)
        // Removes the padding around each tab.
        binding.tabLayout.setTabPadding(0f)
        initVariables()
    }

    fun initVariables() {
        val select = intent.getIntExtra("select", 0)
        // The "select" extra is a tab index and defaults to 0, the first tab.
        binding.tabLayout.currentTab = select
    }
}
