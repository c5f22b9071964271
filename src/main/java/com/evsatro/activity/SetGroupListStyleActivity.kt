/*
 * Lets the user choose the group order list style and saves the choice in preferences as the
 * position of the checked button in options. save then posts two EventBus messages so other
 * screens can react, and closes the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivitySetGroupListStyleBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import org.greenrobot.eventbus.EventBus

/**
 * 群抢单列表样式：0 按单显示，1 按群显示，2 按商家显示（SharedPreferences "group_list_style"）
 */
class SetGroupListStyleActivity : BaseViewBindActivity<ActivitySetGroupListStyleBinding>() {
    /**
     * Order matters: the button at index i stands for the value i stored under "group_list_style".
     */
    private val options = intArrayOf(R.id.rb_group_list_style_0, R.id.rb_group_list_style_1, R.id.rb_group_list_style_2)

    override fun getViewBinding(inflater: LayoutInflater) = ActivitySetGroupListStyleBinding.inflate(inflater)

    override fun initView() {
        binding.tvTitle.text = "群抢单列表样式"
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        // A stored value outside 0..2, e.g. 5, falls back to the first option.
        binding.rgSetting.check(options.getOrElse(SharedPreferenceUtil.getInt("group_list_style", 0)) { options[0] })
    }

    private fun save() {
        // If nothing is checked, indexOf returns -1, and coerceAtLeast stores it as 0.
        SharedPreferenceUtil.putInt("group_list_style", options.indexOf(binding.rgSetting.checkedRadioButtonId).coerceAtLeast(0))
        EventBus.getDefault().post(MessageEvent("getUserInfo"))
        EventBus.getDefault().post(MessageEvent("ChangeState"))
        CommonUtils.toast("修改成功")
        finish()
    }
}
