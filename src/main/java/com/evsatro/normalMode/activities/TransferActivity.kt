/*
 * Hosts the transfer screen. It reads the order or order id and the transfer targets from the
 * extras, shows the remaining transfer count and remarks, and adds TransferCourierFragment with
 * the target array. The transfer settings go into TransferActivityViewModel. They come straight
 * from the transferData extra or, when only an order is given, from a GET_TRANSFER_SET request for
 * its merchant. That request is tagged with this class and cancelled in onDestroy.
 */
package com.evsatro.normalMode.activities

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityTransferBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.fragments.TransferCourierFragment
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * 转单：把订单转给团队里的其他配送员或群组。extras："order" 与 "data"（{count 可转单次数, data 转单对象, remarks}），
 * 或 "order_id"、"data"（转单对象）与 "transferData"（转单设置）。转单设置里的 open_transfer_fee 决定转单前是否填写费用；
 * 没有传入时按订单的商户取一次（GET_TRANSFER_SET）。
 */
class TransferActivity : BaseViewBindActivity<ActivityTransferBinding>() {
    /**
     * Shared with TransferCourierFragment's side through transferData, which this activity fills
     * once from the extra or the network.
     */
    private val viewModel: TransferActivityViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater): ActivityTransferBinding {
        return ActivityTransferBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.tvTitle.text = "转单"
        binding.head.btnBack.setOnClickListener { finish() }
        val order = intent.getSerializableExtra("order") as Order?
        val orderId = order?.order_id ?: intent.getStringExtra("order_id") ?: ""
        val data = intent.getStringExtra("data") ?: ""
        val transferData = intent.getStringExtra("transferData")
        // "data" 是 {count, data, remarks}，或直接是转单对象的数组
        val dataJson = if (data.trim().startsWith("{")) JSON.parseObject(data) else JSONObject().fluentPut("data", JSON.parseArray(data.ifEmpty { "[]" }))
        // Example: {count: 3, remarks: ""} shows only 可转单次数：3, because the empty remark and any
        // missing count become null and listOfNotNull drops them.
        binding.tvTransferInfo.text = listOfNotNull(
            dataJson.getString("count")?.let { "可转单次数：$it" },
            dataJson.getString("remarks")?.takeIf { it.isNotEmpty() }
        ).joinToString("\n")
        // With neither a transferData extra nor an order, the view model's transferData is left as
        // it was.
        if (transferData != null) {
            viewModel.transferData = transferData
        } else if (order != null) {
            loadTransferSet(order.merchant_id)
        }
        // The fragment manager restores the fragment itself on recreation, so this check keeps a
        // second one from being added.
        if (supportFragmentManager.findFragmentById(R.id.fl_transfer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_transfer, TransferCourierFragment.newInstance(orderId, dataJson.getJSONArray("data")?.toJSONString() ?: "[]"))
                .commit()
        }
    }

    private fun loadTransferSet(merchantId: String?) {
        OkHttpUtils.get().url(UrlConstants.GET_TRANSFER_SET).headers(CommonUtils.getHeader())
            .addParams("merchant_id", merchantId ?: "").tag(TransferActivity::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A reply without a data object leaves transferData unchanged and shows no
                    // message.
                    response?.getJSONObject("data")?.let { viewModel.transferData = it.toJSONString() }
                }
            })
    }

    override fun onDestroy() {
        // Cancelling by tag stops a pending settings request from writing into the view model
        // after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(TransferActivity::class.java)
        super.onDestroy()
    }
}
