/*
 * Inflates the order detail address panel and fills it from an Order. renderView sets the pickup
 * and delivery addresses, wires the navigation and call buttons to the listener and writes the
 * time line through orderTimeText; changeTime can be called again on its own to refresh that line.
 * renderVBottomView shows the bottom action strip only for statuses "4" and "5" and wires its
 * buttons. renderDelayView and hideTransfer adjust parts of that strip.
 */
package com.evsatro.views.orderDetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.activity.OnBottomButtonViewListener
import com.evsatro.activity.OnOrderDetailTopViewClickListener
import com.evsatro.model.Order

/**
 * 订单详情的地址面板：时间、取货/送达地址（导航、电话），底部的异常上报、转单、申请延时
 */
class OrderDetailTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tvTime: TextView
    private val tvGetAddress: TextView
    private val tvCustomerAddress: TextView
    private val tvTransfer: TextView
    private val tvDelayCount: TextView
    /**
     * Exposed together with vBottomVisible, so callers can read or set the strip's visibility.
     */
    val vBottomView: View

    var vBottomVisible: Int
        get() = vBottomView.visibility
        set(value) {
            vBottomView.visibility = value
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_top, this, true)
        tvTime = findViewById(R.id.tv_time)
        tvGetAddress = findViewById(R.id.tv_get_address)
        tvCustomerAddress = findViewById(R.id.tv_customer_address)
        tvTransfer = findViewById(R.id.tv_transfer)
        tvDelayCount = findViewById(R.id.tv_delay_count)
        vBottomView = findViewById(R.id.ll_top_bottom)
    }

    fun renderView(order: Order, listener: OnOrderDetailTopViewClickListener) {
        // A missing address shows only the prefix.
        tvGetAddress.text = "取：${order.get_address ?: ""}"
        tvCustomerAddress.text = "送：${order.customer_address ?: ""}"
        // The listeners receive the order passed to this call; a later renderView replaces them.
        findViewById<View>(R.id.tv_nav_start).setOnClickListener { listener.onNavigateStart(order) }
        findViewById<View>(R.id.tv_nav_end).setOnClickListener { listener.onNavigateEnd(order) }
        findViewById<View>(R.id.tv_call_start).setOnClickListener { listener.onStartPhone(order) }
        findViewById<View>(R.id.tv_call_end).setOnClickListener { listener.onEndPhone(order) }
        changeTime(order)
    }

    /** 只有自己在配送的订单（待取货 4、配送中 5）才有异常上报、转单、申请延时 */
    fun renderVBottomView(order: Order, status: String, listener: OnBottomButtonViewListener) {
        vBottomView.visibility = if (status == "4" || status == "5") View.VISIBLE else View.GONE
        // The buttons are wired even while the strip is hidden, so showing it later through
        // vBottomVisible keeps them working.
        findViewById<View>(R.id.tv_exception).setOnClickListener { listener.onExceptionClick() }
        tvTransfer.setOnClickListener { listener.onTransferClick() }
        findViewById<View>(R.id.tv_apply_delay).setOnClickListener { listener.onApplyDelayClick() }
    }

    fun renderDelayView(open: Boolean, count: Int) {
        tvDelayCount.visibility = if (open) View.VISIBLE else View.GONE
        // The text is set even when hidden, e.g. count 2 gives 今日可延时2次.
        tvDelayCount.text = "今日可延时${count}次"
    }

    fun changeTime(order: Order) {
        // Called from renderView and also on its own, so the time line can be refreshed without
        // re-rendering the addresses.
        tvTime.text = orderTimeText(order)
    }

    fun hideTransfer() {
        // Hides only the transfer button; the rest of the strip is unaffected.
        tvTransfer.visibility = View.GONE
    }
}

/**
 * 订单的时间提示：抢单倒计时，超时/剩余时间（out_time_type 1 / -1），或距预计送达的时间
 */
fun orderTimeText(order: Order): String {
    // Splits seconds into minutes and zero-padded seconds, e.g. 125 gives 2分05秒.
    fun minutes(seconds: Long) = String.format("%d分%02d秒", seconds / 60, seconds % 60)
    // The checks run in priority order: a running countdown wins over the timeout state, which
    // wins over the estimated delivery time; if none applies, the result is an empty string.
    return when {
        order.count_down > 0 -> "倒计时${order.count_down}秒"
        // out_time_type 1 shows out_times as time over the limit and -1 shows it as time left; any
        // other value falls through to the next check.
        order.out_time_type == 1 -> "已超时${minutes(order.out_times.toLong())}"
        order.out_time_type == -1 -> "剩余${minutes(order.out_times.toLong())}"
        // local_pre_deliver_times is taken directly as seconds, e.g. 600 shows 距预计送达10分00秒.
        order.local_pre_deliver_times > 0 -> "距预计送达${minutes(order.local_pre_deliver_times)}"
        else -> ""
    }
}
