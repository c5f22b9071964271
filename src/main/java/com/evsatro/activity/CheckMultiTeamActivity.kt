/*
 * Looks up the teams linked to a phone number that arrives as the intent extra "tel", and lets the
 * user pick one of them. initView sets up the back button and the layout manager. It then calls
 * initVariables, which reads the number, before fetchData sends the GET request, so the request
 * carries that number. Only a code-200 response stores its "data" array in teams, and only then is
 * an Adapter created and attached, because the adapter reads teams. Tapping a row's button posts a
 * LoginSelectTeamEvent with that row's team and login name through the app's EventBus and closes
 * the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCheckMultiTeamBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.LoginSelectTeamEvent
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call
import okhttp3.Request

class CheckMultiTeamActivity : BaseViewBindActivity<ActivityCheckMultiTeamBinding>() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: Adapter

    private var tel: String? = ""
    /**
     * Assigned only inside a successful response, just before the adapter is built, so the
     * adapter's methods never run while it is still unset.
     */
    private lateinit var teams: JSONArray

    override fun getViewBinding(inflater: LayoutInflater): ActivityCheckMultiTeamBinding {
        return ActivityCheckMultiTeamBinding.inflate(inflater)
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)

        binding.btnBack.setOnClickListener {
            finish()
        }
        recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // getStringExtra returns null when the extra is missing, which replaces the empty default;
        // that value is then shown and sent as the "tel" parameter.
        tel = intent.getStringExtra("tel")
        binding.tvTel.text = tel
    }

    fun fetchData() {
        checkMultiTeam()
    }

    private fun checkMultiTeam() {
        OkHttpUtils.get() //
            .url(UrlConstants.CHECK_MULTI_TEAM) //
            .headers(CommonUtils.getHeader()) //
            .addParams("tel", tel) //
            .build() //
            .execute(object : JSONCallBack() {
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                // A failed request only shows a toast; no adapter is attached, so the list stays
                // empty and the user can go back.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }

                    val code = response.getInteger("code")
                    // getInteger gives a boxed value that is null when "code" is absent, so a
                    // missing code and any code other than 200 both end here with the server's
                    // message.
                    if (code == null || code != 200) {
                        CommonUtils.toast(response.getString("message"))
                        return
                    }

                    teams = response.getJSONArray("data")
                    adapter = Adapter()
                    recyclerView.adapter = adapter
                }
            })
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_login_name_team, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The adapter position indexes the JSON array directly; each element is read as an
            // object with "team_name" and "login_name" fields.
            val item = teams.getJSONObject(position)
            holder.tvTeamName.text = item.getString("team_name")
            holder.tvLoginName.text = item.getString("login_name")
            holder.btnCopyLoginName.setOnClickListener {
                // The names are read back from the row's TextViews rather than from item, so the
                // event carries exactly what the row displays.
                val teamName  = holder.tvTeamName.text.toString()
                val loginName = holder.tvLoginName.text.toString()
                EventBus.getInstance().post(LoginSelectTeamEvent(teamName , loginName))
                // The screen closes right after posting, so whoever receives the event takes over
                // with the chosen team and login name.
                finish()
            }
        }

        override fun getItemCount(): Int {
            return teams.size
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding a row does not
         * search the layout again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTeamName: TextView = itemView.findViewById(R.id.tv_team_name)
            var tvLoginName: TextView = itemView.findViewById(R.id.tv_login_name)
            var btnCopyLoginName: Button = itemView.findViewById(R.id.btn_copy_login_name)
        }
    }
}
