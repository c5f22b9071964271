/*
 * Lets the courier choose whether the online chat entry is shown, with two radio options and a
 * preview image. Both the option images and the preview images depend on the current theme. The
 * checked-change listener is attached before loadOpenChat checks the saved option, so the first
 * preview is drawn by that listener. save posts the choice. Only after a success reply does it
 * update the global user, post a getUserInfo event and close the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOpenChatSettingBinding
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

class OpenChatSettingActivity : BaseViewBindActivity<ActivityOpenChatSettingBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityOpenChatSettingBinding {
        return ActivityOpenChatSettingBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { this.finish() }
        binding.tvTitle.text = "在线聊天入口"
        binding.btnSave.setOnClickListener { this.save() }
        // Order matters: the listener must exist before fetchData calls check, or no preview image
        // is drawn at start.
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // The default theme uses the open_chat drawables, and any other theme uses the wz_ ones.
        val resource0 = if (ThemeUIManager.isDefaultUI())
            R.drawable.open_chat_0
        else
            R.drawable.wz_open_chat_0
        val resource1 = if (ThemeUIManager.isDefaultUI())
            R.drawable.open_chat_1
        else
            R.drawable.wz_open_chat_1
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rb_open_chat_0 -> {
                    // The image is fitted to the screen width less 40 dp.
                    binding.imageView.changeImageViewMatrix(resource0, DisplayUtils.getScreenWidth() - 40.dp2px())
                }
                R.id.rb_open_chat_1 -> {
                    binding.imageView.changeImageViewMatrix(resource1, DisplayUtils.getScreenWidth() - 40.dp2px())
                }
            }
        }
    }

    fun fetchData() {
        loadOpenChat()
    }

    /**
     * 加载是否开启在线聊天入口
     */
    private fun loadOpenChat() {
        // A value of 1 selects option 1. Any other value, including 0, selects option 0.
        if (GlobalVariables.user.open_chat_func == 1) {
            binding.rgSetting.check(R.id.rb_open_chat_1)
        } else {
            binding.rgSetting.check(R.id.rb_open_chat_0)
        }
    }

    /**
     * 保存在线聊天入口设置
     */
    private fun save() {
        // Reverses the mapping in loadOpenChat: option 0 sends 0, and anything else sends 1.
        val openChatFunc = if (binding.rgSetting.checkedRadioButtonId == R.id.rb_open_chat_0) 0 else 1
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams("open_chat_func", openChatFunc.toString()).build()
            .execute(object : JSONCallBack() {
                // The progress dialog is tied to the request's lifecycle and is closed in onAfter
                // whatever the outcome.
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

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        CommonUtils.toast("修改成功")
                        // The cached user is changed only after the server accepts the change, so
                        // a failed save leaves the old value.
                        GlobalVariables.user.open_chat_func = openChatFunc
                        // Signals listeners to reload the user info after the change.
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        finish()
                    }
                }

            })
    }
}
