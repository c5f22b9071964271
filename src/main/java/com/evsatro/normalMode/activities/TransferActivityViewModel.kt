/*
 * Sends an order-transfer request, first showing a fee dialog when the stored fee settings say a
 * transfer fee is on. transferData must hold the fee settings JSON before transfer is called.
 * While it is empty, transfer returns without calling any callback. Both paths end in
 * transferPost, which posts the form with the courier's location and reports back through the
 * before and after hooks and a success flag. On success it posts events on two event buses so
 * other screens can react.
 */
package com.evsatro.normalMode.activities

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.fragments.TransferCourierFragment
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.views.TransferDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import okhttp3.Request

class TransferActivityViewModel : ViewModel() {

    // 转单费用数据
    var transferData = ""


    /**
     * group_id and transfer_system are forwarded unchanged, so their defaults "" and "0" are what
     * the server receives when omitted.
     */
    fun transfer(
        context: FragmentActivity,
        transfer_id: String,
        order_id: String,
        group_id: String = "",
        transfer_system: String = "0",
        before: (() -> Unit)? = null,
        after: (() -> Unit)? = null,
        callBack: (suc: Boolean) -> Unit
    ) {
        // Returns silently: callBack is not invoked, so a caller waiting on the result gets
        // nothing.
        if (transferData.isEmpty()) {
            return
        }
//        检查是否有转单费用
        val transferDataJson = JSON.parseObject(transferData)
        // fastjson's getIntValue yields 0 for a missing key, so an absent flag leads to a direct
        // transfer.
        if (transferDataJson.getIntValue("open_transfer_fee") == 1) {
//            有转单费用，需要弹窗提示
            TransferDialog().apply {
                setTransferData(transferDataJson)
                // The fee chosen in the dialog is passed through to the request.
                setTransferListener { fee ->
                    transferPost(
                        transfer_id,
                        order_id,
                        group_id,
                        transfer_system,
                        callBack,
                        before,
                        after,
                        context,
                        fee
                    )
                }
            }.show(context.supportFragmentManager, "transfer")
        } else {
//            直接转单
            transferPost(
                transfer_id,
                order_id,
                group_id,
                transfer_system,
                callBack,
                before,
                after,
                context,
            )
        }
    }

    /**
     * fee defaults to empty for the direct path, so the parameter is always sent.
     */
    private fun transferPost(
        transfer_id: String,
        order_id: String,
        group_id: String,
        transfer_system: String,
        callBack: (suc: Boolean) -> Unit,
        before: (() -> Unit)?,
        after: (() -> Unit)?,
        context: FragmentActivity,
        fee: String = "",
    ) {
        OkHttpUtils.post()
            .url(UrlConstants.TRANSFER)
            .headers(CommonUtils.getHeader())
            .tag(TransferCourierFragment::class.java)
            .addParams("transfer_id", transfer_id)
            .addParams("order_id", order_id)
            .addParams("group_id", group_id)
            .addParams("transfer_system", transfer_system)
            .addParams("fee", fee)
            .addParams("courier_tag", "${GlobalVariables.longitude},${GlobalVariables.latitude}")
            .build()
            .execute(object : StringCallback() {
                // callBack reports failure, and after still runs through onAfter.
                override fun onError(call: Call, e: Exception, id: Int) {
                    callBack(false)
                    CommonUtils.toast("网络异常")
                }

                // before runs as the request starts, and after runs once it finishes on either
                // path, so callers can pair them for a loading state.
                override fun onBefore(request: Request, id: Int) {
                    before?.invoke()
                }

                override fun onAfter(id: Int) {
                    after?.invoke()
                }

                override fun onResponse(response: String, id: Int) {
                    val json = JSON.parseObject(response)
                    // Success is judged only by the body's code field. Transport errors go to
                    // onError instead.
                    if (json.getIntValue("code") == 200) {
//                        转单成功
                        createMainMarkNumEventBean(json.getJSONObject("data")).let {
                            EventBus.getInstance().post(it)
                        }
                        CommonUtils.toast("转单成功")
                        // A second, string-keyed event on the greenrobot default bus tells
                        // listeners of that message that the transfer finished.
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            MessageEvent("OrderInfoNorFragment.transferFinish")
                        )
                        callBack(true)
                    } else {
//                        转单失败
                        CommonTipsPop(context,
                            "转单失败",
                            json.getString("message"),
                            confirmText = "知道了",
                            confirmCallback = { }).show()
                        callBack(false)
                    }
                }

            })
    }


}
