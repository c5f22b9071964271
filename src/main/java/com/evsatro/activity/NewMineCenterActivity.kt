/*
 * Hosts the current theme's mine fragment and shares MinePublicViewModel with it. The mode extra
 * is set on the view model first, and the view model's progress flag then shows or hides the
 * progress dialog. fetchData asks for the courier's location status.
 */
package com.evsatro.activity

import androidx.activity.viewModels
import com.evsatro.base.BaseActivity
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.zhy.http.okhttp.OkHttpUtils

/**
 * 我的页面：显示当前主题的我的 Fragment（ThemeUIManager.getCurrentMineFragment()），
 * 持有其共用的 MinePublicViewModel；extra "mode" 为当前模式（0 抢派，1 中转，5 校园配送）
 */
class NewMineCenterActivity : BaseActivity() {
    private val viewModel: MinePublicViewModel by viewModels()

    override fun initVariables() {
        viewModel.updateMode(intent.getIntExtra("mode", 0))
    }

    override fun initView() {
        viewModel.showProgressDialog.observe(this) { if (it) showProgressDialog() else dismissProgressDialog() }
        // Adds the fragment only when the content container is empty, so a recreated activity
        // keeps its restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ThemeUIManager.getCurrentMineFragment()).commit()
        }
    }

    override fun fetchData() {
        viewModel.getCourierLocationStatus()
    }

    override fun onDestroy() {
        OkHttpUtils.getInstance().cancelTag(NewMineCenterActivity::class.java)
        super.onDestroy()
    }
}
