/*
 * Shows a paged list of past level records fetched from the server, one page per request. initView
 * sets up the list and calls fetchData, which loads page 1 behind a progress dialog. Later pages
 * are requested by the scroll listener when the user reaches the end of the list. Each successful
 * page is appended to levelRecords, which the inner RecordAdapter reads through the
 * LoadMoreWrapper. mPage, isLoading and isNoMore are the paging state shared between the listener
 * and the network callback.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityLevelRecordBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.listener.EndlessRecyclerOnScrollListener
import com.evsatro.model.LevelRecord
import com.evsatro.util.CommonUtils
import com.evsatro.util.LoadMoreWrapper
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class LevelRecordActivity : BaseViewBindActivity<ActivityLevelRecordBinding>() {

    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page is appended,
     * so a failed request asks for the same page again.
     */
    private var mPage = 1
    /**
     * Set once a later page comes back empty; from then on the scroll listener stops asking for
     * more pages.
     */
    private var isNoMore = false
    /**
     * True while a scroll-triggered request is pending, so repeated scroll events do not send
     * duplicate requests; both callbacks clear it.
     */
    private var isLoading = false
    private var adapter: LoadMoreWrapper? = null
    private val levelRecords=ArrayList<LevelRecord>()
    /**
     * Indexed by level_num - 1, so level 1 uses the first icon and level 5 the last.
     */
    private val levelIcons = intArrayOf(
        R.drawable.level1,
        R.drawable.level2,
        R.drawable.level3,
        R.drawable.level4,
        R.drawable.level5
    )

    override fun getViewBinding(inflater: LayoutInflater): ActivityLevelRecordBinding {
        return ActivityLevelRecordBinding.inflate(inflater)
    }

    override fun initView() {
        binding.rlHeader.btnBack.setOnClickListener { finish() }
        binding.rlHeader.tvTitle.text = "往期记录"
        //列表
        binding.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // The wrapper adds the load-more footer, and its load state controls what the user sees
        // below the last record.
        adapter = LoadMoreWrapper(RecordAdapter())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                if (!isNoMore && !isLoading) {
                    adapter!!.setLoadState(adapter!!.LOADING)
                    getLevelRecord()
                    isLoading = true
                }
            }
        })
    }

    fun fetchData() {
        // Restarting from page 1 means an empty reply shows the no-record text instead of the
        // end-of-list footer.
        mPage = 1
        showProgressDialog()
        getLevelRecord()
    }

    private fun getLevelRecord() {
        OkHttpUtils.get().url(UrlConstants.GET_CYCLE_STAT_DATA)
            .headers(CommonUtils.getHeader())
            .addParams("page",mPage.toString())
            .tag(LevelRecordActivity::class.java)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                    isLoading = false
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // Cleared before any early return, so every completed request, even an error
                    // reply, lets the listener try again.
                    isLoading = false
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    val code = response.getIntValue("code")
                    if (code != 200) {
                        CommonUtils.toast(response.getString("message"))
                        return
                    }
                    // The records are read from data.list, so the reply is expected to carry code,
                    // message and a data object holding that list.
                    val list=JSON.parseArray(response.getJSONObject("data").getString("list"),LevelRecord::class.java)
                    // An empty first page means there are no records at all, so the placeholder
                    // text is shown and no footer state is set.
                    if (mPage == 1 && list.isEmpty()){
                        binding.tvNoRecord.visibility= View.VISIBLE
                        return
                    }
                    // An empty later page marks the end: for example, if pages 1 and 2 returned
                    // items and page 3 returns none, the footer switches to its end state and
                    // paging stops.
                    if (list.isEmpty()){
                        adapter!!.setLoadState(adapter!!.LOADING_END)
                        isNoMore=true
                        return
                    }
                    levelRecords.addAll(list)
                    adapter!!.notifyDataSetChanged()
                    adapter!!.setLoadState(adapter!!.LOADING_COMPLETE)
                    // Advanced only after a successful append, so the next scroll asks for the
                    // following page.
                    mPage++
                    isNoMore=false
                }
            })
    }

    private inner class RecordAdapter : RecyclerView.Adapter<RecordAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@LevelRecordActivity)
                .inflate(R.layout.item_level_record, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The first row hides its divider line and every other row shows it; both branches are
            // needed because recycled holders may keep either state.
            if (position == 0) {
                holder.viewLine.visibility = View.GONE
            } else {
                holder.viewLine.visibility = View.VISIBLE
            }
            val data = levelRecords[position]
            // level_num must be between 1 and 5; for example, 3 selects levelIcons[2], and any
            // other value falls outside the array.
            holder.ivLevelNum.setImageResource(levelIcons[data.level_num - 1])
            holder.tvTime.text = "${data.start_time}-${data.end_time}"
            holder.tvLevelName.text = data.level_name
            holder.tvOrderCount.text = data.order_count
            // The ratio is shown with a percent sign appended, so 95 is displayed as 95%.
            holder.tvOntimeScale.text = "${data.ontime_scale}%"
            holder.tvCommentScore.text = data.comment_score
        }

        override fun getItemCount(): Int {
            return levelRecords.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var viewLine: View = itemView.findViewById(R.id.view_line)
            var ivLevelNum: ImageView = itemView.findViewById(R.id.iv_level_num)
            var tvTime: TextView = itemView.findViewById(R.id.tv_time)
            var tvLevelName: TextView = itemView.findViewById(R.id.tv_level_name)
            var tvOrderCount: TextView = itemView.findViewById(R.id.tv_order_count)
            var tvOntimeScale: TextView = itemView.findViewById(R.id.tv_ontime_scale)
            var tvCommentScore: TextView = itemView.findViewById(R.id.tv_comment_score)
        }
    }
}
