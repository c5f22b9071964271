/*
 * Shows the courier's deposit change history in a pull-to-refresh list and swaps in a tappable
 * placeholder when the history is empty. initView wires the views, builds the adapter and starts
 * the first load through onRefresh. getLogs fills the shared deposits list from the server
 * response, and the inner Adapter reads from that same list. Pending requests are tagged with the
 * activity class so onDestroy can cancel them.
 */
package com.evsatro.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityDepositRecordBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Deposit
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.colorResources
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

/**
 * 缴纳记录
 * */
class DepositRecordActivity : BaseViewBindActivity<ActivityDepositRecordBinding>(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initView before the first request, so the non-null assertions in the response
     * callback rely on initView having run.
     */
    private var adapter: Adapter? = null
    /**
     * Backing list for the adapter; it is refilled in place rather than replaced, so the adapter
     * always reads the current contents.
     */
    private val deposits: MutableList<Deposit> = ArrayList()

    override fun getViewBinding(inflater: LayoutInflater): ActivityDepositRecordBinding {
        return ActivityDepositRecordBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener(this)
        binding.refreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
        // Measured before the onRefresh call at the end of initView switches the spinner on.
        binding.refreshLayout.measure(0, 0)
        binding.refreshLayout.setOnRefreshListener(this)
        binding.llNoRecord.setOnClickListener(this)
        binding.head.tvTitle.text = "缴纳记录"
        binding.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        adapter = Adapter()
        binding.recyclerView.adapter = adapter
        // Setting isRefreshing from code does not invoke the listener, so the first load calls
        // onRefresh directly to both show the spinner and fetch.
        this.onRefresh()
    }

    /**
     * Reached from the pull gesture and from tapping the empty placeholder.
     */
    override fun onRefresh() {
        binding.refreshLayout.isRefreshing = true
        // 获取缴纳押金变动记录
        getLogs()
    }

    private fun getLogs() {
        // Tagged with the class so onDestroy can cancel it by the same tag.
        OkHttpUtils.get().url(UrlConstants.LIST_DEPOSIT_LOGS)
                .headers(CommonUtils.getHeader())
                .tag(DepositRecordActivity::class.java)
                .build().execute(object : JSONCallBack() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        // Both callbacks stop the spinner first, so it never stays running after a
                        // reply or a failure.
                        binding.refreshLayout.isRefreshing = false
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject, id: Int) {
                        binding.refreshLayout.isRefreshing = false
                        // On a non-200 code only the server message is shown, and the list keeps
                        // its earlier rows.
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            // Clear then addAll replaces the old rows, so repeated refreshes do
                            // not duplicate entries.
                            deposits.clear()
                            deposits.addAll(JSON.parseArray(response.getString("data"), Deposit::class.java))
                            if (deposits.isEmpty()) {
                                adapter!!.notifyDataSetChanged()
                                // With the list empty the refresh layout is hidden, so tapping the
                                // placeholder is then the only way to reload.
                                binding.refreshLayout.visibility = View.GONE
                                binding.llNoRecord.visibility = View.VISIBLE
                            } else {
                                adapter!!.notifyDataSetChanged()
                                binding.refreshLayout.visibility = View.VISIBLE
                                binding.llNoRecord.visibility = View.GONE
                            }
                        }
                    }

                })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.ll_no_record -> {
                this.onRefresh()
            }
        }
    }

    private inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_deposit, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val deposit = deposits[position]
            holder.tvTypeDesc.text = deposit.type_desc
            holder.tvTime.text = deposit.create_time
            // Type "1" is shown as a green credit and "2" as a red debit, e.g. deposit "50" gives
            // "+50" or "-50"; other types leave the amount view untouched.
            if (deposit.type == "1") {
                holder.tvMoney.setTextColor(colorResources(R.color.text_green))
                holder.tvMoney.text = String.format("+%s", deposit.deposit)
            } else if (deposit.type == "2") {
                holder.tvMoney.setTextColor(colorResources(R.color.text_red))
                holder.tvMoney.text = String.format("-%s", deposit.deposit)
            }
            holder.tvDesc.text = deposit.desc
        }

        override fun getItemCount(): Int {
            return deposits.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTypeDesc: TextView = itemView.findViewById<View>(R.id.tv_type_desc) as TextView
            var tvMoney: TextView = itemView.findViewById<View>(R.id.tv_money) as TextView
            var tvTime: TextView = itemView.findViewById<View>(R.id.tv_time) as TextView
            var tvDesc: TextView = itemView.findViewById<View>(R.id.tv_desc) as TextView
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops requests still in flight so their callbacks do not touch the binding after the
        // activity is gone.
        OkHttpUtils.getInstance().cancelTag(DepositRecordActivity::class.java)
    }
}
