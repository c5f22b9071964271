/*
 * Shows one delivery order's detail screen: a map behind a bottom sheet, plus a swipe button for
 * grabbing, accepting or sending the order. A one-second interval updates the order's grab
 * countdown, timeout counter and remaining pre-delivery seconds, and redraws the top view on every
 * tick. When the countdown reaches zero, it unlocks the swipe button. Server results arrive in
 * onHttpRequest and are chosen by a flag: a successful grab or accept posts refresh events and
 * finishes the screen, while a deny result may post a close event. Map lifecycle calls are
 * forwarded to the map view, and onDestroy stops the ticker and the timer.
 */
package com.evsatro.activity

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.center.model.Site
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.util.CommonUtils
import com.evsatro.util.CountDownTimer
import com.evsatro.util.EventBus
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.colorResources
import com.evsatro.util.orderTimeDisplayIsDeliveryTime
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.Unit
import okhttp3.Call

class OrderDetailNewActivity :
    BaseViewBindActivity<ActivityOrderDetailNewBinding>() {
    /**
     * The order the ticker changes in place every second; while it is null, ticks change nothing.
     */
    var orderInfo: Order? = null

    private var closeEvent: Disposable? = null
    private var refreshEvent: Disposable? = null
    private var timer: CountDownTimer? = null
    /**
     * Assigned in onSubscribe of the countdown interval and disposed in onDestroy, which ends the
     * ticking.
     */
    var countDownDisposable: io.reactivex.disposables.Disposable? = null
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    private var tag: String? = null
    /**
     * When true, the ticker always sets the remaining pre-delivery seconds to 0, even if the
     * deadline is still ahead.
     */
    private var isHistory = false
    /**
     * Holds the picture_urls string the server returns after a proof upload; it is reset to empty
     * when the response carries no readable data.
     */
    private var imgListString = ""
    private var orderDialog: OrderDialog? = null

    /**
     * Picks the path for sending an order. A relay_mode of 1 goes to the relay dialog first,
     * unless that dialog has already been shown. After that, a non-zero over_func shows the
     * distance rule, otherwise a non-zero picture_proof asks for photo proof, and only when both
     * are 0 is the order sent straight away.
     */
    private fun processSendOrder(order: Order, tag: String, isShowSendSiteDialog: Boolean = false) {
        if (order.relay_mode == 1 && !isShowSendSiteDialog) {
            showRelayModeDiaLog(order, tag)
            return
        }

        if (GlobalVariables.user.over_func != 0) {
            showDistanceRule(order, tag, "6")
        } else if (GlobalVariables.user.picture_proof != 0) {
            showPictureProof(order, tag, false, "6")
        } else {
            sendOrder(order, tag, false)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun countDown() {
        // Emits once per second, starting one second after subscribing, and never completes on its
        // own. Results are observed on the main thread because every tick writes to views.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    countDownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    orderInfo?.let { orderInfo ->
                        if (orderInfo.count_down > 0) {
                            // The decrement comes before the zero check, so the button unlocks
                            // exactly once, on the tick that reaches zero. For example, a
                            // count_down of 3 shows 2, then 1, then 0, and switches to the grab
                            // style on that third tick.
                            orderInfo.count_down--
                            binding.mainSwipeBtn.swipeBtn.setText("抢单倒计时：${orderInfo.count_down}秒")
                            if (orderInfo.count_down <= 0) {
                                binding.mainSwipeBtn.setSwipeBtnBackground(
                                    R.drawable.drawable_grab_order,
                                    R.drawable.drawable_grab_order_btn
                                )
                                binding.mainSwipeBtn.swipeBtn.text = "抢单"
                                // After a completed swipe the label becomes the accept text, with
                                // the dedicated-delivery wording only when is_special_delivery is
                                // "1".
                                binding.mainSwipeBtn.setOnOverResultListener {
                                    val isSpecial =
                                        this@OrderDetailNewActivity.orderInfo?.is_special_delivery ?: "0"
                                    binding.mainSwipeBtn.swipeBtn.text =
                                        if (isSpecial == "1") "立即接单(专人直送)" else "立即接单"
                                }
                                binding.mainSwipeBtn.setDisabled(false)
                            }
                        }

                        //状态，-1：表示距离超时还剩多久，1：表示已经超时了多久, 0 表示没有超时
                        when (orderInfo.out_time_type) {
                            -1 -> orderInfo.out_times--
                            1 -> orderInfo.out_times++
                            else -> {}
                        }



                        // The remaining pre-delivery seconds are worked out only when the time
                        // display is not the delivery time. For example, a pre_deliver_times 90
                        // seconds past the current epoch second gives 90. A past deadline, history
                        // mode or the delivery-time display all give 0.
                        if (!orderTimeDisplayIsDeliveryTime()) {
                            if (orderInfo.pre_deliver_times - System.currentTimeMillis() / 1000 > 0 && !isHistory) {
                                orderInfo.local_pre_deliver_times =
                                    orderInfo.pre_deliver_times - System.currentTimeMillis() / 1000
                            } else {
                                orderInfo.local_pre_deliver_times = 0
                            }

                        } else {
                            orderInfo.local_pre_deliver_times = 0
                        }
                        // The top view is redrawn with the updated counters on every tick.
                        binding.vTop.changeTime(orderInfo)

                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


    /**
     * @param order_id 订单ID
     * @param customer_tel 指定发送到哪个手机号
     * @param template_id 模版ID
     *
     */
    fun sendMessage(order_id: String, customer_tel: String, template_id: String) {
        showProgressDialog()
        var tel = customer_tel
        //手机号中带有 _ 或 , 时只取第一段
        tel = when {
            tel.contains("_") -> {
                tel.split("_".toRegex()).toTypedArray()[0]
            }
            tel.contains(",") -> {
                tel.split(",".toRegex()).toTypedArray()[0]
            }
            else -> {
                tel
            }
        }
        // The request is tagged with the OrdersFragment class, so cancelling by that tag would
        // cover it.
        OkHttpUtils.post()
            .url(UrlConstants.SEND_VOICE_NOTICE)
            .headers(CommonUtils.getHeader())
            .addParams("tel", tel)
            .addParams("template_id", template_id)
            .addParams("order_id", order_id)
            .tag(OrdersFragment::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                    dismissProgressDialog()
                }

                override fun onResponse(response: String, id: Int) {
                    // The dialog is dismissed before parsing, so it also closes when the body is
                    // not valid JSON. In that case the JSONException branch shows the
                    // network-error toast.
                    dismissProgressDialog()
                    try {
                        val object1 = JSON.parseObject(response)

                        val code = object1.getIntValue("code")
                        if (code == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(object1.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }


            })
    }

    fun uploadLocationPic(
        orderId: String, tag: String,
        picture_urls: String, uploadImgSuccess: () -> Unit,
    ) {
        // An empty string means there is no proof to upload. The callback then runs at once, with
        // no dialog and no request.
        if (picture_urls == "") {
            //不需要上传凭证
            uploadImgSuccess()
        } else {
            showProgressDialog()
            OkHttpUtils.post().url(UrlConstants.ARR_LEAVE_GET_UPLOAD_IMG)
                .headers(CommonUtils.getHeader())
                .tag(OrdersFragment::class.java)
                .addParams("tag", tag)
                .addParams("order_id", orderId)
                .addParams("picture_urls", picture_urls)
                .build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject, id: Int) {
                        // Only the failure branches dismiss the progress dialog in this method; on
                        // success control passes straight to uploadImgSuccess.
                        if (response.getIntValue("code") != 200) {
                            dismissProgressDialog()
                            CommonUtils.toast(response.getString("message"))
                        } else {

                            try {
                                val picObject = response.getJSONObject("data")
                                imgListString = picObject.getString("picture_urls")

                            } catch (e: Exception) {
                                // A missing or malformed data object still counts as success: the
                                // stored URLs are cleared and the callback still runs.
                                imgListString = ""
                                e.printStackTrace()
                            }
                            uploadImgSuccess()
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // getDelaySet runs on every resume, not only when the screen is first created.
        getDelaySet()
        binding.vMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.vMap.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.vMap.onSaveInstanceState(outState)
    }

    /**
     * Links the bottom sheet to the map: while the sheet moves, the map and its bottom overlay
     * slide up by the height the sheet covers. The title bar turns opaque only when the sheet is
     * fully expanded.
     */
    private fun initBottomSheetBehavior() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.rlContent)
        bottomSheetBehavior?.let { bottomSheetBehavior ->
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The map is re-centred on every state change, including intermediate ones
                    // such as dragging and settling.
                    binding.vMap.setMapCenter()
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        binding.llTitle.setBackgroundColor(colorResources(R.color.color_ffffff))
                        binding.tvTitle.visibility = View.VISIBLE
                    } else {
                        binding.tvTitle.visibility = View.GONE
                        binding.llTitle.background = null
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Log.e("peekHeight的高度", binding.llTitle.height.toString())

                    //bottomSheet.top实时变化，距离顶端的高度
                    binding.vMap.distance = bottomSheet.height - bottomSheet.top.toFloat()
                    Log.e("distance的高度", binding.vMap.distance.toString())
                    binding.vMap.mapView.translationY =
                        -1 * binding.vMap.distance
                    binding.vMap.setBottomTranslationY(
                        -1 * binding.vMap.distance - binding.llBottomBtn.height
                    )
                }
            })
        }
        // The screen opens with the sheet expanded. The content's minimum height is set to the
        // full display height so it can cover the screen.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        //设置最小高度
        binding.clContent.setMinHeight(point.y)
    }


    /**
     * Handles every flagged request in one place. The dialog is dismissed first; a null result
     * shows a network error, and a code other than 200 shows the server message, before any flag
     * is handled. Flag 8 is a grab, 9 is an accept, DENY_ORDER is a refusal and 11 returns the
     * delivery sites.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        when (flag) {
            8 -> {
                // The dialog is dismissed only if it exists and is visible, so a closed dialog is
                // left alone.
                if (orderDialog != null && orderDialog!!.isVisible) orderDialog?.dismiss()
                CommonUtils.toast("抢单成功")
                EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                EventBus.getInstance().post(MainRefreshEvent())
                EventBus.getInstance().post(RefreshActivityEvent(this::class.java))
                finish()
            }
            9 -> {
                CommonUtils.toast("收单成功")
                EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                EventBus.getInstance().post(MainRefreshEvent())
                EventBus.getInstance().post(RefreshActivityEvent(this::class.java))
                finish()
            }
            DENY_ORDER -> {
                // A missing max_deny_order_count is treated as "0". A positive limit keeps the
                // screen open and shows a dialog; otherwise a close event is posted instead of
                // calling finish here.
                val max = res.getJSONObject("data").getString("max_deny_order_count") ?: "0"
                var msg = res.getString("message") ?: ""
                // An empty or missing server message is replaced with a fixed fallback text, so
                // the dialog or toast is never blank.
                if (msg.isEmpty()) msg = "消息反馈异常"
                if (max.toInt() > 0) {
                    showDiaLog(msg)
                } else {
                    ToastCenterUtils.toast(msg)
                    EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                    EventBus.getInstance().post(MainRefreshEvent())
                    EventBus.getInstance().post(CloseActivityEvent(this::class.java))
                }

            }
            11 -> {
                // The data string is parsed as a JSON array of Site before the choice is shown.
                val siteList =
                    JSON.parseArray<Site>(res.getString("data"), Site::class.java)
                showDeliverySite(siteList)
            }
        }
    }

    override fun onDestroy() {
        // Requests tagged with this activity's class are cancelled before teardown so their
        // callbacks do not reach a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(OrderDetailNewActivity::class.java)
        super.onDestroy()
        binding.vMap.onDestroy()
        EventBus.getInstance().unRegister(closeEvent, refreshEvent)

        // Stops the one-second ticker, which would otherwise keep writing to this screen's views
        // after it is gone.
        countDownDisposable?.dispose()
        timer?.cancel()
        timer = null
    }

    @SuppressLint("SetTextI18n")
    private fun doSpeciallySwipeStyle(order: Order) {
        // A null is_special_delivery counts as "0". The special style applies only once the
        // countdown has finished, so during the countdown the default style is used.
        val is_special_delivery = order.is_special_delivery ?: "0"
        if (is_special_delivery == "1" && order.count_down <= 0) {
            binding.mainSwipeBtn.setSwipeBtnBackground(
                R.drawable.bg_gradient_specially_person,
                R.drawable.orange_btn_white
            )
            binding.mainSwipeBtn.swipeBtn.text = "接单(专人直送)"
            binding.mainSwipeBtn.swipeBtn.setTextColor(colorResources(R.color.color_6a3603))
            binding.mainSwipeBtn.swipeBtn.setTextBold(true)
            binding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(colorResources(R.color.color_6a3603))
        } else {
            binding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(colorResources(R.color.transparent))
            binding.mainSwipeBtn.swipeBtn.setTextColor(colorResources(R.color.white))
            binding.mainSwipeBtn.swipeBtn.setTextBold(false)
        }
    }

    companion object {
        /**
         * The flag that onHttpRequest matches for a deny-order result; it shares the same when
         * block as flags 8, 9 and 11.
         */
        private const val DENY_ORDER = 0
    }


}
