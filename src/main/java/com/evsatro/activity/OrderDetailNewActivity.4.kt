/*
 * Runs a courier's arrive, leave-to-deliver and finish actions for one order from a detail screen.
 * A leave starts in leaveSendOrderGetTag, which fetches a location tag and hands it to
 * processLeave; that either posts a distance check (showDistanceRule), opens a picture-proof
 * dialog (showPictureProof) or sends the leave request directly. Each request method posts form
 * parameters, dismisses the progress dialog and branches on the response code: 200 clears
 * imgListString and posts refresh events, 214 offers a retry of the same call with the force flag
 * set, and 221 shows the server message. The shared fields imgListString, isShowSendOrderDialog
 * and isLoadedComplete carry state between these steps.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.MainRefreshEvent
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.isMustPicLeave
import com.evsatro.util.isMustPicSend
import com.evsatro.util.show
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * Every request below is tagged with this class, so all in-flight calls from the screen share one
 * OkHttpUtils tag.
 */
class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>(){

    /**
     * leaveSendOrderGetTag dereferences this with !!, so it must be set by the time
     * isLoadedComplete is true.
     */
    var orderInfo: Order? = null
    /**
     * Set by onOverOrder and consumed by the next sendOrder, which resets it to false, so at most
     * one send after each onOverOrder can go through showOverOrderTipsDialog.
     */
    private var isShowSendOrderDialog = false
    private var tag = ""

    /**
     * While false, leaveSendOrderGetTag and onOverOrder show a toast and return before any
     * location lookup or request.
     */
    private var isLoadedComplete = false

    /**
     * Filled by the picture-proof dialog's onConfirm and sent as picture_proof by arriveOrder; it
     * is cleared after a 200 from arriveOrder or leaveSendOrder so a later action does not resend
     * old pictures.
     */
    var imgListString = ""

    /**
     * Kept in a field so its confirm listener can be attached after newInstance and before show.
     */
    private var picCertificateDialog: PicCertificateDialog? = null

    /**
     * 到达订单
     */
    fun arriveOrder(order: Order, tag: String, force: Boolean) {
        // force becomes is_force_arrive "1" or "0"; a first attempt normally passes false, and
        // only the 214 retry below passes true.
        OkHttpUtils.post().url(UrlConstants.ARRIVE_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString)
            .addParams("is_force_arrive", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // The progress dialog is dismissed on both the error and the response path, so
                    // no outcome leaves it spinning.
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (response.getIntValue("code") == 200) {
                        CommonUtils.toast("成功")
                        // The picture list is cleared before the events are posted, so any refresh
                        // those events trigger sees an empty list.
                        imgListString = ""
                        EventBus.getInstance().post(MainRefreshEvent())
                        val eventBean =
                            createMainMarkNumEventBean(response.getJSONObject("data"))
                        EventBus.getInstance().post(eventBean)
                        EventBus.getInstance()
                            .post(RefreshActivityEvent(this@OrderDetailNewActivity::class.java))
                    } else if (response.getIntValue("code") == 214) {
                        // The confirm button calls arriveOrder again with force true, which sends
                        // is_force_arrive=1 with the same order, tag and picture list; cancel does
                        // nothing.
                        PicSelectTipsPop(
                            this@OrderDetailNewActivity,
                            "提示",
                            "您当前未在到店取货范围内，继续操作将标记异常订单，如您已在到店取货的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { _, _ -> arriveOrder(order, tag, true) },
                            { }
                        )
                            .show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        // Shows the server message in a single-button dialog whose button only
                        // closes it.
                        show(
                            this@OrderDetailNewActivity,
                            "提示",
                            response.getString("message"),
                            okText = "我知道了",
                            mOkClickListener = { }
                        )
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    /**
     * 离站配送
     */
    private fun processLeave(order: Order, tag: String) {
        // Order of checks: leave_send_func wins over leave_picture_proof. Example:
        // leave_send_func=0 and leave_picture_proof=1 lead to showPictureProof with force false
        // and option "5"; both 0 send the leave request directly.
        if (GlobalVariables.user.leave_send_func != 0) {
            showDistanceRule(order, tag, "5")
        } else {
            if (GlobalVariables.user.leave_picture_proof != 0) {
                showPictureProof(order, tag, false, "5")
            } else {
                leaveSendOrder(order, tag, false)
            }
        }
    }

    /**
     * option "5" selects the leave path afterwards; any other value selects the send path through
     * picture_proof and sendOrder.
     */
    private fun showDistanceRule(order: Order, tag: String, option: String) {
        OkHttpUtils.post().url(UrlConstants.CHECK_DISTANCE_OUT)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java)
            .addParams("order_id", order.order_id)
            .addParams("option", option)
            .addParams("courier_tag", tag)
            .addParams("site_id", if (order.siteId.isNullOrEmpty()) "" else order.siteId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    // Returns after dismissing the progress dialog, so no dialog is built on an
                    // activity that is closing.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // Example: option "5" with leave_picture_proof=0 goes straight to
                    // leaveSendOrder with force false; with leave_picture_proof=1 it opens the
                    // proof dialog with force true.
                    if (response.getIntValue("code") == 200) {
                        if (option == "5") {
                            if (GlobalVariables.user.leave_picture_proof != 0) {
                                showPictureProof(order, tag, true, option)
                            } else {
                                leaveSendOrder(order, tag, false)
                            }
                        } else {
                            if (GlobalVariables.user.picture_proof != 0) {
                                showPictureProof(order, tag, true, option)
                            } else {
                                sendOrder(order, tag, false)
                            }
                        }
                    } else if (response.getIntValue("code") == 214) {
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        // The confirm button continues the same route as a 200 but with force
                        // true, so the leave or send request carries the force flag.
                        AlertDialog.Builder(this@OrderDetailNewActivity)
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("继续") { dialog, _ ->
                                dialog.dismiss()
                                if (option == "5") {
                                    if (GlobalVariables.user.leave_picture_proof != 0) {
                                        showPictureProof(order, tag, true, option)
                                    } else {
                                        leaveSendOrder(order, tag, true)
                                    }
                                } else {
                                    if (GlobalVariables.user.picture_proof != 0) {
                                        // On this branch the proof dialog always receives "6",
                                        // whatever option was passed in.
                                        showPictureProof(order, tag, true, "6")
                                    } else {
                                        sendOrder(order, tag, true)
                                    }
                                }
                            }
                            .setNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    } else if (response.getIntValue("code") == 221) {
                        show(
                            this@OrderDetailNewActivity,
                            "提示",
                            response.getString("message"),
                            okText = "我知道了",
                            mOkClickListener = { }
                        )
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    private fun showPictureProof(order: Order, tag: String, force: Boolean, option: String) {
        // The dialog is skipped when isMustPicLeave or isMustPicSend returns false for the order,
        // and the request goes out with the caller's force flag. An option other than "5" or "6"
        // never takes this shortcut, so it always opens the dialog.
        if ((option == "5" && !isMustPicLeave(order)) || (option == "6" && !isMustPicSend(
                order
            ))
        ) {
            if (option == "5") {
                leaveSendOrder(order, tag, force)
            } else {
                sendOrder(order, tag, force)
            }
            return
        }
        // Only "5" gets the leave label and leave_picture_proof rule; every other option uses the
        // send label and picture_proof.
        val buttonName = if (option == "5") "离店配送" else "确认送达"
        val rule =
            if (option == "5") GlobalVariables.user.leave_picture_proof else GlobalVariables.user.picture_proof
        // The dialog reads these four keys from its arguments; rule is the user's picture-proof
        // setting for the chosen path.
        val targetBundle = Bundle()
        targetBundle.putString("order_id", order.order_id)
        targetBundle.putString("buttonName", buttonName)
        targetBundle.putString("tag", tag)
        targetBundle.putInt("rule", rule)
        picCertificateDialog =
            PicCertificateDialog.newInstance(targetBundle)
        picCertificateDialog?.setIPicCertificate(
            object : PicCertificateDialog.IPicCertificate {
                override fun onConfirm(imgList: String) {
                    // Stored in the shared field before the request is sent, so the list persists
                    // until a successful arriveOrder or leaveSendOrder clears it.
                    imgListString = imgList
                    if (option == "5") {
                        leaveSendOrder(order, tag, force)
                    } else {
                        sendOrder(order, tag, force)
                    }
                }
            }
        )
        // The fragment is added under the dialog class's simple name.
        picCertificateDialog?.show(
            supportFragmentManager,
            PicCertificateDialog::class.java.simpleName
        )
    }

    /**
     * 执行离开请求
     */
    private fun leaveSendOrderGetTag() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        // With location services off, the user is sent to the location guide and no tag or request
        // is produced.
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this)
        } else {
            // startLoad and complete wrap the lookup in the progress dialog; a successful lookup
            // passes its tag on to processLeave.
            AMapTagUtil.getInstance().getTag(
                context = this,
                startLoad = { showProgressDialog() },
                complete = { dismissProgressDialog() },
                success = {
                    processLeave(order = orderInfo!!, tag = it)
                },
                error = {  leaveSendOrder(orderInfo!!, it, false) })
        }
    }

    /**
     * 离开请求
     */
    fun leaveSendOrder(order: Order, tag: String, force: Boolean) {
        // force becomes is_force_leave "1" or "0"; unlike arriveOrder, this request sends no
        // picture list.
        OkHttpUtils.post().url(UrlConstants.LEAVE_SEND_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("is_force_leave", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    // The whole response handling sits in the try block, so an exception while
                    // reading the response or posting events is printed rather than thrown.
                    try {
                        dismissProgressDialog()
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        if (response.getIntValue("code") == 200) {
                            CommonUtils.toast("成功")
                            imgListString = ""
                            EventBus.getInstance().post(MainRefreshEvent())
                            EventBus.getInstance()
                                .post(createMainMarkNumEventBean(response.getJSONObject("data")))
                            EventBus.getInstance()
                                .post(RefreshActivityEvent(this@OrderDetailNewActivity::class.java))
                        } else if (response.getIntValue("code") == 214) {
                            // Same forced-retry pattern as arriveOrder: confirm calls
                            // leaveSendOrder again with force true.
                            PicSelectTipsPop(
                                this@OrderDetailNewActivity,
                                "提示",
                                "您当前未在离店配送范围内，继续操作将标记异常订单，如您已在离店配送的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                                "继续",
                                "取消",
                                { _, _ -> leaveSendOrder(order, tag, true) },
                                { }
                            )
                                .show(gravity = Gravity.START)
                        } else if (response.getIntValue("code") == 221) {
                            show(
                                this@OrderDetailNewActivity,
                                "提示",
                                response.getString("message"),
                                okText = "我知道了",
                                mOkClickListener = { }
                            )
                        } else {
                            CommonUtils.toast(response.getString("message"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun onOverOrder(order: Order) {
        // Set before the load check, so the flag stays true even when this method returns early,
        // and a later sendOrder will still show the tips dialog.
        isShowSendOrderDialog = true
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }

        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this)
        } else {
            // A failed tag lookup still continues, calling overOrder with an empty tag.
            AMapTagUtil.getInstance().getTag(
                context = this,
                startLoad = { showProgressDialog() },
                complete = { dismissProgressDialog() },
                success = { overOrder(order, it, false) },
                error = { overOrder(order, "", false) }
            )
        }
    }

    /**
     * Sends at once unless isShowSendOrderDialog is set; in that case only orders with relay_mode
     * 1 skip showOverOrderTipsDialog.
     */
    fun sendOrder(order: Order, tag: String, force: Boolean) {
        if (isShowSendOrderDialog) {
            if (order.relay_mode == 1) {
                realSendOrder(order, tag, force)
            } else {
                showOverOrderTipsDialog(order, tag) {
                    realSendOrder(order, tag, force)
                }
            }
            // The flag is reset as soon as the dialog is shown, before its callback runs, so a
            // second sendOrder during the dialog sends at once.
            isShowSendOrderDialog = false
        } else {
            realSendOrder(order, tag, force)
        }
    }

}
