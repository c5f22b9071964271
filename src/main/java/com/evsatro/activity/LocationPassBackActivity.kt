/*
 * Shows whether real-time location reporting is normal or abnormal, based on the tagState and
 * tagRemind extras passed in. It also offers two throttled actions: turning on location permission
 * and submitting location logs.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityLocationPassBackBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.pop.CommonTipsPop
import com.evsatro.room.LocationLogManager
import com.evsatro.util.colorResources
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

class LocationPassBackActivity : BaseViewBindActivity<ActivityLocationPassBackBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): ActivityLocationPassBackBinding {
        return ActivityLocationPassBackBinding.inflate(inflater)
    }

    override fun initView() {
        // A missing extra defaults to 0 and counts as normal; any other value is treated as
        // abnormal.
        val tag_state = intent.getIntExtra("tagState", 0)
        val tag_remind = intent.getStringExtra("tagRemind")
        if (tag_state == 0) {
//            正常
            binding.tvStatus.text = "正常"
            binding.tvStatus.setTextColor(colorResources(R.color.color_333333))
        } else {
            //异常   原因
            binding.tvStatus.text = "异常"
            binding.tvStatus.setTextColor(colorResources(R.color.color_ff5f5f))
            // The cause row is made visible only in the abnormal case, where it shows the
            // tagRemind text.
            binding.clCause.visibility = View.VISIBLE
            binding.tvCause.text = tag_remind
        }
        binding.vHead.btnBack.throttleClicks {
            finish()
        }
        binding.vHead.tvTitle.text = "实时位置回传"
        binding.tvOpenPermission.throttleClicks {
            // If GPS and the permission are already on, only the toast is shown and no request is
            // made; otherwise the same toast comes from the callback passed to the request.
            if (LocationLogManager.checkOpenGPSAndLocationPermission(this@LocationPassBackActivity)) {
                shortToast("您已开启位置权限")
                return@throttleClicks
            }
            LocationLogManager.requestLocationGPSPermission(
                this@LocationPassBackActivity
            ) {
                shortToast("您已开启位置权限")
            }
        }
        binding.tvUploadLog.throttleClicks {
            // Confirming shows the success toast, and cancelling runs an empty action.
            val commonTipsPop=CommonTipsPop(
                this@LocationPassBackActivity,
                "提示",
                "我们将获取您最近一段时间位置信息日志，日志仅用于分析回传率低的原因，是否确认提交日志",
                false,
                "确认",
                "取消",
                { shortToast("日志提交成功") },
                { }
            )
            commonTipsPop.show()
        }
    }
}
