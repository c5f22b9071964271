/*
 * Shows the orders of one group, passed in through the intent, as a paged list with
 * pull-to-refresh, load-more, per-second timers and grab, detail, address and navigation actions.
 * onRefresh() and the scroll listener both call load(), which sends a request tagged
 * GET_APPOINT_GROUP_ORDERS through doHttp. onHttpRequest receives that reply, and also the reply
 * to grab requests tagged GRAB_ORDER. It sorts the reply by that flag and writes the result into
 * the shared orders list, which OrderAdapter renders through LoadMoreWrapper. The paging state in
 * mPage, isRefresh, isLoading and isNoMore ties these steps together. initView must call
 * initVariables before fetchData, because load() dereferences group and the wrapper.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityGroupBinding
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.listener.EndlessRecyclerOnScrollListener
import com.evsatro.model.Groups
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
import okhttp3.Call
import okhttp3.Request
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Acts as its own refresh listener, as the adapter's row-click callback and as the order dialog's
 * callback, so every list action ends up in a method below.
 */
class GroupActivity :
    BaseViewBindActivity<ActivityGroupBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    OrderAdapter.IOrderViewsClick,
    OrderDialog.IOrderDialogClick {
    private var orderAdapter: OrderAdapter? = null
    override fun getViewBinding(inflater: LayoutInflater): ActivityGroupBinding {
        return ActivityGroupBinding.inflate(inflater);
    }

    /**
     * Request flag that onHttpRequest uses to tell list replies from grab replies; it must differ
     * from GRAB_ORDER (8).
     */
    private val GET_APPOINT_GROUP_ORDERS = 1; // 获取特定群组的订单


    override fun initView() {
        binding.head.btnBack.throttleClicks { finish() }
        // The sort button appears only when the user's is_open_own_app_config equals "1";
        // TextUtils.equals returns false for a null value, so the button stays hidden.
        binding.head.tvRight.visibility = if (TextUtils.equals(
                GlobalVariables.user.is_open_own_app_config,
                "1"
            )
        ) View.VISIBLE else View.GONE
        binding.head.tvRight.text = "排序"
        binding.head.tvRight.throttleClicks {
            openSortPop()
        }
        binding.noOrder.llNoOrder.setOnClickListener {
            this.onRefresh()
        }
        val recyclerView = binding.recyclerView
        val swipeRefreshLayout = binding.refreshLayout
        recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)

        swipeRefreshLayout.setColorSchemeColors(
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW
        )
        swipeRefreshLayout.measure(0, 0)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The event subscription is set up first; the first fetch waits until initVariables has
        // created group, the adapter and the wrapper, because load() and onHttpRequest use them
        // with !!.
        initEvent()

        initVariables()
        fetchData()
    }

    /**
     * The id of the chosen menu item goes to setGroupOrder; an item with a null id only dismisses
     * the popup.
     */
    private fun openSortPop() {
        OrderSortPop(this,
            OrderSortPop.getGroupOrderMenu(this)) { view, _, sortItemMenuBean ->
            sortItemMenuBean.id?.let {
                setGroupOrder(it)
            }
            view?.dismiss()
        }.show()
    }

    /**
     * Saves the chosen group_order to the courier config on the server. Only on code 200 is the
     * value stored locally and the list refreshed, so it reloads in the new order. Any other code
     * shows the server message, and a null body or a network error shows a generic toast. The
     * progress dialog covers the span from onBefore to onAfter.
     */
    private fun setGroupOrder(groupOrder: String) {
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
                        GlobalVariables.user.group_order = groupOrder
                        onRefresh()
                    }
                }
            })

    }

    /**
     * Backing list handed to OrderAdapter, mutated in place; changes become visible only through
     * the notify calls on loadMoreWrapper or orderAdapter.
     */
    private val orders: MutableList<Order> = ArrayList()
    private var loadMoreWrapper: LoadMoreWrapper? = null


    /**
     * 列表当前页
     */
    private var mPage = 1
    /**
     * isLoading blocks a second load-more while one is in flight; isNoMore stops load-more after
     * an empty page, and only a non-empty page clears it again.
     */
    private var isLoading = false // 是否正在加载中
    private var isNoMore = false // 是否完全加载完了

    private var refreshListEvent: io.reactivex.rxjava3.disposables.Disposable? = null
    private var countDownDisposable: Disposable? = null
    private var isLoadedComplete = false // 列表接口是否处理完毕
    private var group: Groups? = null // 当前群组

    private fun initVariables() {
        // The "group" extra is required: the title below and every load() dereference it with !!.
        group = intent.getSerializableExtra("group") as Groups?
        orderAdapter = OrderAdapter(orders, this)
        orderAdapter!!.setOnOrderViewsClick(this)
        loadMoreWrapper = LoadMoreWrapper(orderAdapter)
        binding.recyclerView.adapter = loadMoreWrapper
        binding.recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // Sets isRefresh to false so the reply is appended instead of replacing the list;
                // onHttpRequest clears isLoading whatever the outcome.
                if (!isNoMore && !isLoading) {
                    loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING)
                    isRefresh = false
                    load()
                    isLoading = true
                }
            }
        })
        binding.head.tvTitle.text = group!!.group_name
    }

    private fun fetchData() {
        onRefresh()
        countDown()
    }

    /**
     * Once a second, on the main thread, this decrements each positive count_down. It then moves
     * out_times down for out_time_type -1 and up for 1, leaving other types alone. Every row index
     * lands in the TreeSet, which removes duplicates and sorts the indices, so every row is
     * notified each tick with the "TimeChange" payload. Example: count_down values 5, 0, 2 become
     * 4, 0, 1, and rows 0 to 2 are all notified. The subscription is disposed in onDestroy.
     */
    private fun countDown() {
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    countDownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    val notifyList: MutableSet<Int> = TreeSet()
                    var i = 0
                    while (i < orders.size) {
                        val order = orders[i]
                        if (order.count_down > 0) {
                            order.count_down = order.count_down - 1
                            notifyList.add(i)
                        }
                        i++
                    }
                    i = 0
                    while (i < orders.size) {
                        val order = orders[i]
                        when (order.out_time_type) {
                            -1 -> {
                                order.out_times = order.out_times - 1
                            }

                            1 -> {
                                order.out_times = order.out_times + 1
                            }
                        }
                        notifyList.add(i)
                        i++
                    }
                    for (pos in notifyList) {
                        loadMoreWrapper!!.notifyItemChanged(pos, "TimeChange")
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private var isRefresh = true

    /**
     * The spinner, progress dialog and loading flag are reset before any check, so a failed or
     * null reply still lets the user retry.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        binding.refreshLayout.isRefreshing = false
        isLoadedComplete = true
        isLoading = false
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        if (flag == GET_APPOINT_GROUP_ORDERS) {
            isLoading = false
            // The "data" field is parsed as an array of Order.
            val list = JSON.parseArray(
                res.getString("data"),
                Order::class.java
            )
            // A refresh empties the list before the new page is applied, even if that page turns
            // out to be empty.
            if (isRefresh) {
                orders.clear()
                loadMoreWrapper!!.notifyDataSetChanged()
            }
            // An empty first page shows the empty view and returns before mPage is advanced, so
            // the next load again asks for page 1.
            if (isRefresh && list.isEmpty()) {
                binding.noOrder.llNoOrder.visibility = View.VISIBLE
                return
            } else {
                binding.noOrder.llNoOrder.visibility = View.GONE
            }
            // An empty later page marks the end of the list; the footer switches to LOADING_END
            // and load-more stops.
            if (list.isEmpty()) {
                loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING_END)
                isNoMore = true
                return
            }
            // Orders equal to ones on the new page (by Order.equals) are taken from their old spot
            // and appended, so a row that moved between pages is not listed twice. Example: the
            // list [A,B,C] plus the page [C,D] gives [A,B,C,D], with C now after B.
            orders.removeAll(list)
            orders.addAll(list)
            loadMoreWrapper!!.notifyDataSetChanged()
            loadMoreWrapper!!.setLoadState(loadMoreWrapper!!.LOADING_COMPLETE)
            // The page counter moves on only after a non-empty page, so the next load asks for the
            // following page.
            mPage++
            isNoMore = false
        } else if (flag == GRAB_ORDER) {
            // After a successful grab, the grabbed order leaves this list, and the reply's data
            // object is posted as a main mark-count event.
            CommonUtils.toast("抢单成功")
            removeNotifyItem()
            EventBus.getInstance().post(createMainMarkNumEventBean(res.getJSONObject("data")))

        }
    }

    private fun initEvent() {

        // Listens to every object on the app EventBus, delivered on the main thread; only a
        // MainRefreshEvent reloads the list. The subscription is handed back to the bus in
        // onDestroy.
        refreshListEvent = EventBus.getInstance().toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { o ->
                if (o is MainRefreshEvent) {
                            onRefresh();
                        }
            }

    }

    /**
     * The order last acted on, set by the click and dialog handlers; removeNotifyItem removes it
     * once a grab succeeds.
     */
    private var currentOrder: Order ?=null
    /**
     * Removes currentOrder by equality and toggles the empty view. The finally block notifies both
     * adapters even if the removal throws, so the screen stays in step with the list.
     */
    private fun removeNotifyItem() {
        try {
            try {
                currentOrder?.let { orders.remove(it)}
                if (orders.isEmpty()) {
                    binding.noOrder.llNoOrder.visibility = View.VISIBLE
                } else {
                    binding.noOrder.llNoOrder.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            if (orderAdapter != null) {
                orderAdapter!!.notifyDataSetChanged()
            }
            if (loadMoreWrapper != null) {
                loadMoreWrapper!!.notifyDataSetChanged()
            }

        }
    }

    /**
     * 加载列表内容
     */
    private fun load() {
        // Query for one page: page number and a fixed size of 15 as strings, the courier position
        // as "longitude,latitude", and the group id.
        val params: MutableMap<String, Any> = HashMap()
        params["page"] = mPage.toString()
        params["size"] = "15"
        params["courier_tag"] = "${GlobalVariables.longitude},${GlobalVariables.latitude}"
        params["group_id"] = group!!.group_id
        doHttp(
            GET_APPOINT_GROUP_ORDERS,
            HttpMethod.GET,
            UrlConstants.GET_APPOINT_GROUP_ORDERS,
            params,
            GroupActivity::class.java
        )
    }

    /**
     * Resets to page 1 with isRefresh set, so the reply replaces the list; scrolling to the top
     * keeps the fresh first page in view.
     */
    override fun onRefresh() {
        binding.refreshLayout.isRefreshing = true
        binding.recyclerView.scrollToPosition(0)
        mPage = 1
        isRefresh = true
        load()
    }

    /**
     * This and the other empty callbacks below do nothing on this screen; only content click,
     * grab, address, navigation and dialog grab have behavior.
     */
    override fun onAcceptOrder(position: Int, order: Order) {
    }

    override fun onDenyOrder(position: Int, order: Order) {
    }

    override fun onClickContent(position: Int, order: Order) {
        // A position past the end means the row is stale, so the list is reloaded instead.
        // Example: with 3 orders, position 3 gives 2 < 3 and triggers a refresh.
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        PermissionNotifyPop.show(this,
            PermissionNotifyType.LOCATION)
        // The order detail opens whether or not location permission is granted; a denial only adds
        // a toast first.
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
                // 未授予定位权限，照样进入订单详情
                val intent = Intent(this, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .start()
    }

    override fun onArriveOrder(position: Int, order: Order) {
    }

    override fun onContact(position: Int, order: Order) {
    }

    override fun onPutMeal(order: Order) {
    }

    override fun onCancelPutMeal(order: Order) {
    }

    override fun onSendMessage(position: Int, order: Order) {
    }

    override fun onIntoOrderDetails(position: Int, order: Order) {
    }

    override fun onLeaveSendOrder(position: Int, order: Order) {
    }

    override fun onOverOrder(order: Order) {
    }

    override fun onShowReceiptMoneyQR(order: Order) {
    }

    private var currentItemPos = -1
    /**
     * Request flag for grab replies in onHttpRequest.
     */
    private val GRAB_ORDER = 8
    /**
     * 抢单事件
     * @param position
     * @param order
     */
    override fun onGrabOrder(position: Int, order: Order) {
        // Same stale-position guard as onClickContent.
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }

        currentItemPos = position
        currentOrder = order
        // 抢单延迟时间与订单一致时直接抢单，否则进入订单详情
        if (GlobalVariables.user.delayed_grab_order == orders[position].delayTime) {
            // A direct grab happens only when the user's delayed_grab_order equals this row's
            // delayTime; otherwise the detail screen opens. The reply comes back to onHttpRequest
            // under GRAB_ORDER.
            showProgressDialog()
            val params: MutableMap<String, Any> = HashMap()
            params["order_id"] = orders[position].order_id
            params["courier_tag"] = "${GlobalVariables.longitude},${GlobalVariables.latitude}"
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

    override fun onLookAddress(position: Int, order: Order) {
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        // Passes the row from the list at this position, not the callback's order argument, as the
        // "order" extra.
        val intent = Intent(this, LookAddressActivity::class.java)
        intent.putExtra("order", orders[position])
        startActivity(intent)

    }

    /**
     * Pickup navigation, marked with isgetorder 1. A non-empty get_tag is split at the comma: the
     * first part becomes "lo" and the second "ln". Example: "113.2,23.1" gives lo=113.2 and
     * ln=23.1. Without a tag, the screen still opens with only the address.
     */
    override fun onNavigateStart(order: Order) {
        val isGetOrder = 1 //导航取货

        val get_tag = order.get_tag
        val intent = Intent(this, DaoHangActivity::class.java)
        //商家地址的经纬度
        if (null != get_tag && get_tag.isNotEmpty()) {
            intent.putExtra("lo", get_tag.split(",")[0].toDouble())
            intent.putExtra("ln", get_tag.split(",")[1].toDouble())
        }

        intent.putExtra("isgetorder", isGetOrder)
        intent.putExtra("address", order.get_address)
        startActivity(intent)
    }

    /**
     * Delivery navigation, marked with isgetorder 2. Unlike pickup, it refuses to open when
     * customer_tag is empty, because the coordinates are required here.
     */
    override fun onNavigateEnd(order: Order) {
        val isGetOrder = 2 //导航送达
        val customer_tag = order.customer_tag
        if (TextUtils.isEmpty(customer_tag)) {
            CommonUtils.toast("没有送达坐标，没法导航")
            return
        }
        val intent = Intent(this, DaoHangActivity::class.java)
        //送达地址的经纬度
        intent.putExtra("lo", customer_tag!!.split(",")[0].toDouble())
        intent.putExtra("ln", customer_tag.split(",")[1].toDouble())
        intent.putExtra("isgetorder", isGetOrder)
        intent.putExtra("address", order.customer_address)
        intent.putExtra("isgetorder", isGetOrder)
        startActivity(intent)
    }

    override fun onDialogAccept(order: Order) {
    }

    /**
     * Grabs at once with no delay check. indexOf yields -1 when the order is not in the list,
     * while removal on success still goes by currentOrder.
     */
    override fun onDialogGrab(order: Order) {
        currentItemPos = orders.indexOf(order)
        currentOrder = order
        showProgressDialog()
        val params: MutableMap<String, Any> = HashMap()
        params["order_id"] = order.order_id
        params["courier_tag"] = "${GlobalVariables.longitude},${GlobalVariables.latitude}"
        doHttp(
            GRAB_ORDER,
            HttpMethod.POST,
            UrlConstants.GRAB_ORDER,
            params,
            GroupActivity::class.java
        )
    }

    override fun onClose() {
    }

    override fun onImageBrowser() {
    }

    override fun onDialogImageBrowser() {
    }

    /**
     * The ticker is disposed before super.onDestroy, so it stops touching the list and adapter;
     * the event subscription is then unregistered.
     */
    override fun onDestroy() {
        countDownDisposable?.dispose()
        super.onDestroy()
        EventBus.getInstance().unRegister(refreshListEvent)
    }
}
