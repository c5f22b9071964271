/*
 * Builds in code a dialog that asks for the customer's code and reports the courier's choice
 * through IReceiptCodeClick. The "isAlliance" argument switches the wording to 提货码 and leaves out
 * the voice button. Confirm passes the trimmed code to the listener without closing the dialog, so
 * the caller can show a server rejection with setErrorMessage. Only Cancel dismisses the dialog.
 */
package com.evsatro.views

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.example.runfastpeisong.R

/**
 * 输入顾客的收货码（联盟单 "isAlliance" 为提货码）后确认送达；收货码还可以语音拨给顾客。
 * 服务端拒绝时由调用方 setErrorMessage 显示在窗口里，改了再提交。
 */
class ReceiptCodeDialog : DialogFragment() {
    private var click: IReceiptCodeClick? = null
    /**
     * Set in onCreateView, so setErrorMessage does nothing before the view exists.
     */
    private var errorView: TextView? = null

    fun setIReceiptClick(l: IReceiptCodeClick) {
        click = l
    }

    fun setErrorMessage(msg: String?) {
        errorView?.apply {
            text = msg ?: ""
            visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Missing arguments, or a missing key, count as an ordinary order.
        val isAlliance = arguments?.getBoolean("isAlliance", false) ?: false
        val codeName = if (isAlliance) "提货码" else "收货码"
        // 16 dp in pixels; the buttons use half of it as their top and bottom padding.
        val padding = (16 * resources.displayMetrics.density).toInt()
        fun button(label: String, color: Int) = TextView(context).apply {
            text = label
            setTextColor(ContextCompat.getColor(context, color))
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = "请输入$codeName"
            textSize = 17f
            setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        })
        val input = EditText(context).apply {
            hint = codeName
            // The number type only picks the keyboard; the text is still trimmed and checked for
            // empty before it is sent.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        root.addView(input)
        errorView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.color_ff5f5f))
            visibility = View.GONE
        }
        root.addView(errorView)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        if (!isAlliance) {
            buttons.addView(button("语音发送$codeName", R.color.main).apply { setOnClickListener { click?.onVoice() } })
        }
        buttons.addView(button("取消", R.color.color_999999).apply {
            setOnClickListener {
                click?.onCancel()
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss()
            }
        })
        buttons.addView(button("确认", R.color.main).apply {
            setOnClickListener {
                val code = input.text.toString().trim()
                // An empty code shows the prompt in the error line, and the listener is not
                // called.
                if (code.isEmpty()) setErrorMessage("请输入$codeName") else click?.onConfirm(code)
            }
        })
        root.addView(buttons)
        return root
    }

    interface IReceiptCodeClick {
        fun onCancel()
        fun onConfirm(receiveCode: String)
        fun onVoice()
    }

    companion object {
        /**
         * Returns a new dialog that holds the given bundle as its arguments, for example
         * isAlliance true for a pickup code; the result is never null.
         */
        @JvmStatic
        fun newInstance(args: Bundle): ReceiptCodeDialog? = ReceiptCodeDialog().apply { arguments = args }
    }
}
