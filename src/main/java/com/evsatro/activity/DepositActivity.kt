/*
 * Shows the rider's deposit status and lets them pay when a deposit is required. getDeposit runs
 * on every onResume, shows a progress dialog, and fills the views and the deposit field from the
 * server reply. pay() then hands that deposit to PaymentBailPop and PayOnlineActivity, so the
 * amount used is the one from the latest successful fetch. Requests carry the class as their tag
 * so onDestroy can cancel them.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityDepositBinding
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.pop.PaymentBailPop
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class DepositActivity : BaseViewBindActivity<ActivityDepositBinding>(), View.OnClickListener {
    /**
     * Amount string from the last successful response, empty before one arrives; pay() passes it
     * on as is.
     */
    private var deposit = ""
    override fun getViewBinding(inflater: LayoutInflater): ActivityDepositBinding {
        return ActivityDepositBinding.inflate(inflater)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .transparentBar()
            .navigationBarDarkIcon(true)
            .navigationBarColor(R.color.white)
            .init()
        binding.btnBack.setOnClickListener(this)
        binding.btnPay.setOnClickListener(this)
        binding.llProtocol.setOnClickListener(this)
        binding.llRecord.setOnClickListener(this)
        // The same deposit_name is also reused in the tip texts that getDeposit sets.
        binding.tvTitle.text = GlobalVariables.user.deposit_name
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.ll_protocol -> startActivity(
                Intent(
                    this,
                    DepositProtocolActivity::class.java
                )
            )
            R.id.ll_record -> startActivity(
                Intent(
                    this,
                    DepositRecordActivity::class.java
                )
            )
            R.id.btn_pay -> pay()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means the status is refreshed after returning from the
        // payment, protocol or record screens.
        getDeposit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending requests tagged in getDeposit so their callbacks are not left running for
        // a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(DepositActivity::class.java)
    }

    private fun getDeposit() {
        showProgressDialog()
        OkHttpUtils.get().url(UrlConstants.GET_DEPOSIT)
            .headers(CommonUtils.getHeader())
            .tag(DepositActivity::class.java).build().execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // Both callbacks dismiss the dialog first, so it closes on error, null and
                    // non-200 replies alike.
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    // A null body is reported the same way as a network failure.
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    val code = response.getIntValue("code")
                    // On a non-200 code only the server message is shown and the views keep their
                    // previous values.
                    if (code != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONObject("data")
                        //已交押金
                        val paidDeposit = data.getIntValue("paid_deposit")
                        val openDeposit = data.getIntValue("open_deposit")
                        // deposit is stored even when it is already paid, though pay() is only
                        // reachable while the button is visible.
                        deposit = data.getString("deposit")
                        // Three cases decide the view: paid_deposit above 0 shows the paid amount
                        // and hides pay; otherwise open_deposit 1 shows the required deposit with
                        // pay visible; anything else shows 0 and hides pay. For example,
                        // paid_deposit 0, open_deposit 1 and deposit "50" show "50" with the pay
                        // button visible.
                        if (paidDeposit > 0) {
                            binding.tvDeposit.text = paidDeposit.toString()
                            binding.tvTips.text =
                                "我的" + GlobalVariables.user.deposit_name + "（元）"
                            binding.btnPay.visibility = View.GONE
                        } else {
                            if (openDeposit == 1) {
                                binding.tvDeposit.text = deposit
                                binding.tvTips.text =
                                    "请先缴纳" + GlobalVariables.user.deposit_name + "，才可开启接单"
                                binding.btnPay.visibility = View.VISIBLE
                            } else {
                                binding.tvDeposit.text = "0"
                                binding.tvTips.text =
                                    "无需缴纳" + GlobalVariables.user.deposit_name
                                binding.btnPay.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    private fun pay() {
        // Only the exact string "0" blocks payment; any other value opens the popup.
        if (GlobalVariables.user.wechat_pay == "0") {
            CommonUtils.toast("团队未开启在线支付")
        } else {
            // The callback given to PaymentBailPop opens PayOnlineActivity with the amount under
            // the "money" extra.
            PaymentBailPop(this, deposit) {
                val intent = Intent(this, PayOnlineActivity::class.java)
                intent.putExtra("money", deposit)
                startActivity(intent)
            }.show()
        }
    }
}
