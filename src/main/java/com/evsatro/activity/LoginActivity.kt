/*
 * Signs the courier in. initVariables subscribes to LoginSelectTeamEvent before initView builds
 * the form. login checks both fields and sends them under the flag LOGIN, and onHttpRequest routes
 * the answer. A null reply or a code other than 200 shows a toast, code 202 opens team selection,
 * and success stores the session and opens the main screen.
 */
package com.evsatro.activity

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.BaseActivity
import com.evsatro.event.LoginSelectTeamEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.User
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The sign-in: phone and password through LOGIN; the token and the courier are kept where the app reads them
 * (GlobalVariables, the preferences "token" and "user"), then the main screen. A phone of several teams
 * (code 202) picks the team's login name on CheckMultiTeamActivity first.
 */
class LoginActivity : BaseActivity() {
    private lateinit var etTel: EditText
    private lateinit var etPassword: EditText
    /**
     * Kept so that onDestroy can unregister the subscription; it is null until initVariables runs.
     */
    private var selectTeamEvent: Disposable? = null

    override fun initVariables() {
        selectTeamEvent = EventBus.getInstance().toObservable(LoginSelectTeamEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The team's login name replaces the typed phone, so the next call to login sends
                // it as "tel".
                etTel.setText(it.loginName)
                CommonUtils.toast(getString(R.string.login_team_selected, it.teamName))
            }
    }

    override fun initView() {
        setContentView(R.layout.activity_login)
        etTel = findViewById(R.id.et_tel)
        etPassword = findViewById(R.id.et_password)
        findViewById<Button>(R.id.btn_login).setOnClickListener { login() }
    }

    override fun fetchData() {
    }

    private fun login() {
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        val tel = etTel.text.toString().trim()
        val password = etPassword.text.toString()
        when {
            tel.isEmpty() -> CommonUtils.toast(getString(R.string.login_tel_empty))
            password.isEmpty() -> CommonUtils.toast(getString(R.string.login_password_empty))
            else -> doHttp(
                LOGIN, HttpMethod.POST, UrlConstants.LOGIN, mapOf("tel" to tel, "password" to password),
                LoginActivity::class.java
            )
        }
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        when {
            res == null -> CommonUtils.toast("网络异常")
            // Team selection receives the trimmed phone as "tel", and this screen stays open
            // underneath it.
            res.getIntValue("code") == SEVERAL_TEAMS -> startActivity(
                Intent(this, CheckMultiTeamActivity::class.java).putExtra("tel", etTel.text.toString().trim())
            )
            res.getIntValue("code") != 200 -> CommonUtils.toast(res.getString("message"))
            else -> {
                // On success, data must hold "token" and "user". user is parsed into User, and its
                // tel is copied into GlobalVariables.userTel.
                val data = res.getJSONObject("data")
                GlobalVariables.token = data.getString("token")
                GlobalVariables.user = JSON.parseObject(data.getString("user"), User::class.java)
                GlobalVariables.userTel = GlobalVariables.user.tel
                // Preferences receive the token and the raw user JSON string as it was received,
                // not the parsed object.
                SharedPreferenceUtil.putString("token", GlobalVariables.token)
                SharedPreferenceUtil.putString("user", data.getString("user"))
                startActivity(Intent(this, NormalModeActivity::class.java))
                // Finishing removes the login screen from the back stack once the main screen has
                // started.
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancels requests tagged with this class, which is the last argument passed to doHttp,
        // and drops the team-selection subscription.
        OkHttpUtils.getInstance().cancelTag(LoginActivity::class.java)
        EventBus.getInstance().unRegister(selectTeamEvent)
        super.onDestroy()
    }

    companion object {
        private const val LOGIN = 1
        /** LOGIN's answer for a phone that belongs to several teams. */
        private const val SEVERAL_TEAMS = 202
    }
}
