/*
 * Opens other screens for a profile-style page. Each method builds an explicit Intent from the
 * Context it was given and starts it. Several routes first ask MinePublicViewModel whether the
 * feature is enabled, and show a toast instead when it is not. The location route copies status
 * fields from the view model into extras. The heat-map route asks for location permission first.
 * The mode dialog tracks a selection through the view model, preselects the current mode, and on
 * confirm restarts the app into a fresh task for the mode code the view model returns.
 */
package com.evsatro.themeUI.fragment.mine.helper

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.databinding.LayoutModeChangeBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.activity.AccountBalanceActivity
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.activity.DepositActivity
import com.evsatro.activity.GetOrderActivity
import com.evsatro.activity.LevelCenterActivityNew
import com.evsatro.activity.LocationPassBackActivity
import com.evsatro.activity.MyAppealActivity
import com.evsatro.activity.NoTeamSpreadActivity
import com.evsatro.activity.PartnerWebActivity
import com.evsatro.activity.PersonalInfoActivity
import com.evsatro.activity.RankingActivity
import com.evsatro.activity.ReceiptPaymentNewActivity
import com.evsatro.activity.RewardPunishCenterActivity
import com.evsatro.activity.ScanCodeActivity
import com.evsatro.activity.SelfEntryActivity
import com.evsatro.activity.SendStatisticsActivity
import com.evsatro.activity.SettingActivity
import com.evsatro.activity.WorkingTodayScheduleActivity
import com.evsatro.activity.XinZhiJieSuanActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.activity.joinActivity.CourierActivitiesListActivity
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.campus.activities.CampusMainActivity
import com.evsatro.center.activity.CenterMainActivity
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.HeatMapActivity
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.normalMode.activities.SortManageActivity
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.CommonUtils
import com.evsatro.util.DialogUtils
import com.evsatro.util.Global
import com.evsatro.util.throttleClicks
import com.yanzhenjie.permission.AndPermission
import java.io.Serializable

/**
 * Holds the Context used for every Intent and startActivity call. Also holds the view model that
 * supplies feature flags, location status and the current mode.
 */
class MineCenterClickHelper(
    private val context: Context, private val viewModel: MinePublicViewModel
) {

    fun toSettingActivity() {
        context.startActivity(Intent(context, SettingActivity::class.java))
    }

    /**
     * This is an unchecked cast, so it throws ClassCastException if the helper was built with a
     * Context that is not an AppCompatActivity.
     */
    fun finished() {
        (context as AppCompatActivity).finish()
    }

    fun toPersonalInfoActivity() {
        context.startActivity(Intent(context, PersonalInfoActivity::class.java))
    }

    fun toSendStatisticsActivity() {
        context.startActivity(Intent(context, SendStatisticsActivity::class.java))
    }

    fun toAccountBalanceActivity() {
        context.startActivity(Intent(context, AccountBalanceActivity::class.java))
    }

    fun toCourierActivitiesListActivity() {
        context.startActivity(Intent(context, CourierActivitiesListActivity::class.java))
    }

    fun toLocationPassBackActivity() {
        context.startActivity(Intent(context, LocationPassBackActivity::class.java).apply {
            // If locationStatus has no value yet, both extras are put as null. The receiving
            // screen reads them under the keys tagState and tagRemind.
            putExtra("tagState", viewModel.locationStatus.value?.tagState as Serializable?)
            putExtra("tagRemind", viewModel.locationStatus.value?.tag_remind)
        })
    }

    fun toWorkingTodayScheduleActivity() {
        context.startActivity(Intent(context, WorkingTodayScheduleActivity::class.java))
    }

    fun toGetOrderActivity() {
        // Gated by isShowQuickOrder. When it is false, only a toast saying there is no operation
        // permission is shown.
        if (viewModel.isShowQuickOrder()) {
            context.startActivity(Intent(context, GetOrderActivity::class.java))
        } else {
            CommonUtils.toast("没有操作权限")
        }
    }

    fun toSelfEntryActivity() {
        // Same gate as the quick-order route with the condition inverted: the toast branch comes
        // first, and the screen opens only when isShowSelfOrder is true.
        if (!viewModel.isShowSelfOrder()) {
            CommonUtils.toast("没有操作权限")
        } else {
            context.startActivity(Intent(context, SelfEntryActivity::class.java))
        }
    }

    fun toScanCodeActivity() {
        context.startActivity(Intent(context, ScanCodeActivity::class.java))
    }

    fun toCooperationTeamActivity() {
        // Exactly one of two different team screens opens, chosen by isNoTeamSpread.
        if (viewModel.isNoTeamSpread()) {
            context.startActivity(Intent(context, NoTeamSpreadActivity::class.java))
        } else {
            context.startActivity(Intent(context, CooperationTeamActivity::class.java))
        }
    }

    fun toHistoryOrderActivity() {
        context.startActivity(Intent(context, NewHistoryOrderActivity::class.java))
    }

    fun toWarningCenterActivity() {
        context.startActivity(Intent(context, WarningNewActivity::class.java))
    }

    fun toCheckManagerListActivity() {
        context.startActivity(Intent(context, CheckManagerListActivity::class.java))
    }

    fun toMyAppealActivity() {
        context.startActivity(Intent(context, MyAppealActivity::class.java))
    }

    fun toRewardPunishCenterActivity() {
        context.startActivity(Intent(context, RewardPunishCenterActivity::class.java))
    }

    fun toLevelCenterActivityNew() {
        // When isShowLevelCenter is false, the toast says the level feature is not yet enabled.
        if (viewModel.isShowLevelCenter()) {
            context.startActivity(Intent(context, LevelCenterActivityNew::class.java))
        } else {
            CommonUtils.toast("暂未开启等级功能")
        }
    }

    fun toReceiptPaymentNewActivity() {
        context.startActivity(Intent(context, ReceiptPaymentNewActivity::class.java))
    }

    fun toDepositActivity() {
        context.startActivity(Intent(context, DepositActivity::class.java))
    }

    fun toXinZhiJieSuanActivity() {
        context.startActivity(Intent(context, XinZhiJieSuanActivity::class.java))
    }

    fun toRankingActivity() {
        // When isShowRanking is false, the toast says the team has not enabled the ranking list.
        if (viewModel.isShowRanking()) {
            context.startActivity(Intent(context, RankingActivity::class.java))
        } else {
            CommonUtils.toast("团队未开启排行榜")
        }
    }

    fun toVerifiedActivity() {
        // Starts no activity. It shows a dialog driven by the current user's real-name auth
        // status, read from GlobalVariables, with null as the third argument.
        DialogUtils.showInsuranceAuditDialog(
            context, GlobalVariables.user.real_name_auth.auth_status, null
        )
    }

    fun toInsuranceWebActivity() {
        context.startActivity(Intent(context, InsuranceWebActivity::class.java))
    }

    fun toSortManageActivity() {
        context.startActivity(Intent(context, SortManageActivity::class.java))

    }

    fun toPartnerWebActivity() {
        context.startActivity(Intent(context, PartnerWebActivity::class.java))
    }

    fun toHeatMapActivity() {
        // Shows an explanatory popup for location before the runtime request. Both the granted and
        // denied callbacks dismiss it.
        PermissionNotifyPop.show(context, PermissionNotifyType.LOCATION)
        AndPermission.with(context).runtime().permission(Global.localPermissions).onGranted { p ->
            PermissionNotifyPop.dismiss()
            // The permission result can arrive after the screen has begun closing, so it starts
            // nothing when context is not an activity or is finishing.
            if (context is AppCompatActivity && !context.isFinishing) {
                context.startActivity(Intent(context, HeatMapActivity::class.java))
            }
        }.onDenied { p ->
            PermissionNotifyPop.dismiss()
            if (context is AppCompatActivity && !context.isFinishing) {
                // Denial does not block the heat map. The user gets a toast asking to enable
                // location, and the screen still opens.
                CommonUtils.toast("请先开启定位权限")
                context.startActivity(Intent(context, HeatMapActivity::class.java))
            }
        }.start()
    }

    fun showChangeModeDialog() {
        val dialog = BottomSheetDialog(context)
        dialog.setCanceledOnTouchOutside(true)
        // Inflated with the dialog's own context, so the layout picks up the bottom sheet's theme.
        val binding = LayoutModeChangeBinding.inflate(LayoutInflater.from(dialog.context))
        dialog.setContentView(binding.root)
        binding.run {
            // Selection index: 0 = trans, 1 = normal, 2 = center
            rlTrans.setOnClickListener {
                // Each row passes its own selection index together with the same three icon views,
                // so modeSelect receives the whole set each time.
                viewModel.modeSelect(
                    0, ivTrans, ivNormal, ivCenter
                )
            }
            rlNormal.setOnClickListener {
                viewModel.modeSelect(
                    1, ivTrans, ivNormal, ivCenter
                )
            }
            rlCenter.setOnClickListener {
                viewModel.modeSelect(
                    2, ivTrans, ivNormal, ivCenter
                )
            }
            tvConfirm.throttleClicks {
                // The callback gets a mode code string, which differs from the row index: "5"
                // opens the center main screen, "0" the normal mode screen, and "1" the campus
                // main screen.
                viewModel.changeMode(ivTrans, ivNormal, ivCenter) {
                    val intent = Intent()
                    when (it) {
                        "5" -> intent.setClass(
                            dialog.context, CenterMainActivity::class.java
                        )

                        "0" -> intent.setClass(
                            dialog.context, NormalModeActivity::class.java
                        )

                        "1" -> intent.setClass(
                            dialog.context, CampusMainActivity::class.java
                        )
                    }
                    // CLEAR_TASK combined with NEW_TASK removes every activity in the current
                    // task. The chosen mode's main screen becomes the only one, and back cannot
                    // return to the old mode.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    dialog.context.startActivity(intent)
                    // The fade is applied to whichever activity the application reports as
                    // current, not to context.
                    RunFastApplication.getCurrentActivity().overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                }
                // Dismissal runs right after changeMode is called, without waiting for its
                // callback to run.
                dialog.dismiss()
            }
            tvCancel.throttleClicks {
                dialog.dismiss()
            }
            // Preselect the entry matching the current mode
            when (viewModel.mode.value) {
                0 -> {
                    viewModel.modeSelect(
                        1, ivTrans, ivNormal, ivCenter
                    )
                }

                1 -> {
                    viewModel.modeSelect(
                        0, ivTrans, ivNormal, ivCenter
                    )
                }

                5 -> {
                    viewModel.modeSelect(
                        2, ivTrans, ivNormal, ivCenter
                    )
                }
            }
        }
        // All listeners and the preselection are set up before the sheet becomes visible.
        dialog.show()
    }

}
