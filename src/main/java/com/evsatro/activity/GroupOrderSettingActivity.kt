/*
 * Lets the user choose one of four group-order modes, sent to the server as the strings "0" to
 * "3", and marks the active one with a check icon. Tapping a row sends the value at once. The
 * local user object, the check marks and other listeners (through a getUserInfo MessageEvent on
 * EventBus) change only after the server answers with code 200. The activity handles clicks for
 * the four rows and for the header's back button itself.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityGroupOrderSettingBinding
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

class GroupOrderSettingActivity : BaseViewBindActivity<ActivityGroupOrderSettingBinding>(), View.OnClickListener {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityGroupOrderSettingBinding.inflate(inflater)

    override fun initView() {
        binding.cl0.setOnClickListener(this)
        binding.cl1.setOnClickListener(this)
        binding.cl2.setOnClickListener(this)
        binding.cl3.setOnClickListener(this)
        binding.rlHeader.tvTitle.text = "抢单群订单顺序"
        binding.rlHeader.btnBack.setOnClickListener(this)

        // This section is made visible only when top_courier_order is exactly "1"; otherwise it
        // keeps the visibility set in the layout.
        if (GlobalVariables.user.top_courier_order != null && GlobalVariables.user.top_courier_order == "1"
        ) {
            binding.llSpeciallyPerson.visibility = View.VISIBLE
        }
        fetchData()
    }

    fun fetchData() {
        loadGroupOrder()
    }

    /**
     * All four marks are hidden first so that exactly one shows. A null or unknown group_order
     * falls back to the first mark, so the screen shows mode "0" even when the stored value is
     * something else.
     */
    private fun loadGroupOrder() {
        binding.iv0Check.visibility = View.GONE
        binding.iv1Check.visibility = View.GONE
        binding.iv2Check.visibility = View.GONE
        binding.iv3Check.visibility = View.GONE
        when (GlobalVariables.user.group_order) {
            "0" -> binding.iv0Check.visibility = View.VISIBLE
            "1" -> binding.iv1Check.visibility = View.VISIBLE
            "2" -> binding.iv2Check.visibility = View.VISIBLE
            "3" -> binding.iv3Check.visibility = View.VISIBLE
            else -> binding.iv0Check.visibility = View.VISIBLE
        }
    }

    /**
     * The progress dialog spans the request from onBefore to onAfter. On a null body, or a code
     * other than 200, only a toast appears: either the server's message or a network error. Local
     * state is left alone, so the old mark stays.
     */
    private fun setGroupOrder(group_order: String) {
        OkHttpUtils
            .post()
            .url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams("group_order", group_order)
            .tag(GroupOrderSettingActivity::class.java)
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

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                    } else if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        CommonUtils.toast("修改成功")
                        // The local value is written before loadGroupOrder, so the redraw shows
                        // the new choice.
                        GlobalVariables.user.group_order = group_order
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        loadGroupOrder()
                    }
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_0 -> setGroupOrder("0")
            R.id.cl_1 -> setGroupOrder("1")
            R.id.cl_2 -> setGroupOrder("2")
            R.id.cl_3 -> setGroupOrder("3")
            R.id.btn_back -> finish()
            else -> {
            }
        }
    }
}
