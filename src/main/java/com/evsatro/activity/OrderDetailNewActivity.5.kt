/*
 * Shows one delivery order and carries out the courier's actions on it: marking it delivered,
 * confirming a receive code, sending that code by voice call, and transferring the order to
 * another courier. A delivery starts with realSendOrder. The numeric code in the reply picks the
 * next step: a success broadcast, a receive-code dialog that calls back into onConfirm and
 * onSendVoice, an out-of-range prompt that resends with force set, or an info dialog. A transfer
 * runs as two requests in a fixed order, first a check and then a candidate fetch, and only then
 * opens TransferActivity. The state shared across these callbacks is kept in fields: the open
 * receipt-code dialog, the loaded order, a load flag and the photo-proof string.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.AddOrderInfoActivity
import com.evsatro.normalMode.activities.TransferActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.show
import com.evsatro.views.ReceiptCodeDialog
import com.evsatro.views.SimpleDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>() {

    /**
     * Holds the dialog opened for a 202 or 204 reply, so that receiptCodeConfirm can later dismiss
     * it on success or write the server's error message into it.
     */
    private var receiptCodeDialog: ReceiptCodeDialog? = null
    private var orderId: String? = null
    /**
     * Both onConfirm and onSendVoice check this first; while it is false they only show a toast
     * and send nothing.
     */
    private var isLoadedComplete = false
    /**
     * Both transfer requests read this with !! for order_id and merchant_id, so it must be set
     * before transferCheckOrder runs.
     */
    var orderInfo: Order? = null
    private var tag: String? = null

    /**
     * Both delivery requests send this as picture_proof, and it is reset to empty after a 200
     * reply so that a later order does not carry the same photo proof.
     */
    var imgListString = ""

    /**
     * Posts the delivery request, then branches on the reply code: 200 finishes the order, 202 and
     * 204 ask for a receive code, 214 asks whether to force the delivery, 221 shows the server
     * message in a dialog, and any other code shows the message as a toast.
     */
    private fun realSendOrder(order: Order,tag: String, force: Boolean) {
        showProgressDialog()
        val params: MutableMap<String, String> = HashMap()

        params["order_id"] = order.order_id
        params["courier_tag"] = tag
        params["picture_proof"] = imgListString
        params["is_force_over"] = if (force) "1" else "0"
        // Both a null and an empty siteId are sent as an empty site_id, so the key is always
        // present.
        val siteIdValue: String = order.siteId?.takeIf { it.isNotEmpty() } ?: ""
        params["site_id"] = siteIdValue

        // 根据模式选择不同的接口
        val url = if (order.relay_mode==1){
            if (order.siteId.isNullOrEmpty()) UrlConstants.OVER_ORDER else UrlConstants.RELAY_MODE_SEND_SITE
        }else{
            UrlConstants.OVER_ORDER
        }

        // The request is tagged with OrdersFragment, so OkHttpUtils groups it with that fragment's
        // requests for cancelling by tag.
        OkHttpUtils.post()
            .url(url)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()

                    // The callback accepts a null body, and a null body is reported the same way
                    // as a network error.
                    if(response==null){
                        CommonUtils.toast("网络异常")
                        return
                    }

                    if (response.getIntValue("code") == 200) {
                        CommonUtils.toast("送达成功")
                        imgListString = ""

                        // The success broadcasts go out in this order: the "insure" message, the
                        // mark-number update built from the reply's data object, the close request
                        // for this activity class, and a main-list refresh.
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("insure"))
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(response.getJSONObject("data")))
                        com.evsatro.util.EventBus.getInstance().post(CloseActivityEvent(this@OrderDetailNewActivity.javaClass))
                        com.evsatro.util.EventBus.getInstance().post(MainRefreshEvent())
                        //配送到达，触发在线阶段检测
                        if (GlobalVariables.user.work_state_online == 1 && GlobalVariables.user.getWorkStateOnlineRule().type == 2) {
                            DetectionUtils.getInstance().queryOnlineStageCheck();
                        }
                    } else if (response.getIntValue("code") == 202) { //需要送达码
                        // A 202 reply means the order needs a receive code. The dialog gets an
                        // empty bundle, and both of its callbacks are routed to this activity's
                        // onConfirm and onSendVoice.
                        val bundle = Bundle()
                        receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle)
                        receiptCodeDialog?.setIReceiptClick(object :ReceiptCodeDialog.IReceiptCodeClick{
                            override fun onConfirm(order: Order, receiveCode: String, tag: String) {
                                this@OrderDetailNewActivity.onConfirm(order, receiveCode, tag)
                            }

                            override fun onSendVoice(order: Order) {
                                this@OrderDetailNewActivity.onSendVoice(order)
                            }

                        })
                        receiptCodeDialog?.show(
                            supportFragmentManager,
                            "ReceiptCodeDialog"
                        )
                    } else if (order.order_type ?: "" == "4" &&
                        (order.need_receive_code ?: "") == "1" &&
                        response.getIntValue("code") == 204
                    ) {//提货码
                        val bundle = Bundle()
                        // The isAlliance flag is the only difference from the 202 dialog's bundle.
                        bundle.putBoolean("isAlliance", true)
                        receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle)
                        receiptCodeDialog?.setIReceiptClick(object :ReceiptCodeDialog.IReceiptCodeClick{
                            override fun onConfirm(order: Order, receiveCode: String, tag: String) {
                                this@OrderDetailNewActivity.onConfirm(order,
                                        receiveCode,tag)
                            }

                            override fun onSendVoice(order: Order) {
                            }


                        })
                        receiptCodeDialog?.show(
                            supportFragmentManager,
                            "ReceiptCodeDialog"
                        )
                    } else if (response.getIntValue("code") == 214) {
                        // A 214 reply means the courier is outside the allowed delivery range.
                        // Choosing continue resends the same order and tag with force true, so
                        // is_force_over goes from "0" to "1"; cancel does nothing.
                        PicSelectTipsPop(
                            this@OrderDetailNewActivity, "提示", "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，" +
                                    "可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作", "继续", "取消",
                            { _, _ -> realSendOrder(order,tag, true) },
                            { }
                        ).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        val message = response.getString("message")

                        var msg =message
                        show(
                            mActivity = this@OrderDetailNewActivity,
                            title = "提示",
                            message = msg,
                            positiveText = "我知道了",
                            positiveClick = {
                            }
                        )
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }


    /**
     * First step of a transfer: it asks the server whether this order may be transferred. Only a
     * 200 reply goes on to transferOrder; any other code shows the server message under a
     * transfer-failed title.
     */
    private fun transferCheckOrder(jsonObject: JSONObject) {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_TRANSFER_ORDER)
            .headers(CommonUtils.getHeader())
            .addParams("order_id", orderInfo!!.order_id)
            .tag(OrderDetailNewActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    try {
                        // The org.json constructor and getInt throw on a malformed body or a
                        // missing code, and that exception is caught below and shown as a network
                        // error.
                        val `object` = org.json.JSONObject(response)
                        if (`object`.getInt("code") == 200) {
                            transferOrder(jsonObject)
                        } else {
                            CommonTipsPop(
                                    this@OrderDetailNewActivity, "转单失败", `object`.getString("message"),
                                    positiveText = "知道了", positiveClick = { }
                            ).show()
                        }
                    } catch (e: org.json.JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    /**
     * Fetches the couriers who can take the order, using the order's merchant and id. On success
     * it passes the raw data string, the caller's jsonObject as a JSON string, and orderId to
     * TransferActivity.
     */
    private fun transferOrder(jsonObject: JSONObject) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_TRANSFER_OBJECTS)
            .headers(CommonUtils.getHeader())
            .addParams("merchant_id", orderInfo!!.merchant_id)
            .addParams("order_id", orderInfo!!.order_id)
            .tag(OrderDetailNewActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    try {
                        val `object` = org.json.JSONObject(response)
                        val code = `object`.getInt("code")
                        // A 314 code ends the flow silently. Any other code besides 200 shows the
                        // server message with a button that calls the team's contact_tel.
                        when (code) {
                            200 -> {
                                val `data` = `object`.getString("data")
                                // An empty data string means no courier is available, so only a
                                // toast is shown and TransferActivity is not opened.
                                if (!TextUtils.isEmpty(`data`)) {
                                    val intent = Intent(this@OrderDetailNewActivity, TransferActivity::class.java)
                                    intent.putExtra("data", `data`)
                                    intent.putExtra("transferData", jsonObject.toJSONString())
                                    intent.putExtra("order_id", orderId)
                                    startActivity(intent)
                                } else {
                                    CommonUtils.toast("当前没有可以转单的配送员，请稍后再试！")
                                }
                            }
                            // 314 不弹出提示
                            314 -> {
                            }
                            else -> AlertDialog.Builder(this@OrderDetailNewActivity)
                                .setTitle("提示")
                                .setMessage(`object`.getString("message"))
                                .setPositiveButton(
                                    "联系团队"
                                ) { dialog, _ ->
                                    CommonUtils.call(this@OrderDetailNewActivity, GlobalVariables.user.team.contact_tel)
                                    dialog.dismiss()
                                }
                                .setNegativeButton(
                                    "取消"
                                ) { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                    } catch (e: org.json.JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    /**
     * The receipt-code dialog calls this. The first attempt is always sent without force, and
     * forcing happens only after a 214 reply.
     */
    fun onConfirm(order: Order,receiveCode: String,tag: String) {
        if (isLoadedComplete) {
            receiptCodeConfirm(order,receiveCode, false,tag)
        } else {
            CommonUtils.toast("正在加载订单中")
        }
    }

    //确认送达码
    private fun receiptCodeConfirm(order: Order,receiveCode: String, force: Boolean,tag: String) {
        showProgressDialog()

        val params: MutableMap<String, String> = HashMap()

        params["order_id"] = order.order_id
        params["receive_code"] = receiveCode
        // Here courier_tag is built from the global coordinates as "longitude,latitude", for
        // example 113.2 and 23.1 give "113.2,23.1"; the tag argument is only carried through to
        // the forced retry.
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        params["is_force_over"] = if (force) "1" else "0"  // 0：只判断距离不生成记录 1：不管距离强制送达
        params["picture_proof"] = imgListString

        OkHttpUtils.post()
            .url(UrlConstants.OVER_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    // On success the photo proof is cleared, the dialog is closed, and the same
                    // broadcasts as realSendOrder are posted, without the online-stage check.
                    if (response.getIntValue("code") == 200) {
                        imgListString = ""
                        CommonUtils.toast("送达成功")
                        // The dialog field is set before any code can be confirmed, because this
                        // request starts only from that dialog's confirm callback.
                        receiptCodeDialog!!.dismiss()
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("insure"))
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(response.getJSONObject("data")))

                        com.evsatro.util.EventBus.getInstance().post(CloseActivityEvent(this@OrderDetailNewActivity.javaClass))
                        com.evsatro.util.EventBus.getInstance().post(MainRefreshEvent())
                    } else {
                        if (response.getIntValue("code") == 214) {
                            // A 214 reply repeats this call with the same code and tag but with
                            // force true, so that the second request sends is_force_over "1".
                            PicSelectTipsPop(
                                this@OrderDetailNewActivity, "提示", "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，" +
                                        "可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作", "继续", "取消",
                                { _, _ -> receiptCodeConfirm(order,receiveCode, true,tag) },
                                { }
                            ).show(gravity = Gravity.START)
                        } else if (response.getIntValue("code") == 221) {
                            val message = response.getString("message")

                            var msg =message
                            SimpleDialog.Builder()
                                .setTitle("提示")
                                .setMessage(msg)
                                .setPositiveButton("我知道了") { d -> d.dismiss() }
                                .show(this@OrderDetailNewActivity)
                        } else {
                            // An unhandled reply code, such as a wrong receive code, is shown
                            // inside the dialog, so the courier can correct the code and submit
                            // again without reopening it.
                            receiptCodeDialog!!.setErrorMessage(response.getString("message"))
                        }
                    }
                }
            })
    }

    //发送送达码语音
    fun onSendVoice(order: Order) {
        // Like onConfirm, this is ignored until the order has loaded, so the voice call is never
        // requested for an order that is not shown yet.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.SEND_RECEIVE_CODE_VOICE)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java)
            .addParams("order_id", order.order_id).build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast( "网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    try {
                        // This reply is parsed with fastjson rather than org.json, so the catch
                        // below is for fastjson's JSONException.
                        val json = JSON.parseObject(response)
                        if (json.getIntValue("code") == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(json.getString("message"))
                        }
                    } catch (e: JSONException) {
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    // 需要补充订单信息时先跳转填写，否则直接送达
    private fun overOrder(order: Order, tag: String, force: Boolean) {
        // When need_calc_status is "1", the courier must first fill in order details. The order's
        // id, price and type go to AddOrderInfoActivity, and delivery does not continue here.
        if ("1" == order.need_calc_status) {
            val intent = Intent(this, AddOrderInfoActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("order_price", order.order_price)
            intent.putExtra("order_type", order.order_type)
            startActivity(intent)
            return
        }
        // When no details are needed, the order and tag go straight to processSendOrder. The force
        // argument is not passed on.
        processSendOrder(order, tag)
    }

}
