/*
 * Lets the user pick one of two button styles and stores the pick in SharedPreferences. initView
 * reads the CommonSettingSelectBean extra, labels both radio buttons and installs the listener
 * that redraws the preview image. Only then does it check the saved option, so that check also
 * draws the first preview. save reads the checked button back and writes that option's tag under
 * the bean's key.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.widget.RadioButton
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCommonSettingSelectTagBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px

/**
 * 按钮样式（点击 / 滑动）：extra "commonSelectBean" 给出标题、保存用的键和两个选项，
 * 保存时把所选选项的 tag 写入该键（订单设置页与各按钮在 onResume / 使用时读取）
 */
class CommonSettingSelectTagActivity : BaseViewBindActivity<ActivityCommonSettingSelectTagBinding>() {
    /**
     * Set once in initView; both the change listener and save read it, so neither may run before
     * initView.
     */
    private lateinit var bean: CommonSettingSelectBean

    override fun getViewBinding(inflater: LayoutInflater) = ActivityCommonSettingSelectTagBinding.inflate(inflater)

    override fun initView() {
        // The extra must be present and of this type; otherwise the non-null cast throws and the
        // screen fails to open.
        bean = intent.getSerializableExtra("commonSelectBean") as CommonSettingSelectBean
        binding.tvTitle.text = bean.name
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        binding.rgSetting.findViewById<RadioButton>(R.id.rb_item_1).text = bean.bean1.name
        binding.rgSetting.findViewById<RadioButton>(R.id.rb_item_2).text = bean.bean2.name
        // 先设监听，下面的 check 会画出当前选项的示意图
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            val item = if (checkedId == R.id.rb_item_2) bean.bean2 else bean.bean1
            // The preview is scaled to the screen width minus dp2px(40).
            changeImageViewMatrix(binding.imageView, item.img, DisplayUtils.getScreenWidth() - dp2px(40))
        }
        // Any stored value other than bean2's tag, including no value at all, selects the first
        // option, because bean1's tag is the default.
        val saved = SharedPreferenceUtil.getString(bean.tag, bean.bean1.tag)
        binding.rgSetting.check(if (saved == bean.bean2.tag) R.id.rb_item_2 else R.id.rb_item_1)
    }

    private fun save() {
        val item = if (binding.rgSetting.checkedRadioButtonId == R.id.rb_item_2) bean.bean2 else bean.bean1
        SharedPreferenceUtil.putString(bean.tag, item.tag)
        CommonUtils.toast("修改成功")
        finish()
    }
}
