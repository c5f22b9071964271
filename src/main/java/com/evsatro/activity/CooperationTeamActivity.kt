/*
 * Shows the courier's cooperating teams and lets them switch the active team, end a cooperation,
 * or dial a team's phone. initView sets up the list, and initVariables then picks a request from
 * the user's team_id and the is_oem resource: pending join appeals, or the related teams. Each
 * successful response refills the shared merchants list in place and calls notifyDataSetChanged on
 * the inner adapter. The edit button toggles the adapter between normal mode and dismiss mode.
 * Switching a team restarts NormalModeActivity in a cleared task, and dismissing a team forces a
 * new login; while need_select_team is 1, both back paths are blocked.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCooperationTuanduiBinding
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpGetUtils
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.CooperationMerchant
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

class CooperationTeamActivity : BaseViewBindActivity<ActivityCooperationTuanduiBinding>(),
    View.OnClickListener {
    /**
     * The adapter holds this same list object, so responses must clear and refill it rather than
     * assign a new list.
     */
    val merchants = ArrayList<CooperationMerchant>()
    private var adapter: CooperationTeamAdapter? = null
    /**
     * 0 is normal mode, where rows can be tapped to switch teams; 1 is edit mode, where rows show
     * dismiss buttons. It is toggled only by btn_edit.
     */
    private var adapterStatus = 0
    private var need_select_team = 0 // 为1时必须选择团队，不允许返回
    /**
     * Stays empty when the user's team_id is null or empty, and in that case initVariables falls
     * through to getRelateTeams.
     */
    private var team_id = ""
    override fun getViewBinding(inflater: LayoutInflater): ActivityCooperationTuanduiBinding {
        return ActivityCooperationTuanduiBinding.inflate(layoutInflater)
    }

    override fun initView() {
        getBinding()!!.btnBack.setOnClickListener(this)
        getBinding()!!.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(
            this
        )
        getBinding()!!.btnEdit.setOnClickListener(this)
        getBinding()!!.tvTitle.text = "合作团队"
        // initVariables assigns the adapter before it starts any request, so the asynchronous
        // callbacks can safely dereference adapter!!.
        initVariables()
        fetchData()
    }

    private fun initVariables() {
        adapter =
            CooperationTeamAdapter(
                merchants
            )
        getBinding()!!.recyclerView.adapter = adapter
        need_select_team = intent.getIntExtra("need_select_team", 0)
        // Example: team_id "0" with is_oem 1 loads join appeals; "0" with is_oem 0 shows the
        // static no-team layout with no request; "12" or "" loads related teams.
        if (GlobalVariables.user.team.team_id != null && GlobalVariables.user.team.team_id.isNotEmpty()) {
            team_id = GlobalVariables.user.team.team_id
        }
        if (team_id == "0" && resources.getInteger(R.integer.is_oem) == 1){
            getTeamJoinAppeals()
        } else if (team_id == "0" && resources.getInteger(R.integer.is_oem) == 0){
            // 无团队状态
            getBinding()!!.llNoTuandui.visibility = View.VISIBLE
            getBinding()!!.llNoTuanduiOem.visibility = View.GONE
            getBinding()!!.tvNotice.visibility = View.GONE
            getBinding()!!.btnEdit.visibility = View.GONE
            getBinding()!!.recyclerView.visibility = View.GONE
        } else {
            getRelateTeams()
        }
    }

    private fun getTeamJoinAppeals() {
        // Loads the OEM build's pending join appeals into the same list that related teams use, so
        // the adapter shows them through appeal_status.
        OkHttpUtils.get().url(UrlConstants.GET_TEAM_JOIN_APPEAL)
            .tag(CooperationTeamActivity::class.java)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // Only code 200 updates the list; any other code shows the server's message
                    // and leaves the list and the layouts unchanged.
                    when(response.getIntValue("code")) {
                        200 -> {
                            merchants.clear()
                            merchants.addAll(JSON.parseArray(response.getString("data"), CooperationMerchant::class.java))
                            // With no appeals, only the OEM empty layout is shown. Otherwise the
                            // list is shown with a notice that the application is waiting for team
                            // approval, and the edit button stays hidden so appeals cannot be
                            // dismissed.
                            if (merchants.isEmpty()){
                                getBinding()!!.llNoTuanduiOem.visibility = View.VISIBLE
                                getBinding()!!.llNoTuandui.visibility = View.GONE
                                getBinding()!!.tvNotice.visibility = View.GONE
                                getBinding()!!.btnEdit.visibility = View.GONE
                                getBinding()!!.recyclerView.visibility = View.GONE
                            }else{
                                getBinding()!!.llNoTuandui.visibility = View.GONE
                                getBinding()!!.llNoTuanduiOem.visibility = View.GONE
                                getBinding()!!.tvNotice.visibility = View.VISIBLE
                                getBinding()!!.tvNotice.text = "系统已提交您的入驻申请，待团队审核通过后方可达成合作"
                                getBinding()!!.btnEdit.visibility = View.GONE
                                getBinding()!!.recyclerView.visibility = View.VISIBLE
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                        else -> CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> { // 如果需要选择团队时，就不允许回退
                if (need_select_team == 1) {
                    CommonUtils.toast("请选择团队")
                    return
                } else {
                    finish()
                }
            }
            // Each tap flips adapterStatus between 0 and 1, pushes it to the adapter to rebind
            // every row, and swaps the button label to match.
            R.id.btn_edit -> if (adapterStatus == 0) {
                adapterStatus = 1
                adapter!!.setStatus(adapterStatus)
                getBinding()!!.btnEdit.text = "取消编辑"
            } else {
                adapterStatus = 0
                adapter!!.setStatus(adapterStatus)
                getBinding()!!.btnEdit.text = "编辑"
            }
            else -> {
            }
        }
    }

    /**
     * Sends the tapped row's team_id as the new current team. The row is looked up by position in
     * merchants at the moment of the call.
     */
    private fun selectTeam(position: Int) {
        OkHttpUtils.post().url(UrlConstants.SELECT_TEAM)
            .headers(CommonUtils.getHeader())
            .addParams("team_id", merchants[position].team_id)
            .tag(CooperationTeamActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    try {
                        val jsonObject = JSON.parseObject(response)
                        // On success, NEW_TASK combined with CLEAR_TASK drops the whole existing
                        // task, this screen included, and NormalModeActivity starts as the only
                        // screen. finish() also closes this activity directly.
                        if (jsonObject.getIntValue("code") == 200) {
                            CommonUtils.toast("切换成功")
                            val intent = Intent(
                                this@CooperationTeamActivity,
                                NormalModeActivity::class.java
                            )
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            this@CooperationTeamActivity.startActivity(intent)
                            finish()
                        } else {
                            CommonUtils.toast(jsonObject.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the re-login button, which calls
     * CommonUtils.logout.
     */
    fun quitLogin() {
        AlertDialog.Builder(this)
            .setTitle("解除成功")
            .setMessage("需重新登录,方可继续正常使用")
            .setCancelable(false)
            .setPositiveButton("重新登录") { _, _ ->
                CommonUtils.logout()
            }.show()
    }

    inner class CooperationTeamAdapter(private val mData: ArrayList<CooperationMerchant>) :
        RecyclerView.Adapter<CooperationTeamAdapter.ViewHolder>() {
        /**
         * Mirrors the activity's adapterStatus and is set only through setStatus.
         */
        private var status = 0

        fun setStatus(status: Int) {
            this.status = status
            // Rebinding every row is what applies the new mode, because visibility, clickability
            // and the dismiss button are all decided in onBindViewHolder.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cooperation_tuandui, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val merchant = mData[position]
            holder.tvName.text = merchant.team_name
            holder.tvTel.text = merchant.tel
            holder.tvAddress.text = merchant.address
            holder.btnDismissCooperation.visibility = if (status == 0) View.GONE else View.VISIBLE
            // A selected value of "1" marks the current team with a check icon.
            holder.ivSelect.visibility = if ("1" == merchant.selected) View.VISIBLE else View.GONE

            //调整名称位置
            val params = holder.tvName.layoutParams as ConstraintLayout.LayoutParams
            if ("1" == merchant.selected) {
                params.marginStart = dp2px(0) //已选中,不用偏移
            } else {
                params.marginStart = dp2px(15) // 默认左边距
            }

            // Both listeners capture this bind's position, and every change to the list here ends
            // in notifyDataSetChanged, which rebinds and replaces them.
            holder.btnDismissCooperation.setOnClickListener(View.OnClickListener { onDismiss(position) })
            holder.itemView.setOnClickListener { itemClick(position) }
            // setOnClickListener marks a view clickable, so this step must come after the listener
            // is attached for edit mode to turn row taps off.
            if (status == 0) {
                holder.itemView.setClickable(true)
            } else {
                holder.itemView.setClickable(false)
            }

            //防多次点击
            holder.telButton.throttleClicks(500) {
                // merchants and mData are the same list object. ACTION_DIAL only opens the dialer
                // with the number filled in; it does not place the call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchants[position].tel)))
            }
            // Holders are recycled, so the enabled state is reset on every bind before it is
            // decided for this row.
            holder.btnDismissCooperation.setEnabled(true)
            // A row with any appeal_status is an appeal, not a team. Its dismiss button is
            // disabled, and its status text reads pending in blue for "0" or rejected in red for
            // "-1".
            if (!TextUtils.isEmpty(merchant.appeal_status)) { //申请入驻状态
                holder.btnDismissCooperation.setEnabled(false)
                holder.tvStatus.visibility = View.VISIBLE
                if (merchant.appeal_status == "0") {
                    holder.tvStatus.text = "审核中"
                    holder.tvStatus.setTextColor(colorResources(R.color.text_blue))
                } else if (merchant.appeal_status ==  "-1") {
                    holder.tvStatus.text = "被拒绝"
                    holder.tvStatus.setTextColor(colorResources(R.color.text_red))
                }
            } else { // 非申请入驻状态
                // Team rows show the dismiss button only in edit mode, and the status label left
                // over from a recycled appeal row is hidden.
                if (status == 1) holder.btnDismissCooperation.visibility = View.VISIBLE
                holder.tvStatus.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Looks up the row's child views once per holder, so onBindViewHolder only sets their
         * values.
         */
        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var ivSelect: ImageView
            var tvName: TextView
            var tvTel: TextView
            var btnDismissCooperation: Button
            var tvAddr: TextView?
            var tvStatus: TextView
            var tvAddress: TextView
            var telButton: Button

            init {
                ivSelect = itemView.findViewById<View>(R.id.iv_select) as ImageView
                tvName = itemView.findViewById<View>(R.id.tv_name) as TextView
                tvTel = itemView.findViewById<View>(R.id.tv_tel) as TextView
                btnDismissCooperation =
                    itemView.findViewById<View>(R.id.btn_dismiss_cooperation) as Button
                tvAddr = itemView.findViewById(R.id.tvAddr)
                tvAddress = itemView.findViewById<View>(R.id.tv_address) as TextView
                tvStatus = itemView.findViewById<View>(R.id.tv_status) as TextView
                telButton = itemView.findViewById(R.id.btn_tel)
            }
        }
    }

    /**
     * Switching requires a confirmation first; only the confirm button calls selectTeam, with the
     * same position.
     */
    private fun itemClick(position: Int) {
        AlertDialog.Builder(this)
            .setMessage("确认切换<" + merchants[position].team_name + ">为当前服务团队？")
            .setPositiveButton("确认") { _, _ -> selectTeam(position) }
            .setNegativeButton("取消") { di, which -> di.dismiss() }.show()
    }

    /**
     * After confirmation, and only when a network connection is present, posts the row's team_id
     * to end the cooperation. On code 200 it reloads the team list and then shows the forced
     * re-login dialog. Any other code shows the server's message in a dialog, and a failed request
     * or an unparsable body shows a retry toast. Every path dismisses the confirmation dialog.
     */
    private fun onDismiss(position: Int) {
        AlertDialog.Builder(this)
            .setTitle("解除合作")
            .setMessage("是否解除与<" + merchants[position].team_name + ">的合作关系? 解除后关联后，需重新登录。方可继续正常使用")
            .setNegativeButton("取消") { di, which -> di.dismiss() }
            .setPositiveButton("确认解除") { di, which ->
                if (HttpGetUtils.isOpenNetwork(RunFastApplication.getAppInstance())) {
                    OkHttpUtils.post().url(UrlConstants.CANCEL_COURIER_RELATE_TEAM)
                        .headers(CommonUtils.getHeader())
                        .addParams(
                            "team_id",
                            merchants[position].team_id.toString()
                        )
                        .tag(
                            CooperationTeamActivity::class.java
                        )
                        .build()
                        .execute(object : StringCallback() {
                            override fun onError(
                                call: Call,
                                e: Exception,
                                id: Int
                            ) {
                                CommonUtils.toast("请稍后重试")
                                di.dismiss()
                            }

                            override fun onResponse(response: String, id: Int) {
                                try {
                                    val obj = JSON.parseObject(response)
                                    if (obj.getIntValue("code") == 200) {
                                        di.dismiss()
                                        getRelateTeams()
                                        quitLogin()
                                    } else {
                                        di.dismiss()
                                        AlertDialog.Builder(this@CooperationTeamActivity)
                                            .setMessage(obj.getString("message"))
                                            .setPositiveButton(
                                                "知道了"
                                            ) { dialog, which ->
                                                dialog.dismiss()
                                            }.show()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    CommonUtils.toast("请稍后重试")
                                    di.dismiss()
                                }
                            }
                        })
                } else {
                    di.dismiss()
                    CommonUtils.toast("没有网络连接，请连接网络")
                }
            }.show()
    }

    /**
     * Called at startup and again after a cooperation is dismissed. On code 200 it replaces the
     * list contents. An empty result shows the OEM or the standard empty layout, chosen by is_oem,
     * and hides the notice, edit button and list; a non-empty result shows the notice and the
     * list.
     */
    fun getRelateTeams() {
        // Without a connection no request is made; only a toast is shown, and the current screen
        // stays as it is.
        if (HttpGetUtils.isOpenNetwork(this)) {
            OkHttpUtils.get().url(UrlConstants.GET_RELATE_TEAMS)
                .headers(CommonUtils.getHeader())
                .tag(CooperationTeamActivity::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        CommonUtils.toast("请稍后重试")
                    }

                    override fun onResponse(response: String, id: Int) {
                        try {
                            val jsonObject = JSON.parseObject(response)
                            if (jsonObject.getIntValue("code") == 200) {
                                merchants.clear()
                                merchants.addAll(
                                    JSON.parseArray(
                                        jsonObject.getString("data"),
                                        CooperationMerchant::class.java
                                    )
                                )
                                if (merchants.isEmpty()) { // 无团队状态
                                    if (resources.getInteger(R.integer.is_oem) == 1){
                                        getBinding()!!.llNoTuanduiOem.visibility = View.VISIBLE
                                        getBinding()!!.llNoTuandui.visibility = View.GONE
                                    }else if (resources.getInteger(R.integer.is_oem) == 0){
                                        getBinding()!!.llNoTuanduiOem.visibility = View.GONE
                                        getBinding()!!.llNoTuandui.visibility = View.VISIBLE
                                    }
                                    getBinding()!!.tvNotice.visibility = View.GONE
                                    getBinding()!!.btnEdit.visibility = View.GONE
                                    getBinding()!!.recyclerView.visibility = View.GONE
                                } else {
                                    getBinding()!!.llNoTuandui.visibility = View.GONE
                                    getBinding()!!.llNoTuanduiOem.visibility = View.GONE
                                    getBinding()!!.tvNotice.visibility = View.VISIBLE
                                    getBinding()!!.recyclerView.visibility = View.VISIBLE
                                }
                                adapter!!.notifyDataSetChanged()
                            } else {
                                CommonUtils.toast(jsonObject.getString("message"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            CommonUtils.toast("请稍后重试")
                        }
                    }
                })
        } else {
            CommonUtils.toast("没有网络连接，请连接网络")
        }
    }

    /**
     * Applies the same rule as the on-screen back button: while need_select_team is 1, system back
     * only shows the prompt and the screen stays open.
     */
    override fun onBackPressed() {
        if(need_select_team == 1){
            CommonUtils.toast("请选择团队")
            return
        }
        super.onBackPressed()
    }

    private fun fetchData() {}
}
