/*
 * Renders one delivery order's detail screen from the Order in orderInfo and the logged-in user in
 * GlobalVariables.user. The order's status string picks the bottom action button, the sheet
 * layout, the contact buttons and the refuse link. refreshOrderInfoView sets the map offset and
 * bottom sheet first, then wires each action either to a handler such as groupRushOrders,
 * onAcceptOrder or onOverOrder, or to another activity started with the order as an extra. It
 * resets visibility and listeners on every call, so calling it again after orderInfo changes
 * redraws the same views. A grab delay runs through a countdown whose ticks write the elapsed
 * delay back into orderInfo.delayTime.
 */
package com.evsatro.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.ApplyDelayActivity
import com.evsatro.normalMode.activities.ChangeAddressActivity
import com.evsatro.normalMode.activities.DaoHangActivity
import com.evsatro.normalMode.activities.LookAddressChangeActivity
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.util.CommonUtils
import com.evsatro.util.CountDownTimer
import com.evsatro.util.DisplayUtils
import com.evsatro.util.Global
import com.evsatro.util.NoFastClickUtils
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.arriveOrderIsSwipe
import com.evsatro.util.dp2px
import com.evsatro.util.grabOrderIsSwipe
import com.evsatro.util.leaveOrderIsSwipe
import com.evsatro.util.overOrderIsSwipe
import com.evsatro.util.show
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.util.ArrayList
import kotlin.math.ceil

/**
 * Screen for a single order; its views are reached through binding, which BaseViewBindActivity
 * supplies for ActivityOrderDetailNewBinding.
 */
class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>() {

    /**
     * Passed with tradeNo to the status sub-view at the end of refreshOrderInfoView.
     */
    private var orderId: String? = null
    private var tradeNo: String? = null
    private var tag: String? = null
    /**
     * Nullable, and every use is a safe call, so the layout code still runs without it: sheet
     * state and dragging are left alone and the map offset uses a peek height of 0.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Must be non-null before refreshOrderInfoView runs, because that method dereferences it with
     * !! throughout and would throw NullPointerException.
     */
    var orderInfo: Order? = null

    /**
     * When false, the apply-delay action opens ApplyDelayActivity at once; when true, delayCounts
     * decides which confirm dialog appears first.
     */
    private var openDelayCounts = false
    /**
     * Shown as the day's remaining delay requests in the confirm dialog; zero or a negative value
     * leads to the contact-team dialog instead.
     */
    private var delayCounts = 0
    /**
     * Holds the grab-delay countdown created in the status "2" branch.
     */
    private var timer: CountDownTimer? = null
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
        binding.vMap.setDistance((DisplayUtils.screenHeight -
                binding.vTopView.height -
                binding.llBottomBtn.height - binding.vTop.vBottomView.height) / 2)
        Log.e("20的高度", 20.dp2px().toString())
        Log.e("30的高度", 30.dp2px().toString())
        Log.e("40的高度", 40.dp2px().toString())
        Log.e("distance的高度", ((DisplayUtils.screenHeight -
                binding.vTopView.height -
                binding.llBottomBtn.height) / 2).toFloat().toString())
        // Both offsets come from that distance. With distance 750 and a peek height of 300, the
        // bottom part moves up 750 and the map view moves up 750-300 = 450; with no sheet
        // behaviour the map moves the full 750.
        binding.vMap.bottomTranslationY = -binding.vMap.distance
        binding.vMap.mapView.translationY =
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
                val get_tel = order.get_tel
                CommonUtils.call(this@OrderDetailNewActivity, get_tel)
            }

            override fun onEndPhone(order: Order) {
                val customer_tel = order.customer_tel
                CommonUtils.call(this@OrderDetailNewActivity, customer_tel)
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
                                val parseObject = JSON.parseObject(response)
                                // A body status other than 200 shows the server's message through
                                // CommonUtils.obtain; a 200 without data only shows a toast.
                                if (parseObject.getIntValue("status") == 200) {
                                    val data = parseObject.getJSONObject("data")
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
                                        parseObject.getString("message")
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
                                "当日延时申请次数为0次，无法提交延时申请，如需要帮助请联系团队处理\"",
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

}
