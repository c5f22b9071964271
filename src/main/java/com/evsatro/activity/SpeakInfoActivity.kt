package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityTextInfoBinding
import com.evsatro.base.BaseViewBindActivity

/**
 * 语音播报说明
 */
class SpeakInfoActivity : BaseViewBindActivity<ActivityTextInfoBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityTextInfoBinding {
        return ActivityTextInfoBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = getString(R.string.account_speak_info)
        binding.tvContent.text = getString(R.string.account_speak_info_text)
    }
}
