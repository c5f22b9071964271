/*
 * Lists the courier's appeals of one state in a RecyclerView. onViewCreated attaches the adapter,
 * then GETs LIST_APPEAL with the state argument. A code-200 reply replaces the appeals list and
 * refreshes both the adapter and the empty label. The inner adapter reads that same list, and
 * tapping a row opens the appeal detail with its log_id. The request is tagged with the fragment
 * class and cancelled in onDestroyView.
 */
package com.evsatro.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.activity.AppealDetailActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.AppealLog
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * One tab of 我的申诉: the appeals in the "state" argument (2 待处理, 1 已通过, 3 已拒绝); a row opens its detail.
 */
class AppealFragment : Fragment(R.layout.fragment_appeal) {

    /**
     * The inner adapter reads this field directly. The field lives as long as the fragment, longer
     * than its view.
     */
    private val appeals = ArrayList<AppealLog>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        // Attached before the request, so the list shows nothing until the reply arrives, and the
        // reply can then notify it.
        recyclerView.adapter = Adapter()
        // requireArguments throws if the fragment was made without arguments, and getInt gives 0
        // when "state" is missing.
        OkHttpUtils.get().url(UrlConstants.LIST_APPEAL)
            .headers(CommonUtils.getHeader())
            .addParams("state", requireArguments().getInt("state").toString())
            .tag(AppealFragment::class.java)
            .build()
            .execute(object : JSONCallBack() {
                // A failure only toasts; the list keeps its earlier rows and the empty label stays
                // as it was.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // Drops replies after the fragment has left its activity, when the views
                    // captured above no longer belong to a live screen.
                    if (response == null || !isAdded) return
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                        return
                    }
                    // Cleared before refilling, so a view recreated from the back stack reloads
                    // without duplicating rows.
                    appeals.clear()
                    appeals.addAll(JSON.parseArray(response.getString("data"), AppealLog::class.java))
                    // A whole-list refresh, since any row may have changed.
                    recyclerView.adapter!!.notifyDataSetChanged()
                    // The empty label shows only when the reply holds no appeals.
                    tvEmpty.visibility = if (appeals.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any request still running under this tag, so no callback reaches the destroyed
        // view. The tag is the class, so requests of other instances of this fragment are
        // cancelled too.
        OkHttpUtils.getInstance().cancelTag(AppealFragment::class.java)
    }

    private inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_appeal, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val appeal = appeals[position]
            holder.tvDesc.text = appeal.desc
            holder.tvMoney.text = appeal.money
            holder.tvAppealTime.text = appeal.appeal_time
            holder.itemView.setOnClickListener {
                // Sends the row's log_id under the extra "log_id", using the appeal captured when
                // the row was bound.
                startActivity(Intent(requireContext(), AppealDetailActivity::class.java).putExtra("log_id", appeal.log_id))
            }
        }

        override fun getItemCount(): Int = appeals.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
            val tvMoney: TextView = itemView.findViewById(R.id.tv_money)
            val tvAppealTime: TextView = itemView.findViewById(R.id.tv_appeal_time)
        }
    }
}
