/*
 * Shows the courier's account balance screen and decides what tapping the withdraw button does.
 * Each onResume fires three independent requests: the withdraw type and binding status, the
 * balance, and the courier config. The first two come back through onHttpRequest keyed by flag,
 * and the config comes back through its own OkHttp callback. The results land in the mutable
 * fields withdraw_type, apply_withdraw_type, bind and courier_withdraw_type. The withdraw button's
 * handler reads those fields at click time, so its routing depends on which responses have
 * arrived. The static rows go through onClick, which forwards courier_withdraw_type to the next
 * screens.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Html
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityAccountBalanceBinding
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.colorResources
import com.evsatro.util.CommonUtils
import com.evsatro.util.throttleClicks
import com.evsatro.views.SimpleDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * Implements View.OnClickListener so the back button and the three static rows registered in
 * initView all share the single onClick dispatcher.
 */
class AccountBalanceActivity : BaseActivity(), View.OnClickListener {
    /**
     * The binding is inflated lazily on first access, which is the setContentView call in
     * initView, so no view is touched before that.
     */
    private val binding by lazy { ActivityAccountBalanceBinding.inflate(layoutInflater) }

    //获取提现余额
    private val GET_BALANCE = 1

    //获取提现方式
    private val GET_WITHDRAW_TYPE = 2

    /**
     * This flag is matched only by the code 204 branch of onHttpRequest, which offers to open the
     * withdraw settings screen.
     */
    private val GET_CONFIG = 3

    //提现方式：1=直接申请提现；2=微信；3=支付宝；4=银行卡
    private var withdraw_type = ""

    /**
     * Holds "" until getCourierConf succeeds. It is passed as an intent extra to the apply,
     * settings, history and funds screens, so a tap made before that response sends "".
     */
    private var courier_withdraw_type = ""

    //申请提现方式：2=线下结算，不支持申请提现
    private var apply_withdraw_type = ""

    //是否已绑定收款账户：0=未绑定，1=已绑定
    private var bind = 0
    /**
     * Sets the content view, applies the immersive status and navigation bar styling, and wires
     * the click listeners. The withdraw button is not wired here; it gets its handler only after a
     * balance response.
     */
    override fun initView() {
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(false)
            .navigationBarColor(R.color.white)
            .init()
        binding.run {
            tvBack.setOnClickListener(this@AccountBalanceActivity)
            llReceiptSetting.setOnClickListener(this@AccountBalanceActivity)
            llWithdrawHistory.setOnClickListener(this@AccountBalanceActivity)
            llFundsDetails.setOnClickListener(this@AccountBalanceActivity)
            tvTitle.text = "我的账户"
        }
    }

    /**
     * No intent extras or fields need setting up before the views are built.
     */
    override fun initVariables() {}
    /**
     * The progress dialog opened here is closed by the first onHttpRequest call, whichever flag it
     * carries.
     */
    override fun fetchData() {
        showProgressDialog()
    }

    /**
     * The requests run in onResume rather than once, so returning from a binding or settings
     * screen refreshes both the balance and the binding status.
     */
    override fun onResume() {
        super.onResume()
        // The response arrives in onHttpRequest with flag GET_WITHDRAW_TYPE and fills
        // withdraw_type, apply_withdraw_type and bind.
        doHttp(
            GET_WITHDRAW_TYPE,
            HttpMethod.GET,
            UrlConstants.GET_WITHDRAW_TYPE,
            null,
            AccountBalanceActivity::class.java
        )
        // The response arrives in onHttpRequest with flag GET_BALANCE, which fills the amounts and
        // installs the withdraw button handler.
        doHttp(
            GET_BALANCE,
            HttpMethod.GET,
            UrlConstants.GET_BALANCE,
            null,
            AccountBalanceActivity::class.java
        )
        // Runs in parallel with the two doHttp calls, so no order between the three responses is
        // guaranteed.
        getCourierConf()
    }

    /**
     * Calls OkHttpUtils directly instead of doHttp, so this result never reaches onHttpRequest.
     * Its only effect is setting courier_withdraw_type. The class tag lets onDestroy cancel it.
     */
    private fun getCourierConf() {
        OkHttpUtils.get().url(UrlConstants.GET_COURIER_CONF)
            .headers(CommonUtils.getHeader())
            .tag(AccountBalanceActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String, id: Int) {
                    try {
                        // The payload's "data" is read as a string and parsed a second time before
                        // courier_withdraw_type is taken from it.
                        val json = JSON.parseObject(response)
                        // Any code other than 200 leaves courier_withdraw_type unchanged, and
                        // nothing is shown to the user.
                        if (json.getIntValue("code") == 200) {
                            JSON.parseObject(json.getString("data")).apply {
                                courier_withdraw_type = getString("courier_withdraw_type")
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is only logged, so the field keeps its previous value.
                        e.printStackTrace()
                    }
                }

                // A network failure likewise leaves courier_withdraw_type at its previous value.
                override fun onError(call: Call, e: Exception, id: Int) {
                }

            })
    }

    /**
     * Handles both doHttp responses. A null json means the request failed and produces a network
     * toast. Code 200 is handled per flag, code 204 together with GET_CONFIG opens a settings
     * prompt, and anything else toasts the server message.
     */
    override fun onHttpRequest(flag: Int, json: JSONObject?) {
        dismissProgressDialog()
        if (json == null) {
            CommonUtils.toast("网络异常")
            return
        }
        // Code 200 responses whose flag matches neither branch below are ignored.
        if (json.getInteger("code") == 200) {
            if (flag == GET_BALANCE) {
                //获取余额
                val data = json.getString("data")
                // "data" arrives as a JSON string here, while the GET_WITHDRAW_TYPE branch reads
                // it directly as an object.
                val jsonData = JSON.parseObject(data)
                binding.run {
                    //余额
                    tvBalance.text = jsonData.getString("balance")
                    //可提现金额
                    tvCanWithdraw.text = "可提现金额：￥" + (jsonData.getString("can_withdraw") ?: "0")
                    //提现中金额
                    tvWithdraw.text = "提现中：￥" + (jsonData.getString("withdraw") ?: "0")
                    // A missing flag defaults to "0", which greys out the button and makes taps
                    // show the closed notice.
                    val enableWithdraw = jsonData.getString("enable_withdraw") ?: "0" //是否允许申请 0：否 1:是

                    if (enableWithdraw == "1") {
                        btnWithdraw.setBackgroundResource(R.drawable.bg_corner_30dp_white)
                    } else {
                        btnWithdraw.setBackgroundResource(R.drawable.bg_corner_30dp_grey)
                    }
                    // The handler captures enableWithdraw and jsonData from this response. It
                    // reads apply_withdraw_type, bind and withdraw_type live at click time.
                    // Repeated taps are throttled.
                    btnWithdraw.throttleClicks {
                        // Offline settlement takes precedence over every other check: the tip is
                        // shown and nothing else runs, even when withdrawal is enabled.
                        if (apply_withdraw_type == "2") {
                            CommonTipsPop(
                                this@AccountBalanceActivity,
                                "提示",
                                "当前配送团队与您设置的提现方式为\n【线下结算】\n暂不支持申请提现，如有疑问请咨询配送团队",
                                false,
                                "知道了",
                                "联系团队",
                                { it?.dismiss() },
                                { it?.dismiss() }
                            ).show()
                            return@throttleClicks
                        }
                        if (enableWithdraw == "1") {
                            //允许申请提现
                            if (bind == 1) {
                                // With an account already bound, the apply screen opens directly,
                                // carrying both withdraw type values.
                                startActivity(
                                    Intent(
                                        this@AccountBalanceActivity,
                                        ApplyWithdrawNewActivity::class.java
                                    ).putExtra("courier_withdraw_type", courier_withdraw_type)
                                        .putExtra("withdraw_type", withdraw_type)
                                )
                            } else if (bind == 0) {
                                // With no account bound, the withdraw method decides the next
                                // step. Type "1" needs no account, so it opens the apply screen
                                // directly. The other types prompt the user to bind the matching
                                // account.
                                when (withdraw_type) {
                                    "1" -> {
                                        startActivity(
                                            Intent(
                                                this@AccountBalanceActivity,
                                                ApplyWithdrawNewActivity::class.java
                                            ).putExtra(
                                                "courier_withdraw_type",
                                                courier_withdraw_type
                                            )
                                                .putExtra("withdraw_type", withdraw_type)
                                        )
                                    }

                                    "2" -> {
                                        showWechatDialog()
                                    }

                                    "3" -> {
                                        showAlipayDialog()
                                    }

                                    "4" -> {
                                        showBankCardDialog()
                                    }

                                    else -> {
                                        // The fallback is also reached when the withdraw type
                                        // response has not arrived yet. For example, withdraw_type
                                        // is still "" and bind is still 0, so a tap shows the
                                        // Alipay prompt.
                                        showAlipayDialog()
                                    }
                                }
                            }
                        } else {
                            //不允许申请
                            CommonTipsPop(
                                this@AccountBalanceActivity,
                                "已关闭申请提现",
                                jsonData.getString("withdraw_limit_text"),
                                false,
                                "知道了",
                                "",
                                { it?.dismiss() }
                            ).show(false, false, 3)
                        }
                    }
                }
            } else if (flag == GET_WITHDRAW_TYPE) {
                //获取提现方式
                val data = json.getJSONObject("data")
                // These three fields are read later by the button handler and onClick, so they
                // must be set before any of that routing makes sense.
                withdraw_type = data.getString("withdraw_type") ?: ""
                apply_withdraw_type = data.getString("apply_withdraw_type") ?: ""
                // getIntValue turns a missing "bind" into 0, so the screen then treats the account
                // as unbound.
                bind = data.getIntValue("bind")
                // A bind value other than 0 or 1 leaves the status label untouched.
                if (bind == 0) {
                    binding.run {
                        tvSettingStatus.text = "未绑定"
                        // The yellow highlight for an unbound account is applied only for bank
                        // card withdrawal. The other types keep the label's existing color.
                        if (withdraw_type == "4") tvSettingStatus.setTextColor(colorResources(R.color.text_yellow))
                    }
                } else if (bind == 1) {
                    binding.run {
                        tvSettingStatus.text = "已绑定"
                        tvSettingStatus.setTextColor(colorResources(R.color.text_green))
                    }
                }
                // Because this runs on every resume, an unbound Alipay or WeChat courier sees the
                // binding prompt each time the screen comes back.
                if (withdraw_type == "3" && bind == 0) { //未绑定支付宝 直接提示绑定支付宝弹框
                    showAlipayDialog()
                }
                if (withdraw_type == "2" && bind == 0) { //未绑定微信 直接提示绑定微信弹框
                    showWechatDialog()

                }
            }
        } else if (json.getIntValue("code") == 204 && flag == GET_CONFIG) {
            // Continuing to the settings screen finishes this activity. Cancelling the dialog, for
            // example with back, also finishes it, while the cancel button only closes the dialog.
            AlertDialog.Builder(this).setMessage(json.getString("message"))
                .setPositiveButton(
                    "前往设置"
                ) { dialog, _ ->
                    dialog.dismiss()
                    val intent =
                        Intent(this@AccountBalanceActivity, WithdrawSettingActivity::class.java)
                    intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                    startActivity(intent)
                    finish()
                }.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setOnCancelListener { finish() }.show()
        } else {
            // This branch also covers code 204 when it arrives with a flag other than GET_CONFIG.
            CommonUtils.toast(json.getString("message"))
        }
    }

    /**
     * Offers a way to the Alipay settings screen. "去设置" starts that screen before dismissing the
     * dialog.
     */
    private fun showAlipayDialog() {
        SimpleDialog.Builder()
            .setMessage("团队管理员将配送员提现打款切换为支付宝打款，当前账号未绑定支付宝收款账号无法进行提现操作，请绑定后重试!")
            .setNegativeButton("关闭") {
                it.dismiss()
            }.setPositiveButton("去设置") {
                startActivity(Intent(this, AlipaySettingActivity::class.java))
                it.dismiss()
            }
            .show(this)
    }

    /**
     * The link shown in the message and the link copied to the clipboard are both built from the
     * web_prefix string resource plus "/#/BindLogin", so changing one path means changing both.
     */
    private fun showWechatDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(
                Html.fromHtml(
                    """
                        <p>    团队管理员已将配送员提现打款切换成系统自动打款，因此配送员收款账户需重新提交绑定。
                        由于系统自动打款是调用微信接口自动下发配送员绑定的微信零钱中，请联系团队管理员获取绑定链接或直接复制以下链接，发送到微信中，使用微信访问页面进行绑定。如需修改也请访问链接重新绑定。</p><p>    链接<font color='#1c8fe7'>${resources.getString(
                        R.string.web_prefix
                    )}/#/BindLogin</font></p>
                        """.trimIndent()
                )

            )
            .setPositiveButton("复制链接") { dialog, _ ->
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The label is plain text, and only the URL itself is copied.
                val data = ClipData.newPlainText(
                    "Label",
                    resources.getString(R.string.web_prefix) + "/#/BindLogin"
                )
                cm.setPrimaryClip(data)
                // The toast confirms the copy before the dialog closes.
                CommonUtils.toast("复制成功")
                dialog.dismiss()
            }
            .setNegativeButton("暂不绑定") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The message is chosen by bind. Confirming dismisses the pop-up and then opens the bank card
     * screen with bind passed as a string extra.
     */
    private fun showBankCardDialog() {
        val blankCardPop = CommonTipsPop(
            this,
            "提示",
            if (bind == 0) "您还未设置收款账户或因后台己变更结算方式，请您重新绑定收款账户" else "您设置的收款账户未绑定成功，请您重新绑定收款账户",
            false,
            "前往设置",
            "取消",
            {
                it?.dismiss()
                startActivity(
                    Intent(
                        this@AccountBalanceActivity,
                        BindBankCardActivity::class.java
                    ).putExtra("bindStatus", bind.toString())
                )
            }, { it?.dismiss() }
        )
        blankCardPop.show()
    }

    /**
     * Handles only the four views registered in initView. Any other id falls through the when
     * without doing anything.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> {
                //关闭当前页面
                finish()
            }

            // Routes by the withdraw_type from the last response. A value outside 1–4, including
            // "" before that response arrives, makes this row do nothing.
            R.id.ll_receipt_setting -> {
                //收款设置
                if (withdraw_type == "1") {
                    val intent =
                        Intent(this@AccountBalanceActivity, WithdrawSettingActivity::class.java)
                    intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                    startActivity(intent)
                } else if (withdraw_type == "2") {
                    // The dismiss button's label depends on bind: 1 gives "关闭", 0 gives "暂不绑定",
                    // and any other value gives an empty label.
                    val neutralText = when (bind) {
                        1 -> "关闭"
                        0 -> "暂不绑定"
                        else -> ""
                    }
                    AlertDialog.Builder(this@AccountBalanceActivity)
                        .setTitle("提示")
                        .setMessage(
                            Html.fromHtml(
                                """<p>    团队管理员已将配送员提现打款切换成系统自动打款，因此配送员收款账户需重新提交期定。由于系统自动打款是调用微信接口自动下发配送员绑定的微信零钱中，请联系团队管理员获取绑定链接或直接复制以下链接，发送到微信中，使用微信访问页面进行绑定。如需修改也请访问链接重新绑定。</p><p>    链接<font color='#1c8fe7'>${resources.getString(
                                    R.string.web_prefix
                                )}/#/BindLogin</font></p>"""
                            )
                        )
                        .setPositiveButton("复制链接") { dialog, _ ->
                            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val data = ClipData.newPlainText(
                                "Label",
                                resources.getString(R.string.web_prefix) + "/#/BindLogin"
                            )
                            cm.setPrimaryClip(data)
                            CommonUtils.toast("复制成功")
                            dialog.dismiss()
                        }
                        .setNegativeButton(neutralText) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (withdraw_type == "3") {
                    // Alipay settings open directly, regardless of bind.
                    startActivity(Intent(this, AlipaySettingActivity::class.java))
                } else if (withdraw_type == "4") {
                    // The bind status travels as a string, for example 0 becomes "0".
                    startActivity(
                        Intent(this, BindBankCardActivity::class.java).putExtra(
                            "bindStatus",
                            bind.toString()
                        )
                    )
                }
            }

            // The history screen receives courier_withdraw_type, which is "" if the config
            // response has not arrived yet.
            R.id.ll_withdraw_history -> {
                //提现记录
                val intent =
                    Intent(this@AccountBalanceActivity, WithdrawHistoryActivity::class.java)
                intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                startActivity(intent)
            }

            R.id.ll_funds_details -> {
                //资金明细
                startActivity(
                    Intent(
                        this@AccountBalanceActivity,
                        FundsDetailsActivity::class.java
                    ).putExtra("courier_withdraw_type", courier_withdraw_type)
                )
            }
        }
    }

    /**
     * Cancels every OkHttpUtils request tagged with this class, which includes the getCourierConf
     * call, so its callback cannot run after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(AccountBalanceActivity::class.java)
    }
}
