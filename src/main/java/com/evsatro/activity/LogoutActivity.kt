/*
 * Shows the account-cancellation screen. It fetches the cancellation preconditions from the server
 * into logoutPremiseList. The inner Adapter renders that list, and haveUnfinished checks it to
 * gate the logout button. Confirming the SimpleDialog posts the cancellation request. On success,
 * or when the screen opens with the "logouting" extra, it clears local session data, push topics
 * and global state and swaps to the in-cancellation panel. The shared logouting flag decides
 * whether preconditions are requested, whether the masked phone line is filled and how the back
 * key behaves.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityLogoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.LogoutPremise
import com.evsatro.model.haveUnfinished
import com.evsatro.push.PushUtils
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.colorResources
import com.evsatro.util.drawableResources
import com.evsatro.views.SimpleDialog
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import java.util.ArrayList
import kotlin.system.exitProcess

/**
 * @description:  注销账号
 */
class LogoutActivity : BaseViewBindActivity<ActivityLogoutBinding>(), View.OnClickListener {

    /**
     * Comes from the "team_tel" extra. When it is null or empty, initVariables shows the team
     * contact number of the global user instead.
     */
    private var team_tel: String? = null  //配送团队联系方式

    private var adapter: Adapter? = null
    /**
     * Backing list for Adapter, which reads it by position. Only checkCourierCancel fills it, and
     * it must notify the adapter after each change.
     */
    private val logoutPremiseList: MutableList<LogoutPremise> = ArrayList()
    /**
     * Time of the last back press while logouting. onKeyDown compares against it for the 2000 ms
     * double-press exit; it starts at 0, so the first press never exits.
     */
    private var exitTime: Long = 0

    //是否注销中
    private var logouting = false

    override fun getViewBinding(inflater: LayoutInflater): ActivityLogoutBinding {
        return ActivityLogoutBinding.inflate(inflater)
    }

    override fun initView() {
        // The extras are read first because logouting decides which panel is shown and whether
        // fetchData sends any request.
        team_tel = intent.getStringExtra("team_tel")
        logouting = intent.getBooleanExtra("logouting", false)
        adapter = Adapter()
        binding.rvLogoutPremise.adapter = adapter
        binding.rlHeader.btnBack.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
        binding.rlHeader.tvTitle.text = "注销账号"
        binding.tvTels.setOnClickListener(this)
        binding.llCall.setOnClickListener(this)
        // When opened already logouting, this runs the same cleanup as a successful cancelAccount.
        // It also hides back, so the user leaves only through the right header action or a double
        // back press.
        if (logouting) {//如果是注销中
            //清除账号

            //清除本地用户信息
            SharedPreferenceUtil.logout()
            //取消推送标签
            PushUtils.INSTANCE.unsetTopics(
                RunFastApplication.getAppInstance(),
                GlobalVariables.alias
            )
            // 清除全局变量
            GlobalVariables.logout()
            binding.rlHeader.btnBack.visibility = View.GONE
            binding.llLogouting.visibility = View.VISIBLE
            binding.llLogout.visibility = View.GONE
            binding.rlHeader.tvRight.visibility = View.VISIBLE
        }
        // The right header action is wired in both modes, but only the logouting branches make it
        // visible.
        binding.rlHeader.tvRight.text = "退出"
        binding.rlHeader.tvRight.setOnClickListener(this)
        // This runs before fetchData fills the list, so it sees the list as created.
        // checkCourierCancel later switches to the active style once haveUnfinished reports
        // nothing unfinished.
        if (haveUnfinished(logoutPremiseList)) {
            binding.btnLogout.background =
                drawableResources(R.drawable.bg_corner_4dp_e5e5e5)
            binding.btnLogout.setTextColor(colorResources(R.color.color_999999))
        }
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // A null extra and an empty extra both fall back to the team contact of
        // GlobalVariables.user.
        if (team_tel != null) {
            if (team_tel!!.isNotEmpty()) {
                binding.tvTels.text = team_tel
            } else {
                binding.tvTels.text =
                    GlobalVariables.user.team.contact_tel
            }
        } else {
            binding.tvTels.text =
                GlobalVariables.user.team.contact_tel
        }

        val sequence: CharSequence = "点击【注销账号】即代表你已经同意《用户注销协议》"
        val string = SpannableString(sequence)
        // The span covers only the bracketed agreement title. lastIndexOf finds its start, and 8
        // is the title's length including both brackets, so the exclusive end lands just after the
        // closing bracket.
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //跳转到协议
                val intent = Intent(this@LogoutActivity, AgreementActivity::class.java)

                // The is_oem integer resource picks which title is passed to AgreementActivity.
                // Type "10" is sent in both cases.
                if (resources.getInteger(R.integer.is_oem) == 1) {
                    intent.putExtra("title", "用户注销协议")
                } else {
                    intent.putExtra("title", "快跑者用户注销协议")
                }
                intent.putExtra("type", "10") //协议类型

                startActivity(intent)
            }

            // Draws the link in the main color, with no underline or shadow.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = colorResources(R.color.main)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, sequence.lastIndexOf("《用户注销协议》"), sequence.lastIndexOf("《用户注销协议》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight hides
        // the default pressed highlight.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = colorResources(android.R.color.transparent)
        binding.tvAgreement.text = string


        //手机号码
        if (!logouting) {
            // Masks the middle of the phone: the first three characters, four stars, then
            // everything from index 7, so "13800001234" becomes "138****1234". The whole block is
            // skipped when logouting, because initView has already called GlobalVariables.logout()
            // in that mode.
            if (GlobalVariables.user != null) {
                binding.tvTel.text =
                    String.format(
                        "将%s所绑定的账户注销",
                        String.format(
                            "%s****%s",
                            GlobalVariables.user.tel.substring(0, 3),
                            GlobalVariables.user.tel.substring(7)
                        )
                    )
            }
        }
    }

    /**
     * Nothing is fetched in the logouting mode, so the premise list stays empty while its panel is
     * hidden.
     */
    fun fetchData() {
        if (!logouting) {
            checkCourierCancel() //检测骑手是否能够注销
        }
    }

    //检测骑手是否能够注销
    private fun checkCourierCancel() {
        // Network errors are ignored, which leaves the list empty and the button styled as
        // initView left it.
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_COURIER_CANCEL)
            .headers(CommonUtils.getHeader())
            .tag(LogoutActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {}

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        return
                    }
                    // Only code 200 is handled. The data array is re-serialized with fastjson,
                    // parsed by Gson into LogoutPremise objects and appended, so a second call
                    // would add duplicates.
                    if (response.getIntValue("code") == 200) {
                        val jsonArray = response.getJSONArray("data")
                        val premises: List<LogoutPremise> = Gson().fromJson<List<LogoutPremise>>(
                            jsonArray.toJSONString(),
                            object : TypeToken<List<LogoutPremise>>() {}.type
                        )
                        logoutPremiseList.addAll(premises)
                        adapter!!.notifyDataSetChanged()
                        // This style change is only visual; onClick repeats the haveUnfinished
                        // check, and that check is what actually gates cancellation.
                        if (!haveUnfinished(logoutPremiseList)) {
                            binding.btnLogout.background =
                                drawableResources(R.drawable.bg_corner_4dp_main)
                            binding.btnLogout.setTextColor(colorResources(R.color.white))
                        }
                    }
                }
            })
    }

    //注销
    private fun cancelAccount() {
        // One builder serves every failure outcome of the callback. Each branch dismisses the
        // progress dialog first, so it never stays over a result dialog.
        showProgressDialog()
        val alertDialogBuilder = AlertDialog.Builder(this)
        OkHttpUtils.post()
            .url(UrlConstants.CANCEL_ACCOUNT)
            .headers(CommonUtils.getHeader())
            .tag(LogoutActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissProgressDialog()
                    alertDialogBuilder.setMessage("网络异常")
                        .setPositiveButton("知道了") { dialog, which -> dialog.dismiss() }
                        .show()
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (response == null) {
                        alertDialogBuilder.setMessage("网络异常")
                            .setPositiveButton("知道了") { dialog, which -> dialog.dismiss() }
                            .show()
                        return
                    }
                    // A non-200 code shows the server's message field under a failure title, and
                    // nothing local is cleared.
                    if (response.getIntValue("code") != 200) {
                        alertDialogBuilder.setTitle("注销失败！")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("知道了") { dialog, which -> dialog.dismiss() }
                            .show()
                    } else {
                        CommonUtils.toast("注销成功")
                        //清除本地用户信息
                        SharedPreferenceUtil.logout()
                        //取消推送标签
                        PushUtils.INSTANCE.unsetTopics(
                            RunFastApplication.getAppInstance(),
                            GlobalVariables.alias
                        )
                        // 清除全局变量
                        GlobalVariables.logout()
                        // Setting logouting switches onKeyDown to the double-press exit, the same
                        // state initView sets from the intent extra.
                        logouting = true
                        binding.llLogouting.visibility = View.VISIBLE
                        binding.llLogout.visibility = View.GONE
                        binding.rlHeader.btnBack.visibility = View.GONE
                        binding.rlHeader.tvRight.visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_logout -> {
                // The check uses the current list. Until checkCourierCancel returns, the button
                // follows what haveUnfinished says about an empty list.
                if (haveUnfinished(logoutPremiseList)) {
                    return  //条件未完成不能注销
                }
                // The cancellation request is sent only after the user confirms in the
                // SimpleDialog. The dialog fragment is dismissed after cancelAccount has started
                // the request.
                SimpleDialog.Builder()
                    .setTitle("注销账号")
                    .setMessage("注销账号后将清除你当前配送团队账号数据是否继续操作注销？")
                    .setPositiveButton("确认") { fragment ->
                        cancelAccount()
                        fragment.dismiss()
                    }
                    .setNegativeButton("取消") { fragment -> fragment.dismiss() }
                    .show(this)
            }

            // The number text and the call row open the same bottom sheet.
            R.id.tvTels, R.id.llCall -> showBottomPhoneDialog()
            R.id.tv_right -> {
                // Opens login without finishing this activity, so it stays on the back stack.
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    //从底部弹出的联系方式窗口
    private fun showBottomPhoneDialog() {
        // The window background is made transparent so the sheet layout's own background shows
        // through.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.bottom_sheet_phone, null)
        dialog.setContentView(view)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val tv_phone_number = view.findViewById<TextView>(R.id.tv_phone_number)
        val btn_cancel = view.findViewById<TextView>(R.id.btn_cancel)
        // The number is copied from tvTels, so it matches whatever initVariables chose, including
        // the fallback.
        tv_phone_number.text = binding.tvTels.text
        // Tapping the number places the call through CommonUtils.call and closes the sheet.
        tv_phone_number.setOnClickListener {
            //直接拨打
            CommonUtils.call(this, tv_phone_number.text.toString())
            dialog.dismiss()
        }
        btn_cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Renders each premise as a status icon plus its condition text, reading logoutPremiseList
     * from the outer activity.
     */
    private inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view: View = inflater.inflate(R.layout.logout_premise_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val premise = logoutPremiseList[position]
            // Only an explicit true shows the met icon; false and null both show the unmet one.
            holder.ivStatus.setImageResource(if (premise.theConditionsAreMet == true) R.drawable.icon_the_conditions_are_met else R.drawable.icon_the_conditions_are_not_met)
            holder.tvEntry.text = premise.conditions
        }

        override fun getItemCount(): Int {
            return logoutPremiseList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView
        ) {
            var ivStatus: ImageView
            var tvEntry: TextView

            init {
                ivStatus = itemView.findViewById(R.id.ivStatus)
                tvEntry = itemView.findViewById(R.id.tvEntry)
            }
        }
    }

    /**
     * While logouting, the back key never reaches the default handler. A press within 2000 ms of
     * the previous one calls finishAffinity and exitProcess(0); otherwise it toasts and records
     * the time. Presses at 10000 and 11500 ms exit, but presses at 10000 and 12500 ms only reset
     * the timer. Outside logouting, the default behaviour applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (logouting) { //如果是注销中，双击退出程序
                if (System.currentTimeMillis() - exitTime <= 2000) {
                    finishAffinity()
                    exitProcess(0)
                } else {
                    CommonUtils.toast("再按一次退出程序")
                    exitTime = System.currentTimeMillis()
                }
            } else {
                return super.onKeyDown(keyCode, event)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
