/*
 * Lists courier orders for one list type (2 to 7, read from the fragment arguments) and runs the
 * actions taken on them: grab, accept, deny, arrive, leave, deliver, navigate, contact and
 * meal-cabinet steps. onRefresh and the scroll listener call load(), which picks an endpoint by
 * type and goes through doHttp; the answer comes back in onHttpRequest, which fills the shared
 * `orders` list shown by OrderAdapter inside LoadMoreWrapper. Item handlers first check
 * isLoadedComplete and the position, then store currentOrder, because removeNotifyItem later drops
 * the order with that id on success. Delivery steps run as a chain: a location fix, an optional
 * distance check, optional picture proof, an optional confirm or payment dialog, then the final
 * post, with server codes 214, 221, 202 and 204 redirecting it. A one-second timer updates
 * countdown fields, and two event buses trigger refreshes.
 */
package com.evsatro.normalMode.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.SitesDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.activity.ChatActivity
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseFragment
import com.evsatro.center.model.Site
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.listener.EndlessRecyclerOnScrollListener
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.activities.AddOrderInfoActivity
import com.evsatro.normalMode.activities.DaoHangActivity
import com.evsatro.normalMode.activities.LookAddressActivity
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.activities.main.createSelectViewBean
import com.evsatro.normalMode.activities.main.createUISelectViewBean
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.DeliveryModelPop
import com.evsatro.pop.OrderSortPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.Global
import com.evsatro.util.LoadMoreWrapper
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.dp2px
import com.evsatro.util.isMustPicLeave
import com.evsatro.util.isMustPicSend
import com.evsatro.util.orderTimeDisplayIsDeliveryTime
import com.evsatro.util.shortToast
import com.evsatro.util.show
import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.LoadingDialog
import com.evsatro.views.ReceiptCodeDialog
import com.evsatro.views.SimpleDialog
import com.evsatro.views.TagMoreSelectView
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.GetBuilder
import com.zhy.http.okhttp.callback.StringCallback

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单列表
 */
class OrdersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OrderAdapter.IOrderViewsClick, OrderDialog.IOrderDialogClick, View.OnClickListener {
    /**
     * Filter chip row; initVariables fills it only for types 3 and 4, and for any other type it is
     * rendered with an empty list.
     */
    private var tagMoreSelectView: TagMoreSelectView? = null
    private var mRecyclerView //RecycleView
            : RecyclerView? = null
    /**
     * Set from the "type" argument in initVariables. load() maps 2 to 7 to one endpoint each,
     * types 3 and 4 also get filters, and onVisibleToUserChanged re-fetches on later visibility
     * only when it is below 5.
     */
    private var type //区分订单类型
            = 0
    private var orderAdapter: OrderAdapter? = null
    /**
     * Wraps orderAdapter and adds the load-state footer; every notify call in this fragment goes
     * through this wrapper rather than orderAdapter.
     */
    private var adapter //上拉加载使用的adapter
            : LoadMoreWrapper? = null
    /**
     * Passed by reference to OrderAdapter, so any change here shows only after a notify on
     * `adapter`; the list parsers, the timer and the removal helpers all change this one instance.
     */
    private val orders: MutableList<Order> = ArrayList()
    /**
     * Reset to 1 by onRefresh and raised only after a non-empty page is appended, so an empty,
     * failed or non-200 answer asks for the same page again next time.
     */
    private var mPage = 1 //列表第几页
    /**
     * True after onRefresh and false after a scroll-triggered load; onHttpRequest clears the list
     * before appending only while it is true.
     */
    private var isRefresh = true //是否是刷新
    /**
     * The order the last item action was taken on. removeNotifyItem removes the entry with this
     * id, so a success callback removes whichever order was stored most recently.
     */
    private var currentOrder //当前订单
            : Order? = null
    /**
     * Recreated for each arrive, leave or deliver action after the previous one is destroyed;
     * destroyed again in onDestroyView.
     */
    var mLocationClient: AMapLocationClient? = null
    private var mRefreshLayout //下拉刷新
            : SwipeRefreshLayout? = null
    /**
     * Written next to currentOrder by the item handlers; it holds -1 until the first action, and
     * indexOf writes -1 for an order not in the list.
     */
    private var currentItemPos = -1 //当前选中
    /**
     * Guards only the scroll path: onLoadMore skips while it is true, and onHttpRequest clears it
     * for list flags. onRefresh does not check it.
     */
    private var isLoading = false //是否正在加载中，一般用来防止多次网络请求同时进行
    /**
     * Set when a page comes back with no orders and reset after a non-empty page; while true,
     * scrolling to the end loads nothing.
     */
    private var isNoMore = false //是否没有下一页
    /**
     * Only ever assigned true in this class, by the first list response; until then most item
     * handlers stop with the loading toast.
     */
    private var isLoadedComplete = false //订单是否已加载完成
    private var llNoOrder //没有订单布局
            : LinearLayout? = null
    /**
     * Shown by onRefresh only for type 2 when the stored "state" is not "0", instead of loading.
     */
    private var llResting: LinearLayout? = null
    private var picCertificateDialog: PicCertificateDialog? = null
    /**
     * Comma-joined picture URLs sent as picture_proof by the arrive, leave and deliver posts. It
     * is set by the picture dialog or by uploadLocationPic and cleared after a 200 answer, so a
     * failed post keeps it for the retry.
     */
    var imgListString = ""
    /**
     * Holds the cabinet polling subscription; it is disposed when a final result arrives or in
     * onDestroyView.
     */
    var loopDisposable: Disposable? = null
    /**
     * Lets the first visibility of the page trigger a refresh for every type, including 5 to 7,
     * which later visibility changes skip.
     */
    private var isLoadedFirstly = false
    /**
     * The one-second countdown subscription started by fetchData and disposed in onDestroy.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Subscription to the app's own event bus made in initEvent; it is handed back to that bus in
     * onDestroyView.
     */
    private var refreshListEvent: io.reactivex.rxjava3.disposables.Disposable? = null
    private var llTitle: LinearLayout? = null
    /**
     * Order kept by showRelayModeDiaLog so that showDeliverySite, reached later through the
     * CAMPUS_GET_ALL_SITES answer, can set siteId on it and carry on delivering.
     */
    private var order: Order? = null
    /**
     * Location string kept together with `order` for the same deferred site-delivery step;
     * showDeliverySite falls back to an empty string when it is null.
     */
    private var tag: String? = null
    /**
     * First template_data entry of the first notify-list item from fetchData; it stays null when
     * either array is empty or the request fails, which hides the voice option in onSendMessage.
     */
    private var template: TemplateData? = null
    /**
     * One-shot flag set by onOverOrder: the first sendOrder after it may show the confirm or
     * payment dialog and then clears it, so forced retries and payment callbacks post directly.
     */
    private var isShowSendOrderDialog = false
    /**
     * Copied from MainRefreshEvent; the next non-empty list answer scrolls to the top and clears
     * it.
     */
    private var isSelfRefresh = false
    private var receiptCodeDialog: ReceiptCodeDialog? = null
    /**
     * Mirrors setUserVisibleHint; the countdown timer still updates order fields while it is false
     * but redraws rows only while it is true.
     */
    private var isVisible = false
    /**
     * Follows the user's is_open_own_app_config through the userInfo observer and decides whether
     * the sort button is shown.
     */
    private var isOpenOwnAppConfig = false
    /**
     * Request flag for deny answers in onHttpRequest; 10 sits between the companion flags (2 to 9,
     * 11, 12) without clashing with any of them.
     */
    private val DENY_ORDER = 10 //拒单
    /**
     * Activity-scoped, so the same instance is shared with OrderAdapter and the other list pages;
     * removeNotifyItem uses it to drop a removed order from the selection.
     */
    private val viewModel: HomeUIViewModel by activityViewModels()

    /**
     * Inflates the page, looks up the views and wires refresh, sort and empty-list clicks. It must
     * run before initVariables, which dereferences mRecyclerView with !!.
     */
    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        view = inflater.inflate(R.layout.fragment_orders, container, false)
        // Registered here but unregistered in onDestroy, so the @Subscribe handlers below keep
        // receiving events between onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        tagMoreSelectView = view.findViewById(R.id.view_tag_more_select)
        llTitle = view.findViewById(R.id.ll_title)

        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        llNoOrder = view.findViewById(R.id.ll_no_order)
        llNoOrder!!.setOnClickListener(this)
        llResting = view.findViewById(R.id.ll_resting)
        // A LinearLayoutManager subclass from the project's util package, set before the adapter
        // is attached in initVariables.
        mRecyclerView!!.setLayoutManager(
            RecyclerViewNoBugLinearLayoutManager(
                mActivity
            )
        )
        mRefreshLayout!!.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
        mRefreshLayout!!.measure(0, 0)
        mRefreshLayout!!.setOnRefreshListener(this)
        // Subscribes to MainRefreshEvent on the app bus; each such event resets the page and
        // reloads.
        initEvent()

        val llSort = view.findViewById<LinearLayout>(R.id.llSort)
        llSort.setOnClickListener(this)
        // The sort row's visibility is decided from GlobalVariables' user whenever userInfo emits;
        // the emitted value itself is not read.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            isOpenOwnAppConfig =
                TextUtils.equals(GlobalVariables.getUser().is_open_own_app_config, "1")
            llSort.visibility = if (isOpenOwnAppConfig) View.VISIBLE else View.GONE
        }

    }


    override fun initVariables() {
        type = requireArguments().getInt("type")
        // The fourth argument is true only for types 3 and 4, the same two types that get filter
        // chips below.
        orderAdapter = OrderAdapter(
            orders,
            mActivity,
            viewModel,
            (type == 3) || (type == 4),
            this
        )

        orderAdapter!!.setOnOrderViewsClick(this)
        adapter = LoadMoreWrapper(orderAdapter)
        mRecyclerView!!.setAdapter(adapter)
        // Scroll-to-end paging. isRefresh is set to false before load() so the answer is appended,
        // and isLoading is set right after the asynchronous call so further scroll events are
        // ignored until onHttpRequest clears it.
        mRecyclerView!!.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                if (!isNoMore && !isLoading) {
                    adapter!!.setLoadState(adapter!!.LOADING)
                    isRefresh = false
                    load()
                    isLoading = true
                }
            }
        })
        // Filter chips: "all" is selected at first, and its id matches none of the companion
        // constants, so checkParam turns every filter off when it is chosen.
        val list = ArrayList<ItemSingleSelectBean>()

        //不同模块与不同的filter
        when (type) {
            3 -> {
                llTitle?.visibility = View.VISIBLE
                list.add(createUISelectViewBean("all", "全部", true))
                list.add(createUISelectViewBean("prepared_status", "已出餐", false))
                list.add(createUISelectViewBean("outtime", "已超时", false))
                list.add(createUISelectViewBean("pre_order", "预订单", false))

            }
            4 -> {
                llTitle?.visibility = View.VISIBLE
                list.add(createUISelectViewBean("all", "全部", true))
                list.add(createUISelectViewBean("outtime", "已超时", false))
            }
        }


        // 设置筛选条件的UI
        when (ThemeUIManager.getCurrentThemeUI()) {
            // Filter row background and padding depend on the current theme; themes other than KD
            // and WZSH get a transparent background without extra padding.
            UIValue.KD -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                tagMoreSelectView?.setPadding(dp2px(10), 0, dp2px(10), dp2px(10))
            }

            UIValue.WZSH -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
            }

            else -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.transparent)
                )
            }

        }


        // A selection change recomputes the three filter strings and reloads from page 1 with
        // them.
        tagMoreSelectView?.renderView(list, true) { _, _, selectItemList ->
            checkParam(selectItemList)
            onRefresh()
        }

    }

    /**
     * The three filter strings are sent by load(): type 3 sends all three and type 4 sends only
     * outtime; "0" means the filter is off.
     */
    private var preparedStatus = "0"//1是只看已出餐的
    private var outtime = "0"//1是只看超时的
    private var preOrder = "0"//1是只看预订单的

    /**
     * Resets every filter to "0" and then sets "1" for each selected id. Example: selecting
     * outtime and pre_order gives preparedStatus "0", outtime "1" and preOrder "1"; selecting only
     * "all" leaves all three at "0".
     */
    private fun checkParam(selectItemList: java.util.ArrayList<ItemSingleSelectBean>) {
        preparedStatus = "0"
        outtime = "0"
        preOrder = "0"
        selectItemList.forEach { itemBean ->
            when (itemBean.id) {
                PREPARED_STATUS -> {
                    preparedStatus = "1"
                }

                OUTTIME -> {
                    outtime = "1"
                }

                PRE_ORDER -> {
                    preOrder = "1"
                }

                else -> {

                }
            }
        }
    }

    //获取语音通知模板
    override fun fetchData() {
        // Starts the one-second timer and then fetches the notify templates; each call to
        // fetchData starts a new interval and overwrites countDownDisposable.
        countDown()
        // Tagged with the activity class rather than OrdersFragment, so the cancelTag in onDestroy
        // does not match this request.
        val getBuilder: GetBuilder = OkHttpUtils
            .get().url(UrlConstants.GET_CUSTOMER_NOTIFY_LIST)
        getBuilder
            .headers(CommonUtils.getHeader())
            .tag(mActivity.javaClass)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                // Non-200 shows the server message. Otherwise only index 0 of "data" and index 0
                // of its template_data are read; any empty array leaves `template` unchanged.
                override fun onResponse(res: JSONObject, id: Int) {
                    if (res.getIntValue("code") != 200) {
                        CommonUtils.toast(res.getString("message"))
                    } else {
                        val list = res.getJSONArray("data")
                        if (list.size > 0) {
                            //获取到模板数据
                            val content = list.getJSONObject(0)
                            val jsonArray = content.getJSONArray("template_data")
                            if (jsonArray.size > 0) {
                                template = JSON.parseObject(
                                    jsonArray.getString(0),
                                    TemplateData::class.java
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Returns without showing anything when the fragment is not added. The dialog is created
     * lazily because onDestroyView sets it to null, and it cannot be cancelled, so only
     * dismissProgressDialog closes it.
     */
    override fun showProgressDialog() {
        if (mActivity == null || !isAdded) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mActivity, R.style.loading_dialog)
        }
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setCancelable(false)
    }

    /**
     * The first visibility always refreshes. Later ones refresh only for types below 5 while
     * isVisibleRefresh is true. The image browser callbacks set that flag to false, so coming back
     * from a picture viewer skips exactly one refresh and then restores the flag.
     */
    override fun onVisibleToUserChanged(
        isVisibleToUser: Boolean,
        invokeInResumeOrPause: Boolean
    ) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        if (isVisibleToUser) {
            if (!isLoadedFirstly) {
                onRefresh()
                isLoadedFirstly = true
            } else if (type < 5 && isVisibleRefresh) {
                onRefresh()
            }
            if (!isVisibleRefresh) {
                isVisibleRefresh = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        println("this@OrdersFragment.isRefresh   $isRefresh")
    }

    /**
     * Cleared by onImageBrowser and onDialogImageBrowser, set again by the visibility handler and
     * the push handlers.
     */
    var isVisibleRefresh = true

    /**
     * 每秒倒计时
     */
    private fun countDown() {
        // Interval ticks are delivered on the main thread, so the order fields and the adapter are
        // only changed from that thread.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    countDownDisposable = d
                }

                // Each tick makes three passes over `orders` and collects the positions to redraw
                // in a sorted set, so a row touched by more than one pass is notified once.
                override fun onNext(aLong: Long) {
                    // TreeSet drops duplicate positions and iterates them in ascending order.
                    val changePosSet = TreeSet<Int>()
                    for (i in orders.indices) {
                        val order = orders[i]
                        //倒计时---自动接单
                        if (order.count_down > 0) {
                            // Auto-accept countdown: a positive count_down drops by one per second
                            // and stops at 0, and 0 or negative values are left alone.
                            order.count_down = order.count_down - 1
                            changePosSet.add(i)
                        }
                    }
                    //按超时类型增减超时时间
                    for (i in orders.indices) {
                        val order = orders[i]
                        // out_time_type -1 counts out_times down and 1 counts it up, one per
                        // second; any other value leaves it as it is. Every position is added to
                        // the redraw set whatever the type.
                        when (order.out_time_type) {
                            -1 -> order.out_times = order.out_times - 1
                            1 -> order.out_times = order.out_times + 1
                        }
                        changePosSet.add(i)
                    }

                    for (i in orders.indices) {
                        val order = orders[i]
                        // local_pre_deliver_times is the seconds left until pre_deliver_times
                        // (epoch seconds), clamped to 0, or 0 when the display shows delivery
                        // time. Example: pre_deliver_times = now + 90 gives 90, then 89 on the
                        // next tick, and 0 once that time has passed.
                        if (orderTimeDisplayIsDeliveryTime()) {
                            order.local_pre_deliver_times = 0
                        } else {
                            //送达时间
                            if (order.pre_deliver_times - System.currentTimeMillis() / 1000 > 0) {
                                order.local_pre_deliver_times = order.pre_deliver_times - System.currentTimeMillis() / 1000
                            } else {
                                order.local_pre_deliver_times = 0
                            }
                        }
                        changePosSet.add(i)
                    }
                    //只在页面可见时刷新
                    if (isVisible) {
                        Log.e("OrderFragment", "当前页面可见====>$type")
                        // Redraws happen only while the page is visible; hidden pages keep
                        // counting, so the values are current when shown again.
                        for (pos in changePosSet) {
                            // Passing the payload "TimeChange" makes RecyclerView rebind the row
                            // with that payload instead of a plain full bind.
                            adapter!!.notifyItemChanged(pos, "TimeChange")
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Handles every doHttp answer by its flag: list flags (2 to 7) update the list, while grab,
     * accept, deny, site-list and relay flags run their own branch. The progress dialog and the
     * refresh spinner are closed first, whatever the outcome.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        mRefreshLayout!!.isRefreshing = false
        when (flag) {
            // This is set on every list response, including a null or non-200 one, so item actions
            // unlock after the first answer whatever its outcome, and a failed page can be asked
            // for again.
            GET_ASSIGN_ORDERS, GET_WAIT_ORDERS, GET_SEND_ORDERS, GET_OVER_ORDERS, GET_REPEAL_ORDERS, GET_HISTORY_ORDERS -> {
                isLoadedComplete = true
                isLoading = false
            }
        }
        // A null answer shows a network toast and stops before any list or load-state change.
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            ToastCenterUtils.toast(res.getString("message"))
        } else {
            if (flag == GET_ASSIGN_ORDERS || flag == GET_WAIT_ORDERS || flag == GET_SEND_ORDERS || flag == GET_OVER_ORDERS || flag == GET_REPEAL_ORDERS || flag == GET_HISTORY_ORDERS) {
                //查询订单
                isLoading = false
                // "data" holds the order page and the counters used to build the badge event.
                val data = JSON.parseObject(res.getString("data"))
                //发送消息，刷新首页底部数量
                when (flag) {
                    // Completed, preparing, delivering and assigned lists post a badge-count event
                    // built from "data"; the repeal and history lists post none.
                    GET_OVER_ORDERS -> {//已完成
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                    }

                    GET_WAIT_ORDERS, GET_SEND_ORDERS -> {//准备中和配送中
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                    }

                    GET_ASSIGN_ORDERS -> {//指派订单
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                    }

                }
                // Parsed with fastjson into Order objects; the list must be present in
                // data.orders.
                val newOrders =
                    JSON.parseArray(data.getString("orders"), Order::class.java)
                // A refresh clears the old rows and notifies at once, so the list is emptied even
                // if the new page turns out to be empty.
                if (isRefresh) {
                    orders.clear()
                    adapter!!.notifyDataSetChanged()
                }
                // An empty first page shows the empty layout and returns before mPage, isNoMore or
                // the load state change.
                if (isRefresh && newOrders.size == 0) {
                    llNoOrder!!.visibility = View.VISIBLE
                    return
                } else {
                    llNoOrder!!.visibility = View.GONE
                }

                // An empty later page marks the end: the footer shows LOADING_END and isNoMore
                // blocks further scroll loads.
                if (newOrders.size == 0) {
                    adapter!!.setLoadState(adapter!!.LOADING_END)
                    isNoMore = true
                    return
                }
                // Entries equal to a new order (by Order.equals) are removed before appending, so
                // they are replaced by the fresh copies at the end instead of appearing twice.
                orders.removeAll(newOrders)
                orders.addAll(newOrders)
                adapter!!.notifyDataSetChanged()
                // Only a non-empty result scrolls to the top; isSelfRefresh stays set until such a
                // page arrives.
                if (orders.size > 0 && isSelfRefresh) {//指派自刷新回到首页顶部
                    mRecyclerView!!.scrollToPosition(0)
                    isSelfRefresh = false
                }


                // After a non-empty page the page number moves on. Example: page 1 with 15 orders
                // leaves mPage at 2, and the next scroll asks for page 2.
                adapter!!.setLoadState(adapter!!.LOADING_COMPLETE)
                mPage++
                isNoMore = false

            } else if (flag == GRAB_ORDER) {//抢单
                // A successful grab posts the new counts and removes currentOrder from this list,
                // posting changeDot1 with "-1".
                com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                CommonUtils.toast("抢单成功")
                removeNotifyItem("OpenOrdersFragment.changeDot1")

            } else if (flag == ACCEPT_ORDER) {
                com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                CommonUtils.toast("接单成功")
                removeNotifyItem("OpenOrdersFragment.changeDot1")
            } else if (flag == DENY_ORDER) {
                // max_deny_order_count defaults to "0" when absent; a positive count shows the
                // deny dialog with the server message, otherwise a centered toast. An empty
                // message is replaced by a fixed fallback text.
                val denyOrderCount =
                    res.getJSONObject("data").getString("max_deny_order_count") ?: "0"
                val message = res.getString("message").ifEmpty { "消息反馈异常" }
                if (Integer.parseInt(denyOrderCount) > 0) {
                    showDiaLog(message)
                } else ToastCenterUtils.toast(message)
                com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))
                removeNotifyItem("OpenOrdersFragment.changeDot1")
            } else if (flag == CAMPUS_GET_ALL_SITES) {
                // The site list goes straight to the bottom-sheet picker; `order` and `tag` were
                // stored before this request by showRelayModeDiaLog.
                val siteList = JSON.parseArray(res.getString("data"), Site::class.java)
                Log.i("WJ", "onHttpRequest:" + siteList + " ")
                showDeliverySite(siteList)
            } else if (flag == RELAY_MODE_SEND_SITE) {
                // The relay answer is only logged here; realSendOrder does not use doHttp, so its
                // answers arrive in its own callback.
                val data = res.getJSONObject("data")
                val code = res.getIntValue("code")
                Log.i("WJ", "onHttpRequest:" + data + ",," + code + " ")
            }
        }
    }

    /**
     * Removes the order whose id matches currentOrder, posts notifyString with "-1" so a badge
     * drops by one, and clears that id from the shared selection. With no currentOrder the id is
     * "" and nothing is removed; the adapter is notified in finally even if a step throws.
     */
    private fun removeNotifyItem(notifyString: String) {
        try {
            val removeOrder = orders.find { it.order_id == (currentOrder?.order_id ?: "") }
            if (removeOrder != null) {
                orders.remove(removeOrder)
            }
            EventBus.getDefault().post(MessageEvent(notifyString, "-1"))
            viewModel.removeSelectOrderId(currentOrder?.order_id ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Redraws every row through the wrapper after an order's fields were changed in place; the
     * order argument does not narrow the redraw.
     */
    private fun changeStatusNotifyItem(item: Order) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the page query (size 15 per page) and sends it under the flag equal to `type`; any
     * type outside 2 to 7 sends no request.
     */
    private fun load() {
        val params = HashMap<String, String?>()
        params["page"] = mPage.toString()
        params["size"] = "15"

        when (type) {
            2 -> {//指派订单
                // courier_tag is "longitude,latitude" from the globally cached position, e.g.
                // "120.1,30.2".
                params["courier_tag"] =
                    GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
                doHttp(GET_ASSIGN_ORDERS, HttpMethod.GET, UrlConstants.GET_ASSIGN_ORDERS, params, OrdersFragment::class.java)
            }

            3 -> {//已接单
                params["prepared_status"] = preparedStatus
                params["pre_order"] = preOrder
                params["outtime"] = outtime
                doHttp(GET_WAIT_ORDERS, HttpMethod.GET, UrlConstants.GET_WAIT_ORDERS_TRANS_2, params, OrdersFragment::class.java)
            }

            4 -> {//配送中
                params["outtime"] = outtime
                doHttp(GET_SEND_ORDERS, HttpMethod.GET, UrlConstants.GET_SEND_ORDERS, params, OrdersFragment::class.java)
                // Only the first page of the delivering list posts checkOverTimeOrder, so paging
                // further does not repeat it.
                if (mPage == 1) {
                    EventBus.getDefault().post(MessageEvent("checkOverTimeOrder"))
                }
            }

            // Completed, repealed and history lists send only page and size.
            5 -> doHttp(GET_OVER_ORDERS, HttpMethod.GET, UrlConstants.GET_OVER_ORDERS, params, OrdersFragment::class.java)
            6 -> doHttp(GET_REPEAL_ORDERS, HttpMethod.GET, UrlConstants.GET_REPEAL_ORDERS, params, OrdersFragment::class.java)
            7 -> doHttp(GET_HISTORY_ORDERS, HttpMethod.GET, UrlConstants.GET_HISTORY_ORDERS, params, OrdersFragment::class.java)
        }
    }

    /**
     * Reloads from page 1. For type 2, a stored "state" other than "0" instead empties the list,
     * shows the resting layout and zeroes the badges on both buses without a request.
     */
    override fun onRefresh() {
        if ("0" != SharedPreferenceUtil.getString("state") && type == 2) {
            orders.clear()
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
            llResting!!.visibility = View.VISIBLE
            llNoOrder!!.visibility = View.GONE
            com.evsatro.util.EventBus.getInstance().post(MainMarkNumEvent("0", "0", null, null, null))
            EventBus.getDefault().post(MessageEvent("OpenOrdersFragment.changeDot0", "0"))
            EventBus.getDefault().post(MessageEvent("OpenOrdersFragment.changeDot1", "0"))
            mRefreshLayout!!.isRefreshing = false
            return
        }
        // Normal path: hide the resting layout, show the spinner and load page 1 with isRefresh
        // set so the answer replaces the list.
        llResting!!.visibility = View.GONE
        mRefreshLayout!!.isRefreshing = true
        mPage = 1
        isRefresh = true
        load()
    }

    /**
     * 订单item订单布局被点击
     */
    override fun onClickContent(pos: Int, order: Order) {
        // Tapping a row before the first list answer only shows a toast. A position beyond the
        // list (e.g. pos 3 with 3 orders, since 2 < 3) reloads instead of acting on stale data.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentOrder = order
        currentItemPos = pos

        // The notice pop stays up while the permission request runs and is dismissed in both
        // callbacks; the detail page opens whether or not permission is granted.
        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        //定位权限
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                val intent = Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .onDenied { // 被拒绝则直接进入订单详情
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                CommonUtils.toast("请先开启定位权限")
                val intent = Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .start()
    }

    /**
     * 抢单
     */
    override fun onGrabOrder(pos: Int, order: Order) {
        // Grab: when the user's delayed_grab_order equals the order's delayTime the grab is posted
        // right away, otherwise the detail page opens instead; the answer arrives in onHttpRequest
        // under GRAB_ORDER.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }

        currentOrder = order
        currentItemPos = pos
        if (GlobalVariables.getUser().delayed_grab_order == orders[pos].delayTime) {//抢单
            showProgressDialog()
            val params = HashMap<String, String?>()
            params["order_id"] = orders[pos].order_id
            params["courier_tag"] =
                GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
            doHttp(GRAB_ORDER,HttpMethod.POST, UrlConstants.GRAB_ORDER, params, GroupListFragment::class.java)
        } else {
            val intent = Intent(mActivity, OrderDetailNewActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("status", order.status)
            startActivity(intent)
        }
    }

    /**
     * 接单
     */
    override fun onAcceptOrder(pos: Int, order: Order) {
        // Accept: same guards as grab, then a POST under ACCEPT_ORDER with the cached position;
        // success removes currentOrder through onHttpRequest.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentItemPos = pos
        currentOrder = order
        showProgressDialog()
        val params = HashMap<String, String?>()
        params["order_id"] = orders[pos].order_id
        params["courier_tag"] =
            GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
        doHttp(ACCEPT_ORDER, HttpMethod.POST, UrlConstants.ACCEPT_ORDER, params, OrdersFragment::class.java)
    }

    /**
     * 拒单
     */
    override fun onDenyOrder(pos: Int, order: Order) {
        // Deny: no progress dialog and no position tag are sent; the answer is handled under
        // DENY_ORDER in onHttpRequest.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentItemPos = pos
        currentOrder = order
        // Parameters are read from orders[pos], not from the `order` argument, so the position
        // check above is what keeps this index in range.
        val params = HashMap<String, String?>()
        params["order_id"] = orders[pos].order_id
        doHttp(DENY_ORDER, HttpMethod.POST, UrlConstants.DENY_ORDER, params, OrdersFragment::class.java)
    }

    /**
     * 到店
     */
    override fun onArriveOrder(pos: Int, order: Order) {
        // Arrive: needs the system location provider on and location permission, then takes one
        // fix and posts arrival. A failed fix still posts, with an empty location.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        //检查GPS是否打开
        val isOpen: Boolean = CommonUtils.isLocationProviderEnabled()
        // Location services off opens the settings guide and stops; no order state is set in that
        // case.
        if (!isOpen) {
            PermissionDetailGuide.showLocationGuide(mActivity as FragmentActivity)
            return
        }
        currentItemPos = pos
        currentOrder = order
        // Captures the list entry at tap time; the location listener uses it even if the list is
        // reloaded before the fix arrives.
        val currentOrder = orders[pos]

        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted { // 权限获取成功
                try {
                    PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                    //定位
                    mLocationClient?.onDestroy()
                    // The previous client is destroyed first so only one location client exists;
                    // setOnceLocation makes it stop after a single result.
                    mLocationClient = AMapLocationClient(mActivity)
                    val mLocationOption = AMapLocationClientOption()
                    // 设置定位场景为签到模式
                    mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                    // 设置只定位一次
                    mLocationOption.setOnceLocation(true)
                    mLocationClient!!.setLocationOption(mLocationOption)
                    // Unlike the leave and deliver listeners this one does not close the progress
                    // dialog; arriveOrder's callbacks close it.
                    mLocationClient!!.setLocationListener { amapLocation ->
                        if (amapLocation.errorCode == 0) {
                            val tag = amapLocation.longitude.toString() + "," + amapLocation.latitude
                            // A good fix gives "longitude,latitude"; force is false so the server
                            // may still answer 214 for out of range.
                            arriveOrder(currentOrder, tag, false)
                        } else {
                            val error = amapLocation.errorCode.toString() + "\t" + amapLocation.errorInfo
                            arriveOrder(currentOrder, "", false)
                            CommonUtils.toast("定位失败\n$error")
                        }
                    }
                    // The dialog is shown before startLocation and stays up through the fix and
                    // the arrive post.
                    showProgressDialog()
                    mLocationClient!!.startLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            .onDenied { // 权限被拒绝
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                PermissionDetailGuide.showGuide("定位", mActivity as FragmentActivity)
            }
            .start()
    }

    /**
     * Posts arrival with the current imgListString as proof. 200 updates the row in place, 214
     * offers photos and then retries with force, 221 shows the server message in a dialog, and
     * anything else is a toast.
     */
    internal fun arriveOrder(order: Order, tag: String, force: Boolean) {
        OkHttpUtils.post()
            .url(UrlConstants.ARRIVE_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString)
            .addParams("is_force_arrive", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(obj: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (obj.getIntValue("code") == 200) {//到店成功
                        CommonUtils.toast("成功")
                        imgListString = ""
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(obj.getJSONObject("data")))
                        try {
                            // order_info is parsed inside try, so a missing or malformed order
                            // still lets the row redraw below; only out_times, out_time_type and
                            // addition_time are copied, and arrive_times becomes 1.
                            val newOrder = JSON.parseObject(obj.getJSONObject("data").getString("order_info"), Order::class.java)
                            val findFirst = orders.find { it.order_id == order.order_id }
                            findFirst?.let {
                                it.out_times = newOrder.out_times
                                it.out_time_type = newOrder.out_time_type
                                it.addition_time = newOrder.addition_time
                                it.arrive_times = 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        changeStatusNotifyItem(order)
                    } else if (obj.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity, "提示",
                            "您当前未在到店取货范围内，继续操作将标记异常订单，如您已在到店取货的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { pop, pictures ->
                                pop?.dismiss()
                                // An empty picture list makes uploadLocationPic call back right
                                // away, so "continue" without photos still sends a forced arrival.
                                uploadLocationPic(order.order_id, tag, pictures.joinToString(",")) {
                                    arriveOrder(order, tag, true)
                                }
                            },
                            { it?.dismiss() }
                        ).show(
                            gravity = Gravity.START
                        )
                    } else if (obj.getIntValue("code") == 221) {
                        // 221 only shows the server message; nothing is retried.
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(obj.getString("message"))
                            .setPositiveButton("我知道了") {
                                it.dismiss()
                            }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(obj.getString("message"))
                    }
                }
            })
    }

    /**
     * 离店配送
     */
    override fun onLeaveSendOrder(pos: Int, order: Order) {
        // Leave for delivery: same location steps as arrival, but this listener closes the
        // progress dialog itself and then runs the leave rules.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        //检查GPS是否打开
        val isOpen: Boolean = CommonUtils.isLocationProviderEnabled()
        if (!isOpen) {
            PermissionDetailGuide.showLocationGuide(mActivity as FragmentActivity)
            return
        }
        currentItemPos = pos
        currentOrder = order
        val currentOrder = orders[pos]
        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted { // 权限获取成功
                try {
                    PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                    //定位
                    mLocationClient?.onDestroy()
                    mLocationClient = AMapLocationClient(mActivity)
                    val mLocationOption = AMapLocationClientOption()
                    // 设置定位场景为签到模式
                    mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                    // 设置只定位一次
                    mLocationOption.setOnceLocation(true);
                    mLocationClient!!.setLocationOption(mLocationOption)
                    mLocationClient!!.setLocationListener { amapLocation ->
                        dismissProgressDialog()
                        if (amapLocation.errorCode == 0) {
                            val tag = amapLocation.longitude.toString() + "," + amapLocation.latitude
                            // A good fix goes through processLeave, which may add the distance
                            // check or the picture step.
                            processLeave(currentOrder, tag)
                        } else {
                            val error = amapLocation.errorCode.toString() + "\t" + amapLocation.errorInfo
                            // A failed fix skips the distance and picture steps and posts a
                            // non-forced leave with an empty location.
                            leaveSendOrder(currentOrder, "", false)
                            CommonUtils.toast("定位失败\n$error")
                        }
                    }
                    showProgressDialog()
                    mLocationClient!!.startLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .onDenied { // 权限被拒绝
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                PermissionDetailGuide.showGuide("定位", mActivity as FragmentActivity)
            }
            .start()
    }

    /**
     * leave_send_func non-zero runs the distance check with option "5"; otherwise
     * leave_picture_proof non-zero asks for pictures without force; otherwise it posts the leave
     * directly.
     */
    private fun processLeave(order: Order, tag: String) {
        if (GlobalVariables.getUser().leave_send_func != 0) {
            showDistanceRule(order, tag, "5")
        } else if (GlobalVariables.getUser().leave_picture_proof != 0) {
            showPictureProof(order, tag, false, "5")
        } else {
            leaveSendOrder(order, tag, false)
        }
    }

    /**
     * 检测离店或者到达
     */
    private fun showDistanceRule(order: Order, tag: String, option: String) {
        // Distance check for option "5" (leave) or "6" (delivery). A 200 moves on to pictures or
        // the final post, a 214 offers photos and then forces the action, and a 221 shows the
        // server message.
        OkHttpUtils.post()
            .url(UrlConstants.CHECK_DISTANCE_OUT)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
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

                override fun onResponse(obj: JSONObject, id: Int) {
                    dismissProgressDialog()
                    // After a passed check, picture proof is asked for with force true, while the
                    // direct post without pictures uses force false.
                    if (obj.getIntValue("code") == 200) {
                        if ("5" == option) {//离店
                            if (GlobalVariables.getUser().leave_picture_proof != 0) {
                                showPictureProof(order, tag, true, option)
                            } else {
                                leaveSendOrder(order, tag, false)
                            }
                        } else {//确认送达
                            if (GlobalVariables.getUser().picture_proof != 0) {
                                showPictureProof(order, tag, true, option)
                            } else {
                                sendOrder(order, tag, false)
                            }
                        }
                    } else if (obj.getIntValue("code") == 214) {
                        // The out-of-range text depends on option; both branches then go through
                        // the same upload-and-force flow.
                        val msg = if ("5" == option) {
                            "您当前未在离店配送范围内，继续操作将标记异常订单，如您已在离店配送的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作"
                        } else {
                            "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作"
                        }
                        PicSelectTipsPop(
                            mActivity, "提示",
                            msg,
                            "继续",
                            "取消",
                            { pop, pictures ->
                                pop?.dismiss()
                                // After the upload, or at once when no photos were picked, the
                                // action is retried with force, so the distance check is not
                                // repeated.
                                uploadLocationPic(order.order_id, tag, pictures.joinToString(",")) {
                                    if ("5" == option) {
                                        leaveSendOrder(order, tag, true)
                                    } else {
                                        sendOrder(order, tag, true)
                                    }
                                }
                            },
                            { it?.dismiss() }
                        ).show(
                            gravity = Gravity.START
                        )

                    } else if (obj.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(obj.getString("message"))
                            .setPositiveButton("我知道了") {
                                it.dismiss()
                            }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(obj.getString("message"))
                    }
                }
            })
    }

    /**
     * Skips the dialog when isMustPicLeave or isMustPicSend says pictures are not needed for this
     * order and goes straight on with the given force. Otherwise it opens PicCertificateDialog
     * with the button text and the user's rule value.
     */
    internal fun showPictureProof(order: Order, tag: String, force: Boolean, option: String) {
        if ("5" == option) {
            // Only options "5" and "6" are checked here; any other option always opens the dialog
            // and then delivers.
            if (!isMustPicLeave(order)) {
                leaveSendOrder(order, tag, force)
                return
            }
        }
        if ("6" == option) {
            if (!isMustPicSend(order)) {
                sendOrder(order, tag, force)
                return
            }
        }

        val buttonName = if ("5" == option) {
            "离店配送"
        } else {
            "确认送达"
        }
        val rule = if ("5" == option) {
            GlobalVariables.getUser().leave_picture_proof
        } else {
            GlobalVariables.getUser().picture_proof
        }
        val bundle = Bundle()
        bundle.putString("order_id", order.order_id)
        bundle.putString("buttonName", buttonName)
        bundle.putString("tag", tag)
        bundle.putInt("rule", rule)
        // Kept in a field so onDestroyView can dismiss it.
        picCertificateDialog = PicCertificateDialog.newInstance(bundle)
        picCertificateDialog?.setIPicCertificate(object : PicCertificateDialog.IPicCertificate {
            // The chosen images become imgListString before the post, so the request carries them
            // as picture_proof.
            override fun onConfirm(imgList: String) {
                imgListString = imgList
                if ("5" == option) {
                    leaveSendOrder(order, tag, force)
                } else {
                    sendOrder(order, tag, force)
                }
            }
        })
        picCertificateDialog?.show(childFragmentManager, "PicCertificateDialog")
    }

    /**
     * 离店配送
     */
    internal fun leaveSendOrder(order: Order, tag: String, force: Boolean) {
        // Posts the leave. On 200 the order moves from one tab badge to the other:
        // removeNotifyItem posts changeDot0 with "-1", then changeDot1 gets "+1". 214 and 221 are
        // handled like arrival.
        OkHttpUtils.post()
            .url(UrlConstants.LEAVE_SEND_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString)
            .addParams("is_force_leave", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(obj: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (obj.getIntValue("code") == 200) {
                        CommonUtils.toast("成功")
                        imgListString = ""
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(obj.getJSONObject("data")))
                        removeNotifyItem("MyOrdersFragment.changeDot0")
                        EventBus.getDefault().post(MessageEvent("MyOrdersFragment.changeDot1", "+1"))

                    } else if (obj.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity, "提示",
                            "您当前未在离店配送范围内，继续操作将标记异常订单，如您已在离店配送的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { pop, pictures ->
                                pop?.dismiss()
                                uploadLocationPic(order.order_id, tag, pictures.joinToString(",")) {
                                    // A forced retry after photos sends is_force_leave "1" with
                                    // the uploaded URLs now in imgListString.
                                    leaveSendOrder(order, tag, true)
                                }
                            },
                            { it?.dismiss() }
                        ).show(
                            gravity = Gravity.START
                        )

                    } else if (obj.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(obj.getString("message"))
                            .setPositiveButton("我知道了") {
                                it.dismiss()
                            }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(obj.getString("message"))
                    }
                }
            })

    }

    /**
     * 中转单送达
     */
    private fun showRelayModeDiaLog(order: Order, tag: String) {
        // Sent empty; the site list request needs no parameters.
        val params = HashMap<String, String?>()

        // Relay orders choose between a site and the customer. The site button stores order and
        // tag and fetches sites; the customer button runs processSendOrder with the relay check
        // skipped.
        DeliveryModelPop(
            mActivity,
            "提示",
            "该订单为接力配送订单\n请确认订单送达至站点或者顾客!",
            "送达站点",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            "送达顾客",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            confirmCallback = {
                it?.dismiss()
                //选择送达学校或站点
                showProgressDialog()

                this.order = order
                this.tag = tag
                doHttp(CAMPUS_GET_ALL_SITES, HttpMethod.GET, UrlConstants.CAMPUS_GET_ALL_SITES, params, OrdersFragment::class.java)


            },
            cancelCallback = {
                it?.dismiss()
                //选择送达给顾客
                this.order = order
                this.tag = tag
                processSendOrder(order, tag, true)
            }
        ).show()

    }


    /**
     * 送单
     */
    override fun onOverOrder(order: Order) {
        // Deliver: the one-shot confirm flag is set first, then the loaded, location-service and
        // permission checks run before a single fix.
        isShowSendOrderDialog = true
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        //检查GPS是否打开
        val isOpen: Boolean = CommonUtils.isLocationProviderEnabled()
        if (!isOpen) {
            PermissionDetailGuide.showLocationGuide(mActivity as FragmentActivity)
            return
        }
        // There is no position from this caller, so it is looked up; indexOf gives -1 when the
        // order is no longer in the list.
        currentItemPos = orders.indexOf(order)
        currentOrder = order

        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted { // 权限获取成功
                try {
                    PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                    //定位
                    mLocationClient?.onDestroy()
                    mLocationClient = AMapLocationClient(mActivity)
                    val mLocationOption = AMapLocationClientOption()
                    // 设置定位场景为签到模式
                    mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
                    // 设置只定位一次
                    mLocationOption.setOnceLocation(true);
                    mLocationClient!!.setLocationOption(mLocationOption)
                    mLocationClient!!.setLocationListener { amapLocation ->
                        dismissProgressDialog()
                        if (amapLocation.errorCode == 0) {
                            val tag = amapLocation.longitude.toString() + "," + amapLocation.latitude
                            // Both a good and a failed fix continue to overOrder; the failure only
                            // changes the location to "" and adds a toast.
                            overOrder(order, tag, false)
                        } else {
                            val error = amapLocation.errorCode.toString() + "\t" + amapLocation.errorInfo
                            overOrder(order, "", false)
                            CommonUtils.toast("定位失败\n$error")
                        }
                    }
                    showProgressDialog()
                    mLocationClient!!.startLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .onDenied { // 权限被拒绝
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                PermissionDetailGuide.showGuide("定位", mActivity as FragmentActivity)
            }
            .start()
    }

    /**
     * Passes straight to toOverOrder; force is not forwarded.
     */
    private fun overOrder(order: Order, tag: String, force: Boolean) {
        toOverOrder(order, tag)
    }

    private fun toOverOrder(order: Order, tag: String) {
        // need_calc_status "1" opens AddOrderInfoActivity with id, price and type instead of
        // delivering here; null or empty is treated as "".
        val calcStatus = if (order.need_calc_status.isNullOrEmpty()) "" else order.need_calc_status
        if ("1" == calcStatus) {
            val intent = Intent(mActivity, AddOrderInfoActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("order_price", order.order_price)
            intent.putExtra("order_type", order.order_type)
            startActivity(intent)
        } else {
            processSendOrder(order, tag)
        }
    }

    /**
     * isShowSendSiteDialog true means the relay choice was already made, so the relay dialog is
     * not shown again.
     */
    private fun processSendOrder(order: Order, tag: String, isShowSendSiteDialog: Boolean = false) {
        if (order.relay_mode == 1 && !isShowSendSiteDialog) {
            showRelayModeDiaLog(order, tag)
            return
        }
        // over_func non-zero runs the delivery distance check (option "6"); otherwise
        // picture_proof non-zero asks for pictures; otherwise it delivers directly.
        if (GlobalVariables.getUser().over_func != 0) {
            showDistanceRule(order, tag, "6")
        } else if (GlobalVariables.getUser().picture_proof != 0) {
            showPictureProof(order, tag, false, "6")
        } else {
            sendOrder(order, tag, false)
        }
    }

    /**
     * 确认送达，需要时先弹出确认提示
     */
    internal fun sendOrder(order: Order, tag: String, force: Boolean) {
        // Only the first call after onOverOrder can show a dialog: relay orders skip it, others
        // get showOverOrderTipsDialog. The flag is cleared right after the dialog opens, so its
        // callbacks, and any forced retry, post at once.
        if (isShowSendOrderDialog) {
            if (order.relay_mode == 1) {
                realSendOrder(order, tag, force)

            } else {
                showOverOrderTipsDialog(order, tag, callback = {
                    realSendOrder(order, tag, force)
                })

            }
            isShowSendOrderDialog = false
        } else {
            realSendOrder(order, tag, force)
        }

    }

    /**
     * Final delivery post. It goes to RELAY_MODE_SEND_SITE when the order is relay mode and has a
     * siteId, otherwise to OVER_ORDER; site_id is sent as "" when unset.
     */
    private fun realSendOrder(order: Order, tag: String, force: Boolean) {
        showProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["order_id"] = order.order_id
        params["courier_tag"] = tag
        params["picture_proof"] = imgListString
        params["is_force_over"] = if (force) "1" else "0"
        params["site_id"] = if (order.siteId.isNullOrEmpty()) "" else order.siteId
        OkHttpUtils.post().url(
            if (order.relay_mode == 1 && !order.siteId.isNullOrEmpty()) UrlConstants.RELAY_MODE_SEND_SITE else UrlConstants.OVER_ORDER
        )
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(obj: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (obj == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // 200 clears the proof, posts "insure", removes the order with changeDot1 "-1"
                    // and updates the badges.
                    if (obj.getIntValue("code") == 200) {
                        CommonUtils.toast("送达成功")
                        imgListString = ""
                        EventBus.getDefault().post(MessageEvent("insure"))
                        removeNotifyItem("MyOrdersFragment.changeDot1")//也需要移除配送中的单子
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(obj.getJSONObject("data")))
                        // An online-stage check runs after delivery only when the user is online
                        // (work_state_online 1) with rule type 2.
                        if (GlobalVariables.getUser().work_state_online == 1 &&
                            GlobalVariables.getUser().getWorkStateOnlineRule().type == 2
                        ) {
                            DetectionUtils.getInstance().queryOnlineStageCheck()
                        }

                    } else if (obj.getIntValue("code") == 202) {
                        //弹出输入接收码对话框
                        val bundle = Bundle()
                        // 202 asks for the receive code. Confirm sends it through onConfirm with
                        // force true, and the voice button asks the server to send the code by
                        // voice.
                        receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle)
                        receiptCodeDialog
                            ?.setIReceiptClick(object : ReceiptCodeDialog.IReceiptCodeClick {
                                override fun onCancel() {}
                                override fun onConfirm(receiveCode: String) {
                                    this@OrdersFragment.onConfirm(order, receiveCode, tag)
                                }

                                override fun onVoice() {
                                    onSendVoice(order)
                                }
                            })
                        receiptCodeDialog?.show(childFragmentManager, "ReceiptCodeDialog")
                    } else {
                        val defaultOrderType = if (order.order_type.isNullOrEmpty()) "" else order.order_type
                        val defaultNeedReceiveCode = if (order.need_receive_code.isNullOrEmpty()) "" else order.need_receive_code
                        // 204 opens the same dialog with isAlliance, but only for order_type "4"
                        // that needs a receive code; a 204 for any other order falls through to
                        // the toast below.
                        if (defaultOrderType == "4" && defaultNeedReceiveCode == "1" && obj.getIntValue("code") == 204) {
                            //弹出输入接收码对话框
                            val bundle = Bundle()
                            bundle.putBoolean("isAlliance", true)
                            receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle)
                            receiptCodeDialog
                                ?.setIReceiptClick(object : ReceiptCodeDialog.IReceiptCodeClick {
                                    override fun onCancel() {}
                                    override fun onConfirm(receiveCode: String) {
                                        this@OrdersFragment.onConfirm(order, receiveCode, tag)
                                    }

                                    override fun onVoice() {
                                        onSendVoice(order)
                                    }
                                })
                            receiptCodeDialog?.show(childFragmentManager, "ReceiptCodeDialog")
                        } else if (obj.getIntValue("code") == 214) {
                            // Out of range: after photos, sendOrder is called again with force,
                            // and since the one-shot flag is already cleared no dialog shows.
                            PicSelectTipsPop(
                                mActivity, "提示",
                                "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                                "继续",
                                "取消",
                                { pop, pictures ->
                                    pop?.dismiss()
                                    uploadLocationPic(order.order_id, tag, pictures.joinToString(",")) {
                                        sendOrder(order, tag, true)
                                    }
                                },
                                { it?.dismiss() }
                            ).show(
                                gravity = Gravity.START
                            )
                        } else if (obj.getIntValue("code") == 221) {
                            SimpleDialog.Builder()
                                .setTitle("提示")
                                .setMessage(obj.getString("message"))
                                .setPositiveButton("我知道了") {
                                    it.dismiss()
                                }
                                .show(this@OrdersFragment)
                        } else {
                            CommonUtils.toast(obj.getString("message"))
                        }
                    }
                }
            })

    }

    //未支付款项确认
    private fun showOverOrderTipsDialog(
        order: Order,
        tag: String,
        callback: () -> Unit
    ) {

        // Returns when the fragment is no longer attached, because the pops need a live activity.
        if (!isAdded || activity == null || isDetached) return

        val activityNew = activity ?: return

        // Cash collection is asked for when `order_type` is not "3", `state` and `pay_status` are
        // "1", and `order_price` is greater than 0, with null read as 0.
        val needPayOrderFlag =
            order.order_type != "3" && order.state == "1" && order.pay_status == "1" && (order.order_price?.toDoubleOrNull()
                ?: 0.0) > 0
        // The shop pay QR code is shown when the user has `arrive_pay_code` 1 and the order has
        // `order_from_type` 2, `pay_type` 2 and `merchant_pay_fee` greater than 0.
        val needPayQRFlag =
            GlobalVariables.getUser().arrive_pay_code == 1 && order.order_from_type == 2 && order.pay_type == 2 && (order.merchant_pay_fee?.toDoubleOrNull()
                ?: 0.0) > 0

        // Cash collection takes precedence over the QR code. Example: order_type "1", state "1",
        // pay_status "1", order_price "12.5" shows the cash pop with ￥12.5, and confirming posts
        // the delivery.
        if (needPayOrderFlag) {
            val content =
                "当前订单存在未支付款项\n请联系用户收取代收款项后，再确认送达！\n需线下代收金额：￥" + (order.order_price
                    ?: 0)
            CommonTipsPop(
                activityNew,
                "提示",
                content,
                confirmText = "已收取，确认送达",
                cancelText = "取消",
                confirmCallback = {
                    callback.invoke()
                },
                cancelCallback = { it?.dismiss() })
                .show()

        } else if (needPayQRFlag) {//显示到店收款码

            val bundle = Bundle()
            bundle.putString("order_id", order.order_id)
            bundle.putString("order_price", order.merchant_pay_fee)
            val receiptMoneyQRDialog = ReceiptMoneyQRDialog.newInstance(bundle)
            // Payment success calls sendOrder with force true; since sendOrder cleared
            // isShowSendOrderDialog right after opening this dialog, that call goes straight to
            // realSendOrder.
            receiptMoneyQRDialog.setOnPaySuccess {
                sendOrder(order, tag, true)
            }
            receiptMoneyQRDialog.show(childFragmentManager, "ReceiptMoneyQRDialog")

        } else {
            // abnormal_status 2 changes only the text; confirming runs the same callback as the
            // plain case.
            val content =
                if (order.abnormal_status == 2) "订单已标记异常，请确认是否已送达指定位置？" else "请确认是否送达订单？"

            CommonTipsPop(
                activityNew,
                "提示",
                content,
                confirmText = "确认送达",
                cancelText = "取消",
                confirmCallback = {
                    callback.invoke()
                },
                cancelCallback = { it?.dismiss() })
                .show()

        }

    }


    /**
     * 输入接收码后确认送达
     */
    fun onConfirm(order: Order, receiveCode: String, tag: String) {
        // Entry point from the receipt code dialogs; it always confirms with force true.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        receiptCodeConfirm(order, receiveCode, true, tag)
    }

    /**
     * Posts to OVER_ORDER with the typed code. Unlike realSendOrder it sends the globally cached
     * position, not the fresh fix.
     */
    internal fun receiptCodeConfirm(
        order: Order,
        receiveCode: String,
        force: Boolean,
        tag: String
    ) {
        showProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["order_id"] = order.order_id
        params["receive_code"] = receiveCode
        params["courier_tag"] =
            GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
        params["is_force_over"] = if (force) "1" else "0"
        params["picture_proof"] = imgListString
        OkHttpUtils.post().url(UrlConstants.OVER_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(obj: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (obj.getIntValue("code") == 200) {
                        imgListString = ""
                        CommonUtils.toast("送达成功")
                        EventBus.getDefault().post(MessageEvent("insure"))
                        // Only reached from a receipt code dialog's confirm, which is why
                        // receiptCodeDialog is dereferenced without a null check.
                        receiptCodeDialog!!.dismiss()
                        removeNotifyItem("MyOrdersFragment.changeDot1")//也需要移除配送中的单子
                        com.evsatro.util.EventBus.getInstance().post(createMainMarkNumEventBean(obj.getJSONObject("data")))
                    } else if (obj.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity, "提示",
                            "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { pop, pictures ->
                                pop?.dismiss()
                                uploadLocationPic(order.order_id, tag, pictures.joinToString(",")) {
                                    receiptCodeConfirm(order, receiveCode, true, tag)
                                }
                            },
                            { it?.dismiss() }
                        ).show(
                            gravity = Gravity.START
                        )
                    } else if (obj.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(obj.getString("message"))
                            .setPositiveButton("我知道了") {
                                it.dismiss()
                            }
                            .show(this@OrdersFragment)
                    } else {
                        // Other codes keep the dialog open and show the server message inside it,
                        // so the user can retype the code.
                        receiptCodeDialog!!.setErrorMessage(obj.getString("message"))
                    }
                }
            })
    }

    /**
     * Asks the server to deliver the receive code by voice; the body is parsed by hand, so
     * malformed JSON shows the network toast.
     */
    fun onSendVoice(order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.SEND_RECEIVE_CODE_VOICE)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    try {
                        val obj = JSON.parseObject(response)
                        if (obj.getIntValue("code") == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(obj.getString("message"))
                        }
                    } catch (e: JSONException) {
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    /**
     * 查看地址
     */
    override fun onLookAddress(pos: Int, order: Order) {
        // Opens the address page with the whole list entry, after the same loaded and position
        // checks as other row actions.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentOrder = order
        currentItemPos = pos
        val intent = Intent(mActivity, LookAddressActivity::class.java)
        intent.putExtra("order", orders[pos])
        startActivity(intent)
    }

    /**
     * 取货导航
     */
    override fun onNavigateStart(order: Order) {
        // Pickup navigation: get_tag "longitude,latitude" is split into "lo" and "ln", e.g.
        // "113.9,22.5" gives lo 113.9 and ln 22.5; an empty tag opens navigation with only the
        // address. isgetorder 1 marks the pickup leg.
        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                val gt: String? = order.get_tag
                val intent = Intent(mActivity, DaoHangActivity::class.java)
                if (!gt.isNullOrEmpty()) {
                    intent.putExtra("lo", gt.split(",").toTypedArray()[0].toDouble())
                    intent.putExtra("ln", gt.split(",").toTypedArray()[1].toDouble())
                }
                intent.putExtra("isgetorder", 1)
                intent.putExtra("address", order.get_address)
                startActivity(intent)
            }
            .onDenied {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                PermissionDetailGuide.showGuide("定位", mActivity as FragmentActivity)
            }
            .start()
    }

    /**
     * 送货导航
     */
    override fun onNavigateEnd(order: Order) {
        // Delivery navigation needs customer_tag; without it a toast is shown and nothing opens.
        // isgetorder 2 marks the delivery leg.
        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                if (TextUtils.isEmpty(order.customer_tag)) {
                    CommonUtils.toast("没有送达坐标，没法导航")
                    return@onGranted
                }
                val intent = Intent(mActivity, DaoHangActivity::class.java)
                // The same "longitude,latitude" split as pickup, applied to customer_tag.
                intent.putExtra("lo", order.customer_tag.split(",").toTypedArray()[0].toDouble())
                intent.putExtra("ln", order.customer_tag.split(",").toTypedArray()[1].toDouble())
                intent.putExtra("isgetorder", 2)
                intent.putExtra("address", order.customer_address)
                intent.putExtra("isgetorder", 2)
                startActivity(intent)
            }
            .onDenied {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                PermissionDetailGuide.showGuide("定位", mActivity as FragmentActivity)
            }
            .start()

    }

    /**
     * The receipt QR button runs the full delivery flow, so the QR code appears at that flow's
     * confirm step.
     */
    override fun onShowReceiptMoneyQR(order: Order) {
        onOverOrder(order)
    }

    /**
     * 发送消息
     */
    override fun onSendMessage(pos: Int, order: Order) {
        // Contact options: no loaded check here, only the position check.
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }

        currentOrder = order
        currentItemPos = pos
        // Chat is offered only when the user has open_chat_func 1, the order's order_from_type is
        // 128 and its order_type is not "3".
        val showChat = GlobalVariables.getUser().open_chat_func == 1 &&
                orders[pos].order_from_type == 128 && orders[pos].order_type != "3"

        Log.i("WJTEST", "onSendMessage:" + orders[pos].no_disturb + " ")
        // && binds tighter than ||, so the voice row is hidden when there is no template, when its
        // scene_status is not 1, or when an order from type 128 has no_disturb other than "1".
        // Otherwise it carries the label that showBottomDiaLog compares against.
        var voiceNotice =
            if (template == null || template!!.scene_status != 1 || orders[pos].order_from_type == 128 && orders[pos].no_disturb != "1") {
                ""
            } else {
                "发送语音"
            }

        var txtVoiceInform = "拨打电话"
        // The second row always has text, so the customer-call row is always shown in this dialog.
        showBottomDiaLog(voiceNotice, txtVoiceInform, pos, showChat)

    }

    override fun onDialogGrab(order: Order) {
        // Grab from OrderDialog: no position check; the order object comes from the dialog and
        // indexOf may give -1.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        currentItemPos = orders.indexOf(order)
        currentOrder = order

        //抢单
        showProgressDialog()
        val params = HashMap<String, String?>()
        params["order_id"] = order.order_id
        params["courier_tag"] =
            GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
        doHttp(GRAB_ORDER, HttpMethod.POST, UrlConstants.GRAB_ORDER, params, OrdersFragment::class.java)


    }

    override fun onDialogAccept(order: Order) {
        // Accept from OrderDialog, with the same request and answer handling as onAcceptOrder.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        currentItemPos = orders.indexOf(order)
        currentOrder = order

        //接单
        showProgressDialog()
        val params = HashMap<String, String?>()
        params["order_id"] = order.order_id
        params["courier_tag"] =
            GlobalVariables.getLongitude().toString() + "," + GlobalVariables.getLatitude()
        doHttp(ACCEPT_ORDER, HttpMethod.POST, UrlConstants.ACCEPT_ORDER, params, OrdersFragment::class.java)
    }

    /**
     * 联系客户
     *
     * @param pos
     * @param order
     */
    override fun onContact(pos: Int, order: Order) {
        // Builds the contact sheet from the two phone numbers; each row that has no number gets an
        // empty label and is hidden.
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentItemPos = pos
        currentOrder = order
        val showChat = GlobalVariables.getUser().open_chat_func == 1 &&
                orders[pos].order_from_type == 128

        // With neither number only this toast is shown; the three cases below all need at least
        // one number, so no sheet opens.
        if (TextUtils.isEmpty(orders[pos].customer_tel) &&
            TextUtils.isEmpty(orders[pos].get_tel)
        ) {
            CommonUtils.toast("没有商户和客户电话号码")
        }
        //商家、客户电话都有
        if (!TextUtils.isEmpty(orders[pos].customer_tel) &&
            !TextUtils.isEmpty(orders[pos].get_tel)
        ) {
            // Both numbers present: the first row dials get_tel and the second dials customer_tel.
            this.showBottomDiaLog(
                "商户电话：" + orders[pos].get_tel,
                "客户电话：" + orders[pos].customer_tel,
                pos,
                showChat
            )
        }


        //没有客户电话
        if (TextUtils.isEmpty(orders[pos].customer_tel) &&
            !TextUtils.isEmpty(orders[pos].get_tel)
        ) {
            // Only the shop number present: the second row is hidden by its empty label.
            this.showBottomDiaLog(
                "商户电话：" + orders[pos].get_tel,
                "",
                pos,
                showChat
            )
        }


        //没有商户电话
        if (!TextUtils.isEmpty(orders[pos].customer_tel) &&
            TextUtils.isEmpty(orders[pos].get_tel)
        ) {
            // Only the customer number present: the first row is hidden.
            this.showBottomDiaLog(
                "",
                "客户电话：" + orders[pos].customer_tel,
                pos,
                showChat
            )
        }

    }

    /**
     * 查看订单详情
     */
    override fun onIntoOrderDetails(pos: Int, order: Order) {
        // Opens the detail page after the position check, with or without location permission;
        // only denial adds a toast.
        if (orders.size - 1 < pos) {
            onRefresh()
            return
        }
        currentItemPos = pos
        currentOrder = order

        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                val intent = Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .onDenied {
                PermissionNotifyPop.dismiss() // 关闭辅助弹窗
                CommonUtils.toast("请先开启定位权限")
                val intent = Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .start()
    }

    /**
     * 点击存餐
     */
    override fun onPutMeal(order: Order) {
        // Opens the meal-cabinet page with the order id and customer phone; no loaded check
        // applies.
        val intent = Intent(mActivity, SaveMealActivity::class.java)
        intent.putExtra("orderId", order.order_id)
        intent.putExtra("customerTel", order.customer_tel)
        startActivity(intent)
    }


    private fun initEvent() {
        // Listens on the app bus for every event type and reacts only to MainRefreshEvent,
        // delivered on the main thread.
        refreshListEvent = com.evsatro.util.EventBus.getInstance()
            .toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(io.reactivex
                    .rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event is MainRefreshEvent) {
                    // The flag is stored before onRefresh so the answer to this refresh scrolls to
                    // the top.
                    isSelfRefresh = event.isSelfRefresh
                    onRefresh()
                }

            }

    }

    /**
     * 取消存餐
     */
    override fun onCancelPutMeal(order: Order) {
        // Asks for confirmation before cancelling the cabinet storage; only the confirm button
        // sends the request.
        AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("请取走餐柜内的商品后关闭柜门")
            .setNegativeButton("取消") { di: DialogInterface, id: Int -> di.dismiss() }
            .setPositiveButton("确认") { di: DialogInterface, id: Int ->
                di.dismiss()
                cancelPutMeal(order.order_id)
            }
            .show()
    }

    private fun cancelPutMeal(orderId: String) {
        // The progress dialog stays up after a 200 answer and is closed by the polling loop once
        // the cabinet reports a result.
        showProgressDialog()
        OkHttpUtils.post()
            .url(UrlConstants.CANCEL_PUT_MEAL)
            .headers(CommonUtils.getHeader())
            .addParams("order_id", orderId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(obj: JSONObject?, id: Int) {
                    if (obj == null) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (obj.getIntValue("code") != 200) {
                        CommonUtils.toast(obj.getString("message"))
                        dismissProgressDialog()
                    } else {
                        // The id returned here is what the polling loop asks about.
                        val cupboardOrderId = obj.getJSONObject("data")
                            .getString("cupboard_order_id")
                        //每三秒轮询一次结果
                        loopCheckResult(cupboardOrderId)
                    }
                }
            })
    }

    private fun loopCheckResult(cupboardOrderId: String) {
        // First check at once, then every 3 seconds. Request errors are ignored, so polling goes
        // on until a definite answer or onDestroyView.
        Observable.interval(0, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    loopDisposable = d
                }

                override fun onNext(aLong: Long) {
                    OkHttpUtils.post()
                        .url(UrlConstants.GET_OPEN_BOX_RESULT)
                        .headers(CommonUtils.getHeader())
                        .addParams("cupboard_order_id", cupboardOrderId)
                        .build()
                        .execute(object : StringCallback() {
                            override fun onError(call: Call, e: Exception, id: Int) {
                            }

                            override fun onResponse(response: String, id: Int) {
                                try {
                                    val obj = JSON.parseObject(response)
                                    if (obj.getIntValue("code") == 200) {
                                        // null means still pending and keeps polling; true or
                                        // false stops the loop, closes the dialog and shows the
                                        // outcome.
                                        val isSuccess = obj.getJSONObject("data").getBoolean("is_open_box_success")
                                        //false  失败
                                        //null 下单中
                                        //true 成功
                                        if (isSuccess == null) return

                                        //结果已经返回，取消轮询
                                        loopDisposable!!.dispose()
                                        dismissProgressDialog()
                                        CommonUtils.toast(if (isSuccess) "开柜成功" else "开柜失败")
                                    }
                                } catch (e: Exception) {
                                    CommonUtils.toast("网络异常")
                                }
                            }
                        })
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onDestroy() {
        // The timer is stopped here. cancelTag uses the class object as tag, so it matches
        // requests tagged with OrdersFragment::class.java from any instance of this fragment.
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }
        //移除网络请求
        OkHttpUtils.getInstance().cancelTag(OrdersFragment::class.java)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClose() {
    }

    /**
     * The sort row opens the sort menu; tapping the empty layout reloads.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llSort -> {
                openSortPop()
            }

            R.id.ll_no_order -> {
                onRefresh()
            }
        }
    }

    /**
     * The chosen menu item's id is sent as the new sort setting; an item without id only closes
     * the pop.
     */
    private fun openSortPop() {
        OrderSortPop(requireContext(),
            OrderSortPop.getMyOrderMenu(requireContext()),
            callback = { pop, pos, data ->
                data.id?.let { setCourierOrder(it) }
                pop?.dismiss()
            }).show()
    }

    /**
     * onBefore and onAfter show and close the progress dialog around the request. Success stores
     * the setting on the cached user, asks for a user info reload and refreshes the list so it
     * comes back in the new order.
     */
    private fun setCourierOrder(courierOrder: String) {
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams(
                "courier_order", courierOrder
            )
            .tag(OrdersFragment::class.java)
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
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        GlobalVariables.getUser().courier_order = courierOrder
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        onRefresh()
                    }
                }
            })
    }

    /**
     * 更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushRefresh(messageEvent: MessageEvent) {
        // Push refresh applies only to the assigned list (type 2) while it is visible, and it
        // re-enables visibility refreshes.
        if (messageEvent.action == "OrdersFragment.pushRefresh" &&
            isVisibleToUser() &&
            type == 2
        ) {
            onRefresh()
            isVisibleRefresh = true
        }
    }

    /**
     * Same rule as pushRefresh, for the ChangeState action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeState(messageEvent: MessageEvent) {
        if (messageEvent.action == "ChangeState" &&
            isVisibleToUser() &&
            type == 2
        ) {
            onRefresh()
            isVisibleRefresh = true
        }
    }

    /**
     * 更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyAdapter(messageEvent: MessageEvent) {
        // Unlike the two handlers above this one refreshes every type, visible or not.
        if (messageEvent.action == "notifyOrderList") {
            onRefresh()
        }
    }

    /**
     * 发送消息
     */
    fun sendMessage(order_id: String, customer_tel: String, template_id: String) {
        // Sends a voice notice to the customer; the progress dialog is closed in both callbacks.
        showProgressDialog()
        var customer_tel = customer_tel
        // Only the part before the first "_", or else before the first ",", is sent. Example:
        // "555_12" becomes "555" and "555,666" becomes "555".
        if (customer_tel.contains("_")) {
            customer_tel = customer_tel.split("_").toTypedArray()[0]
        } else if (customer_tel.contains(",")) {
            customer_tel = customer_tel.split(",").toTypedArray()[0]
        }
        OkHttpUtils.post().url(UrlConstants.SEND_VOICE_NOTICE)
            .headers(CommonUtils.getHeader())
            .addParams("tel", customer_tel)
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
                    dismissProgressDialog()
                    try {
                        val obj = JSON.parseObject(response)
                        if (obj.getIntValue("code") == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(obj.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    /**
     * Uploads proof photos for out-of-range actions and then runs uploadImgSuccess. A non-200
     * answer or a network error shows a toast and does not run it.
     */
    fun uploadLocationPic(
        orderId: String,
        tag: String,
        picture_urls: String,
        uploadImgSuccess: () -> Unit
    ) {
        // With no photos the callback runs at once, no request is made and imgListString keeps its
        // value.
        if (picture_urls == "") {
            uploadImgSuccess.invoke()
            return
        }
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

                override fun onResponse(obj: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (obj.getIntValue("code") != 200) {
                        CommonUtils.toast(obj.getString("message"))
                    } else {
                        try {
                            val data = obj.getJSONObject("data")
                            // The server's picture_urls replace imgListString; if "data" is
                            // missing it becomes "" and the callback still runs.
                            imgListString = data.getString("picture_urls")
                        } catch (e1: Exception) {
                            imgListString = ""
                            e1.printStackTrace()
                        }
                        uploadImgSuccess.invoke()
                    }
                }
            })
    }


    /**
     * Filter ids and request flags. The list flags equal the `type` values 2 to 7, so load() sends
     * type n under flag n.
     */
    companion object {
        const val PREPARED_STATUS = "prepared_status" //已出餐状态
        const val OUTTIME = "outtime" //已超时单
        const val PRE_ORDER = "pre_order" //预订单
        /**
         * Used by load() and onHttpRequest; GRAB_ORDER to RELAY_MODE_SEND_SITE are action flags
         * with no list page.
         */
        private const val GET_ASSIGN_ORDERS = 2 //指派订单
        private const val GET_WAIT_ORDERS = 3 //等待中的订单
        private const val GET_SEND_ORDERS = 4 //配送中的订单
        private const val GET_OVER_ORDERS = 5 //已完成的订单
        private const val GET_REPEAL_ORDERS = 6 //已取消的（退单）
        private const val GET_HISTORY_ORDERS = 7 //往期订单
        private const val GRAB_ORDER = 8 //抢单
        private const val ACCEPT_ORDER = 9 //接单
        private const val CAMPUS_GET_ALL_SITES = 11 //中转点
        private const val RELAY_MODE_SEND_SITE = 12 //中转点送单
    }

    /**
     * Stops polling and location, closes dialogs and sets loadingDialog to null so
     * showProgressDialog creates a new one for the next view.
     */
    override fun onDestroyView() {
        if (loopDisposable != null) {
            loopDisposable!!.dispose()
        }
        if (mLocationClient != null) {
            mLocationClient!!.onDestroy()
        }
        if (null != picCertificateDialog) {
            picCertificateDialog!!.dismiss()
        }
        picCertificateDialog = null
        if (null != loadingDialog) {
            loadingDialog.dismiss()
        }
        loadingDialog = null
        // Ends the MainRefreshEvent subscription together with the view; the greenrobot
        // registration lasts until onDestroy.
        com.evsatro.util.EventBus.getInstance().unRegister(refreshListEvent)
        super.onDestroyView()
    }

    /**
     * The old visibility hint API is used here only to gate the timer's redraws.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = isVisibleToUser
    }

    private fun checkOverOrderStatus(order: Order, tag: String, ok: () -> Unit) {}

    /**
     * Shown after a deny when the server reports a positive max_deny_order_count.
     */
    private fun showDiaLog(msg: String) {
        val context = requireActivity()
        show(
            context,
            "拒单成功",
            msg,
            null,
            "知道了",
            null
        ) {}
    }
    /**
     * 底部联系方式Dialog
     */
    private fun showBottomDiaLog(
        llBar_one: String,
        llBar_two: String,
        position: Int,
        showChat: Boolean
    ) {
        // When the fragment has no activity the dialog is null; the view is still inflated but
        // nothing is shown.
        val dialog: BottomSheetDialog? = activity?.let {
            BottomSheetDialog(it, R.style.BottomSheetDialog)
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.button_dialog, null)
        val llShopOwnersPhone =
            view.findViewById<LinearLayout>(R.id.llBar_one)
        val firstLine = view.findViewById<View>(R.id.firstLine)
        val twoLine = view.findViewById<View>(R.id.twoLine)
        val shopPhone = orders[position].get_tel

        // When the first row carries the voice label it opens the voice notice dialog; any other
        // label dials the shop number.
        llShopOwnersPhone.setOnClickListener {
            if (llBar_one == "发送语音") {
                dialog?.dismiss()
                showCenterDialog(position)
            } else {
                CommonUtils.call(activity, shopPhone)
                dialog?.dismiss()
            }
        }
        // An empty label hides the row and its divider, which is how callers leave a row out.
        firstLine.visibility = if (llBar_one != "") View.VISIBLE else View.GONE
        llShopOwnersPhone.visibility = if (llBar_one != "") View.VISIBLE else View.GONE
        val llShoppersPhone =
            view.findViewById<LinearLayout>(R.id.llBar_two)
        // The second row always dials customer_tel, whatever its label text says.
        llShoppersPhone.visibility = if (llBar_two != "") View.VISIBLE else View.GONE
        val customerTel = orders[position].customer_tel
        llShoppersPhone.setOnClickListener {
            CommonUtils.call(activity, customerTel)
            dialog?.dismiss()
        }
        val llChat =
            view.findViewById<LinearLayout>(R.id.llBar_three)
        // The chat row and its divider follow showChat; chat opens with the order id read from
        // orders[position].
        twoLine.visibility = if (showChat) View.VISIBLE else View.GONE
        llChat.visibility = if (showChat) View.VISIBLE else View.GONE
        llChat.setOnClickListener {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("order_id", orders[position].order_id)
            startActivity(intent)
            dialog?.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.btn_clear)
            .setOnClickListener {
                dialog?.dismiss()
            }
        view.findViewById<TextView>(R.id.tvShopOwnersPhone).text = llBar_one
        view.findViewById<TextView>(R.id.tvShoppersPhone).text = llBar_two
        dialog?.setContentView(view)
        // Outside taps do not close the sheet; only a row or the clear button does.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    /**
     * Voice notice confirmation: shows the customer phone and the template text, and sends the
     * notice with the template id.
     */
    private fun showCenterDialog(position: Int) {
        val builder = AlertDialog.Builder(mActivity)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.center_dialog, null)
        val dialog = builder.create()
        // show() comes before the window is changed because the window content set below replaces
        // the dialog's own layout.
        dialog.show()
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.bg_corner_10dp_white)
        val wm = dialog.window
        val lp = wm?.attributes
        val d = resources.displayMetrics
        // Width is 70% of the screen, e.g. 1080 px wide gives 756 px; height wraps the content.
        lp?.width = (d.widthPixels * 0.7).toInt()
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp

        dialog.window?.setContentView(view)
        val tvPhone = view.findViewById<TextView>(R.id.tvPhone)
        val tvContent = view.findViewById<TextView>(R.id.tv_Content)
        val llClear = view.findViewById<LinearLayout>(R.id.llClear)
        val llSend = view.findViewById<LinearLayout>(R.id.llSend)
        tvPhone.text = "顾客电话：" + orders[position].customer_tel
        tvContent.text = template?.content
        llClear.setOnClickListener { dialog.dismiss() }
        llSend.setOnClickListener {
            val orderId = orders[position].order_id
            val customerTel = orders[position].customer_tel
            // With no template the id is sent as "".
            val templateId = template?.id ?: ""
            sendMessage(orderId, customerTel, templateId)
            dialog.dismiss()
        }
    }

    /**
     * Suppresses the refresh that would otherwise run when the page becomes visible again after
     * the image viewer.
     */
    override fun onImageBrowser() {
        isVisibleRefresh = false
    }

    /**
     * Same suppression for the image viewer opened from OrderDialog.
     */
    override fun onDialogImageBrowser() {
        isVisibleRefresh = false
    }

    /**********************展示送达位置对话框*************************************/
    fun showDeliverySite(siteList: MutableList<Site>) {
        // Holds the picked site; confirming with it still empty only shows a toast.
        var siteId = ""

        // Each site becomes a single-select label with its siteId as id and its siteName as text.
        val labels = siteList.mapIndexedTo(ArrayList()) { _, site ->
            createSelectViewBean(
                site.siteId,
                site.siteName,
                "",
                false
            )
        }

        activity?.let {
            val sitesBottomDialog =
                BottomSheetDialog(it, R.style.BottomSheetDialog)
            val binding = SitesDialogBinding.inflate(sitesBottomDialog.layoutInflater)
            sitesBottomDialog.setContentView(binding.root)
            binding.tvBack.setOnClickListener {
                sitesBottomDialog.dismiss()
            }
            binding.tvConfirm.setOnClickListener {

                // An empty list or no selection keeps the sheet open and stops the confirm.
                if (labels.isEmpty() || TextUtils.isEmpty(siteId)) {
                    "请选择送达到的站点".shortToast()
                    return@setOnClickListener
                } else {
                    // Setting siteId makes realSendOrder choose the relay site endpoint, and
                    // passing true skips the relay dialog so it is not asked again.
                    order?.siteId = siteId
                    order?.let {
                        processSendOrder(it, tag ?: "", true)
                    }
                }
                sitesBottomDialog.dismiss()
            }
            if (labels.isNotEmpty()) {

                // Single-select labels; each pick overwrites siteId and a null id becomes "".
                binding.siteLabels.renderView(
                    labels,
                    false
                ) { _, selectItem ->
                    siteId = selectItem.id ?: ""
                }
            } else {
                binding.siteLabels.visibility = View.GONE
            }

            // setCancelable(false) comes after show(); outside taps are then enabled to close the
            // sheet.
            sitesBottomDialog.show()
            sitesBottomDialog.setCancelable(false)
            sitesBottomDialog.setCanceledOnTouchOutside(true)

        }


    }
}
