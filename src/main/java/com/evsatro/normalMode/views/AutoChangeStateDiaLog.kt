/*
 * Asks to switch between working and resting. A user whose state is "0" asks for rest and sends
 * "-1"; anyone else asks to work and sends "0". setNeedAttendance must be called before the
 * courier confirms; with 1, the position tag is fetched first behind a progress dialog. send
 * reports the result and, on code 200, reloads the user info.
 */
package com.evsatro.normalMode.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils

/**
 * The work-state request of a team that checks it automatically (allow_courier_state 0,
 * work_state_check_type 1): confirming sends UPDATE_STATE, with the courier's position when the
 * team needs attendance.
 */
class AutoChangeStateDiaLog : DialogFragment() {

    /**
     * Stays 0 unless setNeedAttendance changes it, so by default no position is fetched.
     */
    private var needAttendance = 0
    private val viewModel: HomeUIViewModel by activityViewModels()

    fun setNeedAttendance(needAttendance: Int) {
        this.needAttendance = needAttendance
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val toRest = GlobalVariables.user?.state == "0"
        // the view model is taken now: the answers come after this dialog has gone
        val vm = viewModel
        return AlertDialog.Builder(requireContext())
            .setTitle("切换工作状态")
            .setMessage(if (toRest) "系统将自动审核，是否申请进入休息状态" else "系统将自动审核，是否申请进入接单状态")
            .setPositiveButton("确认") { _, _ ->
                val newState = if (toRest) "-1" else "0"
                if (needAttendance == 1) {
                    // If the position cannot be obtained, the request still goes out with an empty
                    // tag.
                    AMapTagUtil.getInstance().getTag(requireContext(),
                        { vm.updateShowProgressDialog(true) },
                        { vm.updateShowProgressDialog(false) },
                        { send(vm, it, newState) },
                        { send(vm, "", newState) })
                } else {
                    send(vm, "", newState)
                }
            }
            .setNegativeButton("取消", null)
            .create()
    }

    private fun send(vm: HomeUIViewModel, tag: String, state: String) {
        vm.updateState(0, tag, "0", "", "", state) {
            if (it.getIntValue("code") == 200) {
                CommonUtils.toast("已发送申请")
                // Refreshes the user info through the shared view model.
                vm.getInfo()
            } else {
                CommonUtils.toast(it.getString("message"))
            }
        }
    }
}
