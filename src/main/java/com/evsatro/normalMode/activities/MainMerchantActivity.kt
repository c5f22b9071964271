/*
 * Shows the group orders of one merchant, passed in by intent, loaded page by page from the server
 * into an OrderAdapter wrapped in a LoadMoreWrapper. Pull-to-refresh, a tap on the empty view, a
 * MainRefreshEvent from the event bus and a successful sort change all go through onRefresh, which
 * resets the page to 1 and calls load. Results come back in onHttpRequest, matched by request
 * flag. A one-second timer counts each order's countdown down and shifts out_times, redrawing rows
 * with a "TimeChange" payload. A successful grab removes currentOrder, so the click handlers set
 * it before the request goes out.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityMainMerchantBinding
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.listener.EndlessRecyclerOnScrollListener
import com.evsatro.model.Merchant
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.pop.OrderSortPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.Global
import com.evsatro.util.LoadMoreWrapper
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.throttleClicks
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request

/**
 * 商家类型主界面
 */
class MainMerchantActivity : BaseViewBindActivity<ActivityMainMerchantBinding>(), SwipeRefreshLayout.OnRefreshListener, OrderAdapter.IOrderViewsClick, OrderDialog.IOrderDialogClick {
    /**
     * Backing list shared by the adapter, the one-second timer and the response handler; row
     * indexes used by the timer are positions in this list.
     */
    private val orders: MutableList<Order> = ArrayList()
    private var orderAdapter: OrderAdapter? = null
    private var loadMoreWrapper: LoadMoreWrapper? = null
    /**
     * Next page to request: set to 1 by onRefresh and raised only after a non-empty page arrives.
     */
    private var mPage = 1
    /**
     * isLoading blocks overlapping load-more calls, isNoMore stops them after an empty page, and
     * isRefresh decides whether a response replaces or appends to orders.
     */
    private var isLoading = false
    private var isNoMore = false
    private var isLoadedComplete = false
    private var isRefresh = true
    /**
     * Request flags passed to doHttp and matched again in onHttpRequest.
     */
    private val GET_MERCHANT_GROUP_ORDERS = 1
    private val GRAB_ORDER = 8
    /**
     * Set by the click handlers; currentOrder is the entry removeNotifyItem drops after a grab
     * succeeds.
     */
    private var currentItemPos = -1
    private var currentOrder: Order? = null
    /**
     * Disposables for the timer and the bus subscription, released in onDestroy.
     */
    private var countDownDisposable: Disposable? = null
    private var refreshListEvent: io.reactivex.rxjava3.disposables.Disposable? = null
    private var merchant: Merchant? = null

    override fun getViewBinding(inflater: LayoutInflater): ActivityMainMerchantBinding {
        return ActivityMainMerchantBinding.inflate(inflater)
    }

    /**
     * initVariables must run before fetchData, because load reads merchant and the adapter must
     * exist before the timer notifies it.
     */
    override fun initView() {
        binding!!.head.btnBack.throttleClicks {
            finish()
        }
        // The sort button is shown only when is_open_own_app_config equals "1".
        binding!!.head.tvRight.visibility =
            if (GlobalVariables.user.is_open_own_app_config.equals("1")) View.VISIBLE else View.GONE
        binding!!.head.tvRight.setText("排序")
        binding!!.head.tvRight.throttleClicks {
            openSortPop()
        }
        binding!!.noOrder.llNoOrder.setOnClickListener { onRefresh() }
        val recyclerView = binding!!.recyclerView
        val refreshLayout = binding!!.refreshLayout
        recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        refreshLayout.setColorSchemeColors(
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW
        )
        refreshLayout.measure(0, 0)
        refreshLayout.setOnRefreshListener(this)

        initEvent()
        initVariables()
        fetchData()
    }

    /**
     * 打开排序弹窗
     */
    private fun openSortPop() {
        // The chosen menu entry's id is sent only when non-null; the popup is dismissed either
        // way.
        OrderSortPop(this, OrderSortPop.getGroupOrderMenu(this)) { view, _, bean ->
            bean.id?.let { setGroupOrder(it) }
            view?.dismiss()
        }.show()
    }

    /**
     * 设置成排序方式
     */
    private fun setGroupOrder(groupOrder: String) {
        // Progress dialog is shown in onBefore and hidden in onAfter.
        OkHttpUtils.post()
            .url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams("group_order", groupOrder)
            .tag(GroupActivity::class.java)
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

                override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }


                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // On a non-200 code the server message is shown and the local group_order is
                    // left unchanged; on 200 it is stored and the list reloads from page 1 in the
                    // new order.
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        GlobalVariables.user.group_order = groupOrder
                        onRefresh()
                    }
                }
            })
    }

    /**
     * 初始化变量
     */
    private fun initVariables() {
        // Later code dereferences merchant with !!, so the activity must be started with a
        // "merchant" extra.
        merchant = intent.getSerializableExtra("merchant") as Merchant?
        orderAdapter = OrderAdapter(orders, this)
        orderAdapter!!.setOnOrderViewsClick(this)
        loadMoreWrapper = LoadMoreWrapper(orderAdapter)
        binding!!.recyclerView.adapter = loadMoreWrapper
        binding!!.recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // isLoading is set right after load() on the same thread, so a second scroll event
                // before the response returns here.
                if (isNoMore || isLoading) return
                loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING)
                // Marks the coming response as an append rather than a replacement.
                isRefresh = false
                load()
                isLoading = true
            }
        })

        binding!!.head.tvTitle.setText(merchant!!.merchantName)
    }

    /**
     * 加载数据
     */
    private fun fetchData() {
        onRefresh()
        countDown()
    }

    /**
     * 订单倒计时
     */
    private fun countDown() {
        // Ticks every second and is observed on the main thread, where the adapter is also
        // updated.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(aLong: Long) {
                    // TreeSet drops duplicate indexes and iterates in ascending order, so each row
                    // is notified once per tick.
                    val refreshIndexes: MutableSet<Int> = TreeSet()
                    var i = 0
                    val size = orders.size
                    while (i < size) {
                        val order = orders[i]
                        // Countdowns stop at 0 and are never driven negative here.
                        if (order.count_down > 0) {
                            order.count_down = order.count_down - 1
                            refreshIndexes.add(i)
                        }
                        i++
                    }
                    var j = 0
                    val count = orders.size
                    while (j < count) {
                        val order = orders[j]
                        // Type 1 counts out_times up, -1 counts it down, any other value leaves it
                        // unchanged.
                        when (order.out_time_type) {
                            1 -> {
                                order.out_times = order.out_times + 1
                            }
                            -1 -> order.out_times = order.out_times - 1
                        }
                        // Every index is added whatever the type, so every row is redrawn each
                        // second.
                        refreshIndexes.add(j)
                        j++
                    }
                    for (refreshIndex in refreshIndexes) {
                        // The payload lets the adapter do a partial rebind; indexes from orders
                        // are passed to the wrapper unchanged.
                        loadMoreWrapper!!.notifyItemChanged(refreshIndex, "TimeChange")
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    countDownDisposable = d
                }

                // Errors end the timer silently.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Cleanup runs first for every flag and outcome, so a failed request still stops the spinner
     * and clears isLoading for the next load-more.
     */
    override fun onHttpRequest(flag: Int, obj: JSONObject?) {
        dismissProgressDialog()
        binding!!.refreshLayout.setRefreshing(false)
        isLoadedComplete = true
        isLoading = false
        if (obj == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (obj.getIntValue("code") != 200) {
            CommonUtils.toast(obj.getString("message"))
            return
        }
        if (flag == GET_MERCHANT_GROUP_ORDERS) {
            isLoading = false
            val newOrders =
                JSON.parseArray(obj.getString("data"), Order::class.java)
            // A refresh clears the old rows only once its response arrives, so the list stays
            // visible while loading.
            if (isRefresh) {
                orders.clear()
                loadMoreWrapper!!.notifyDataSetChanged()
            }
            // A refresh with no orders shows the empty view and returns with mPage still 1.
            if (isRefresh && newOrders.isEmpty()) {
                binding!!.noOrder.llNoOrder.visibility = View.VISIBLE
                return
            }
            binding!!.noOrder.llNoOrder.visibility = View.GONE
            // An empty page during load-more marks the end; isNoMore stays true until a later
            // non-empty page resets it.
            if (newOrders.isEmpty()) {
                loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING_END)
                isNoMore = true
                return
            }
            //新增去重
            orders.removeAll(newOrders)
            // Entries equal to incoming ones (by Order's equals) were removed first, so an order
            // repeated across pages appears once, at its new position at the end.
            orders.addAll(newOrders)
            loadMoreWrapper!!.notifyDataSetChanged()
            loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING_COMPLETE)
            // Example: a refresh returning rows sets mPage to 2, so the next load-more asks for
            // page 2.
            mPage++
            isNoMore = false
        } else if (flag == GRAB_ORDER) {
            CommonUtils.toast("抢单成功")
            // Removes the grabbed order, then posts the mark-count event built from the response's
            // data object.
            removeNotifyItem()
            //抢单成功后更新标注数量
            EventBus.getInstance()
                .post(createMainMarkNumEventBean(obj.getJSONObject("data")))

        }
    }

    /**
     * Receives every object posted on the bus but acts only on MainRefreshEvent; the subscription
     * is unregistered in onDestroy.
     */
    private fun initEvent() {
        refreshListEvent = EventBus.getInstance()
            .toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (it is MainRefreshEvent) {
                    onRefresh()
                }
            }
    }

    /**
     * Removal uses equality with currentOrder; if it is null or no longer in the list, nothing is
     * removed, but the empty view and both adapters are still updated.
     */
    private fun removeNotifyItem() {
        try {
            orders.remove(currentOrder)
            if (orders.isEmpty()) {
                binding!!.noOrder.llNoOrder.visibility = View.VISIBLE
            } else {
                binding!!.noOrder.llNoOrder.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            orderAdapter?.notifyDataSetChanged()
            loadMoreWrapper?.notifyDataSetChanged()
        }
    }

    /**
     * courier_tag is "longitude,latitude", e.g. longitude 113.2 and latitude 23.1 give
     * "113.2,23.1".
     */
    private fun load() {
        val params = HashMap<String, String>()
        params["page"] = mPage.toString()
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        params["merchant_id"] = merchant!!.merchantId
        doHttp(
            GET_MERCHANT_GROUP_ORDERS,
            HttpMethod.GET,
            UrlConstants.GET_MERCHANT_GROUP_ORDERS,
            params,
            MainMerchantActivity::class.java
        )
    }

    /**
     * Shows the spinner and scrolls to the top; the list itself is cleared only in onHttpRequest.
     */
    override fun onRefresh() {
        binding!!.refreshLayout.setRefreshing(true)
        mPage = 1
        isRefresh = true
        binding!!.recyclerView.scrollToPosition(0)
        load()
    }

    override fun onClickContent(position: Int, order: Order) {
        // A stale position, such as 3 on a list of size 3, triggers a reload instead of opening a
        // row.
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        PermissionNotifyPop.show(this, PermissionNotifyType.LOCATION)
        // Granted and denied both open the detail page; denial only adds a toast.
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                PermissionNotifyPop.dismiss()
                val intent = Intent(this, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .onDenied {
                CommonUtils.toast("请先开启定位权限")
                PermissionNotifyPop.dismiss()
                val intent = Intent(this, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }.start()
    }

    override fun onGrabOrder(position: Int, order: Order) {
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        // The order is grabbed directly only when the user's delayed_grab_order equals the order's
        // delayTime; otherwise its detail page opens instead.
        if (GlobalVariables.user.delayed_grab_order == orders[position].delayTime) {
            showProgressDialog()
            val params = HashMap<String, String>()
            params["order_id"] = orders[position].order_id
            params["courier_tag"] =
                GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
            doHttp(
                GRAB_ORDER,
                HttpMethod.POST,
                UrlConstants.GRAB_ORDER,
                params,
                GroupActivity::class.java
            )
        } else {
            val intent = Intent(this, OrderDetailNewActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("status", order.status)
            startActivity(intent)
        }
    }

    override fun onLookAddress(position: Int, order: Order){
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        val intent = Intent(this, LookAddressActivity::class.java)
        // Passes the list entry at position rather than the order argument.
        intent.putExtra("order", orders[position])
        startActivity(intent)
    }

    override fun onNavigateStart(order: Order) {
        val get_tag = order.get_tag
        val intent = Intent(this, DaoHangActivity::class.java)
        // With an empty get_tag no coordinates are sent; otherwise "113.2,23.1" gives lo 113.2 and
        // ln 23.1.
        if (!TextUtils.isEmpty(get_tag)) {
            val lngLat =
                get_tag!!.split(",".toRegex()).toTypedArray()
            intent.putExtra("lo", lngLat[0].toDouble())
            intent.putExtra("ln", lngLat[1].toDouble())
        }
        intent.putExtra("isgetorder", 1)
        intent.putExtra("address", order.get_address)
        startActivity(intent)
    }

    override fun onNavigateEnd(order: Order) {
        val customer_tag = order.customer_tag
        // Unlike pickup navigation, delivery navigation needs coordinates and stops here without
        // them.
        if (TextUtils.isEmpty(customer_tag)) {
            CommonUtils.toast("没有送达坐标，没法导航")
            return
        }
        val intent = Intent(this, DaoHangActivity::class.java)
        val lngLat =
            customer_tag.split(",".toRegex()).toTypedArray()
        intent.putExtra("lo", lngLat[0].toDouble())
        intent.putExtra("ln", lngLat[1].toDouble())
        // isgetorder 2 marks delivery, where pickup uses 1.
        intent.putExtra("isgetorder", 2)
        intent.putExtra("address", order.customer_address)
        intent.putExtra("isgetorder", 2)
        startActivity(intent)
    }

    override fun onIntoOrderDetails(position: Int, order: Order) {}
    /**
     * Finds the index by equality, giving -1 when absent, and grabs without the delay check used
     * by onGrabOrder.
     */
    override fun onDialogGrab(order: Order) {
        currentItemPos = orders.indexOf(order)
        currentOrder = order
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = order.order_id
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        doHttp(
            GRAB_ORDER,
            HttpMethod.POST,
            UrlConstants.GRAB_ORDER,
            params,
            GroupActivity::class.java
        )
    }

    override fun onDialogAccept(order: Order) {}
    /**
     * The timer is disposed before super so it stops ticking into the adapter; the bus
     * subscription is released afterwards.
     */
    override fun onDestroy() {
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }
        super.onDestroy()
        EventBus.getInstance().unRegister(refreshListEvent)
    }

    /**
     * The remaining adapter and dialog callbacks do nothing on this screen.
     */
    override fun onDialogImageBrowser() {}
    override fun onLeaveSendOrder(position: Int, order: Order) {}
    override fun onPutMeal(order: Order) {}
    override fun onCancelPutMeal(order: Order) {}
    override fun onOverOrder(order: Order) {}
    override fun onAcceptOrder(position: Int, order: Order) {}
    override fun onDenyOrder(position: Int, order: Order) {}
    override fun onArriveOrder(position: Int, order: Order) {}
    override fun onShowReceiptMoneyQR(order: Order) {}
    override fun onImageBrowser() {}
    override fun onContact(position: Int, order: Order) {}
    override fun onSendMessage(position: Int, order: Order) {}
    override fun onClose() {}
}
