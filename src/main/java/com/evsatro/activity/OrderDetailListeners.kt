/*
 * Click listeners of the order detail sheet's views (OrderDetailTopView, OrderExceptionView),
 * implemented by OrderDetailNewActivity.
 */
package com.evsatro.activity

import android.app.Dialog
import com.evsatro.model.Order

/** 地址面板：导航到取货点/送达点，拨打商户/顾客电话 */
interface OnOrderDetailTopViewClickListener {
    fun onNavigateStart(order: Order)
    fun onNavigateEnd(order: Order)
    fun onStartPhone(order: Order)
    fun onEndPhone(order: Order)
}

/** 地址面板底部按钮：异常上报、转单、申请延时 */
interface OnBottomButtonViewListener {
    fun onExceptionClick()
    fun onTransferClick()
    fun onApplyDelayClick()
}

/** 异常记录：查看取货/送达地址变更（abnormal_order_log 的下标），查看全部 */
interface OnExceptionOrderListener {
    fun takeOrderChange(pos: Int)
    fun deliveryChange(pos: Int)
    fun moreException()
}

/** 拒单确认框的“取消”：只关闭 */
object RefuseCancelListener : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
