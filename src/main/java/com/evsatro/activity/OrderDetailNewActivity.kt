/*
 * Shows one delivery order's details to the courier, with a map view and a bottom sheet. initView
 * reads the order id or trade number from the intent, hooks up the map's distance requests, loads
 * the order and a customer-notify template, then starts a countdown. getOrderInfo fills orderInfo,
 * which the distance callback and the views rely on. Before rendering, it closes the screen if
 * another courier already holds the order. Two EventBus subscriptions let other screens close this
 * activity or make it reload the order by posting events that carry this class.
 */
package com.evsatro.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.util.CommonUtils
import com.evsatro.util.CountDownTimer
import com.evsatro.util.EventBus
import com.evsatro.util.throttleClicks
import com.evsatro.views.ReceiptCodeDialog
import com.evsatro.views.orderDetail.OnOrderDetailMapListener
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import permissions.dispatcher.ktx.LocationPermission
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructLocationPermissionRequest

class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>() {


    companion object {
        private const val DENY_ORDER = 10
        private const val GRAB_ORDER = 8
        private const val ACCEPT_ORDER = 9
        private const val CAMPUS_GET_ALL_SITES = 11
    }

    /**
     * Bottom-sheet controller for the detail panel, set up by initBottomSheetBehavior from
     * initView.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    private var countDownDisposable: io.reactivex.disposables.Disposable? = null
    private var isShowSendOrderDialog = false
    private var orderDialog: OrderDialog? = null
    private var picCertificateDialog: PicCertificateDialog? = null
    private var receiptCodeDialog: ReceiptCodeDialog? = null
    private var timer: CountDownTimer? = null
    private var orderId: String? = null
    private var tradeNo: String? = null
    /**
     * Null until the first successful getOrderInfo response; reads of it with !! before then
     * throw.
     */
    var orderInfo: Order? = null
    /**
     * Set together with openDelayCounts only by getDelaySet from the server's delay settings; both
     * are passed straight to vTop.renderDelayView.
     */
    private var delayCounts = 0
    private var openDelayCounts = false
    /**
     * Becomes true on the first response with code 200 and is never reset here.
     */
    private var isLoadedComplete = false
    private var template: TemplateData? = null
    private var isHistory = false
    /**
     * closeEvent and refreshEvent hold the two EventBus subscriptions opened in initEvent.
     */
    private var closeEvent: Disposable? = null
    private var refreshEvent: Disposable? = null
    var imgListString: String = ""
    var mLocationClient: AMapLocationClient? = null
    var loopDisposable: io.reactivex.disposables.Disposable? = null
    private var tag: String? = null
    /**
     * Built only on first access; it asks for fine location, and its grant callback is empty.
     */
    private val showLocation: PermissionsRequester by lazy {
        constructLocationPermissionRequest(LocationPermission.FINE) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The map view gets the saved state before the base class's onCreate runs.
        binding.vMap.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()


    }


    override fun getViewBinding(inflater: LayoutInflater): ActivityOrderDetailNewBinding {
        return ActivityOrderDetailNewBinding.inflate(inflater)
    }

    override fun initView() {
        // Missing extras become "", so getOrderInfo can fall back to trade_no when no order_id was
        // passed.
        orderId = intent.getStringExtra("order_id") ?: ""
        isHistory = intent.getBooleanExtra("isHistory", false)
        tradeNo = intent.getStringExtra("trade_no") ?: ""
        initEvent()

        binding.vMap.initMap(object : OnOrderDetailMapListener {
            override fun onRequestDistance(
                routeType: Int,
                mode: Int,
                courierTag: String,
                type: String,
                isShowStartIcon: Boolean,
                isShowEndIcon: Boolean
            ) {

                // Distance is only requested while the numeric status is 5 or lower. For example,
                // status "6" returns here with no request. A non-numeric status makes parseInt
                // throw.
                if (Integer.parseInt(orderInfo!!.status) > 5) {
                    return
                }
                // The current status is sent as the option parameter. OnRequestDistanceCallback
                // gets the route type, mode and icon flags so it can draw the route.
                OkHttpUtils.get().url(UrlConstants.ORDER_DISTANCE_4_TYPE)
                    .headers(CommonUtils.getHeader())
                    .addParams("order_id", orderId)
                    .addParams("courier_tag", courierTag)
                    .addParams("option", orderInfo!!.status)
                    .addParams("nav_type", type)
                    .tag(OrderDetailNewActivity::class.java).build()
                    .execute(
                        OnRequestDistanceCallback(
                            this@OrderDetailNewActivity,
                            routeType = routeType,
                            mode = mode,
                            isShowStartIcon = isShowStartIcon,
                            isShowEndIcon = isShowEndIcon
                        )
                    )
            }

        })
        binding.ivBack.throttleClicks {
            finish()
        }

        initBottomSheetBehavior()



        getOrderInfo()

        // Loads the customer notify list. Only the first template string of the first entry is
        // kept in template. An empty data or template_data array leaves template unchanged.
        OkHttpUtils.get().url(UrlConstants.GET_CUSTOMER_NOTIFY_LIST)
            .headers(CommonUtils.getHeader())
            .tag(javaClass)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    when (response.getIntValue("code")) {
                        200 -> {
                            val jsonArray: JSONArray? =
                                response.getJSONArray("data")
                            if (jsonArray!!.size > 0) {
                                val jsonArray1 = jsonArray.getJSONObject(0)
                                    .getJSONArray("template_data")
                                if (jsonArray1.size > 0) {
                                    template = JSON.parseObject(
                                        jsonArray1.getString(0),
                                        TemplateData::class.java
                                    )
                                }
                            }
                        }
                        else -> {
                            CommonUtils.toast(response.getString("message"))
                        }
                    }
                }

            })
        countDown()
    }


    private fun initEvent() {

        // Both subscriptions observe on the main thread, so finish() and getOrderInfo() run on the
        // UI thread. Events sent for another activity class are ignored.
        closeEvent =
            EventBus.getInstance().toObservable(Any::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it1 ->
                    if (it1 is CloseActivityEvent) {
                        if (it1.classType == javaClass)
                            finish()
                    }
                }
        refreshEvent =
            EventBus.getInstance().toObservable(Any::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it1 ->
                    if (it1 is RefreshActivityEvent) {
                        if (it1.classType == javaClass)
                            getOrderInfo()
                    }
                }
    }

    private fun getOrderInfo() {
        // Looks the order up by order_id when one is known, otherwise by trade_no.
        var key = "order_id"
        var value = orderId
        if (value == "") {
            key = "trade_no"
            value = tradeNo
        }
        OkHttpUtils.get().url(UrlConstants.GET_ORDER)
            .headers(CommonUtils.getHeader())
            .addParams(key, value ?: "")
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    try {
                        val json: JSONObject = JSON.parse(response) as JSONObject
                        if (json.getIntValue("code") == 200) {
                            isLoadedComplete = true
                            // The data field is parsed once for the log and again to fill
                            // orderInfo.
                            Log.i("TAG", "Order: " + JSON.parseObject(
                                json.getString("data"),
                                Order::class.java
                            ))
                            orderInfo = JSON.parseObject(
                                json.getString("data"),
                                Order::class.java
                            )
                            // Another courier holds the order once the status is 3 or more. Status
                            // 3 shows the "assigned to someone else" toast, and any higher status
                            // shows the "grabbed by someone else" one. Example: status "4" with a
                            // different courier_id shows the grabbed message and closes the
                            // screen. The same status with the current user's courier_id renders
                            // normally.
                            if (orderInfo!!.courier_id != GlobalVariables.user!!.courier_id && Integer.parseInt(
                                    orderInfo!!.status
                                ) >= 3
                            ) {
                                if (Integer.parseInt(orderInfo!!.status) == 3)
                                    CommonUtils.toast("订单已被指派给其他人")
                                else
                                    CommonUtils.toast("订单已被其他人抢单")

                                // MainRefreshEvent lets other screens refresh their order lists.
                                // The CloseActivityEvent carrying this class reaches the
                                // closeEvent subscription, which calls finish(). The return then
                                // stops any rendering of the order.
                                EventBus.getInstance()
                                    .post(MainRefreshEvent())
                                EventBus.getInstance()
                                    .post(CloseActivityEvent(this@OrderDetailNewActivity::class.java))
                                return
                            }
                            // Takes the server's order_id. After a lookup by trade_no, later
                            // distance requests and refreshes then use the real order id.
                            orderId = orderInfo!!.order_id
                            // The map is rendered before the rest of the views, both from the same
                            // orderInfo.
                            binding.vMap.renderView(orderInfo!!)
                            refreshOrderInfoView()
                        } else {
                            CommonUtils.toast(json.getString("message"))
                        }
                    } catch (e: JSONException) {
                        // A body that is not JSON, or that fastjson cannot parse, shows the same
                        // network-error toast as a failed request.
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    //是否开启延时，延时多少次
    private fun getDelaySet() {
        // Reads the courier delay settings: allow_delay_order_count and whether
        // open_courier_delay_limit equals 1.
        OkHttpUtils.get().url(UrlConstants.GET_ORDER_DELAY)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    try {
                        val json: JSONObject = JSON.parse(response) as JSONObject
                        Log.i("TAG", "onResponse: " + json + " ")
                        if (json.getIntValue("code") == 200) {


                            json.getJSONObject("data").let {
                                delayCounts = it.getIntValue("allow_delay_order_count")
                                openDelayCounts =
                                    it.getIntValue("open_courier_delay_limit") == 1
                                // For example, data
                                // {"allow_delay_order_count":2,"open_courier_delay_limit":1}
                                // renders with true and 2.
                                binding.vTop.renderDelayView(openDelayCounts, delayCounts)

                            }


                        } else {

                            // On a non-200 code the count is shown as 0. The open flag keeps its
                            // last value, which is false unless an earlier call succeeded.
                            binding.vTop.renderDelayView(openDelayCounts, 0)
                            CommonUtils.toast(json.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }


}
