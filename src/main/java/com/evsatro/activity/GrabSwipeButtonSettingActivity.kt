/*
 * Lets the user pick one of two swipe-button styles for grabbing group orders, previews the
 * checked one, and stores the choice only on the device. initView runs initVariables before
 * fetchData, so the radio listener already exists when the current option is checked, and that
 * first check draws the preview. Saving writes the choice to SharedPreferences and
 * GlobalVariables, then closes the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityGrabSwipeButtonSettingActivityBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px

class GrabSwipeButtonSettingActivity : BaseViewBindActivity<ActivityGrabSwipeButtonSettingActivityBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) =
        ActivityGrabSwipeButtonSettingActivityBinding.inflate(inflater)

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        binding.tvTitle.text = "群抢单"
        initVariables()
        fetchData()
    }

    /**
     * Picks each option's preview image once, from ThemeUIManager.isDefaultUI: mipmap images for
     * the default UI and the wz_ drawables otherwise.
     */
    fun initVariables() {
        val swipeButtonImage0: Int
        val swipeButtonImage1: Int
        swipeButtonImage0 = if (ThemeUIManager.isDefaultUI()) {
            R.mipmap.swipe_button_0
        } else {
            R.drawable.wz_swipe_button_0
        }
        swipeButtonImage1 = if (ThemeUIManager.isDefaultUI()) {
            R.mipmap.swipe_button_1
        } else {
            R.drawable.wz_swipe_button_1
        }
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The preview width is the screen width less 40dp; for example, if 40dp is 120px,
                // a 1080px-wide screen gives 960px.
                R.id.rb_grab_swipe_button_0 -> changeImageViewMatrix(
                    binding.imageView,
                    swipeButtonImage0,
                    DisplayUtils.getScreenWidth() - dp2px(40)
                )
                R.id.rb_grab_swipe_button_1 -> changeImageViewMatrix(
                    binding.imageView,
                    swipeButtonImage1,
                    DisplayUtils.getScreenWidth() - dp2px(40)
                )
                else -> {
                }
            }
        }
    }

    fun fetchData() {
        loadGrabSwipeButton()
    }

    /**
     * True checks option 1 and false checks option 0, so a button is always checked before save
     * can run.
     */
    private fun loadGrabSwipeButton() {
        if (GlobalVariables.isGrabSwipeButton) {
            binding.rgSetting.check(R.id.rb_grab_swipe_button_1)
        } else {
            binding.rgSetting.check(R.id.rb_grab_swipe_button_0)
        }
    }

    private fun save() {
        // Only option 1 counts as true; any other checked id saves false.
        val isGrabSwipeButton = (binding.rgSetting.checkedRadioButtonId == R.id.rb_grab_swipe_button_1)
        SharedPreferenceUtil.putBoolean("swipeButton", isGrabSwipeButton)
        GlobalVariables.isGrabSwipeButton = isGrabSwipeButton
        CommonUtils.toast("修改成功")
        finish()
    }

}
