package com.evsatro.activity

import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityTextInfoBinding
import com.evsatro.base.BaseViewBindActivity

/**
 * 推送设置：whether the app may show notifications, and the way to the system's notification settings.
 */
class PushSettingActivity : BaseViewBindActivity<ActivityTextInfoBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityTextInfoBinding {
        return ActivityTextInfoBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = getString(R.string.account_push_setting)
        binding.tvAction.visibility = View.VISIBLE
        binding.tvAction.text = getString(R.string.account_open_notification)
        binding.tvAction.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.tvContent.text = getString(
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) R.string.account_notification_on
            else R.string.account_notification_off
        )
    }
}
