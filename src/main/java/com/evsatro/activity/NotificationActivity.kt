/*
 * Lists the courier's notifications and lets them open one or delete every read one. fetchData and
 * delAllReadNotice send requests through doHttp, and onHttpRequest tells the replies apart by
 * their flag. After a delete, the list is loaded again by the same GET request. Tapping an item
 * marks it read on the server in a background thread, updates its status locally at once and opens
 * NotificationContentActivity with it. The notifications list is shared with the adapter, so it is
 * changed in place and never replaced.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityNotificationsBinding
import com.evsatro.adapters.NotificationAdapter
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.listener.IRecyclerViewItemClick
import com.evsatro.model.Notification
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.zhy.http.okhttp.OkHttpUtils
import java.io.IOException

class NotificationActivity : BaseViewBindActivity<ActivityNotificationsBinding>(),
    IRecyclerViewItemClick {
    private var adapter: NotificationAdapter? = null
    /**
     * This same list object is handed to the adapter in initVariables, so it must only be cleared
     * and refilled, never reassigned.
     */
    private val notifications: MutableList<Notification> = mutableListOf()
    /**
     * Request flags passed to doHttp and returned as the flag argument of onHttpRequest, where
     * they select the branch.
     */
    private val GET_COURIER_NOTICE = 1
    private val COURIER_SET_NOTICE_STATUS = 2
    private val DEL_ALL_READ_NOTICE = 3
    override fun getViewBinding(inflater: LayoutInflater): ActivityNotificationsBinding {
        return ActivityNotificationsBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvDeleteRead.setOnClickListener { delAllReadNotice() }
        binding.tvTitle.text = "通知消息"
        binding.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // Must run before fetchData so that onHttpRequest and onItemClick find a non-null adapter.
        adapter = NotificationAdapter(notifications)
        adapter!!.setIRecyclerViewItemClick(this)
        binding.recyclerView.adapter = adapter
    }

    fun fetchData() {
        showProgressDialog()
        doHttp<Any>(
            GET_COURIER_NOTICE,
            HttpMethod.GET,
            UrlConstants.GET_COURIER_NOTICE,
            null,
            NotificationActivity::class.java
        )
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // The dialog is dismissed whatever the outcome, including a null response.
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) CommonUtils.toast(res.getString("message"))
        else {
            val json = res.getString("data")
            if (flag == GET_COURIER_NOTICE) {
                // The data field is an object whose list field holds the notification array.
                val jsonObject = JSON.parseObject(json)
                notifications.clear()
                notifications.addAll(
                    JSON.parseArray(
                        jsonObject.getString("list"),
                        Notification::class.java
                    )
                )
                // An empty result shows the empty-state layout in place of the list.
                if (notifications.isEmpty()) {
                    binding.llNoNotification.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.llNoNotification.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                adapter!!.notifyDataSetChanged()
            } else if (flag == DEL_ALL_READ_NOTICE) {
                // Reuses the GET flag so the reply refills the list through the branch above. The
                // progress dialog is already dismissed and is not shown again.
                doHttp<Any>(
                    GET_COURIER_NOTICE,
                    HttpMethod.GET,
                    UrlConstants.GET_COURIER_NOTICE,
                    null,
                    NotificationActivity::class.java
                )
            }
        }
    }

    //删除所有已读消息
    private fun delAllReadNotice() {
        showProgressDialog()
        doHttp<Any>(
            DEL_ALL_READ_NOTICE,
            HttpMethod.POST,
            UrlConstants.DEL_ALL_READ_NOTICE,
            null,
            NotificationActivity::class.java
        )
    }

    override fun onItemClick(position: Int) {
        // Guards against a stale position once the list has been refreshed.
        if (notifications.size > position) {
            // The mark-read POST runs synchronously on its own thread. Its result is ignored, and
            // only an IOException is caught and printed.
            Thread {
                try {
                    OkHttpUtils.post().url(UrlConstants.COURIER_SET_NOTICE_STATUS)
                        .headers(CommonUtils.getHeader())
                        .addParams("notice_id", notifications[position].notice_id).build().execute()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }.start()
            // The status is set locally without waiting for the server, so the item shows as read
            // at once.
            notifications[position].status = "1"
            adapter!!.notifyDataSetChanged()
            val intent = Intent(this, NotificationContentActivity::class.java)
            intent.putExtra("notification", notifications[position])
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(NotificationActivity::class.java)
    }
}
