/*
 * Shows one order's details as labeled rows: the customer phone, order source, third-party order
 * number, pickup code or QR code, and creation time. The constructor inflates the layout and sets
 * up the phone row's click once, and renderView fills the rows for an order and can be called
 * again for another order. They share state through a tag on the phone row: renderView stores the
 * number to dial there, and the click handler dials only when that tag is set.
 */
package com.evsatro.views.orderDetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ViewDetailOrderBinding
import com.evsatro.model.Order
import com.evsatro.pop.TakeMealQrPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.colorResources
import com.evsatro.util.throttleClicks

class OrderDetailView : FrameLayout {

    private lateinit var viewBinding: ViewDetailOrderBinding

    constructor(context: Context,attrs: AttributeSet?): super(context, attrs) {
        // The layout is inflated straight into this FrameLayout, so the binding's views are this
        // view's children.
        viewBinding = ViewDetailOrderBinding.inflate(LayoutInflater.from(context), this, true)

        val colorBlue =  colorResources(R.color.color_338fff)

        viewBinding.orderUserTel.rightTextView.setTextColor(colorBlue)
        viewBinding.orderUserTel.rightTextView.setOnClickListener {
            // The tag is set only by renderView, so tapping before a render, or for a masked or
            // empty number, does nothing.
            if(viewBinding.orderUserTel.getTag(R.id.order_phone) != null){
                CommonUtils.call(context, viewBinding.orderUserTel.getTag(R.id.order_phone).toString())
            }
        }


    }

    fun renderView(order: Order){
        var phoneStr = order.pay_user_tel?: ""
        // The tag is cleared first so that a view reused for another order never dials the
        // previous order's number.
        viewBinding.orderUserTel.setTag(R.id.order_phone, null)
        // Temporary numbers are masked and not made callable
        if(phoneStr.startsWith("temp") && phoneStr.length > 11){
            // For example, "temp13812345678" (15 characters) keeps its last 11, "13812345678", and
            // is shown as "138****5678".
            phoneStr = phoneStr.substring(phoneStr.length -11 ,phoneStr.length)
            phoneStr = String.format("%s****%s",phoneStr.substring(0,3),phoneStr.substring(7))
        }else{
            if(phoneStr.isNotEmpty()){
                viewBinding.orderUserTel.setTag(R.id.order_phone,phoneStr)
            }
        }
        viewBinding.orderUserTel.renderLeftRightView("下单用户手机",
            phoneStr,
            phoneStr.isEmpty() || order.status == "2" || order.status =="3"
        )

        viewBinding.vOrderSource.renderLeftRightView(
            "订单来源",order.order_from_detail,
            order.order_from_detail ?: ""  == ""
        )
        viewBinding.vOrderThirdNo.renderLeftRightCustomView(
            "第三方订单号", order.order_no,
            "复制", {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("order_no", order.order_no))
            },
            order.order_no ?: ""  == ""
        )

        // The pickup block shows if either a pickup code or a QR code is present, and each inner
        // part shows only for its own value.
        viewBinding.vTakeMeal.visibility =     if(order.takeCode.isNullOrEmpty()){
            if(order.takeQrCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        }else{
            View.VISIBLE
        }
        viewBinding.llTakeCode.visibility = if(order.takeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.tvCode.text = order.takeCode ?: ""
        viewBinding.tvQrCode.visibility = if(order.takeQrCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.tvQrCode.throttleClicks{ showQrCode( order.takeQrCode!!)}

        viewBinding.vOrderCreated.renderLeftRightView("下单时间", order.order_time,order.order_time ?: ""  == "")

    }

    private fun showQrCode(qrcode:String){
        TakeMealQrPop(this.context,qrcode).show()
    }

}
