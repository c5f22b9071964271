/*
 * Shows an entry dialog for the transfer fee. The field starts at the "transfer_fee" value of the
 * JSON passed to setTransferData, and the confirm button hands the trimmed text to the listener
 * set through setTransferListener. The data must be set before the dialog is created for the
 * default value to appear; cancel only closes the dialog.
 */
package com.evsatro.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSONObject

/**
 * 转单费用：团队开了转单费（open_transfer_fee 1）时，转单前填写付给接单人的费用（默认 transfer_fee）
 */
class TransferDialog : DialogFragment() {
    /**
     * Stays an empty object until setTransferData is called; a missing fee leaves the field blank.
     */
    private var transferData = JSONObject()
    private var listener: ((fee: String) -> Unit)? = null

    fun setTransferData(json: JSONObject) {
        transferData = json
    }

    fun setTransferListener(l: (fee: String) -> Unit) {
        listener = l
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            // A number keyboard that allows a decimal point, e.g. 3.5.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(transferData.getString("transfer_fee") ?: "")
        }
        // The listener is read when confirm is tapped; the text is trimmed but not checked, so an
        // empty field reports an empty string.
        return AlertDialog.Builder(requireContext())
            .setTitle("转单费用（元）")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确认转单") { _, _ -> listener?.invoke(input.text.toString().trim()) }
            .create()
    }
}
