package com.evsatro.pop

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * A tips dialog: title, content and a confirm button, with a cancel button when cancelText is
 * given. A button runs its callback with the pop, then the pop closes. With `flag` set the pop
 * can only be left through its buttons.
 */
class CommonTipsPop(
    private val context: Context,
    private val title: String,
    private val content: String?,
    private val flag: Boolean = false,
    private val confirmText: String,
    private val cancelText: String? = null,
    private var confirmCallback: ((CommonTipsPop?) -> Unit)? = null,
    private val cancelCallback: ((CommonTipsPop?) -> Unit)? = null,
    private val dismissCallback: (() -> Unit)? = null
) {
    private var dialog: AlertDialog? = null

    /** `gravity` aligns the content text. */
    fun show(dismissOnBack: Boolean = true, dismissOnTouchOutside: Boolean = true, gravity: Int = Gravity.CENTER) {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(confirmText, null)
        if (!cancelText.isNullOrEmpty()) builder.setNegativeButton(cancelText, null)
        val d = builder.create()
        d.setCancelable(dismissOnBack && !flag)
        d.setCanceledOnTouchOutside(dismissOnTouchOutside && !flag)
        d.setOnShowListener {
            d.findViewById<TextView>(android.R.id.message)?.gravity = gravity
            d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { confirmCallback?.invoke(this); dismiss() }
            d.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { cancelCallback?.invoke(this); dismiss() }
        }
        d.setOnDismissListener { dismissCallback?.invoke() }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** Replaces what the confirm button does. */
    fun setOkClick(action: () -> Unit) {
        confirmCallback = { action() }
    }
}
