package com.evsatro.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evsatro.activity.DepositActivity

/**
 * Asked before the courier can take orders when the team requires a deposit (GET_STATE_CHECK
 * need_deposit 1): leads to the deposit screen.
 */
class DepositDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("缴纳保证金")
            .setMessage("您还未缴纳保证金，缴纳后才能接单")
            .setPositiveButton("去缴纳") { _, _ ->
                startActivity(Intent(requireContext(), DepositActivity::class.java))
            }
            .setNegativeButton("取消", null)
            .create()
}
