/*
 * Lets the courier show or hide order notes in the order list. The radio group starts from the
 * user's current is_show_order_note. save posts the choice to SET_COURIER_CONFIG, with a progress
 * dialog shown before the call and dismissed after it. Only a 200 reply updates the in-memory
 * user, posts getUserInfo and closes the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityShowOrderNoteSettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * 订单列表是否显示订单备注（user.is_show_order_note，SET_COURIER_CONFIG）
 */
class ShowOrderNoteSettingActivity : BaseViewBindActivity<ActivityShowOrderNoteSettingBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityShowOrderNoteSettingBinding.inflate(inflater)

    override fun initView() {
        binding.tvTitle.text = "显示订单备注"
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        // Any value other than 1 checks the hidden option.
        binding.rgSetting.check(if (GlobalVariables.user.is_show_order_note == 1) R.id.rb_show_order_note_1 else R.id.rb_show_order_note_0)
    }

    private fun save() {
        // The checked button maps to 1 or 0, and the same number is written back to the user on
        // success.
        val isShowOrderNote = if (binding.rgSetting.checkedRadioButtonId == R.id.rb_show_order_note_1) 1 else 0
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams("is_show_order_note", isShowOrderNote.toString()).build()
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

                override fun onResponse(response: JSONObject?, id: Int) {
                    // After a null or non-200 reply the screen stays open and the local user is
                    // left untouched.
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                    } else if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        CommonUtils.toast("修改成功")
                        // The local copy changes only after the server accepts, so it matches what
                        // was saved.
                        GlobalVariables.user.is_show_order_note = isShowOrderNote
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        finish()
                    }
                }
            })
    }
}
