package com.evsatro.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsatro.activity.verified.VerifiedActivity
import com.evsatro.model.Agreement
import com.example.runfastpeisong.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogUtils {
    /**
     * Asks the courier to accept the agreements, each title a link to its page. Accepting is
     * remembered on this device ("showAgreementDialog") and runs onAgree; refusing closes the app.
     */
    fun showAgreement(agreements: List<Agreement>, activity: Activity, cancelable: Boolean, onAgree: () -> Unit) {
        val text = SpannableStringBuilder("欢迎使用！请您仔细阅读并同意")
        agreements.forEach { agreement ->
            val start = text.length
            text.append("《${agreement.title ?: ""}》")
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    agreement.url?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.append("，同意后开始使用我们的服务。")
        val dialog = AlertDialog.Builder(activity).setTitle("用户协议与隐私政策").setMessage(text)
            .setCancelable(cancelable)
            .setPositiveButton("同意") { _, _ ->
                DeviceConfigUtil.putBoolean("showAgreementDialog", true)
                onAgree()
            }
            .setNegativeButton("不同意并退出") { _, _ -> activity.finish() }
            .show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The courier's real-name state (User.real_name_auth.auth_status: 0 checking, 1 passed,
     * 2 failed, 3 expired, 4 none); where it must be done (again) the dialog leads to the
     * verification screen. onConfirm runs after the courier's confirm.
     */
    fun showInsuranceAuditDialog(context: Context, authStatus: Int, onConfirm: (() -> Unit)?) {
        val message = when (authStatus) {
            0 -> "实名认证审核中，请耐心等待审核结果"
            1 -> "您已完成实名认证"
            2 -> "实名认证未通过，请重新认证"
            3 -> "实名认证已过期，请重新认证"
            else -> "您还未进行实名认证，认证后方可购买保险和接单"
        }
        val toVerify = authStatus >= 2
        show(context, "实名认证", message, if (toVerify) "取消" else null, if (toVerify) "去认证" else "知道了", null) {
            if (toVerify) {
                context.startActivity(Intent(context, VerifiedActivity::class.java))
            }
            onConfirm?.invoke()
        }
    }

    /** A bottom sheet offering to call the courier's team. */
    fun telBottomPop(activity: Activity, tel: String?) {
        if (tel.isNullOrEmpty()) {
            CommonUtils.toast("暂无团队联系电话")
            return
        }
        val sheet = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        sheet.setContentView(R.layout.pop_tel_bottom)
        sheet.findViewById<TextView>(R.id.tv_tel)?.apply {
            text = "呼叫 $tel"
            setOnClickListener {
                sheet.dismiss()
                CommonUtils.call(activity, tel)
            }
        }
        sheet.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { sheet.dismiss() }
        sheet.show()
    }
}
