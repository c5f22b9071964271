/*
 * Shows the courier's grab-order screen as one of three lists, chosen by listStyle(): open orders
 * with a per-second countdown, order groups with counts, or merchants with counts. onRefresh is
 * the single entry point. It runs when the view is created, on swipe, on a tap on the empty view,
 * on a MainRefreshEvent from the app's Rx bus, and on a "ChangeState" MessageEvent from greenrobot
 * EventBus. Every branch goes through load(), which fetches page 1 and hands the response's data
 * to that branch's lambda. onDestroyView undoes every registration made in onCreateView.
 */
package com.evsatro.normalMode.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Groups
import com.evsatro.model.Merchant
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.GroupActivity
import com.evsatro.normalMode.activities.MainMerchantActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.SharedPreferenceUtil
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群抢单：按列表样式（自定义配置时取本地 "group_list_style"，否则 User.group_grab_order_style）显示
 * 0 全部可抢的订单（可直接抢单），1 抢单群，2 商户；点群进 GroupActivity，点商户进 MainMerchantActivity。
 */
class GroupListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OrderAdapter.IOrderViewsClick {
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llNoOrder: View
    /**
     * The one list that both the ticker and the current OrderAdapter read; it is refilled in place
     * and emptied whenever groups or merchants are shown.
     */
    private val orders: MutableList<Order> = ArrayList()
    private val handler = Handler(Looper.getMainLooper())
    private var refreshEvent: Disposable? = null

    /** 每秒递减抢单倒计时 */
    private val ticker = object : Runnable {
        override fun run() {
            // Only orders still counting down are touched: an order at 3 is notified on the next
            // three ticks and then stays at 0. Positions match the adapter because it was built
            // from this same list.
            orders.forEachIndexed { pos, order ->
                if (order.count_down > 0) {
                    order.count_down--
                    recyclerView.adapter?.notifyItemChanged(pos, "TimeChange")
                }
            }
            // Reposts itself, so it runs once a second from onCreateView until onDestroyView
            // removes it, even while orders is empty.
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_group_list, container, false)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        llNoOrder = view.findViewById(R.id.ll_no_order)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        refreshLayout.setOnRefreshListener(this)
        llNoOrder.setOnClickListener { onRefresh() }
        // Needed for changeState to receive events; onDestroyView unregisters it, so each new view
        // registers again.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // Takes every object on the app's own bus but reacts only to MainRefreshEvent, on the main
        // thread because onRefresh touches views; the disposable is kept for onDestroyView.
        refreshEvent = EventBus.getInstance().toObservable(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it is MainRefreshEvent) onRefresh() }
        handler.postDelayed(ticker, 1000L)
        onRefresh()
        return view
    }

    /**
     * With is_open_own_app_config "1" the locally saved style wins; otherwise the user's server
     * setting is used, or 0 when there is no user or value. Any value other than 1 or 2 shows the
     * order list.
     */
    private fun listStyle(): Int =
        if (TextUtils.equals(GlobalVariables.user?.is_open_own_app_config, "1")) SharedPreferenceUtil.getInt("group_list_style", 0)
        else GlobalVariables.user?.group_grab_order_style ?: 0

    override fun onRefresh() {
        refreshLayout.isRefreshing = true
        when (listStyle()) {
            // Style 1: data is a JSON array of Groups, each shown as e.g. "A（4单）" for group_name
            // "A" and count 4; a tap passes the chosen Groups to GroupActivity.
            1 -> load(UrlConstants.GET_GROUP_ORDER_COUNT) { data ->
                val groups = JSON.parseArray(data.toString(), Groups::class.java)
                showNames(groups.map { "${it.group_name}（${it.count}单）" }) {
                    startActivity(Intent(requireContext(), GroupActivity::class.java).putExtra("group", groups[it]))
                }
            }
            2 -> load(UrlConstants.GET_MERCHANT_ORDER_COUNT) { data ->
                val merchants = JSON.parseArray(data.toString(), Merchant::class.java)
                showNames(merchants.map { "${it.merchantName}（${it.count}单）" }) {
                    startActivity(Intent(requireContext(), MainMerchantActivity::class.java).putExtra("merchant", merchants[it]))
                }
            }
            else -> load(UrlConstants.GET_GROUP_ORDERS) { data ->
                val json = data as JSONObject
                // Here data is an object, not an array: it first feeds the mark-number event, then
                // its "orders" field fills the list.
                EventBus.getInstance().post(createMainMarkNumEventBean(json))
                orders.clear()
                orders.addAll(JSON.parseArray(json.getString("orders"), Order::class.java))
                recyclerView.adapter = OrderAdapter(orders, requireContext()).apply { setOnOrderViewsClick(this@GroupListFragment) }
                llNoOrder.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Sends a GET for the first 15 items with the courier's position as "longitude,latitude". The
     * class tag lets onDestroyView cancel it, and both callbacks return early once the fragment is
     * detached.
     */
    private fun load(url: String, onData: (data: Any) -> Unit) {
        OkHttpUtils.get().url(url).headers(CommonUtils.getHeader())
            .addParams("page", "1").addParams("size", "15")
            .addParams("courier_tag", "${GlobalVariables.longitude},${GlobalVariables.latitude}")
            .tag(GroupListFragment::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    if (!isAdded) return
                    refreshLayout.isRefreshing = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (!isAdded) return
                    refreshLayout.isRefreshing = false
                    // A null response compares as not 200, so the else branch only sees a non-null
                    // response with code 200; missing data becomes an empty JSONObject.
                    if (response?.getIntValue("code") != 200) {
                        CommonUtils.toast(response?.getString("message") ?: "网络异常")
                    } else {
                        onData(response.get("data") ?: JSONObject())
                    }
                }
            })
    }

    /** 抢单群 / 商户的行 */
    private fun showNames(names: List<String>, onClick: (pos: Int) -> Unit) {
        // Emptying orders stops the ticker from notifying order positions on the name adapter.
        orders.clear()
        llNoOrder.visibility = if (names.isEmpty()) View.VISIBLE else View.GONE
        // simple_list_item_1's root is a TextView, which onBindViewHolder casts itemView to.
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = names.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = names[position]
                holder.itemView.setOnClickListener { onClick(position) }
            }
        }
    }

    /** 延时与设置一致时直接抢单，否则进入订单详情（在那里等待延时） */
    override fun onGrabOrder(pos: Int, order: Order) {
        // Grabs at once only when the order's delayTime already equals the user's
        // delayed_grab_order, e.g. 10 and 10. With 10 and 4, or with no user, it opens the order
        // details instead.
        if (GlobalVariables.user?.delayed_grab_order != order.delayTime) {
            onClickContent(pos, order)
            return
        }
        OkHttpUtils.post().url(UrlConstants.GRAB_ORDER).headers(CommonUtils.getHeader())
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", "${GlobalVariables.longitude},${GlobalVariables.latitude}")
            .tag(GroupListFragment::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response?.getIntValue("code") != 200) {
                        CommonUtils.toast(response?.getString("message") ?: "网络异常")
                        return
                    }
                    CommonUtils.toast("抢单成功")
                    // On success the response data updates the mark numbers, and the
                    // MainRefreshEvent returns through this fragment's own Rx subscription to
                    // reload the list.
                    EventBus.getInstance().post(createMainMarkNumEventBean(response.getJSONObject("data")))
                    EventBus.getInstance().post(MainRefreshEvent())
                }
            })
    }

    override fun onClickContent(pos: Int, order: Order) {
        startActivity(Intent(requireContext(), OrderDetailNewActivity::class.java)
            .putExtra("order_id", order.order_id).putExtra("status", order.status))
    }

    /** 列表样式改变（MainContentFragment 的样式菜单） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeState(messageEvent: MessageEvent) {
        if (messageEvent.action == "ChangeState" && isAdded) onRefresh()
    }

    override fun onDestroyView() {
        handler.removeCallbacks(ticker)
        EventBus.getInstance().unRegister(refreshEvent)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Cancels any load or grab still in flight under this class tag.
        OkHttpUtils.getInstance().cancelTag(GroupListFragment::class.java)
        super.onDestroyView()
    }
}
