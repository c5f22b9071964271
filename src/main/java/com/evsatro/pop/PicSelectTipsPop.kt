package com.evsatro.pop

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * The out-of-range warning before an order step: "continue" goes on (with the proof pictures
 * chosen, none here), "cancel" stops. Either button closes the pop.
 */
class PicSelectTipsPop(
    private val context: Context,
    private val title: String,
    private val content: String,
    private val confirmText: String,
    private val cancelText: String,
    private val onConfirm: (pop: PicSelectTipsPop?, pictures: List<String>) -> Unit,
    private val onCancel: (PicSelectTipsPop?) -> Unit
) {
    private var dialog: AlertDialog? = null

    /** `gravity` aligns the content text; `offsetX` moves the pop sideways by that many px. */
    fun show(cancelable: Boolean = false, gravity: Int = Gravity.CENTER, offsetX: Int = 0) {
        val d = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(confirmText, null).setNegativeButton(cancelText, null).create()
        d.setCancelable(cancelable)
        d.setOnShowListener {
            d.findViewById<TextView>(android.R.id.message)?.gravity = gravity
            d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onConfirm(this, emptyList()); dismiss() }
            d.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { onCancel(this); dismiss() }
        }
        d.window?.attributes = d.window?.attributes?.apply { x = offsetX }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
