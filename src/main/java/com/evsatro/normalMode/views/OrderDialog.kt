/*
 * Builds the dialog's views in code from the Order in the "order" argument. For an assigned order
 * the action reads 接单 at once. Otherwise startDelay shows the remaining delay and reschedules
 * itself every second, keeping the action disabled until the delay is used up. Both buttons call
 * the IOrderDialogClick set beforehand and then dismiss. onDestroyView removes any pending tick.
 */
package com.evsatro.normalMode.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.model.Order

/**
 * 单个订单的抢单窗口（arguments 里的 "order"）。开了延时抢单时先倒数剩余的延时
 * （User.delayed_grab_order − Order.delayTime），每过一秒经 setDelayTime 报回已延时的秒数，倒数完才能抢；
 * 指派单（状态 3）是接单。按钮交给 IOrderDialogClick。
 */
class OrderDialog : DialogFragment() {
    private var click: IOrderDialogClick? = null
    private var delayTimeCallback: ((delayTime: Int) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently posted tick; each tick posts a new one, so this always names
     * the pending one.
     */
    private var ticker: Runnable? = null

    fun setOnOrderDialogClick(l: IOrderDialogClick) {
        click = l
    }

    fun setDelayTime(cb: (delayTime: Int) -> Unit) {
        delayTimeCallback = cb
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val order = requireArguments().getSerializable("order") as Order
        val context = requireContext()
        // 16dp in pixels; a quarter and a half of it space the rows and the buttons.
        val padding = (16 * resources.displayMetrics.density).toInt()
        fun text(value: String) = TextView(context).apply {
            text = value
            setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            setPadding(0, padding / 4, 0, padding / 4)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(text(if (order.status == "3") "指派订单" else "抢单").apply { textSize = 18f })
        root.addView(text("取：${order.get_address ?: ""}"))
        root.addView(text("送：${order.customer_address ?: ""}"))
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        val close = text("关闭").apply { setPadding(padding, padding / 2, padding, padding / 2) }
        close.setOnClickListener {
            click?.onClose()
            // dismissAllowingStateLoss does not throw if the state has already been saved.
            dismissAllowingStateLoss()
        }
        val action = text("").apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.drawable_grab_order)
        }
        action.setOnClickListener {
            if (order.status == "3") click?.onDialogAccept(order) else click?.onDialogGrab(order)
            dismissAllowingStateLoss()
        }
        buttons.addView(close)
        buttons.addView(action)
        root.addView(buttons)
        if (order.status == "3") action.text = "接单" else startDelay(order, action)
        return root
    }

    private fun startDelay(order: Order, action: TextView) {
        // With no user the delay is 0, so the action is enabled at once. For example,
        // delayed_grab_order 10 and delayTime 7 show "延时抢单：3秒"; after three ticks delayTime is 10
        // and the button reads 抢单.
        val delay = GlobalVariables.user?.delayed_grab_order ?: 0
        val remaining = delay - order.delayTime
        if (remaining <= 0) {
            action.text = "抢单"
            action.isEnabled = true
            return
        }
        action.text = "延时抢单：${remaining}秒"
        action.isEnabled = false
        ticker = Runnable {
            // The Order from the arguments is changed in place, and the callback gets the new
            // count so the caller can keep it.
            order.delayTime++
            delayTimeCallback?.invoke(order.delayTime)
            startDelay(order, action)
        }.also { handler.postDelayed(it, 1000L) }
    }

    override fun onDestroyView() {
        ticker?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    interface IOrderDialogClick {
        fun onDialogGrab(order: Order)
        fun onDialogAccept(order: Order)
        fun onClose()
        fun onDialogImageBrowser()
    }
}
