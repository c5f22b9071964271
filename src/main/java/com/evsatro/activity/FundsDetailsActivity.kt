/*
 * Shows a courier's funds history as a paged list grouped under sticky year-and-month headers,
 * with pull-to-refresh, scroll-to-end paging and a search dialog. Every fetch goes through load(),
 * which sends the current page, filter type and time range, and onHttpRequest parses the reply
 * into fundsDetails, the list the inner Adapter reads. The flags isRefresh, isLoading, isNoMore
 * and the counter mPage are shared by the scroll listener, onRefresh, onSearch and the response
 * handler. isRefresh decides whether a reply replaces or extends the list, and mPage only moves
 * forward after a non-empty page. A footer view under the list shows loading, end-of-data or
 * nothing, switched by the lv* helpers.
 */
package com.evsatro.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityFundsDetailsBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.FundsDetail
import com.evsatro.util.colorResources
import com.evsatro.util.CommonUtils
import com.evsatro.views.FundsDetailsDialog

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class FundsDetailsActivity : BaseViewBindActivity<ActivityFundsDetailsBinding>(), View.OnClickListener,
    FundsDetailsDialog.OnSearch, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request flag passed to doHttp and matched in onHttpRequest's when block.
     */
    private val GET_CAPITAL_LIST = 1

    private var adapter: Adapter? = null
    /**
     * Set by onScroll and includes the footer view, so with 20 rows it is 21 and the last row
     * index is 20.
     */
    private var mTotalItemCount = 0
    private var pbLoading: ProgressBar? = null
    private var tvLoading: TextView? = null
    private var llEnd: LinearLayout? = null
    private var isLoading: Boolean = false
    /**
     * Next page to request, starting at 1; reset to 1 by onRefresh and onSearch.
     */
    private var mPage: Int = 1
    private val fundsDetails: MutableList<FundsDetail> = ArrayList()
    /**
     * True means the next successful reply replaces fundsDetails instead of appending to it.
     */
    private var isRefresh = true

    /**
     * 0 means no type filter: load() then leaves "type" out of the request.
     */
    private var type = 0
    private var fundsDetailsDialog: FundsDetailsDialog? = null
    private var courier_withdraw_type: String? = ""
    private var start_time: String = ""
    private var end_time: String = ""
    /**
     * Set once a page comes back empty; it stops the scroll listener from asking for more pages
     * until a non-empty reply clears it.
     */
    private var isNoMore = false

    override fun getViewBinding(inflater: LayoutInflater): ActivityFundsDetailsBinding {
        return ActivityFundsDetailsBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)

        // 添加ListVIew的脚布局
        val view = LayoutInflater.from(this).inflate(R.layout.layout_refresh_footer, null, false)
        pbLoading = view.findViewById(R.id.pb_loading)
        tvLoading = view.findViewById(R.id.tv_loading)
        llEnd = view.findViewById(R.id.ll_end)
        // The footer is added here, before initVariables sets the adapter, so it is in place when
        // the list first shows.
        binding.listView.addFooterView(view)

        // 下拉刷新
        binding.refreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
        binding.refreshLayout.measure(0, 0)
        binding.refreshLayout.setOnRefreshListener(this)

        binding.tvTitle.text = "资金明细"

        // initVariables must run before fetchData, because fetchData checks the
        // courier_withdraw_type it reads from the intent.
        initVariables()
        fetchData()
    }

    /**
     * 获取变量
     */
    private fun initVariables() {
        courier_withdraw_type = intent.getStringExtra("courier_withdraw_type")
        adapter = Adapter()
        binding.listView.adapter = adapter
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                val lastVisiblePosition: Int = binding.listView.lastVisiblePosition
                // The last visible position counts the footer, so with 20 rows and a footer
                // (mTotalItemCount 21) paging starts when position 20 is visible and scrolling has
                // stopped.
                if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == mTotalItemCount - 1 && !isNoMore) {
                    isRefresh = false
                    //加载更多
                    lvLoading()
                    load()
                    // Cleared in onHttpRequest once the response, or the failure, has arrived.
                    isLoading = true
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                mTotalItemCount = totalItemCount
            }
        })

    }

    private fun fetchData() {
        // An empty type shows a notice and hides the list, and no request is made.
        if (courier_withdraw_type == "") {
            binding.llNoBalance.visibility = View.VISIBLE
            binding.tvNoBalance.text = "团队未开启配送员自主提现功能\n暂无资金记录"
            binding.listView.visibility = View.GONE
            return
        } else {
            binding.refreshLayout.isRefreshing = true
            load()
        }

    }

    private fun load() {
        val map: HashMap<String, String> = HashMap()
        map["page"] = "$mPage"
        // start_time and end_time are always sent, empty until a search sets them.
        if (type != 0) map["type"] = "$type"
        map["start_time"] = start_time
        map["end_time"] = end_time
        doHttp(
            GET_CAPITAL_LIST,
            HttpMethod.GET,
            UrlConstants.GET_CAPITAL_LIST,
            map,
            FundsDetailsActivity::class.java
        )
    }

    /**
     * A null or non-200 reply returns before mPage changes, so the same page is asked for again on
     * the next scroll or refresh.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        binding.refreshLayout.isRefreshing = false
        // A failed page can be asked for again at the next scroll to the end.
        isLoading = false
        lvLoadingComplete()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }

        when (flag) {
            GET_CAPITAL_LIST -> {
                isLoading = false
                val capital = JSON.parseArray(
                    res.getString("data"),
                    FundsDetail::class.java
                )
                // On a refresh the old rows are dropped before the new page is added, so a
                // pull-to-refresh never shows duplicates.
                if (isRefresh) {
                    fundsDetails.clear()
                    adapter!!.notifyDataSetChanged()
                }
                // An empty first page shows the "no records" panel and hides the whole footer,
                // rather than the end marker used when a later page is empty.
                if (isRefresh && capital.isEmpty()) {
                    binding.llNoBalance.visibility = View.VISIBLE
                    binding.tvNoBalance.text = "没有记录"
                    isNoMore = true
                    lvNoData()
                    return
                } else {
                    binding.llNoBalance.visibility = View.GONE
                }
                if (capital.isEmpty()) {
                    //没有更多
                    lvLoadingEnd()
                    isNoMore = true
                } else {
                    fundsDetails.addAll(capital)
                    adapter!!.notifyDataSetChanged()
                    lvLoadingComplete()
                    isNoMore = false
                    // The page counter advances only after a page with rows, so an empty page is
                    // never skipped past.
                    mPage += 1
                }

            }
        }
    }

    /**
     * Footer while a page is loading: spinner and text shown, end marker hidden.
     */
    private fun lvLoading() {
        pbLoading!!.visibility = View.VISIBLE
        tvLoading!!.visibility = View.VISIBLE
        llEnd!!.visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's height, so the list does not jump when loading
     * ends.
     */
    private fun lvLoadingComplete() {
        pbLoading!!.visibility = View.INVISIBLE
        tvLoading!!.visibility = View.INVISIBLE
        llEnd!!.visibility = View.GONE
    }

    /**
     * Footer once paging has run out: only the end marker is shown.
     */
    private fun lvLoadingEnd() {
        pbLoading!!.visibility = View.GONE
        tvLoading!!.visibility = View.GONE
        llEnd!!.visibility = View.VISIBLE
    }

    /**
     * Hides every part of the footer; used when the first page has no rows.
     */
    private fun lvNoData() {
        pbLoading!!.visibility = View.GONE
        tvLoading!!.visibility = View.GONE
        llEnd!!.visibility = View.GONE
    }

    /**
     * Serves rows and sticky headers from fundsDetails; the activity calls notifyDataSetChanged
     * after each change to that list.
     */
    private inner class Adapter : BaseAdapter(), StickyListHeadersAdapter {

        override fun getCount(): Int {
            return fundsDetails.size
        }

        override fun getItem(position: Int): Any {
            return fundsDetails[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            // Reuses convertView and its ViewHolder tag so the five TextViews are looked up only
            // when a row is first inflated.
            var view = convertView
            if (view == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(this@FundsDetailsActivity)
                    .inflate(R.layout.item_founds_detail, parent, false)
                holder.tvTitle = view.findViewById(R.id.tv_title)
                holder.tvMoney = view.findViewById(R.id.tv_money)
                holder.tvBalance = view.findViewById(R.id.tv_balance)
                holder.tvTime = view.findViewById(R.id.tv_time)
                holder.tvDesc = view.findViewById(R.id.tv_desc)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val capital: FundsDetail = fundsDetails.get(position)
            holder.tvTitle!!.text = capital.title
            // Positive amounts get a "+" and blue text, negative ones red text, and zero blue
            // without a sign; each is passed through subZeroAndDot before display.
            if (capital.money > 0) {
                holder.tvMoney!!.setTextColor(colorResources(R.color.text_blue))
                holder.tvMoney!!.text = "+" + CommonUtils.subZeroAndDot(
                    capital.money.toString()
                )
            } else if (capital.money < 0) {
                holder.tvMoney!!.setTextColor(colorResources(R.color.text_red))
                holder.tvMoney!!.text = CommonUtils.subZeroAndDot(
                    capital.money.toString()
                )
            } else if (capital.money == 0.0) {
                holder.tvMoney!!.setTextColor(colorResources(R.color.text_blue))
                holder.tvMoney!!.text = CommonUtils.subZeroAndDot(
                    capital.money.toString()
                )
            }
            holder.tvBalance!!.text = "余额：" + capital.balance
            holder.tvTime!!.text = capital.create_time

            // Type "1" rows show the trade number, other types the description; the line is hidden
            // when the chosen field is null or empty.
            if (capital.type == "1") {
                if (capital.trade_no != null && capital.trade_no != "") {
                    holder.tvDesc!!.text = "单号：" + capital.trade_no
                    holder.tvDesc!!.visibility = View.VISIBLE
                } else {
                    holder.tvDesc!!.visibility = View.GONE
                }
            } else {
                if (capital.desc != null && capital.desc != "") {
                    holder.tvDesc!!.text = "备注：" + capital.desc
                    holder.tvDesc!!.visibility = View.VISIBLE
                } else {
                    holder.tvDesc!!.visibility = View.GONE
                }
            }
            return view!!
        }

        inner class ViewHolder {
            var tvTitle: TextView? = null
            var tvMoney: TextView? = null
            var tvBalance: TextView? = null
            var tvTime: TextView? = null
            var tvDesc: TextView? = null
        }

        /**
         * Builds the header for the group that position belongs to, reusing convertView the same
         * way getView does.
         */
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            var holder: HeaderViewHolder
            var view = convertView
            if (view == null) {
                holder = HeaderViewHolder()
                view = LayoutInflater.from(this@FundsDetailsActivity)
                    .inflate(R.layout.header_founds_detail, parent, false)
                holder.tvTime = view.findViewById(R.id.tv_time)
                view.tag = holder
            } else {
                holder = view.tag as HeaderViewHolder
            }
            val time: String = fundsDetails[position].create_time!!
            // Keeps the year and month of create_time ("2024-12") and turns the "-" into "年". The
            // same null and length limits as getHeaderId apply.
            val times: String = time.substring(0, 7).replace("-", "年")
            holder.tvTime!!.text = times + "月"
            return view!!
        }

        override fun getHeaderId(position: Int): Long {
            // Rows are grouped under one sticky header only while the year and month of
            // create_time stay the same. A create_time that is null or shorter than 7 characters
            // throws here.
            val date: String = fundsDetails[position].create_time!!
            // 以日期的年月作为分组id
            return date.substring(0, 7).replace("-", "").toLong()
        }

        inner class HeaderViewHolder {
            var tvTime: TextView? = null
        }

    }

    /**
     * A pull-to-refresh restarts from page 1 with the current filters and replaces the list when
     * the reply arrives.
     */
    override fun onRefresh() {
        binding.refreshLayout.isRefreshing = true
        isRefresh = true
        mPage = 1
        load()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_search -> {
                // A new dialog is created on each tap, and this activity is set as its OnSearch
                // callback.
                fundsDetailsDialog = FundsDetailsDialog.newInstance(null)
                fundsDetailsDialog!!.setOnSearch(this)
                fundsDetailsDialog!!.show(
                    supportFragmentManager,
                    "FundsDetailsDialog"
                )
            }
        }
    }

    /**
     * Stores the chosen filters, clears the list at once so old rows vanish while the new first
     * page loads, and closes the dialog that called back.
     */
    override fun onSearch(type: Int, start_time: String, end_time: String) {
        this.type = type
        this.start_time = start_time
        this.end_time = end_time
        binding.refreshLayout.isRefreshing = true
        fundsDetails.clear()
        adapter!!.notifyDataSetChanged()
        isRefresh = true
        mPage = 1
        load()
        fundsDetailsDialog!!.dismiss()
    }

}
