package com.evsatro.pop

import android.app.Activity
import android.app.AlertDialog

/**
 * Confirms paying the deposit: shows the amount; "去支付" closes the pop and runs onPay.
 */
class PaymentBailPop(private val activity: Activity, private val amount: String, private val onPay: () -> Unit) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("在线缴纳")
            .setMessage("需缴纳金额：￥$amount")
            .setPositiveButton("去支付") { dialog, _ ->
                dialog.dismiss()
                onPay()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
