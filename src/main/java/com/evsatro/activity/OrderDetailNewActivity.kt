/*
 * Shows one delivery order's details to the courier, with a map view and a bottom sheet. initView
 * reads the order id or trade number from the intent, hooks up the map's distance requests, loads
 * the order and a customer-notify template, then starts a countdown. getOrderInfo fills orderInfo,
 * which the distance callback and the views rely on. Before rendering, it closes the screen if
 * another courier already holds the order. Two EventBus subscriptions let other screens close this
 * activity or make it reload the order by posting events that carry this class.
 *
 * Renders one delivery order's detail screen from the Order in orderInfo and the logged-in user in
 * GlobalVariables.user. The order's status string picks the bottom action button, the sheet
 * layout, the contact buttons and the refuse link. refreshOrderInfoView sets the map offset and
 * bottom sheet first, then wires each action either to a handler such as groupRushOrders,
 * onAcceptOrder or onOverOrder, or to another activity started with the order as an extra. It
 * resets visibility and listeners on every call, so calling it again after orderInfo changes
 * redraws the same views. A grab delay runs through a countdown whose ticks write the elapsed
 * delay back into orderInfo.delayTime.
 *
 * Handles a courier's actions on one order's detail screen. Accept, deny, grab and arrive first
 * check isLoadedComplete and show a toast if the order is still loading; accept, deny and grab
 * then post through doHttp with a request code (ACCEPT_ORDER, DENY_ORDER or GRAB_ORDER). Cancelling a
 * put-meal and polling the open-box result call OkHttpUtils directly. Their callbacks'
 * parseNetworkResponse throws on a non-zero errcode or a non-JSON body, so the library routes
 * those replies to onError. The click handlers dereference orderInfo with !!, so it must be set
 * before any of them runs.
 *
 * Runs a courier's arrive, leave-to-deliver and finish actions for one order from a detail screen.
 * A leave starts in leaveSendOrderGetTag, which fetches a location tag and hands it to
 * processLeave; that either posts a distance check (showDistanceRule), opens a picture-proof
 * dialog (showPictureProof) or sends the leave request directly. Each request method posts form
 * parameters, dismisses the progress dialog and branches on the response code: 200 clears
 * imgListString and posts refresh events, 214 offers a retry of the same call with the force flag
 * set, and 221 shows the server message. The shared fields imgListString, isShowSendOrderDialog
 * and isLoadedComplete carry state between these steps.
 *
 * Shows one delivery order and carries out the courier's actions on it: marking it delivered,
 * confirming a receive code, sending that code by voice call, and transferring the order to
 * another courier. A delivery starts with realSendOrder. The numeric code in the reply picks the
 * next step: a success broadcast, a receive-code dialog that calls back into onConfirm and
 * onSendVoice, an out-of-range prompt that resends with force set, or an info dialog. A transfer
 * runs as two requests in a fixed order, first a check and then a candidate fetch, and only then
 * opens TransferActivity. The state shared across these callbacks is kept in fields: the open
 * receipt-code dialog, the loaded order, a load flag and the photo-proof string.
 *
 * Shows one delivery order's detail screen: a map behind a bottom sheet, plus a swipe button for
 * grabbing, accepting or sending the order. A one-second interval updates the order's grab
 * countdown, timeout counter and remaining pre-delivery seconds, and redraws the top view on every
 * tick. When the countdown reaches zero, it unlocks the swipe button. Server results arrive in
 * onHttpRequest and are chosen by a flag: a successful grab or accept posts refresh events and
 * finishes the screen, while a deny result may post a close event. Map lifecycle calls are
 * forwarded to the map view, and onDestroy stops the ticker and the timer.
 *
 * Shows an order's detail and runs the dialogs used while handling it: contacting the shop or
 * customer, sending a template message, confirming delivery, and choosing a relay site. The fields
 * orderInfo, tag and template are shared state that these dialogs read, and some read orderInfo
 * with !!, so it must be set before they open. Relay delivery to a site takes two steps:
 * showRelayModeDiaLog stores tag and starts a GET request under CAMPUS_GET_ALL_SITES, then
 * showDeliverySite lists the sites and sends the order using that stored tag.
 */
package com.evsatro.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.center.model.Site
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.activities.AddOrderInfoActivity
import com.evsatro.normalMode.activities.ApplyDelayActivity
import com.evsatro.normalMode.activities.ChangeAddressActivity
import com.evsatro.normalMode.activities.DaoHangActivity
import com.evsatro.normalMode.activities.LookAddressChangeActivity
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.normalMode.activities.TransferActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.activities.main.createSelectViewBean
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.DeliveryModelPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.CountDownTimer
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.EventBus
import com.evsatro.util.Global
import com.evsatro.util.NoFastClickUtils
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.arriveOrderIsSwipe
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.evsatro.util.grabOrderIsSwipe
import com.evsatro.util.isMustPicLeave
import com.evsatro.util.isMustPicSend
import com.evsatro.util.leaveOrderIsSwipe
import com.evsatro.util.orderTimeDisplayIsDeliveryTime
import com.evsatro.util.overOrderIsSwipe
import com.evsatro.util.shortToast
import com.evsatro.util.show
import com.evsatro.util.throttleClicks
import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.ReceiptCodeDialog
import com.evsatro.views.SimpleDialog
import com.evsatro.views.orderDetail.OnOrderDetailMapListener
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.example.runfastpeisong.databinding.SitesDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import com.zhy.http.okhttp.callback.StringCallback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.Unit
import kotlin.math.ceil
import okhttp3.Call
import okhttp3.Response
import permissions.dispatcher.ktx.LocationPermission
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructLocationPermissionRequest

/**
 * Screen for a single order; its views are reached through binding, which BaseViewBindActivity
 * supplies for ActivityOrderDetailNewBinding.
 *
 * Every request below is tagged with this class, so all in-flight calls from the screen share one
 * OkHttpUtils tag.
 */
class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>() {

    companion object {
        /**
         * Request code passed to doHttp for a deny request. The flag that onHttpRequest matches
         * for a deny-order result; it shares the same when block as flags 8, 9 and 11.
         */
        private const val DENY_ORDER = 10
        /**
         * Request code for grabbing, used by both the direct grab and the dialog grab in
         * groupRushOrders.
         */
        private const val GRAB_ORDER = 8
        private const val ACCEPT_ORDER = 9
        /**
         * Request code passed to doHttp for the sites GET, which marks that request as the sites
         * lookup.
         */
        private const val CAMPUS_GET_ALL_SITES = 11
    }

    /**
     * Bottom-sheet controller for the detail panel, set up by initBottomSheetBehavior from
     * initView.
     * Nullable, and every use is a safe call, so the layout code still runs without it: sheet
     * state and dragging are left alone and the map offset uses a peek height of 0.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    /**
     * Assigned in onSubscribe of the countdown interval and disposed in onDestroy, which ends the
     * ticking.
     */
    private var countDownDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Set by onOverOrder and consumed by the next sendOrder, which resets it to false, so at most
     * one send after each onOverOrder can go through showOverOrderTipsDialog.
     */
    private var isShowSendOrderDialog = false
    /**
     * Created anew on each call to groupRushOrders that takes the dialog branch; its onClose
     * listener dismisses it.
     */
    private var orderDialog: OrderDialog? = null
    /**
     * Kept in a field so its confirm listener can be attached after newInstance and before show.
     */
    private var picCertificateDialog: PicCertificateDialog? = null
    /**
     * Holds the dialog opened for a 202 or 204 reply, so that receiptCodeConfirm can later dismiss
     * it on success or write the server's error message into it.
     */
    private var receiptCodeDialog: ReceiptCodeDialog? = null
    /**
     * Holds the grab-delay countdown created in the status "2" branch.
     */
    private var timer: CountDownTimer? = null
    /**
     * Passed with tradeNo to the status sub-view at the end of refreshOrderInfoView.
     */
    private var orderId: String? = null
    private var tradeNo: String? = null
    /**
     * Null until the first successful getOrderInfo response; reads of it with !! before then
     * throw.
     * Must be non-null before refreshOrderInfoView runs, because that method dereferences it with
     * !! throughout and would throw NullPointerException. The ticker changes it in place every
     * second; while it is null, ticks change nothing. Both transfer requests read it with !! for
     * order_id and merchant_id, so it must be set before transferCheckOrder runs;
     * leaveSendOrderGetTag dereferences it with !!, so it must be set by the time
     * isLoadedComplete is true; showCenterDialog and showDeliverySite read it with !!, so it must
     * be non-null before either runs.
     */
    var orderInfo: Order? = null
    /**
     * Set together with openDelayCounts only by getDelaySet from the server's delay settings; both
     * are passed straight to vTop.renderDelayView.
     * delayCounts is shown as the day's remaining delay requests in the confirm dialog; zero or a
     * negative value leads to the contact-team dialog instead.
     */
    private var delayCounts = 0
    /**
     * When false, the apply-delay action opens ApplyDelayActivity at once; when true, delayCounts
     * decides which confirm dialog appears first.
     */
    private var openDelayCounts = false
    /**
     * Becomes true on the first response with code 200 and is never reset here.
     * Gate read by accept, deny, grab and arrive; while false they show a toast and return without
     * sending a request. While false, leaveSendOrderGetTag and onOverOrder show a toast and return
     * before any location lookup or request; onConfirm and onSendVoice check it first, and while
     * it is false they only show a toast and send nothing.
     */
    private var isLoadedComplete = false
    /**
     * Supplies the message text and id for the send dialog; when null, the content is null and the
     * id sent is an empty string. Read by onVoiceClick, which offers the voice option only when
     * this is non-null and scene_status is 1.
     */
    private var template: TemplateData? = null
    /**
     * When true, the ticker always sets the remaining pre-delivery seconds to 0, even if the
     * deadline is still ahead.
     */
    private var isHistory = false
    /**
     * closeEvent and refreshEvent hold the two EventBus subscriptions opened in initEvent.
     */
    private var closeEvent: Disposable? = null
    private var refreshEvent: Disposable? = null
    /**
     * Filled by the picture-proof dialog's onConfirm and sent as picture_proof by arriveOrder; it
     * is cleared after a 200 from arriveOrder or leaveSendOrder so a later action does not resend
     * old pictures. Both delivery requests send it as picture_proof, and it is reset to empty after
     * a 200 reply so that a later order does not carry the same photo proof. It also holds the
     * picture_urls string the server returns after a proof upload; it is reset to empty when the
     * response carries no readable data.
     */
    var imgListString: String = ""
    var mLocationClient: AMapLocationClient? = null
    var loopDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Set by the relay dialog's site button and read later by showDeliverySite, which falls back
     * to an empty string when it is null.
     */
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
                                val templateData = jsonArray.getJSONObject(0)
                                    .getJSONArray("template_data")
                                if (templateData.size > 0) {
                                    template = JSON.parseObject(
                                        templateData.getString(0),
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
                .subscribe { event ->
                    if (event is CloseActivityEvent) {
                        if (event.classType == javaClass)
                            finish()
                    }
                }
        refreshEvent =
            EventBus.getInstance().toObservable(Any::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is RefreshActivityEvent) {
                        if (event.classType == javaClass)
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


    /******************************************************************************************************************
     * *************************************************刷新订单状态布局***********************************************
     ******************************************************************************************************************/
    /**
     * 刷新订单状态布局
     */
    private fun refreshOrderInfoView() {
        // Each call first makes the content, bottom buttons, address panel bottom and map visible
        // and scrolls the content back to the top, so a refresh never keeps the previous scroll
        // position or parts hidden by an earlier state.
        binding.rlContent.visibility = View.VISIBLE
        binding.llBottomBtn.visibility = View.VISIBLE
        binding.vTop.vBottomVisible = View.VISIBLE
        binding.vMap.visibility = View.VISIBLE
        binding.rlContent.smoothScrollTo(0, 0)
        // The map distance is half of the screen height left after the top view, bottom buttons
        // and panel bottom. For a 2000px screen with heights 200, 160 and 140 it is
        // (2000-200-160-140)/2 = 750. View heights read 0 before the first layout pass, so an
        // early call gives a larger distance.
        binding.vMap.distance = ((DisplayUtils.screenHeight -
                binding.vTopView.height -
                binding.llBottomBtn.height - binding.vTop.vBottomView.height) / 2).toFloat()
        Log.e("20的高度", 20.dp2px().toString())
        Log.e("30的高度", 30.dp2px().toString())
        Log.e("40的高度", 40.dp2px().toString())
        Log.e("distance的高度", ((DisplayUtils.screenHeight -
                binding.vTopView.height -
                binding.llBottomBtn.height) / 2).toFloat().toString())
        // Both offsets come from that distance. With distance 750 and a peek height of 300, the
        // bottom part moves up 750 and the map view moves up 750-300 = 450; with no sheet
        // behaviour the map moves the full 750.
        binding.vMap.setBottomTranslationY(-binding.vMap.distance)
        binding.vMap.getMapView().translationY =
            -(binding.vMap.distance.minus(bottomSheetBehavior?.peekHeight ?: 0))

        //领取商户预存餐
        if (TextUtils.equals(orderInfo!!.status, "5") && (GlobalVariables.user?.open_cupboard_func
                ?: 0) == 1 && orderInfo!!.order_type ?: "" != "4"
        ) {
            // The meal-storage row appears only for status "5" when the user's open_cupboard_func
            // is 1 and the order type is not "4". A null user counts as 0 and a null type as an
            // empty string. The elvis operator binds tighter than !=, so the check compares the
            // defaulted type with "4".
            binding.llPutMeal.visibility = View.VISIBLE
            // box_status picks the action. -1 offers storing through onStoreTheMeal(true), 0
            // offers undoing it through onStoreTheMeal(false), and 1 hides the row. Any other
            // value leaves the row visible with the text and listener set by an earlier refresh.
            when (orderInfo!!.cupboard_info.box_status) {
                -1 -> {
                    binding.btnPutMeal.text = "存餐"
                    binding.llPutMeal.setOnClickListener {
                        // isFastDoubleClick drops a tap that follows too closely on the previous
                        // one, so one quick double tap sends only one store request.
                        if (this.isFastDoubleClick())
                            return@setOnClickListener
                        onStoreTheMeal(true)
                    }
                }

                0 -> {
                    binding.btnPutMeal.text = "撤销存餐"
                    binding.llPutMeal.setOnClickListener {
                        if (this.isFastDoubleClick())
                            return@setOnClickListener
                        onStoreTheMeal(false)
                    }
                }

                1 -> {
                    binding.llPutMeal.visibility = View.GONE
                    // The empty listener stops a tap on the hidden row from reaching a handler
                    // left over from an earlier box_status.
                    binding.llPutMeal.setOnClickListener { }
                }

            }

        } else {
            binding.llPutMeal.visibility = View.GONE
        }

        // Hidden first because only status "3" turns it back on; without this reset the refuse
        // link would stay visible after the order moves past that status.
        binding.tvRefuse.visibility = View.GONE
        // Each status branch sets the notify view, status row, top view, panel background, sheet
        // state, dragging and the two secondary buttons. The default branch sets only some of
        // these, and the rest keep their state from the previous refresh.
        when (orderInfo!!.status) {
            "7" -> {
                // Status "7" shows the 已撤销 label with update_time, turns the title area into a
                // plain white page, locks the sheet and hides every action button.
                binding.vNotify.visibility = View.VISIBLE
                binding.llStatus.visibility = View.VISIBLE
                binding.tvOrderStatus.text = "已撤销"
                binding.tvOrderStatusTime.text = orderInfo!!.update_time
                binding.vTopView.visibility = View.GONE
                binding.clContent.setBackgroundResource(R.color.color_ffffff)
                binding.llTitle.setBackgroundResource(R.color.color_ffffff)
                binding.tvTitle.visibility = View.VISIBLE
                // Final statuses lock the sheet so it cannot be dragged away from the order
                // details.
                bottomSheetBehavior?.isDraggable = false
                binding.mainSwipeBtn.visibility = View.GONE
                binding.llBtn1.visibility = View.GONE
                binding.llBtn2.visibility = View.GONE
            }

            "6", "10" -> {
                // Statuses "6" and "10" share this finished layout and show over_times_str as the
                // time.
                binding.vNotify.visibility = View.VISIBLE
                binding.llStatus.visibility = View.VISIBLE
                binding.tvOrderStatus.text = "已完成"
                binding.tvOrderStatusTime.text = orderInfo!!.over_times_str
                binding.vTopView.visibility = View.GONE
                binding.clContent.setBackgroundResource(R.color.color_ffffff)
                binding.llTitle.setBackgroundResource(R.color.color_ffffff)
                binding.tvTitle.visibility = View.VISIBLE
                bottomSheetBehavior?.isDraggable = false
                // For users with arrive_pay_code 1 and orders with order_from_type 2, the swipe
                // listener becomes a no-op, and for pay_type 4 the text changes. The button is
                // hidden just below in either case.
                if ((GlobalVariables.user?.arrive_pay_code ?: 0) == 1
                    && orderInfo!!.order_from_type == 2
                ) {
                    if (orderInfo!!.pay_type == 2) {
                        binding.mainSwipeBtn.onOverResultListener = { }
                    } else if (orderInfo!!.pay_type == 4) {
                        binding.mainSwipeBtn.swipeBtn.text = "支付成功"
                        binding.mainSwipeBtn.onOverResultListener = { }

                    }
                }
                binding.mainSwipeBtn.visibility = View.GONE
                binding.llBtn1.visibility = View.GONE
                binding.llBtn2.visibility = View.GONE
            }

            "2" -> {
                // Status "2" is the grab stage. A count_down above 0 shows a disabled yellow
                // countdown button. At 0 or below, the user's delayed_grab_order decides between
                // an immediate grab button and a delayed one.
                binding.vNotify.visibility = View.GONE
                binding.vMap.setFirstLocation()
                binding.llStatus.visibility = View.GONE
                binding.vTopView.visibility = View.VISIBLE
                binding.clContent.setBackgroundResource(R.drawable.bg_corner_t_b_5_radius_15_ffffff)
                // Every active status opens the sheet half expanded and lets the user drag it;
                // only the navigation-off check further down overrides this.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior?.isDraggable = true
                if (orderInfo!!.count_down <= 0) {
                    if (GlobalVariables.user.delayed_grab_order != 0) {
                        //剩余时间
                        val remainingTime =
                            GlobalVariables.user.delayed_grab_order - orderInfo!!.delayTime
                        // The wait is the configured delay minus the delay already passed. With
                        // delayed_grab_order 30 and delayTime 10 it is 20 seconds; a delayTime
                        // already equal to 30 gives 0 and shows the grab button at once.
                        if (remainingTime == 0) {
                            binding.mainSwipeBtn.setSwipeBtnBackground(
                                R.drawable.drawable_grab_order,
                                R.drawable.drawable_grab_order_btn
                            )
                            binding.mainSwipeBtn.swipeBtn.text = "抢单"
                            binding.mainSwipeBtn.onOverResultListener = {
                                groupRushOrders()
                            }
                        } else {
                            // The countdown runs for remainingTime*1000 ms with one-second ticks,
                            // so 20 seconds gives 20000 ms. The object is also kept in timer.
                            object : CountDownTimer((remainingTime * 1000).toLong(), 1000L) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Each tick rounds the remaining milliseconds up to whole
                                    // seconds: 19400 ms gives ceil(19.4) = 20, so with a 30-second
                                    // setting delayTime becomes 10. Writing it back lets a redraw
                                    // resume the delay instead of starting it over.
                                    val formatDate = ceil(millisUntilFinished / 1000f).toInt()
                                    //所剩时间同步到接口字段
                                    orderInfo!!.delayTime =
                                        GlobalVariables.user.delayed_grab_order - formatDate
                                    // A tick that rounds to 0 still updates delayTime but leaves
                                    // the button alone, so "0秒" is never shown and onFinish does
                                    // the switch.
                                    if (formatDate == 0) return
                                    // View changes are posted through the root view, so they run
                                    // on the main thread whichever thread delivers the tick.
                                    binding.root.post {
                                        binding.mainSwipeBtn.swipeBtn.text = "延时抢单：" + formatDate + "秒"
                                        binding.mainSwipeBtn.setSwipeBtnBackground(
                                            R.drawable.grey_grab_order_disable,
                                            R.drawable.grey_grab_order_disable
                                        )
                                        binding.mainSwipeBtn.isDisabled = true
                                    }

                                }

                                /**
                                 * On finish, delayTime is set to the full delay. Any later refresh
                                 * then computes a remaining time of 0 and goes straight to the
                                 * enabled grab button.
                                 */
                                override fun onFinish() {
                                    binding.root.post {
                                        binding.mainSwipeBtn.swipeBtn.text = "抢单"
                                        binding.mainSwipeBtn.setSwipeBtnBackground(
                                            R.drawable.drawable_grab_order,
                                            R.drawable.drawable_grab_order_btn
                                        )
                                        //所剩时间同步到接口字段
                                        orderInfo!!.delayTime = GlobalVariables.user.delayed_grab_order
                                        binding.mainSwipeBtn.isDisabled = false
                                        binding.mainSwipeBtn.onOverResultListener = {
                                            groupRushOrders()
                                        }
                                        // doSpeciallySwipeStyle runs again here because the button
                                        // background was just reset to the grab style.
                                        doSpeciallySwipeStyle(orderInfo!!)
                                    }

                                }
                            }.also { timer = it }.start()
                        }

                    } else {
                        // With no grab delay configured, the button is a plain grab action that
                        // calls groupRushOrders on swipe or tap.
                        binding.mainSwipeBtn.setSwipeBtnBackground(
                            R.drawable.drawable_grab_order,
                            R.drawable.drawable_grab_order_btn
                        )
                        binding.mainSwipeBtn.swipeBtn.text = "抢单"
                        binding.mainSwipeBtn.onOverResultListener = { groupRushOrders() }
                    }

                } else {
                    // During the countdown the listener is emptied and the button disabled as well
                    // as relabelled, so neither a swipe nor a tap can grab early.
                    binding.mainSwipeBtn.setSwipeBtnBackground(
                        R.color.light_yellow,
                        R.color.light_yellow
                    )
                    binding.mainSwipeBtn.swipeBtn.text =
                        "抢单倒计时：" + orderInfo!!.count_down + "秒"
                    binding.mainSwipeBtn.onOverResultListener = { }
                    binding.mainSwipeBtn.isDisabled = true
                }
                // grabOrderIsSwipe chooses swipe or tap mode for the grab button. It is applied
                // after every grab case above, so it holds whichever case ran.
                binding.mainSwipeBtn.setIsClickModel(!grabOrderIsSwipe())
                doSpeciallySwipeStyle(orderInfo!!)
                binding.llBtn1.visibility = View.GONE
                binding.llBtn2.visibility = View.GONE
            }

            "3" -> {
                // Status "3" is the accept stage. Its button is always in tap mode and calls
                // onAcceptOrder, and the refuse link opens a confirm dialog whose two actions are
                // RefuseCancelListener and RefuseRetainListener.
                binding.vNotify.visibility = View.GONE
                binding.vMap.setFirstLocation()
                binding.llStatus.visibility = View.GONE
                binding.vTopView.visibility = View.VISIBLE
                binding.clContent.setBackgroundResource(R.drawable.bg_corner_t_b_5_radius_15_ffffff)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior?.isDraggable = true
                binding.mainSwipeBtn.setIsClickModel(true)
                binding.mainSwipeBtn.setSwipeBtnBackground(
                    R.drawable.drawable_grab_order,
                    R.drawable.drawable_grab_order
                )
                binding.mainSwipeBtn.swipeBtn.text = "接单"
                // NoFastClickUtils.isFastClick is keyed by the view id, so a repeated tap on the
                // same button inside its window is ignored and only one accept request goes out.
                binding.mainSwipeBtn.onOverResultListener = { v ->
                    if (!NoFastClickUtils.isFastClick(v.id)) {
                        onAcceptOrder()
                    }
                }

                binding.llBtn1.visibility = View.GONE
                binding.tvRefuse.visibility = View.VISIBLE
                binding.tvRefuse.setOnClickListener {
                    show(
                        this@OrderDetailNewActivity,
                        "拒绝确认",
                        "拒绝订单将会直接取消订单，无法再次接取，请确认是否拒绝？",
                        "取消",
                        "残忍拒绝",
                        RefuseCancelListener,
                        RefuseRetainListener()
                    )
                }
                binding.llBtn2.visibility = View.GONE
                doSpeciallySwipeStyle(orderInfo!!)
            }

            "4" -> {
                // In status "4", an arrive_times above 0 switches the button from the 到店取货 action
                // (arriveOrderGetTag) to the 离店配送 action (leaveSendOrderGetTag). Each action reads
                // its own swipe-or-tap setting.
                binding.vNotify.visibility = View.VISIBLE
                binding.vMap.setFirstLocation()
                binding.llStatus.visibility = View.GONE
                binding.vTopView.visibility = View.VISIBLE
                binding.clContent.setBackgroundResource(R.drawable.bg_corner_t_b_5_radius_15_ffffff)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior?.isDraggable = true
                if (orderInfo!!.arrive_times > 0) {
                    binding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.drawable_leave_order,
                        R.drawable.drawable_leave_order_btn
                    )
                    binding.mainSwipeBtn.swipeBtn.text = "离店配送"
                    binding.mainSwipeBtn.setIsClickModel(!leaveOrderIsSwipe())
                    binding.mainSwipeBtn.onOverResultListener = { v ->
                        if (!NoFastClickUtils.isFastClick(v.id)) {
                            leaveSendOrderGetTag()
                        }
                    }

                } else {
                    binding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.drawable_arrive_order,
                        R.drawable.drawable_arrive_order_btn
                    )
                    binding.mainSwipeBtn.swipeBtn.text = "到店取货"
                    binding.mainSwipeBtn.setIsClickModel(!arriveOrderIsSwipe())
                    binding.mainSwipeBtn.onOverResultListener = { v ->
                        if (!NoFastClickUtils.isFastClick(v.id)) {
                            arriveOrderGetTag()
                        }
                    }

                }
                // In this status the contact button dials the pickup number get_tel, guarded
                // against fast repeat taps.
                binding.llBtn1.visibility = View.VISIBLE
                binding.btn1.text = "联系"
                binding.llBtn1.setOnClickListener {
                    if (NoFastClickUtils.isFastClick(it.id))
                        return@setOnClickListener
                    CommonUtils.call(this@OrderDetailNewActivity, orderInfo!!.get_tel)
                }

                binding.llBtn2.visibility = View.GONE
            }

            "5" -> {
                // Status "5" is the delivery stage. The button calls onOverOrder in the mode
                // chosen by overOrderIsSwipe, and the contact button dials customer_tel.
                binding.vNotify.visibility = View.VISIBLE
                binding.vMap.setFirstLocation()
                binding.llStatus.visibility = View.GONE
                binding.vTopView.visibility = View.VISIBLE
                binding.clContent.setBackgroundResource(R.drawable.bg_corner_t_b_5_radius_15_ffffff)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior?.isDraggable = true
                binding.mainSwipeBtn.setSwipeBtnBackground(
                    R.drawable.drawable_over_order,
                    R.drawable.drawable_over_order_btn
                )
                binding.mainSwipeBtn.swipeBtn.text = "确认送达"
                binding.mainSwipeBtn.setIsClickModel(!overOrderIsSwipe())
                binding.mainSwipeBtn.onOverResultListener = { v ->
                    if (!NoFastClickUtils.isFastClick(v.id)) {
                        onOverOrder(orderInfo!!)
                    }
                }

                binding.llBtn1.visibility = View.VISIBLE
                binding.btn1.text = "联系"
                binding.llBtn1.setOnClickListener {
                    if (NoFastClickUtils.isFastClick(it.id))
                        return@setOnClickListener
                    CommonUtils.call(this@OrderDetailNewActivity, orderInfo!!.customer_tel)
                }

                binding.llBtn2.visibility = View.GONE
                // For users with arrive_pay_code 1 and orders with order_from_type 2, pay types 2
                // and 4 both swap in a listener that calls onOverOrder directly, without the
                // fast-click check of the listener set above.
                if ((GlobalVariables.user?.arrive_pay_code ?: 0) == 1
                    && orderInfo!!.order_from_type == 2
                ) {
                    if (orderInfo!!.pay_type == 2) {
                        binding.mainSwipeBtn.onOverResultListener =
                            { onOverOrder(orderInfo!!) }
                    } else if (orderInfo!!.pay_type == 4) {
                        binding.mainSwipeBtn.onOverResultListener =
                            { onOverOrder(orderInfo!!) }

                    }
                }
            }

            else -> {
                // Any other status resets only the map, status row, top view, panel and sheet. The
                // action buttons, notify view and their listeners keep whatever an earlier refresh
                // set.
                binding.vMap.setFirstLocation()
                binding.llStatus.visibility = View.GONE
                binding.vTopView.visibility = View.VISIBLE
                binding.clContent.setBackgroundResource(R.drawable.bg_corner_t_b_5_radius_15_ffffff)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                bottomSheetBehavior?.isDraggable = true
            }
        }
        // Runs after the status branches, so it overrides them. With open_nav "0", which is also
        // assumed when the user or the value is null, the sheet is fully expanded and locked, the
        // top view is hidden and the title turns white.
        if ((GlobalVariables.user?.open_nav ?: "0") == "0") {
            binding.clContent.setBackgroundResource(R.color.color_ffffff)
            binding.vTopView.visibility = View.GONE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.isDraggable = false
            binding.llTitle.setBackgroundResource(R.color.color_ffffff)
            binding.tvTitle.visibility = View.VISIBLE
        }
        //地址面板渲染
        binding.vTop.renderView(orderInfo!!, object : OnOrderDetailTopViewClickListener {
            // Shows a location-permission notice before asking and dismisses it on both grant and
            // denial. A denial opens the permission guide instead of navigating.
            override fun onNavigateStart(order: Order) {
                PermissionNotifyPop.show(this@OrderDetailNewActivity, PermissionNotifyType.LOCATION)

                AndPermission.with(this@OrderDetailNewActivity).runtime()
                    .permission(Global.localPermissions)
                    .onGranted {
                        PermissionNotifyPop.dismiss()

                        val get_tag = order.get_tag
                        val intent = Intent(
                            this@OrderDetailNewActivity,
                            DaoHangActivity::class.java
                        )
                        // get_tag is read as "a,b": the part before the comma goes into "lo" and
                        // the part after into "ln", so "120.5,30.2" gives 120.5 and 30.2. A
                        // non-numeric part throws NumberFormatException, and a tag without a comma
                        // throws on index 1. An empty tag omits both extras, and navigation opens
                        // with the address alone.
                        if (get_tag.isNullOrEmpty().not()) {
                            intent.putExtra("lo", get_tag.split(",".toRegex()).toTypedArray()[0].toDouble())
                            intent.putExtra("ln", get_tag.split(",".toRegex()).toTypedArray()[1].toDouble())
                        }
                        // isgetorder 1 marks the pickup leg here; the delivery side below passes
                        // 2.
                        intent.putExtra("isgetorder", 1)
                        intent.putExtra("isShowMenu", true)
                        intent.putExtra("address", order.get_address)
                        startActivity(intent)

                    }
                    .onDenied {
                        PermissionNotifyPop.dismiss()
                        PermissionDetailGuide.showGuide("定位", this@OrderDetailNewActivity)
                    }
                    .start()

            }

            override fun onNavigateEnd(order: Order) {
                PermissionNotifyPop.show(this@OrderDetailNewActivity, PermissionNotifyType.LOCATION)

                AndPermission.with(this@OrderDetailNewActivity).runtime()
                    .permission(Global.localPermissions)
                    .onGranted {
                        PermissionNotifyPop.dismiss()

                        val customer_tag = order.customer_tag
                        // Unlike the pickup side, an empty delivery coordinate stops with a toast
                        // instead of opening navigation. A present tag is split into "lo" and "ln"
                        // the same way as get_tag.
                        if (TextUtils.isEmpty(customer_tag)) {
                            CommonUtils.toast("没有送达坐标，没法导航")
                        } else {
                            val intent =
                                Intent(this@OrderDetailNewActivity, DaoHangActivity::class.java)
                            intent.putExtra("lo", customer_tag.split(",".toRegex()).toTypedArray()[0].toDouble())
                            intent.putExtra("ln", customer_tag.split(",".toRegex()).toTypedArray()[1].toDouble())
                            intent.putExtra("isgetorder", 2)
                            intent.putExtra("isShowMenu", true)
                            intent.putExtra("address", order.customer_address)
                            intent.putExtra("isgetorder", 2)
                            startActivity(intent)
                        }
                    }
                    .onDenied {
                        PermissionNotifyPop.dismiss()
                        PermissionDetailGuide.showGuide("定位", this@OrderDetailNewActivity)
                    }
                    .start()

            }

            // The panel's phone buttons dial the pickup and customer numbers straight away, with
            // no fast-click check.
            override fun onStartPhone(order: Order) {
                CommonUtils.call(this@OrderDetailNewActivity, order.get_tel)
            }

            override fun onEndPhone(order: Order) {
                CommonUtils.call(this@OrderDetailNewActivity, order.customer_tel)
            }
        })
        // 底部按钮异常订单处理,申请延时
        binding.vTop.renderVBottomView(
            orderInfo!!,
            orderInfo!!.status ?: "",
            object : OnBottomButtonViewListener {
                override fun onExceptionClick() {
                    // Orders with order_type "4" report exceptions through
                    // AllianceOrderExceptionActivity; all others go to ChangeAddressActivity with
                    // is_path false.
                    if (orderInfo!!.order_type == "4") {
                        val intent = Intent(
                            this@OrderDetailNewActivity,
                            AllianceOrderExceptionActivity::class.java
                        )
                        intent.putExtra("order", orderInfo!!)
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(
                                this@OrderDetailNewActivity,
                                ChangeAddressActivity::class.java
                            )
                        intent.putExtra("is_path", false)
                        intent.putExtra("order", orderInfo!!)
                        startActivity(intent)
                    }
                }

                override fun onTransferClick() {
                    // The progress dialog is dismissed in both onResponse and onError, so it
                    // closes whether the request succeeds or fails.
                    showProgressDialog()
                    // The request sends merchant_id with the common headers. It is tagged with
                    // this activity's class, the key OkHttpUtils uses to cancel requests by tag.
                    OkHttpUtils.get().url(UrlConstants.GET_TRANSFER_SET).headers(
                        CommonUtils.getHeader()
                    ).addParams("merchant_id", orderInfo!!.merchant_id).tag(OrderDetailNewActivity::class.java).build()
                        .execute(object : StringCallback() {
                            override fun onResponse(response: String?, id: Int) {
                                dismissProgressDialog()
                                val json = JSON.parseObject(response)
                                // A body status other than 200 shows the server's message through
                                // CommonUtils.obtain; a 200 without data only shows a toast.
                                if (json.getIntValue("status") == 200) {
                                    val data = json.getJSONObject("data")
                                    if (data != null) {
                                        // Transfer is refused, and its entry hidden, only when the
                                        // order has order_from_type 1 and data carries
                                        // is_allow_transfer_order 0. A missing key lets it
                                        // through.
                                        if (orderInfo!!.order_from_type == 1
                                            && data.containsKey("is_allow_transfer_order") //是否有转单权限
                                            && data.getIntValue("is_allow_transfer_order") == 0
                                        ) {

                                            binding.vTop.hideTransfer()
                                            return
                                        }

                                        // The transfer screen gets a reshaped object: count from
                                        // default_transfer_order_num, data from transfer_list and
                                        // remarks from remarks. Missing keys default to 0, an
                                        // empty array and an empty string. It travels as a JSON
                                        // string extra next to the order.
                                        val out = JSONObject()
                                        //默认可转单次数
                                        out["count"] =
                                            if (data.containsKey("default_transfer_order_num")) data.getIntValue(
                                                "default_transfer_order_num"
                                            ) else 0
                                        out["data"] =
                                            if (data.containsKey("transfer_list")) data.getJSONArray(
                                                "transfer_list"
                                            ) else
                                                JSONArray()
                                        out["remarks"] =
                                            if (data.containsKey("remarks")) data.getString(
                                                "remarks"
                                            ) else ""

                                        val intent = Intent(
                                            this@OrderDetailNewActivity,
                                            TransferActivity::class.java
                                        )
                                        intent.putExtra("order", orderInfo!!)
                                        intent.putExtra("data", out.toString())
                                        startActivity(intent)
                                    } else {
                                        CommonUtils.toast("获取转单设置数据为空")
                                    }

                                } else {
                                    CommonUtils.obtain(
                                        this@OrderDetailNewActivity,
                                        json.getString("message")
                                    )
                                }
                            }

                            // Any network failure closes the dialog and shows a generic error
                            // toast, leaving the screen unchanged.
                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                dismissProgressDialog()
                                CommonUtils.toast("netError")
                            }
                        })
                }

                override fun onApplyDelayClick() {
                    // With delay limits off, the request screen opens directly. With them on, a
                    // positive count asks for confirmation first, and a count of 0 or less offers
                    // to dial the user's team_tel instead.
                    if (openDelayCounts) {
                        // 当日可申请延时次数>0
                        if (delayCounts > 0) {
                            show(
                                this@OrderDetailNewActivity,
                                "延时申请确认",
                                "当日可通过${delayCounts}次延时申请，超出次数将无法提交申请，请确认是否提交延时申请？",
                                "取消",
                                "确认",
                                { },
                                {
                                    val intent =
                                        Intent(this@OrderDetailNewActivity, ApplyDelayActivity::class.java)
                                    intent.putExtra("order", orderInfo!!)
                                    startActivity(intent)
                                }
                            )
                        } else {
                            // 当日可申请延时次数为0,提示联系团队
                            show(
                                this@OrderDetailNewActivity,
                                "延时申请确认",
                                "当日延时申请次数为0次，无法提交延时申请，如需要帮助请联系团队处理",
                                "取消",
                                "联系团队",
                                { },
                                {
                                    CommonUtils.call(
                                        this@OrderDetailNewActivity,
                                        GlobalVariables.user.team_tel
                                    )
                                }
                            )
                        }
                    } else {
                        val intent =
                            Intent(this@OrderDetailNewActivity, ApplyDelayActivity::class.java)
                        intent.putExtra("order", orderInfo!!)
                        startActivity(intent)
                    }


                }
            })
        // The remaining sub-views each render from the same order; the status view also receives
        // orderId and tradeNo.
        binding.vGoods.renderView(orderInfo!!)
        binding.vOrderDetail.renderView(orderInfo!!)
        binding.vDistribution.renderView(orderInfo!!)
        binding.vStatus.renderView(orderInfo!!, orderId, tradeNo)
        binding.vException.renderView(orderInfo!!, object : OnExceptionOrderListener {
            // pos indexes abnormal_order_log directly, so it must be a valid position in the
            // order's list or the lookup throws.
            override fun takeOrderChange(pos: Int) {
                //取货地址变更
                val intent = Intent(this@OrderDetailNewActivity, LookAddressChangeActivity::class.java)
                intent.putExtra("flag", "get")
                intent.putExtra("abnormal_order_log", orderInfo!!.abnormal_order_log[pos])
                startActivity(intent)
            }

            // Same as the pickup case, but the "customer" flag tells LookAddressChangeActivity to
            // show the delivery address change.
            override fun deliveryChange(pos: Int) {
                //送达地址变更
                val intent = Intent(this@OrderDetailNewActivity, LookAddressChangeActivity::class.java)
                intent.putExtra("flag", "customer")
                intent.putExtra("abnormal_order_log", orderInfo!!.abnormal_order_log[pos])
                startActivity(intent)
            }

            // The extra takes a concrete ArrayList, so the list is cast; a list of another type
            // would throw ClassCastException here.
            override fun moreException() {
                //多条异常
                val intent = Intent(this@OrderDetailNewActivity, MoreExceptionActivity::class.java)
                intent.putExtra(
                    "exceptionList",
                    orderInfo!!.abnormal_order_log as ArrayList<Abnormal_order_log>
                )
                startActivity(intent)
            }
        })
        binding.vTeamException.renderView(orderInfo!!)
        binding.vDelayTime.renderView(orderInfo!!)
        binding.vNotify.renderView(orderInfo!!)
        // The cupboard view is visible only when is_cupboard_order is 1, but it is rendered in
        // both cases.
        binding.vCupboard.visibility =
            if (orderInfo?.is_cupboard_order == 1) View.VISIBLE else View.GONE
        binding.vCupboard.renderView(orderInfo!!)
    }

    
    /**
     * Sends the courier position as courier_tag in "longitude,latitude" form, e.g. 116.4 and 39.9
     * give "116.4,39.9", with request code ACCEPT_ORDER.
     */
    private fun onAcceptOrder() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = orderInfo!!.order_id
        params["courier_tag"] = (GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString())
        doHttp(ACCEPT_ORDER, HttpMethod.POST, UrlConstants.ACCEPT_ORDER, params, this::class.java)
    }
    
    private fun denyOrder(){
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = orderInfo!!.order_id
        doHttp(DENY_ORDER, HttpMethod.POST, UrlConstants.DENY_ORDER, params, this::class.java)
    }

    /**
     * Passes order_id and customer_tel to SaveMealActivity; unlike the request actions, this does
     * not check isLoadedComplete.
     */
    private fun onPutMeal() {
        val intent = Intent(this, SaveMealActivity::class.java)
        intent.putExtra("orderId",orderInfo!!.order_id)
        intent.putExtra("customerTel",orderInfo!!.customer_tel)
        startActivity(intent)
    }

    private val onPutMealClick = { _: View ->
        onPutMeal()
    }

    /**
     * Reads order_id at click time, so it uses whichever orderInfo is current when tapped.
     */
    private val onCancelPutMealClick = { _: View ->
        cancelPutMeal(orderInfo!!.order_id)
    }

    /**
     * isFastClick is keyed by the view id, so rapid repeat taps on the same button are ignored.
     */
    private  val onDenyClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            denyOrder()
        }
    }

    private val onContactClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            contact()
        }
    }

    private val onVoiceClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            // In-app speech needs three things: chat enabled for the user, order_from_type 128,
            // and order_type other than "3". For example, order_type "3" gives false even when the
            // other two hold.
            val isAppSpeech = (GlobalVariables.user.open_chat_func == 1 &&
                    (orderInfo!!.order_from_type == 128) && (orderInfo!!.order_type != "3"))
            // 模板开启场景播报时显示"发送语音"，order_from_type 为 128 且 no_disturb 不为 "1" 时不显示
            val isTemplateSpeech = (template != null && template!!.scene_status == 1)
                    && !(orderInfo!!.order_from_type == 128 && orderInfo!!.no_disturb != "1")
            // An empty first label is passed when template speech is off.
            showBottomDiaLog(if (isTemplateSpeech) "发送语音" else "", "拨打电话", orderInfo!!, isAppSpeech)
        }
    }
    
    /**
     * When the user's delayed_grab_order equals the order's delayTime, this grabs at once.
     * Otherwise it opens OrderDialog, which grabs through onDialogGrab using the Order the dialog
     * hands back.
     */
    fun groupRushOrders() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (GlobalVariables.user.delayed_grab_order == orderInfo!!.delayTime) {
            showProgressDialog()
            val params = HashMap<String, String>()
            params["order_id"] = orderInfo!!.order_id
            params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString()
            doHttp(GRAB_ORDER, HttpMethod.POST, UrlConstants.GRAB_ORDER, params, this::class.java)
        } else {
            //延迟时间与设置不一致时，弹出抢单弹窗
            orderDialog = OrderDialog()
            orderDialog!!.setOnOrderDialogClick(object : OrderDialog.IOrderDialogClick {
                override fun onDialogGrab(order: Order) {
                    showProgressDialog()
                    val params = HashMap<String, String>()
                    params["order_id"] = order.order_id
                    params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString()
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous listener object.
                    doHttp(GRAB_ORDER, HttpMethod.POST, UrlConstants.GRAB_ORDER, params, this@OrderDetailNewActivity::class.java)
                }

                override fun onDialogAccept(order: Order) {}

                override fun onClose() {
                    orderDialog!!.dismiss()
                }

                override fun onDialogImageBrowser() {

                }
            })
            val args = Bundle()
            // The dialog receives the current order serialized under the key "order".
            args.putSerializable("order", orderInfo)
            orderDialog!!.setArguments(args)
            // Writes the delay picked in the dialog back onto orderInfo, so a later
            // groupRushOrders call compares against that value.
            orderDialog!!.setDelayTime { delayTime ->
                try {
                    orderInfo!!.delayTime = delayTime
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            orderDialog!!.show(supportFragmentManager, "OrderDetailsDialog")
        }
    }

    /** 拒单确认框的“残忍拒绝”：关闭并拒单 */
    inner class RefuseRetainListener : (Dialog?) -> Unit {
        override fun invoke(dialog: Dialog?) {
            dialog?.dismiss()
            denyOrder()
        }
    }

    private fun onStoreTheMeal(put: Boolean) = if (put) onPutMeal() else cancelPutMeal(orderInfo!!.order_id)

    private fun isFastDoubleClick() = NoFastClickUtils.isFastClick(R.id.ll_put_meal)

    private fun cancelPutMeal(orderId: String){
        // The cancel button only dismisses the dialog. Confirm dismisses it, shows progress and
        // posts order_id, with the reply handled by cancelPutMealCallback.
        show(
            this, "提示",
            "请取走餐柜内的商品后关闭柜门", "取消", "确定",
            { view -> view?.dismiss() }
        ) {
            it?.dismiss()
            showProgressDialog()
            OkHttpUtils.post().url(UrlConstants.CANCEL_PUT_MEAL)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", orderId)
                .build()
                .execute(cancelPutMealCallback())
        }
    }
    
    /**
     * Covers four phone cases. If both numbers are empty, only a toast appears, because every
     * later branch needs at least one number. An empty number leaves its slot as "", e.g. get_tel
     * set and customer_tel empty shows only the merchant line. Unlike onVoiceClick, order_type is
     * not checked here.
     */
    private fun contact() {
        val isAppSpeech = (GlobalVariables.user.open_chat_func == 1 &&
                (orderInfo!!.order_from_type == 128))
        if (TextUtils.isEmpty(orderInfo!!.customer_tel) && TextUtils.isEmpty(orderInfo!!.get_tel)) {
            CommonUtils.toast("没有商户和客户电话号码")
        }
        //商户客户电话都有，直接都显示
        if (!TextUtils.isEmpty(orderInfo!!.customer_tel) && !TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("商户电话：${orderInfo!!.get_tel}","客户电话：${orderInfo!!.customer_tel}", orderInfo!!, isAppSpeech)
        }
        // 没有客户手机号
        if (TextUtils.isEmpty(orderInfo!!.customer_tel) && !TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("商户电话：${orderInfo!!.get_tel}","", orderInfo!!, isAppSpeech)
        }
        // 没有商户手机号
        if (!TextUtils.isEmpty(orderInfo!!.customer_tel) && TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("","客户电话：${orderInfo!!.customer_tel}", orderInfo!!, isAppSpeech)
        }
    }

    /**
     * parseNetworkResponse runs before either handler. It returns the data JSON only when errcode
     * is 0, and any exception it throws ends in onError with the retry toast.
     */
    private fun cancelPutMealCallback() =
        object : Callback<String>() {
            override fun onError(call: Call, e: Exception, id: Int) {
                dismissProgressDialog()
                CommonUtils.toast("关闭餐柜门失败，请重试")
            }

            override fun onResponse(response: String, id: Int) {
                dismissProgressDialog()
                // The data string is parsed into an Order and used to refresh the displayed order.
                orderInfo = Gson().fromJson(response, Order::class.java)
                refreshOrderInfoView()
            }

            override fun parseNetworkResponse(response: Response, id: Int): String {
                val responseStr = response.body()!!.string().trim()
                return if (CommonUtils.isJson(responseStr)) {
                    val result = JSON.parseObject(responseStr).getIntValue("errcode")
                    if (result == 0) {
                        val dataStr = JSON.parseObject(responseStr).getString("data")
                        // The data field itself must be JSON; anything else is treated as a
                        // failure.
                        if (CommonUtils.isJson(dataStr)) dataStr else throw IllegalStateException("订单实体类无法转化,dataStr ${dataStr}")
                    } else {
                        val errmsg = JSON.parseObject(responseStr).getString("errmsg")
                        response.close()
                        throw IllegalStateException(errmsg)
                    }
                } else {
                    response.close()
                    throw IllegalStateException("$responseStr not json")
                }
            }
        }


     /**
      * interval(0, 3) fires its first tick at once and then every 3 s, so ticks 0, 1 and 2 come at
      * 0 s, 3 s and 6 s. Each tick posts a new request whatever earlier replies said. The
      * Disposable passed to setLoopDisposable is the only handle that can stop the ticks.
      */
     fun loopCheckResult(cupboard_order_id: String) {
        //每隔3s循环请求取柜结果接口
        Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        loopDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                        OkHttpUtils.post().url(UrlConstants.GET_OPEN_BOX_RESULT)
                                .headers(CommonUtils.getHeader())
                                .addParams("cupboard_order_id", cupboard_order_id)
                                .build()
                                .execute(loopCheckResultCallback)
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * One callback instance is shared by every polling tick. A non-zero errcode throws with its
     * errmsg, so that reply reaches onError rather than onResponse.
     */
    private val loopCheckResultCallback = object : Callback<Int>() {
        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): Int {
            val responseStr = response.body()!!.string().trim { it <= ' ' }
            return if (CommonUtils.isJson(responseStr)) {
                val result = JSON.parseObject(responseStr).getIntValue("errcode")
                if (result == 0) {
                    result
                } else {
                    val errmsg = JSON.parseObject(responseStr).getString("errmsg")
                    response.close()
                    throw IllegalStateException(errmsg)
                }
            } else {
                response.close()
                throw IllegalStateException("$responseStr not json")
            }
        }

        override fun onError(call: Call, e: Exception, id: Int) {
            dismissProgressDialog()
            CommonUtils.toast("查询结果失败，请重试")
        }

        // A value of 0 is reported as the customer having taken the meal.
        override fun onResponse(response: Int, id: Int) {
            dismissProgressDialog()
            when (response) {
                0 -> {
                    CommonUtils.toast("用户取走餐品成功")
                }
                else -> {
                    CommonUtils.toast("用户未取走餐品")
                }
            }
        }
    }


    /**
     * Location services must be enabled; if not, the user is guided to settings and no tag is
     * fetched.
     */
    private fun arriveOrderGetTag() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }

        //没有开启定位服务，引导开启
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this@OrderDetailNewActivity)
            return
        }

        // getTag receives before and after hooks for the progress dialog, then a success lambda
        // and a failure lambda. Both lambdas call arriveOrder with false; on failure the tag is
        // "".
        AMapTagUtil.getInstance()
            .getTag(this@OrderDetailNewActivity, {showProgressDialog()}, {dismissProgressDialog()}, {
                // This lambda parameter shadows the tag field, so the field is not read here.
                tag -> run{
                arriveOrder(orderInfo!!, tag, false) }}, {
                errMsg -> run{
                arriveOrder(orderInfo!!, "", false) }})
    }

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
        params["site_id"] = order.siteId?.takeIf { it.isNotEmpty() } ?: ""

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
                            override fun onCancel() {}

                            override fun onConfirm(receiveCode: String) {
                                this@OrderDetailNewActivity.onConfirm(order, receiveCode, tag)
                            }

                            override fun onVoice() {
                                onSendVoice(order)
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
                            override fun onCancel() {}

                            override fun onConfirm(receiveCode: String) {
                                this@OrderDetailNewActivity.onConfirm(order,
                                        receiveCode,tag)
                            }

                            override fun onVoice() {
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
                        show(
                            mActivity = this@OrderDetailNewActivity,
                            title = "提示",
                            message = response.getString("message"),
                            okText = "我知道了",
                            mOkClickListener = {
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
                        val json = org.json.JSONObject(response)
                        if (json.getInt("code") == 200) {
                            transferOrder(jsonObject)
                        } else {
                            CommonTipsPop(
                                    this@OrderDetailNewActivity, "转单失败", json.getString("message"),
                                    confirmText = "知道了", confirmCallback = { }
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
                        val json = org.json.JSONObject(response)
                        val code = json.getInt("code")
                        // A 314 code ends the flow silently. Any other code besides 200 shows the
                        // server message with a button that calls the team's contact_tel.
                        when (code) {
                            200 -> {
                                val data = json.getString("data")
                                // An empty data string means no courier is available, so only a
                                // toast is shown and TransferActivity is not opened.
                                if (!TextUtils.isEmpty(data)) {
                                    val intent = Intent(this@OrderDetailNewActivity, TransferActivity::class.java)
                                    intent.putExtra("data", data)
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
                                .setMessage(json.getString("message"))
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
                            SimpleDialog.Builder()
                                .setTitle("提示")
                                .setMessage(response.getString("message"))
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
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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
                        val json = JSON.parseObject(response)

                        val code = json.getIntValue("code")
                        if (code == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(json.getString("message"))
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
                    binding.vMap.getMapView().translationY =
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
     * is handled. GRAB_ORDER is a grab, ACCEPT_ORDER an accept, DENY_ORDER a refusal and
     * CAMPUS_GET_ALL_SITES returns the delivery sites.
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
            GRAB_ORDER -> {
                // The dialog is dismissed only if it exists and is visible, so a closed dialog is
                // left alone.
                if (orderDialog != null && orderDialog!!.isVisible) orderDialog?.dismiss()
                CommonUtils.toast("抢单成功")
                EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                EventBus.getInstance().post(MainRefreshEvent())
                EventBus.getInstance().post(RefreshActivityEvent(this::class.java))
                finish()
            }
            ACCEPT_ORDER -> {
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
            CAMPUS_GET_ALL_SITES -> {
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

    private fun showBottomDiaLog(
        tel1: String,
        tel2: String,
        order: Order,
        isShowPhone: Boolean
    ) {
        // Opening a dialog on a finishing or destroyed activity would fail, so the method returns
        // early and checks again just before show.
        if (isFinishing || isDestroyed) {
            return
        }
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.button_dialog, null)
        val llBar1: LinearLayout = view.findViewById(R.id.llBar_one)
        val bar1Line: View = view.findViewById(R.id.firstLine)
        val bar2Line: View = view.findViewById(R.id.twoLine)
        val tvShopOwnersPhone: TextView = view.findViewById(R.id.tvShopOwnersPhone)
        val tvShoppersPhone: TextView = view.findViewById(R.id.tvShoppersPhone)
        // The first row dials order.get_tel while its label shows tel1, so the number dialed comes
        // from the order and not from the label.
        val shopTel = order.get_tel
        llBar1.throttleClicks {
            CommonUtils.call(this, shopTel)
            bottomSheetDialog.dismiss()
        }

        // The first row and its divider are both hidden when tel1 is empty.
        val bar1Visible = tel1.isNotEmpty()
        llBar1.isVisible = bar1Visible
        bar1Line.isVisible = bar1Visible
        val llBar2: LinearLayout = view.findViewById(R.id.llBar_two)
        val customerTel = order.customer_tel
        // The second row is hidden when tel2 is empty, and tapping it dials order.customer_tel.
        llBar2.isVisible = tel2.isNotEmpty()
        llBar2.setOnClickListener {
            CommonUtils.call(this, customerTel)
            bottomSheetDialog.dismiss()
        }
        val llBar3: LinearLayout = view.findViewById(R.id.llBar_three)
        // isShowPhone shows or hides the chat row and its divider together; the chat row opens
        // ChatActivity with the order id.
        bar2Line.isVisible = isShowPhone
        llBar3.isVisible = isShowPhone
        llBar3.throttleClicks {
            val intent = Intent(this@OrderDetailNewActivity, ChatActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            startActivity(intent)
            bottomSheetDialog.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.btn_clear).throttleClicks {
            bottomSheetDialog.dismiss()
        }
        tvShopOwnersPhone.text = tel1
        tvShoppersPhone.text = tel2
        bottomSheetDialog.setContentView(view)
        // Tapping outside does not close the sheet, so it closes only through a row or the clear
        // button.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        if (!isFinishing && !isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    fun showCenterDialog() {
        val builder = AlertDialog.Builder(this)
        val layoutInflater = LayoutInflater.from(this)
        val layout = layoutInflater.inflate(R.layout.center_dialog, null)
        // The dialog is shown before its window is set up, so the width, background and content
        // are applied to a window that already exists. Width is 70% of the screen, for example
        // 1080 px gives 756 px.
        val centerDialog = builder.create()
        if (!isFinishing && !isDestroyed) {
            centerDialog.show()
        }
        centerDialog.window?.setBackgroundDrawableResource(R.drawable.bg_corner_10dp_white)

        val attributes = centerDialog.window?.attributes
        val width = resources.displayMetrics.widthPixels
        attributes?.width = (width * 0.7).toInt()
        attributes?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        centerDialog.window?.attributes = attributes
        centerDialog.window?.setContentView(layout)
        val tvPhone: TextView = layout.findViewById(R.id.tvPhone)
        val tvContent: TextView = layout.findViewById(R.id.tv_Content)
        val llClear: LinearLayout = layout.findViewById(R.id.llClear)
        val llSend: LinearLayout = layout.findViewById(R.id.llSend)
        tvPhone.text = "顾客电话：${orderInfo!!.customer_tel}"
        tvContent.text = template?.content
        llClear.throttleClicks {
            centerDialog.dismiss()
        }
        llSend.throttleClicks {
            // Sends using the current order and the template id, or an empty id when there is no
            // template.
            sendMessage(orderInfo!!.order_id, orderInfo!!.customer_tel, template?.id ?: "")
            centerDialog.dismiss()
        }

    }

    private fun showRelayModeDiaLog(order: Order, tag: String) {
        // Empty parameter map, so the sites request is sent with no query values.
        val map = HashMap<String, String>()
        val pop = DeliveryModelPop(
            this,
            "提示",
            "该订单为接力配送订单\n请确认订单送达至站点或者顾客!",
            "送达站点",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            "送达顾客",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            {
                // "Deliver to site" button: it saves tag for showDeliverySite, shows progress, and
                // starts the sites request under CAMPUS_GET_ALL_SITES.
                it?.dismiss()
                showProgressDialog()
                this.tag = tag
                doHttp(
                    CAMPUS_GET_ALL_SITES,
                    HttpMethod.GET,
                    UrlConstants.CAMPUS_GET_ALL_SITES,
                    map,
                    OrdersFragment::class.java
                )
            },
            {
                // "Deliver to customer" button: it skips site selection and sends the order at
                // once.
                it?.dismiss()
                processSendOrder(order, tag, true)
            }
        )
        pop.show()
    }

    fun showDeliverySite(siteList: List<Site>) {
        // Stays empty until the label callback records a site. It only controls whether confirm
        // may go ahead and is not passed to processSendOrder.
        var siteIds: String = ""
        val labelItems = mutableListOf<ItemSingleSelectBean>()
        // Each site becomes an unchecked label bean that holds its id and name.
        siteList.forEachIndexed { index, site ->
            labelItems.add(
                createSelectViewBean(site.siteId, site.siteName, "", false)
            )
        }
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val siteBinding = SitesDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(siteBinding.root)
        siteBinding.tvBack.throttleClicks {
            dialog.dismiss()
        }
        siteBinding.tvConfirm.setOnClickListener {
            // When the list is empty, the labels are hidden and confirm always shows the "choose a
            // site" toast.
            if (labelItems.isEmpty() || TextUtils.isEmpty(siteIds)) {
                shortToast("请选择送达到的站点")
            } else {
                orderInfo?.siteId = siteIds
                processSendOrder(orderInfo!!, tag ?: "", true)
                dialog.dismiss()
            }
        }
        if (labelItems.isNotEmpty()) {
            // The callback checks the item at index 0 and stores the reported item's id in
            // siteIds.
            siteBinding.siteLabels.renderView(labelItems, false) { index, item ->
                if (index == 0) {
                    item.isChecked.set(true)
                }
                siteIds = item.id
            }
        } else {
            siteBinding.siteLabels.visibility = View.GONE
        }

        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun showOverOrderTipsDialog(order: Order, tag: String, ok: () -> Unit) {
        // Prices are compared as strings in lexicographic order, so "15" counts as greater than
        // "0". Unpaid cash orders get a prompt to collect the money, and ok runs only after the
        // user confirms.
        if (order.order_type != "3" && order.state == "1" && order.pay_status == "1" && (order.order_price ?: "0")
                .compareTo("0") > 0
        ) {
            CommonTipsPop(
                this,
                "提示",
                "当前订单存在未支付款项\n请联系用户收取代收款项后，再确认送达！\n需线下代收金额：￥${order.order_price ?: 0}",
                false,
                "已收取，确认送达",
                "取消",
                {
                    ok.invoke()
                },
                { },
                null
            ).show()
        } else if (GlobalVariables.user.arrive_pay_code == 1 && order.order_from_type == 2
            && order.pay_type == 2 && (order.merchant_pay_fee ?: "0")
                .compareTo("0") > 0
        ) {
            val bundle = Bundle()
            bundle.putString("order_id", order.order_id)
            bundle.putString("order_price", order.merchant_pay_fee)
            val payDialog =
                ReceiptMoneyQRDialog.newInstance(bundle)
            payDialog.onPaySuccess = {
                sendOrder(order, tag, true)
            }
            payDialog.show(supportFragmentManager, "ReceiptMoneyQRDialog")
        } else {
            // Orders marked abnormal (abnormal_status 2) get a prompt asking whether the order
            // reached the specified location.
            val title =
                if (order.abnormal_status == 2) "订单已标记异常，请确认是否已送达指定位置？" else "请确认是否送达订单？"
            CommonTipsPop(
                this, "提示", title, false, "确认送达", "取消",
                {
                    ok.invoke()
                },
                {

                },
                null
            ).show()
        }
    }

    /**
     * Reports a successful rejection; its only button closes the popup and posts
     * CloseActivityEvent with this activity's class.
     */
    private fun showDiaLog(msg: String) {
        show(
            this,
            "拒单成功",
            msg,
            null,
            "知道了",
            null,
            rightClick = {
                it?.dismiss()
                EventBus.getInstance().post(CloseActivityEvent(javaClass))
            }
        )
    }

}
