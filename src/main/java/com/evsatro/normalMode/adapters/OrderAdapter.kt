/*
 * Binds each Order to an item_order row and routes every button to IOrderViewsClick. The row's
 * status text and action button both follow order.status: status 4 is split by arrive_times, and
 * status 5 by the receipt-code setting. A "TimeChange" payload rebinds only the time and, for
 * status 2, the countdown button. Selection checkboxes read and write the shared HomeUIViewModel.
 * Long-pressing an order in status 2 or 3 opens OrderDialog through dialogClick.
 */
package com.evsatro.normalMode.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.model.Order
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.views.orderDetail.orderTimeText

/**
 * 订单列表的行：状态、时间、取/送地址和按状态给出的操作（抢单、接单/拒单、到店、离店、送达、存餐）。
 * 行的点击交给 IOrderViewsClick；长按打开 OrderDialog，其按钮交给 dialogClick（默认是宿主 Activity）。
 * selectable 时（待取货、配送中列表）行可勾选，勾选的订单记在 HomeUIViewModel 里，供路线规划和批量转站点用。
 */
class OrderAdapter(
    private val orders: MutableList<Order>,
    private val context: Context,
    private val viewModel: HomeUIViewModel? = null,
    private val selectable: Boolean = false,
    private val dialogClick: OrderDialog.IOrderDialogClick? = context as? OrderDialog.IOrderDialogClick
) : RecyclerView.Adapter<OrderAdapter.OrderHolder>() {

    /**
     * Null until setOnOrderViewsClick is called; every handler calls it with ?., so taps before
     * that do nothing.
     */
    private var listener: IOrderViewsClick? = null

    fun setOnOrderViewsClick(l: IOrderViewsClick) {
        listener = l
    }

    /**
     * Looks up all row views once for each inflated item_order view, so binding never searches the
     * view tree again.
     */
    class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvGetAddress: TextView = view.findViewById(R.id.tv_get_address)
        val tvCustomerAddress: TextView = view.findViewById(R.id.tv_customer_address)
        val tvLookAddress: TextView = view.findViewById(R.id.tv_look_address)
        val tvContact: TextView = view.findViewById(R.id.tv_contact)
        val tvMessage: TextView = view.findViewById(R.id.tv_message)
        val tvPutMeal: TextView = view.findViewById(R.id.tv_put_meal)
        val tvDeny: TextView = view.findViewById(R.id.tv_deny)
        val tvAction: TextView = view.findViewById(R.id.tv_action)
    }

    override fun getItemCount() = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    /**
     * RecyclerView calls this overload; any payload list without "TimeChange", including an empty
     * one, falls through to the full bind via super.
     */
    override fun onBindViewHolder(holder: OrderHolder, position: Int, payloads: MutableList<Any>) {
        // 每秒的 "TimeChange" 只刷新时间（和抢单倒计时的按钮）
        if (payloads.contains("TimeChange")) {
            holder.tvTime.text = orderTimeText(orders[position])
            // Status 2 is the only case whose button reads count_down, so only it is rebound on a
            // tick.
            if (orders[position].status == "2") bindAction(holder, position, orders[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = orders[position]
        // Example: status 4 with arrive_times 2 reads 已到店, with 0 reads 待取货; unknown statuses give
        // an empty label.
        holder.tvStatus.text = when (order.status) {
            "2" -> "待抢单"
            "3" -> "指派单"
            "4" -> if (order.arrive_times > 0) "已到店" else "待取货"
            "5" -> "配送中"
            "6", "10" -> "已完成"
            "7" -> "已撤销"
            else -> ""
        }
        holder.tvTime.text = orderTimeText(order)
        holder.tvGetAddress.text = "取：${order.get_address ?: ""}"
        holder.tvCustomerAddress.text = "送：${order.customer_address ?: ""}"
        // Listeners capture the position at bind time and pass that value until the row is bound
        // again.
        holder.itemView.setOnClickListener { listener?.onClickContent(position, order) }
        holder.itemView.setOnLongClickListener { showOrderDialog(order) }
        holder.tvGetAddress.setOnClickListener { listener?.onNavigateStart(order) }
        holder.tvCustomerAddress.setOnClickListener { listener?.onNavigateEnd(order) }
        holder.tvLookAddress.setOnClickListener { listener?.onLookAddress(position, order) }
        // Only statuses 4 and 5 show the contact and message buttons; their listeners are set on
        // every row anyway.
        val mine = order.status == "4" || order.status == "5"
        holder.tvContact.visibility = if (mine) View.VISIBLE else View.GONE
        holder.tvContact.setOnClickListener { listener?.onContact(position, order) }
        holder.tvMessage.visibility = if (mine) View.VISIBLE else View.GONE
        holder.tvMessage.setOnClickListener { listener?.onSendMessage(position, order) }
        holder.tvDeny.visibility = if (order.status == "3") View.VISIBLE else View.GONE
        holder.tvDeny.setOnClickListener { listener?.onDenyOrder(position, order) }
        bindPutMeal(holder, order)
        bindAction(holder, position, order)
        // The old listener is removed first, so setting isChecked on a recycled row cannot fire it
        // and add or remove the previous row's order.
        holder.cbSelect.setOnCheckedChangeListener(null)
        // Checkboxes need both selectable and a view model; without either, the row never shows or
        // changes the selection.
        holder.cbSelect.visibility = if (selectable && viewModel != null) View.VISIBLE else View.GONE
        if (selectable && viewModel != null) {
            holder.cbSelect.isChecked = viewModel.isSelectOrderId(order.order_id)
            holder.cbSelect.setOnCheckedChangeListener { _, checked ->
                if (checked) viewModel.addSelectOrderId(order) else viewModel.removeSelectOrderId(order.order_id)
            }
        }
    }

    /** 配送中的订单可存入/撤出餐柜（开通餐柜且非联盟单） */
    private fun bindPutMeal(holder: OrderHolder, order: Order) {
        // The button needs status 5, open_cupboard_func 1 on the current user (a missing user
        // counts as 0), and an order_type other than 4.
        val open = order.status == "5" && (GlobalVariables.user?.open_cupboard_func ?: 0) == 1 && order.order_type != "4"
        val boxStatus = order.cupboard_info?.box_status
        // Example: box_status 0 shows 撤销存餐 and calls onCancelPutMeal; -1 shows 存餐 and calls
        // onPutMeal; a missing cupboard_info or any other value hides the button.
        holder.tvPutMeal.visibility = if (open && (boxStatus == -1 || boxStatus == 0)) View.VISIBLE else View.GONE
        holder.tvPutMeal.text = if (boxStatus == 0) "撤销存餐" else "存餐"
        holder.tvPutMeal.setOnClickListener {
            if (boxStatus == 0) listener?.onCancelPutMeal(order) else listener?.onPutMeal(order)
        }
    }

    /**
     * Visibility and enabled state are reset first because recycled rows keep the previous order's
     * button state. Only the branches that set a listener replace it, so a disabled countdown
     * button keeps an old listener but takes no taps.
     */
    private fun bindAction(holder: OrderHolder, pos: Int, order: Order) {
        val action = holder.tvAction
        action.visibility = View.VISIBLE
        action.isEnabled = true
        when (order.status) {
            "2" -> if (order.count_down > 0) {
                action.text = "${order.count_down}秒后可抢"
                action.isEnabled = false
                action.setBackgroundResource(R.drawable.grey_grab_order_disable)
            } else {
                action.text = "抢单"
                action.setBackgroundResource(R.drawable.drawable_grab_order)
                action.setOnClickListener { listener?.onGrabOrder(pos, order) }
            }
            "3" -> {
                action.text = "接单"
                action.setBackgroundResource(R.drawable.drawable_grab_order)
                action.setOnClickListener { listener?.onAcceptOrder(pos, order) }
            }
            "4" -> if (order.arrive_times > 0) {
                action.text = "离店配送"
                action.setBackgroundResource(R.drawable.drawable_leave_order)
                action.setOnClickListener { listener?.onLeaveSendOrder(pos, order) }
            } else {
                action.text = "到店取货"
                action.setBackgroundResource(R.drawable.drawable_arrive_order)
                action.setOnClickListener { listener?.onArriveOrder(pos, order) }
            }
            "5" -> {
                action.setBackgroundResource(R.drawable.drawable_over_order)
                // 到店付款的订单先出示收款码
                if ((GlobalVariables.user?.arrive_pay_code ?: 0) == 1 && order.order_from_type == 2 && order.pay_type == 2) {
                    action.text = "收款送达"
                    action.setOnClickListener { listener?.onShowReceiptMoneyQR(order) }
                } else {
                    action.text = "确认送达"
                    action.setOnClickListener { listener?.onOverOrder(order) }
                }
            }
            else -> action.visibility = View.GONE
        }
    }

    /** 长按待抢/指派的订单：弹出订单窗口，可在其中抢单或接单 */
    private fun showOrderDialog(order: Order): Boolean {
        // Returning false leaves the long press unconsumed when the context is not a
        // FragmentActivity, there is no dialog handler, or the order is not in status 2 or 3.
        val activity = context as? FragmentActivity ?: return false
        val click = dialogClick ?: return false
        if (order.status != "2" && order.status != "3") return false
        val dialog = OrderDialog()
        dialog.setOnOrderDialogClick(click)
        dialog.arguments = Bundle().apply { putSerializable("order", order) }
        // The delay chosen in the dialog is written into this same Order instance held in orders.
        dialog.setDelayTime { order.delayTime = it }
        dialog.show(activity.supportFragmentManager, "OrderDetailsDialog")
        return true
    }

    /** 行上各按钮的点击；宿主只需实现它用到的 */
    interface IOrderViewsClick {
        fun onAcceptOrder(pos: Int, order: Order) {}
        fun onDenyOrder(pos: Int, order: Order) {}
        fun onClickContent(pos: Int, order: Order) {}
        fun onArriveOrder(pos: Int, order: Order) {}
        fun onContact(pos: Int, order: Order) {}
        fun onPutMeal(order: Order) {}
        fun onCancelPutMeal(order: Order) {}
        fun onSendMessage(pos: Int, order: Order) {}
        fun onIntoOrderDetails(pos: Int, order: Order) {}
        fun onLeaveSendOrder(pos: Int, order: Order) {}
        fun onOverOrder(order: Order) {}
        fun onShowReceiptMoneyQR(order: Order) {}
        fun onGrabOrder(pos: Int, order: Order) {}
        fun onLookAddress(pos: Int, order: Order) {}
        fun onNavigateStart(order: Order) {}
        fun onNavigateEnd(order: Order) {}
        fun onImageBrowser() {}
    }
}
