/*
 * Lets the user pick one of two layouts for the grab-order group list, previews each with a
 * theme-dependent image, and saves the choice to the server as hand_refresh_group_order 0 or 1. As
 * in the other setting screens, initVariables registers the radio listener before fetchData checks
 * the current option, so that first check already shows its preview. Nothing is stored locally
 * until the server replies with code 200. Then the user object is updated, a getUserInfo
 * MessageEvent goes out on EventBus, and the screen closes.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityHandRefreshSettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

class HandRefreshSettingActivity : BaseViewBindActivity<ActivityHandRefreshSettingBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) =
        ActivityHandRefreshSettingBinding.inflate(inflater)

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvTitle.text = "群抢单排版模式"
        binding.btnSave.setOnClickListener { save() }
        initVariables()
        fetchData()
    }

    /**
     * The image resources are resolved once here and captured by the listener. A theme change
     * while this screen is open therefore does not swap the preview.
     */
    fun initVariables() {
        val handRefreshImage0: Int
        val handRefreshImage1: Int
        handRefreshImage0 =
            if (ThemeUIManager.isDefaultUI()) {
                R.drawable.hand_refresh_0
            } else {
                R.drawable.wz_hand_refresh_0
            }
        handRefreshImage1 = if (ThemeUIManager.isDefaultUI()) {
            R.drawable.hand_refresh_1
        } else {
            R.drawable.wz_hand_refresh_1
        }
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_hand_refresh_0 -> changeImageViewMatrix(
                    binding.imageView,
                    handRefreshImage0,
                    DisplayUtils.getScreenWidth() - dp2px(40)
                )
                R.id.rb_hand_refresh_1 -> changeImageViewMatrix(
                    binding.imageView,
                    handRefreshImage1,
                    DisplayUtils.getScreenWidth() - dp2px(40)
                )
                else -> {
                }
            }
        }
    }

    fun fetchData() {
        loadHandRefreshStatus()
    }

    /**
     * Only the value 1 selects option 1; 0 or any other number selects option 0.
     */
    private fun loadHandRefreshStatus() {
        if (GlobalVariables.user.hand_refresh_group_order == 1) {
            binding.rgSetting.check(R.id.rb_hand_refresh_1)
        } else {
            binding.rgSetting.check(R.id.rb_hand_refresh_0)
        }
    }

    private fun save() {
        // Only option 0 maps to 0; any other checked id maps to 1.
        val hand_refresh_group_order = if (binding.rgSetting.checkedRadioButtonId == R.id.rb_hand_refresh_0) {
            0
        } else {
            1
        }
        OkHttpUtils
            .post()
            .url(UrlConstants.SET_REFRESH_GROUP_ORDER)
            .headers(CommonUtils.getHeader())
            .addParams("hand_refresh_group_order", hand_refresh_group_order.toString())
            .build()
            .execute(object : JSONCallBack() {
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                // If the request fails, the body is null, or the code is not 200, the screen stays
                // open and the global user value is unchanged, so save can be tried again.
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                    } else if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        CommonUtils.toast("修改成功")
                        // The same Int that was sent is stored, so loadHandRefreshStatus reads the
                        // saved choice the next time the screen opens.
                        GlobalVariables.user.hand_refresh_group_order =
                            hand_refresh_group_order
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        finish()
                    }
                }
            })
    }

}
