/*
 * Lets the user choose between two code-receipt modes, shown as two radio buttons, and saves the
 * choice to the server. initView calls initVariables, which installs the checked-change listener,
 * before fetchData calls loadCodeReceipt. Because of that order, the initial check taken from
 * GlobalVariables.user fires the listener and shows the matching preview image. A stored value of
 * 1 selects rb_code_receipt_0; any other value selects rb_code_receipt_1. save maps the checked
 * button back to 1 or 2. After a code-200 reply it updates the cached user, posts a "getUserInfo"
 * MessageEvent and closes the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater

import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCodeReceiptBinding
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

class CodeReceiptActivity : BaseViewBindActivity<ActivityCodeReceiptBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityCodeReceiptBinding {
        return ActivityCodeReceiptBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.text = "录码收单方式"
        binding.btnSave.setOnClickListener {
            save()
        }
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // 根据主题设置不同的图片资源
        val codeReceiptDrawable0: Int = if (ThemeUIManager.isDefaultUI()) {
            R.drawable.code_receipt_0
        } else {
            R.drawable.wz_code_receipt_0
        }
        val codeReceiptDrawable1: Int = if (ThemeUIManager.isDefaultUI()) {
            R.drawable.code_receipt_1
        } else {
            R.drawable.wz_code_receipt_1
        }

        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_code_receipt_0 -> {
                    // The preview is fitted to the screen width minus dp2px(40); for example, on a
                    // screen 1080 px wide where dp2px(40) returns 120, the target width is 960.
                    changeImageViewMatrix(binding.imageView, codeReceiptDrawable0, DisplayUtils.screenWidth - dp2px(40))
                }
                R.id.rb_code_receipt_1 -> {
                    changeImageViewMatrix(binding.imageView, codeReceiptDrawable1, DisplayUtils.screenWidth - dp2px(40))
                }
            }
        }
    }

    fun fetchData() {
        loadCodeReceipt()
    }

    private fun loadCodeReceipt() {
        // Only a stored value of 1 selects the first option; 2, 0 or any other value selects the
        // second.
        if (GlobalVariables.user.scan_collect_order_type == 1) {
            binding.rgSetting.check(R.id.rb_code_receipt_0)
        } else {
            binding.rgSetting.check(R.id.rb_code_receipt_1)
        }
    }

    private fun save() {
        var scanCollectOrderType: Int
        // Mode 1 is sent for the first button and mode 2 for anything else, which also covers the
        // -1 id RadioGroup reports when no button is checked.
        if (binding.rgSetting.checkedRadioButtonId == R.id.rb_code_receipt_0) {
            scanCollectOrderType = 1
        } else {
            scanCollectOrderType = 2
        }

        OkHttpUtils.post() //
            .url(UrlConstants.SAVE_CODE_RECEIPT) //
            .headers(CommonUtils.getHeader()) //
            .addParams("scan_collect_order_type", scanCollectOrderType.toString())
            .build() //
            .execute(object : JSONCallBack() {
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }

                    // getIntValue returns 0 when "code" is absent, so a reply without a code is
                    // treated as a failure and shows the server's message.
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                        return
                    }

                    CommonUtils.toast("修改成功")
                    // The cached user is changed only after the server accepts the change, so a
                    // failed save leaves the local value matching the server.
                    GlobalVariables.user.scan_collect_order_type = scanCollectOrderType
                    // This uses the greenrobot EventBus, not the com.evsatro.util.EventBus that
                    // the team-selection screen posts to.
                    EventBus.getDefault().post(MessageEvent("getUserInfo"))
                    finish()
                }
            })
    }
}
