/*
 * Shows the details of one appeal record, whose id arrives as the "log_id" intent extra. onCreate
 * reads that id and then requests the record. onHttpRequest parses the reply into an AppealLog and
 * passes it to loadInfo, which fills the views. Two PicAdapter instances wrap the picUrls and
 * refusePicUrls lists, so loadInfo only has to append URLs and notify. Tapping an image opens a
 * full-screen browser over the same list, starting at the tapped index.
 */
package com.evsatro.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityAppealDetailBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.image.GlideImageEngine
import com.evsatro.model.AppealLog
import com.evsatro.util.CommonUtils
import com.evsatro.util.colorResources
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

/**
 * 申述详情界面
 */
class AppealDetailActivity : BaseViewBindActivity<ActivityAppealDetailBinding>() {

    /**
     * Created in initView over picUrls, so loadInfo can fill that list and call
     * notifyDataSetChanged without replacing the adapter.
     */
    private lateinit var adapter: PicAdapter
    private lateinit var refusePicAdapter: PicAdapter

    /**
     * Both lists are shared by reference with their adapters and image browsers, so they stay the
     * same instances and are only appended to.
     */
    private val picUrls = ArrayList<String>()
    private val refusePicUrls = ArrayList<String>()

    /**
     * Stays null until a code-200 response is parsed, so the two phone click listeners do nothing
     * before then.
     */
    private var appealLog: AppealLog? = null

    /** 申述记录id */
    private var log_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before fetchData so the request carries the real log_id; a missing extra becomes an
        // empty string and is still sent.
        initVariables()
        fetchData()
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityAppealDetailBinding {
        return ActivityAppealDetailBinding.inflate(inflater)
    }

    override fun initView() {
        binding.rlHeader.btnBack.setOnClickListener {
            finish()
        }
        binding.rlHeader.tvTitle.text = "申述详情"

        // The callback receives the grid position and opens the browser on picUrls at that index,
        // so the grid and the browser must read the same list.
        adapter = PicAdapter(picUrls) { position ->
            MNImageBrowser.with(this)
                .setCurrentPosition(position)
                .setImageEngine(GlideImageEngine())
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setImageList(picUrls)
                .show(binding.gvPic)
        }

        refusePicAdapter = PicAdapter(refusePicUrls) { position ->
            MNImageBrowser.with(this)
                .setCurrentPosition(position)
                .setImageEngine(GlideImageEngine())
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setImageList(refusePicUrls)
                .show(binding.gvRefuseImg)
        }

        binding.gvPic.adapter = this.adapter
        binding.gvRefuseImg.adapter = this.refusePicAdapter

        binding.tvCustomerTel.setOnClickListener {
            appealLog?.let {
                CommonUtils.call(this, it.customer_tel)
            }
        }
        binding.tvGetTel.setOnClickListener {
            appealLog?.let {
                CommonUtils.call(this, it.get_tel)
            }
        }
    }

    private fun initVariables() {
        log_id = intent.getStringExtra("log_id") ?: ""
    }

    private fun fetchData() {
        getAppealInfo()
    }

    /**
     * 获取申述详情
     */
    private fun getAppealInfo() {
        showProgressDialog()
        // Flag 0 is the key that onHttpRequest switches on to recognise this reply.
        doHttp(0, HttpMethod.GET, UrlConstants.GET_APPEAL_INFO, hashMapOf("log_id" to log_id), javaClass)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // Dismissed before any branching, so the dialog closes on success, on an error code and on
        // a null reply.
        dismissProgressDialog()
        when (flag) {
            0 -> { // 获取申述详情
                when (res) {
                    // A null reply means no usable response reached this method, so only a generic
                    // network toast is shown.
                    null -> CommonUtils.toast("网络异常")
                    else -> {
                        when (res.getIntValue("code")) {
                            200 -> {
                                // Only the "data" field becomes the AppealLog, and loadInfo runs
                                // only on this 200 branch, so the content area stays hidden on
                                // failure.
                                appealLog = JSON.parseObject(res.getString("data"), AppealLog::class.java)
                                loadInfo()
                            }
                            else -> CommonUtils.toast(res.getString("message"))
                        }
                    }
                }
            }
        }
    }

    private fun loadInfo() {
        appealLog?.run {
            // The content container is revealed only here, once a record exists.
            binding.llContent.visibility = View.VISIBLE

            binding.llAuditTime.visibility = if (TextUtils.isEmpty(audit_time)) View.GONE else View.VISIBLE

            binding.tvAuditTime.text = audit_time

            // States "1", "2" and "3" each set the status text, colour, background and message.
            // Any other value leaves those views as the layout defines them. For the rejected
            // state the message is the server's refuse_reason.
            when (state) {
                "1" -> {
                    binding.tvStatus.text = "已通过"
                    binding.tvStatus.setTextColor(colorResources(R.color.text_green))
                    binding.tvStatus.setBackgroundResource(R.drawable.bg_corner_2dp_light_green)
                    binding.tvInformation.text = "您的申述已通过，罚款已返还至账户"
                }
                "2" -> {
                    binding.tvStatus.text = "待处理"
                    binding.tvStatus.setTextColor(colorResources(R.color.text_orange))
                    binding.tvStatus.setBackgroundResource(R.drawable.bg_corner_2dp_light_yellow)
                    binding.tvInformation.text = "您的申述已提交，待管理员审核"
                }
                "3" -> {
                    binding.tvStatus.text = "已拒绝"
                    binding.tvStatus.setTextColor(colorResources(R.color.text_red))
                    binding.tvStatus.setBackgroundResource(R.drawable.bg_corner_2dp_light_red)
                    binding.tvInformation.text = refuse_reason
                }
            }
            binding.tvAppealTime.text = appeal_time
            binding.tvCourierName.text = GlobalVariables.user?.user_name
            binding.tvBackup.text = backup

            if (!TextUtils.isEmpty(backup_img)) {
                // Stored as one comma-separated string, so "a.jpg,b.jpg" becomes two grid cells.
                picUrls.addAll(backup_img.split(","))
                adapter.notifyDataSetChanged()
            }

            if (!TextUtils.isEmpty(refuseImg)) {
                refusePicUrls.addAll(refuseImg.split(","))
                refusePicAdapter.notifyDataSetChanged()
            }

            // When show_order is "1", the trade number and order block are shown and the comment
            // row is hidden. Any other value does the reverse.
            if (show_order == "1") {
                binding.llTradeNo.visibility = View.VISIBLE
                binding.tvTradeNo.text = trade_no
                binding.clOrderInfo.visibility = View.VISIBLE
                binding.llComment.visibility = View.GONE
            } else {
                binding.llTradeNo.visibility = View.GONE
                binding.clOrderInfo.visibility = View.GONE
                binding.llComment.visibility = View.VISIBLE
                binding.tvComment.text = comment
            }

            // Empty names and addresses show "-". Empty phone numbers show nothing, and the call
            // listeners read the phone from appealLog rather than from this text.
            binding.tvGetName.text = if (TextUtils.isEmpty(get_name)) "-" else get_name
            binding.tvGetTel.text = if (TextUtils.isEmpty(get_tel)) "" else get_tel
            binding.tvGetAddress.text = if (TextUtils.isEmpty(get_address)) "-" else get_address

            binding.tvCustomerName.text = if (TextUtils.isEmpty(customer_name)) "-" else customer_name
            binding.tvCustomerTel.text = if (TextUtils.isEmpty(customer_tel)) "" else customer_tel
            binding.tvCustomerAddress.text = if (TextUtils.isEmpty(customer_address)) "-" else customer_address

            binding.tvCreateTime.text = create_time
            binding.tvMoney.text = money
            binding.tvDesc.text = desc
        }
    }

    /**
     * A read-only image grid adapter. The click callback is supplied by the activity so each grid
     * can open its own list.
     */
    inner class PicAdapter(private val dataList: List<String>, private val onItemClick: (Int) -> Unit): BaseAdapter() {
        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): Any {
            return dataList[position]
        }

        /**
         * Items have no ids of their own, so the position serves as the id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            // A new row view is inflated only when no recycled view is offered. The ViewHolder
            // stored in its tag saves repeating the findViewById lookups on reuse.
            if (convertView == null) {
                view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_upload_pic, null)
                holder = ViewHolder(view.findViewById(R.id.iv_pic), view.findViewById(R.id.btn_delete))
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            Glide.with(parent.context)
                .load(dataList[position])
                .placeholder(R.drawable.ic_loading)
                .into(holder.ivPic)
            // The shared upload-picture row layout has a delete button, which is hidden here
            // because this screen only displays images.
            holder.btnDelete.visibility = View.GONE
            // The listener is reattached on every bind, so a recycled view reports its current
            // position rather than the one it was first created for.
            holder.ivPic.setOnClickListener {
                onItemClick(position)
            }
            return view
        }

        inner class ViewHolder(val ivPic: ImageView, val btnDelete: ImageButton)
    }
}
