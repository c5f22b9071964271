/*
 * Lets the user choose how delivery order times are shown, previews the choice with an image, and
 * stores it. initView wires the buttons, picks theme-dependent preview images and registers the
 * radio group listener, then loadDeliveryOrderTimeDisplay checks the button that matches
 * GlobalVariables.isDeliveryTime. save() writes the choice both to shared preferences and to the
 * global flag, so the two stay in step.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityDeliveryOrderTimeDisplayActivityBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks

class DeliveryOrderTimeDisplayActivity: BaseViewBindActivity<ActivityDeliveryOrderTimeDisplayActivityBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityDeliveryOrderTimeDisplayActivityBinding {
        return ActivityDeliveryOrderTimeDisplayActivityBinding.inflate(inflater)
    }

    override fun initView() {
        binding.tvTitle.text = "配送订单时间展示"
        binding.btnBack.throttleClicks { finish() }
        binding.btnSave.throttleClicks { save() }

        // Both preview resources are picked once per initView, from a drawable when
        // ThemeUIManager.isWZSHUI() is true and from a mipmap otherwise.
        val deliveryTimeIcon = if (ThemeUIManager.isWZSHUI()) {
            R.drawable.wz_delivery_time
        } else {
            R.mipmap.delivery_time
        }
        val deliveryDurationIcon = if (ThemeUIManager.isWZSHUI()) {
            R.drawable.wz_delivery_duration
        } else {
            R.mipmap.delivery_duration
        }

        // Registered before loadDeliveryOrderTimeDisplay() so the initial check() fires this listener and
        // the matching preview image is drawn on open.
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rb_delivery_time -> {
                    // The preview is fitted to the screen width less dp2px(40), and the same width
                    // is used for both options.
                    changeImageViewMatrix(binding.imageView, deliveryTimeIcon, DisplayUtils.getScreenWidth() - dp2px(40))
                }
                R.id.rb_delivery_duration -> {
                    changeImageViewMatrix(binding.imageView, deliveryDurationIcon, DisplayUtils.getScreenWidth() - dp2px(40))
                }
            }
        }

        loadDeliveryOrderTimeDisplay()
    }


    private fun loadDeliveryOrderTimeDisplay() {
        // The starting selection comes from the in-memory flag, not from the preference, so true
        // opens with delivery time checked.
        if (GlobalVariables.isDeliveryTime) {
            binding.rgSetting.check(R.id.rb_delivery_time)
        } else {
            binding.rgSetting.check(R.id.rb_delivery_duration)
        }
    }

    private fun save() {
        val checkedRadioButtonId = binding.rgSetting.checkedRadioButtonId
        // Any id other than the duration button, including -1 when nothing is checked, is saved as
        // delivery time.
        val isDeliveryDuration = checkedRadioButtonId == R.id.rb_delivery_duration
        SharedPreferenceUtil.putString("load_delivery_order_time_display", if (isDeliveryDuration) "delivery_duration" else "delivery_time")
        // The global flag is updated as well so the rest of the running app sees the change
        // without rereading preferences.
        GlobalVariables.isDeliveryTime = !isDeliveryDuration
        CommonUtils.toast("修改成功")
        finish()
    }

}
