/*
 * The blocks of the order detail sheet below the top view. Each renders itself from the Order
 * with label rows and hides itself when it has nothing to show.
 */
package com.evsatro.views.orderDetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evsatro.activity.OnExceptionOrderListener
import com.evsatro.model.Order
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 按行（标签, 内容）渲染的详情块；没有行时整块隐藏 */
open class OrderDetailSubView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Rows stack vertically, one LeftRightView per row.
     */
    init {
        orientation = VERTICAL
    }

    /** true：显隐由页面按订单状态决定，这里只在没有内容时隐藏 */
    protected open val visibilityByScreen = false

    /**
     * Rebuilds the block from scratch and drops rows whose value is null or empty, e.g. ("订单金额" to
     * null, "到店付款" to "￥5") leaves one row.
     */
    protected fun renderRows(vararg rows: Pair<String, String?>) {
        removeAllViews()
        rows.filter { !it.second.isNullOrEmpty() }.forEach { (label, value) ->
            addView(LeftRightView(context, null).apply { renderLeftRightView(label, value, false) })
        }
        // An empty block is always hidden. A non-empty block is made visible only when the screen
        // does not control its visibility, so a block the screen has hidden stays hidden even when
        // it has rows.
        if (childCount == 0) visibility = View.GONE else if (!visibilityByScreen) visibility = View.VISIBLE
    }

    /**
     * Appends a row without clearing or touching visibility; unlike renderRows, it adds the row
     * even when the value is null or empty.
     */
    protected fun addButtonRow(label: String, value: String?, buttonText: String, onClick: () -> Unit) {
        addView(LeftRightView(context, null).apply {
            renderLeftRightCustomView(label, value, buttonText, onClick, false)
        })
    }
}

/** 提醒：顾客免打扰 */
class OrderNotifyView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    /**
     * The screen decides when the reminder block is visible.
     */
    override val visibilityByScreen = true

    fun renderView(order: Order) {
        // Only no_disturb "1" produces a row; any other value empties and hides the block.
        renderRows("提醒" to if (order.no_disturb == "1") "顾客已开启免打扰，请勿拨打电话" else null)
    }
}

/** 商品金额 */
class OrderGoodsView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order) {
        // An amount gets the ￥ prefix only when it is present; a null amount drops its row.
        renderRows("订单金额" to order.order_price?.let { "￥$it" }, "到店付款" to order.merchant_pay_fee?.let { "￥$it" })
    }
}

/** 配送信息：取货与送达的地址和电话 */
class OrderDistributionView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order) {
        // Each missing address or phone number drops only its own row.
        renderRows(
            "取货地址" to order.get_address, "商户电话" to order.get_tel,
            "送达地址" to order.customer_address, "顾客电话" to order.customer_tel
        )
    }
}

/** 订单号与状态 */
class OrderStatusView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order, orderId: String?, tradeNo: String?) {
        // The ids come from the caller rather than from the order.
        renderRows("订单ID" to orderId, "订单编号" to tradeNo, "订单状态" to statusText(order.status))
    }

    /**
     * Unknown codes are shown as the raw status text, and a null status gives no row.
     */
    private fun statusText(status: String?) = when (status) {
        "2" -> "待抢单"
        "3" -> "待接单"
        "4" -> "待取货"
        "5" -> "配送中"
        "6", "10" -> "已完成"
        "7" -> "已撤销"
        else -> status
    }
}

/** 异常记录：最近两条地址变更，可查看详情或全部 */
class OrderExceptionView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order, listener: OnExceptionOrderListener) {
        // Clears the old rows, because addButtonRow only appends.
        removeAllViews()
        val logs = order.abnormal_order_log ?: emptyList()
        // Only the first two logs get rows; pos goes back to the listener, so the second log
        // reports 1.
        logs.take(2).forEachIndexed { pos, log ->
            val isGet = log.type == "get"
            // Any type other than "get" is treated as a change of the delivery address.
            addButtonRow(if (isGet) "取货地址变更" else "送达地址变更", log.new_address, "查看") {
                if (isGet) listener.takeOrderChange(pos) else listener.deliveryChange(pos)
            }
        }
        // Three or more logs add a summary row with the total, e.g. 5 logs give two rows plus
        // "共5条".
        if (logs.size > 2) addButtonRow("异常记录", "共${logs.size}条", "更多") { listener.moreException() }
        // This block sets its own visibility and is shown whenever it has any row.
        visibility = if (childCount == 0) View.GONE else View.VISIBLE
    }
}

/** 团队标记的异常 */
class OrderTeamExceptionView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order) {
        // Only abnormal_status 2 produces a row; any other value hides the block.
        renderRows("异常" to if (order.abnormal_status == 2) "订单已被标记异常" else null)
    }
}

/** 预计送达时间 */
class OrderDelayTimeView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    fun renderView(order: Order) {
        // pre_deliver_times holds seconds, so it is multiplied by 1000 for Date and formatted in
        // the device's time zone; 0 or less gives no row.
        renderRows("预计送达" to if (order.pre_deliver_times > 0)
            SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(order.pre_deliver_times * 1000)) else null)
    }
}

/** 餐柜存餐状态 */
class OrderCupboardView(context: Context, attrs: AttributeSet?) : OrderDetailSubView(context, attrs) {
    /**
     * The screen decides when the cupboard block is visible.
     */
    override val visibilityByScreen = true

    fun renderView(order: Order) {
        // box_status -1, 0 and 1 each map to a text; missing cupboard info or any other status
        // gives no row.
        renderRows("餐柜" to when (order.cupboard_info?.box_status) {
            -1 -> "未存餐"
            0 -> "已存餐，待顾客取餐"
            1 -> "顾客已取餐"
            else -> null
        })
    }
}
