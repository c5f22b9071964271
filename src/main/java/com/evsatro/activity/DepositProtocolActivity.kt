/*
 * Shows the deposit agreement text fetched from the server. initView sets the title from the
 * user's deposit_name and calls getDepositDesc once, which fills tvContent on a 200 reply or shows
 * a toast otherwise. The request is tagged with the class so onDestroy can cancel it if it is
 * still pending.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityDepositProtocolBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class DepositProtocolActivity : BaseViewBindActivity<ActivityDepositProtocolBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityDepositProtocolBinding {
        return ActivityDepositProtocolBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.throttleClicks { finish() }
        // If deposit_name is "X", the title reads "X协议".
        binding.head.tvTitle.text =
            String.format("%s协议", GlobalVariables.user.deposit_name)
        // Fetched once per creation, unlike DepositActivity, which refetches on every resume.
        getDepositDesc()
    }

    private fun getDepositDesc() {
        showProgressDialog()
        OkHttpUtils.get().url(UrlConstants.GET_DEPOSIT_DESC)
            .headers(CommonUtils.getHeader()).tag(DepositProtocolActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // The dialog is closed before any branch, so it never stays open after a
                    // reply.
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    val code = response.getIntValue("code")
                    // On a non-200 code the server message is shown and the content view keeps its
                    // previous text.
                    if (code != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONObject("data")
                        // deposit_desc is set as plain text without further formatting.
                        binding.tvContent.text = data.getString("deposit_desc")
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the tagged request so a late reply does not reach the views of a destroyed
        // screen.
        OkHttpUtils.getInstance().cancelTag(DepositProtocolActivity::class.java)
    }
}
