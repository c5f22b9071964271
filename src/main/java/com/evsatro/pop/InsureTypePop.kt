/*
 * Shows a purchase prompt with two buttons; each button closes the dialog first and then passes
 * control to the matching callback on the bean.
 */
package com.evsatro.pop

import android.app.AlertDialog

/**
 * Offers the day's insurance ("type_buy_insure"): buy runs bean.onBuy, closing runs bean.onDismiss.
 */
class InsureTypePop(private val bean: BuyInsureTypeBean) {

    fun show() {
        // Because of setCancelable(false), back and outside taps do nothing, so the dialog can
        // only be left through onBuy or onDismiss.
        AlertDialog.Builder(bean.context)
            .setTitle("保障计划")
            .setMessage("为保障您的配送安全，接单前请先购买今日的保障计划")
            .setCancelable(false)
            .setPositiveButton("去购买") { d, _ ->
                d.dismiss()
                bean.onBuy()
            }
            .setNegativeButton("暂不购买") { d, _ ->
                d.dismiss()
                bean.onDismiss()
            }
            .show()
    }
}
