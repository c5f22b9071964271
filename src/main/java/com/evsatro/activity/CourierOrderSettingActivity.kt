/*
 * Shows six order options, rows cl_0 to cl_5 standing for the codes "0" to "5", with a check mark
 * on the current one, and saves a new choice when a row is tapped. initView marks the value cached
 * in GlobalVariables.user.courier_order. Each row click calls setCourierOrder, which posts that
 * code to the server. Only after a code-200 reply does it update the cache, post a "getUserInfo"
 * MessageEvent and redraw the marks from the same code. Unlike the code-receipt screen, this one
 * stays open after a save, and tapping the row that is already checked still sends a request.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCourierOrderSettingBinding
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
 * The activity itself handles clicks for the back button and all six rows, and tells them apart by
 * view id in onClick.
 */
class CourierOrderSettingActivity : BaseViewBindActivity<ActivityCourierOrderSettingBinding>(), View.OnClickListener {
    override fun getViewBinding(inflater: LayoutInflater): ActivityCourierOrderSettingBinding {
        return ActivityCourierOrderSettingBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.tvTitle.text = "我的订单显示顺序"
        binding.head.btnBack.setOnClickListener(this)
        binding.cl0.setOnClickListener(this)
        binding.cl1.setOnClickListener(this)
        binding.cl2.setOnClickListener(this)
        binding.cl3.setOnClickListener(this)
        binding.cl4.setOnClickListener(this)
        binding.cl5.setOnClickListener(this)

        val courierOrder = GlobalVariables.user.courier_order
        loadCourierOrder(courierOrder)
    }

    /**
     * The branch order has no effect, since each click matches at most one id; ids not listed are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.cl_0 -> {
                setCourierOrder("0")
            }
            R.id.cl_1 -> {
                setCourierOrder("1")
            }
            R.id.cl_2 -> {
                setCourierOrder("2")
            }
            R.id.cl_3 -> {
                setCourierOrder("3")
            }
            R.id.cl_4 -> {
                setCourierOrder("4")
            }
            R.id.cl_5 -> {
                setCourierOrder("5")
            }
        }
    }

    /**
     * All six marks are hidden first, so exactly one is visible after each call. An unknown value
     * such as "" or "9" falls through to else and marks row 0.
     */
    private fun loadCourierOrder(courierOrder: String) {
        binding.iv0Check.visibility = View.GONE
        binding.iv1Check.visibility = View.GONE
        binding.iv2Check.visibility = View.GONE
        binding.iv3Check.visibility = View.GONE
        binding.iv4Check.visibility = View.GONE
        binding.iv5Check.visibility = View.GONE
        when (courierOrder) {
            "0" -> {
                binding.iv0Check.visibility = View.VISIBLE
            }
            "1" -> {
                binding.iv1Check.visibility = View.VISIBLE
            }
            "2" -> {
                binding.iv2Check.visibility = View.VISIBLE
            }
            "3" -> {
                binding.iv3Check.visibility = View.VISIBLE
            }
            "4" -> {
                binding.iv4Check.visibility = View.VISIBLE
            }
            "5" -> {
                binding.iv5Check.visibility = View.VISIBLE
            }
            else -> {
                binding.iv0Check.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The code is sent as the string the caller passes, "0" to "5", under the "courier_order"
     * parameter.
     */
    private fun setCourierOrder(courierOrder: String) {
        OkHttpUtils.post() //
                .url(UrlConstants.SET_COURIER_CONFIG) //
                .headers(CommonUtils.getHeader()) //
                .addParams("courier_order", courierOrder) //
                .tag(GroupOrderSettingActivity::class.java) //
                .build() //
                .execute(object : JSONCallBack() {
                    override fun onBefore(request: Request, id: Int) {
                        super.onBefore(request, id)
                        showProgressDialog()
                    }

                    override fun onAfter(id: Int) {
                        super.onAfter(id)
                        dismissProgressDialog()
                    }

                    // On failure, loadCourierOrder is not called, so the check mark stays on the
                    // previous choice and the cache is unchanged.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (response == null) {
                            CommonUtils.toast("网络异常")
                            return
                        }

                        // getIntValue yields 0 for a missing "code", so such replies are treated
                        // like any other non-200 code and show the server's message.
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                            return
                        }

                        CommonUtils.toast("修改成功")
                        // The cache is updated before the event is posted and before the marks are
                        // redrawn, so both the cache and the screen reflect the code the server
                        // accepted.
                        GlobalVariables.user.courier_order = courierOrder
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        loadCourierOrder(courierOrder)
                    }
                })
    }
}
