/*
 * Handles the home screen's taps: it opens other screens, switches the courier's work state,
 * starts scanning, shows routes for selected orders and moves selected relay orders to a site in
 * one batch. Each server call goes through the view model with a callback, and the callback picks
 * the next dialog or call. The work-state path is workStatusClick, then changeState (which may
 * fetch a location tag), then updateState, which can call itself again with forceCheck "1". The
 * batch path runs from clickBatchToSite through a one-shot location fix, the site picker,
 * batchToSite, showDistanceRule and showPictureProof, and ends in sendOrder. Every step reads the
 * shared flags on GlobalVariables.user and the view model's selectOrderIds, so changing these
 * flags changes which dialogs appear.
 */
package com.evsatro.themeUI.fragment.home.helper

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.SitesDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.activity.ChatActivity
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.activity.NotificationActivity
import com.evsatro.activity.OrderSettingActivity
import com.evsatro.activity.PathActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.center.model.Site
import com.evsatro.global.GlobalVariables
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.ScanGetOrdersActivity
import com.evsatro.normalMode.activities.SearchOrderActivity
import com.evsatro.normalMode.activities.main.createSelectViewBean
import com.evsatro.normalMode.views.AutoChangeStateDiaLog
import com.evsatro.normalMode.views.ChangeStateDialog
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.Global
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastUtils
import com.evsatro.util.createSpannerString
import com.evsatro.util.isMustPicSend
import com.evsatro.util.shortToast
import com.evsatro.util.show
import com.evsatro.views.DepositDialog
import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.SimpleDialog
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.EventBus

/**
 * The activity supplies the fragment manager for dialog fragments and hosts permission requests
 * and some popups; the context starts activities and builds plain dialogs.
 */
class HomeClickHelper(
    private val context: Context,
    private val activity: FragmentActivity,
    private val viewModel: HomeUIViewModel
) {

    /**
     * The personal center always opens with the "mode" extra set to 0.
     */
    fun goMineCenter() {
        context.startActivity(Intent(context, NewMineCenterActivity::class.java).apply {
            putExtra("mode", 0)
        })
    }

    fun goSearch() {
        context.startActivity(Intent(context, SearchOrderActivity::class.java))
    }

    fun goNotice() {
        context.startActivity(Intent(context, NotificationActivity::class.java))
    }

    fun goChat() {
        context.startActivity(Intent(context, ChatActivity::class.java))
    }

    fun goHistory() {
        context.startActivity(Intent(context, NewHistoryOrderActivity::class.java))
    }

    fun goWarning() {
        context.startActivity(Intent(context, WarningNewActivity::class.java))
    }

    fun goOrderSetting() {
        context.startActivity(Intent(context, OrderSettingActivity::class.java))
    }

    /**
     * The server check is read in a fixed order. need_deposit == 1 shows the deposit dialog and
     * stops there. allow_courier_state == 0 opens a dialog before any change. Any other value only
     * asks for confirmation. Example: need_deposit 0, allow_courier_state 0, work_state_check_type
     * 1 opens AutoChangeStateDiaLog.
     */
    fun workStatusClick() {
        viewModel.getStateCheck {
            if (it.getIntValue("need_deposit") == 1) {
                val dialog = DepositDialog()
                dialog.show(activity.supportFragmentManager, "DepositDialog")
                return@getStateCheck
            }
            if (it.getIntValue("allow_courier_state") == 0) {
                // On this branch the dialog only receives need_attendance, and nothing here calls
                // changeState.
                if (GlobalVariables.user.work_state_check_type == 1) {
                    val changeStateDialog = AutoChangeStateDiaLog()
                    changeStateDialog.setNeedAttendance(it.getIntValue("need_attendance"))
                    changeStateDialog.show(
                        activity.supportFragmentManager,
                        "AutoChangeStateDialog"
                    )
                } else {
                    val dialog = ChangeStateDialog()
                    if (!dialog.isVisible) {
                        // When the user's need_auth_photo is "1" and no image was picked, a toast
                        // is shown and the dialog stays open. Otherwise the dialog closes and the
                        // image list is sent as one comma-joined string, for example ["a", "b"]
                        // becomes "a,b". A null user gives "" here, so no photo is required.
                        dialog.setIChangeState { reason, imageList ->
                            val need_auth_photo = GlobalVariables.user?.need_auth_photo ?: ""
                            if ("1" == need_auth_photo && imageList.isEmpty()) {
                                shortToast("请上传照片凭证")
                                return@setIChangeState
                            }
                            dialog.dismiss()
                            changeState(
                                it.getIntValue("allow_courier_state"),
                                it.getIntValue("need_attendance"),
                                reason,
                                imageList.joinToString(",")
                            )
                        }
                        dialog.show(activity.supportFragmentManager, "ChangeStateDialog")
                    }
                }

            } else {
                // The prompt reflects the current state: "0" asks whether to go on break, and any
                // other value asks whether to start taking orders. This path sends an empty reason
                // and no images.
                AlertDialog.Builder(context)
                    .setTitle("切换工作状态")
                    .setMessage(
                        if (GlobalVariables.user.state == "0") {
                            "是否确认进入休息状态"
                        } else {
                            "是否确认进入接单状态"
                        }
                    ).setPositiveButton("确认") { dialog, _ ->
                        changeState(it.getIntValue("allow_courier_state"),it.getIntValue("need_attendance"),"","")
                        dialog.dismiss()
                    }.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    fun mainRefresh() {
        viewModel.mainRefresh()
    }

    /**
     * The first attempt always sends forceCheck "0". When attendance is required, a location tag
     * is fetched first, and the progress dialog is shown and hidden through the second and third
     * callbacks.
     */
    private fun changeState(
        allowCourierState: Int,
        needAttendance: Int,
        reason: String,
        imageString: String,
    ) {
        if (needAttendance == 1) {
            AMapTagUtil.getInstance().getTag(
                context,
                { viewModel.updateShowProgressDialog(true) },
                { viewModel.updateShowProgressDialog(false) },
                {
                    // The last two callbacks both call updateState with the string they receive,
                    // so either outcome of the tag lookup still submits the change.
                    updateState(allowCourierState, it, "0", reason, imageString)
                },
                {
                    updateState(allowCourierState, it, "0", reason, imageString)
                }
            )
        } else {
            // Without attendance no location is needed, so the tag is empty.
            updateState(allowCourierState, "", "0", reason, imageString)
        }
    }

    private fun updateState(
        allowCourierState: Int,
        tag: String,
        forceCheck: String,
        reason: String,
        imageString: String,
    ) {
        // The target state toggles: "0" becomes "-1", and any other value, including null (read as
        // ""), becomes "0". Example: state "-1" gives newState "0".
        val state = GlobalVariables.user.state ?: ""
        val newState = if (state == "0") "-1" else "0"
        viewModel.updateState(
            allowCourierState,
            tag,
            forceCheck,
            reason,
            imageString,
            newState
        ) {
            // Code 214 reports that the action was not done at the set place. Confirming sends the
            // same arguments again with forceCheck "1", so the server receives the request a
            // second time.
            if (it.getIntValue("code") == 214) {
                AlertDialog.Builder(context)
                    .setTitle("切换状态异常")
                    .setMessage(
                        """
                            您未在规定地点进行操作
                            ${if (GlobalVariables.user.state == "0") {
                            "是否确认进入休息状态"
                        } else {
                            "是否确认进入接单状态"
                        }}
                        """.trimIndent()
                    ).setPositiveButton("确认") { dialog: DialogInterface, _: Int ->
                        updateState(allowCourierState, tag, "1", reason, imageString)
                        dialog.dismiss()
                    }.setNegativeButton("取消") { dialog, _: Int ->
                        dialog.dismiss()
                    }
                    .show()
            } else if (it.getIntValue("code") == 200) {
                // When allowCourierState is 1, the new state takes effect at once: it is saved
                // locally, a "ChangeState" event is broadcast and user info is reloaded. Otherwise
                // the request only counts as submitted, so local state is left unchanged.
                if (allowCourierState == 1) {
                    SharedPreferenceUtil.putString("state", newState)
                    EventBus.getDefault().post(MessageEvent("ChangeState"))
                    viewModel.getInfo()
                } else {
                    CommonUtils.toast("已发送申请")
                }
            } else {
                CommonUtils.toast(it.getString("message"))
            }
        }
    }

    /**
     * User info is reloaded first so that scan_collect_mode reflects the latest team setting. A
     * value of 0 blocks scanning.
     */
    fun scanClick() {
        viewModel.getInfo {
            if (GlobalVariables.user.scan_collect_mode == 0) {
                CommonUtils.toast("您的团队未对您开放收单权限")
            } else {
                // The permission notice is shown before the runtime request and dismissed on both
                // outcomes, so it never stays on screen after the result.
                PermissionNotifyPop.show(context, PermissionNotifyType.CAMERA_STORAGE)
                AndPermission.with(context).runtime().permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ).onGranted {
                    PermissionNotifyPop.dismiss()
                    context.startActivity(Intent(context, ScanGetOrdersActivity::class.java))
                }.onDenied {
                    PermissionNotifyPop.dismiss()
                    PermissionDetailGuide.showGuide("拍照", activity)
                }.start()

            }
        }
    }

    fun cancelPath() {
        viewModel.cancelPath()
    }

    /**
     * A route allows at most five selected orders. Six shows a toast, and five goes through to the
     * server.
     */
    fun clickPath() {
        val ids = viewModel.selectOrderIds.value ?: ArrayList()
        if (ids.size > 5) {
            ToastUtils.toast("订单数量不能超过5个")
        } else {
            viewModel.getPath {
                if (it.getIntValue("code") == 200) {
                    val array = it.getJSONArray("data")
                    // The id string is read into the intent before clearSelectOrderId runs, so the
                    // route screen still gets the ids that were selected.
                    context.startActivity(Intent(context, PathActivity::class.java)
                        .apply {
                            putExtra("data", array.toJSONString())
                            putExtra("ids", viewModel.getSelectOrderIdString())
                        })
                    viewModel.clearSelectOrderId()
                } else {
                    // On any non-200 code, the server message is shown in a dialog and the
                    // selection is kept.
                    SimpleDialog.Builder()
                        .setTitle("提示")
                        .setMessage(it.getString("message"))
                        .setNegativeButton("确定") {
                            it.dismiss()
                        }
                        .show(activity)
                }

            }
        }
    }

    /**
     * Two checks on the selection come before the confirmation: every order must be in relay mode
     * and every order must be in delivery. The first check that fails shows its own notice.
     */
    fun clickBatchToSite() {
        if (viewModel.orderIsNotRelayMode()) {
            show(
                context, "提示",
                "有非接力配送订单，不能批量操作，请重新选择", null, "我知道了", null
            ) {
                it?.dismiss()
            }
        } else if (viewModel.orderIsNotRunning()) {
            show(
                context, "提示", "有非配送中订单，不能批量操作，请重新选择", null, "我知道了", null
            ) {
                it?.dismiss()
            }
        } else {
            val ids = viewModel.selectOrderIds.value ?: ArrayList()
            val size = ids.size
            // The order count is colored with the main color inside the prompt. For 3 orders, "3单"
            // is highlighted.
            val string = "是否将${size}单接力配送订单批量转至站点".createSpannerString(
                context,
                "${size}单", false, R.color.main
            )
            show(
                context,
                "提示",
                string,
                " 取消",
                "确认",
                { it?.dismiss() }
            ) {
                // Confirming asks for location permission. The confirmation dialog is dismissed
                // after the request is started, not after it finishes.
                PermissionNotifyPop.show(activity, PermissionNotifyType.LOCATION)
                AndPermission.with(activity).runtime().permission(Global.localPermissions)
                    .onGranted {
                        try {
                            PermissionNotifyPop.dismiss()
                            // A single fix with the sign-in purpose is requested. The client is
                            // destroyed inside its listener on the first result, so the listener
                            // runs once.
                            val mLocationClient = AMapLocationClient(activity)
                            val mLocationOption = AMapLocationClientOption()
                            mLocationOption.locationPurpose =
                                AMapLocationClientOption.AMapLocationPurpose.SignIn
                            mLocationOption.isOnceLocation = true
                            mLocationClient.setLocationOption(mLocationOption)
                            mLocationClient.setLocationListener {
                                mLocationClient.onDestroy()
                                var siteTag = ""
                                // A successful fix gives a "longitude,latitude" tag such as
                                // "116.4,39.9". On an error the tag stays empty and the code and
                                // error info are shown in a toast. The site list is still loaded,
                                // so the flow goes on without coordinates.
                                if (it.errorCode == 0) {
                                    siteTag = "${it.longitude},${it.latitude}"
                                } else {
                                    val loc =
                                        it.errorCode.toString() + "\t" + it.errorInfo
                                    CommonUtils.toast("定位失败\n$loc")
                                }
                                viewModel.getAllSites {
                                    showDeliverySite(it, siteTag)
                                }
                            }
                            mLocationClient.startLocation()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.onDenied {
                        PermissionNotifyPop.dismiss()
                        PermissionDetailGuide.showGuide("定位", activity)
                    }
                    .start()
                it?.dismiss()
            }
        }
    }

    /**
     * The selected siteId is a local variable captured by the label and confirm listeners. It
     * stays empty until a label is tapped.
     */
    private fun showDeliverySite(data: List<Site>, siteTag: String) {
        var siteId = ""
        val deliverySite = ArrayList<ItemSingleSelectBean>()
        data.forEach {
            deliverySite.add(createSelectViewBean(it.siteId, it.siteName, "", false))
        }
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        val dialogBinding = SitesDialogBinding.inflate(bottomSheetDialog.layoutInflater)
        bottomSheetDialog.setContentView(dialogBinding.root)
        dialogBinding.tvBack.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        dialogBinding.tvConfirm.setOnClickListener {
            // Confirming needs both a non-empty site list and a chosen id, so with no sites the
            // confirm button can only show the toast.
            if (deliverySite.isNotEmpty() && !TextUtils.isEmpty(siteId)) {
                batchToSite(siteId, siteTag)
                bottomSheetDialog.dismiss()
            } else {
                shortToast("请选择送达到的站点")
            }
        }
        if (deliverySite.isNotEmpty()) {
            dialogBinding.siteLabels.renderView(deliverySite, false) { _, data ->
                siteId = data?.id ?: ""
            }
        } else {
            // With no sites the label view is hidden, and the sheet shows only its back and
            // confirm buttons.
            dialogBinding.siteLabels.visibility = View.GONE
        }
        bottomSheetDialog.show()
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
    }

    /**
     * The gates run in order: the distance rule when over_func is non-zero, then photo proof when
     * picture_proof is non-zero, and otherwise the orders are sent directly. showDistanceRule
     * moves on to photo proof by itself, so both gates can run one after the other.
     */
    private fun batchToSite(siteId: String, tag: String) {
        when {
            GlobalVariables.user.over_func != 0 -> showDistanceRule(siteId, tag)
            GlobalVariables.user.picture_proof != 0 -> showPictureProof(siteId, tag)
            else -> sendOrder(siteId)
        }
    }

    /**
     * The server code chooses the next step. 200 means in range and the flow goes on. 214 offers
     * to continue with a photo as proof. 221 shows the server message in a dialog. Any other code
     * shows the message as a toast.
     */
    private fun showDistanceRule(siteId: String, tag: String) {
        var imgListString: String = ""
        viewModel.showDistanceRule(siteId, tag) {
            if (it.getIntValue("code") == 200) {
                if (GlobalVariables.user.picture_proof != 0) {
                    showPictureProof(siteId, tag)
                } else {
                    sendOrder(siteId)
                }
            } else if (it.getIntValue("code") == 214) {
                // The cancel callback is empty, so cancelling leaves the orders where they are.
                PicSelectTipsPop(
                    context,
                    "提示",
                    "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                    "继续",
                    "取消",
                    { _, _ ->
                        val xPop = PicCertificateDialog(
                            context,
                            "",
                            Order(),
                            isForceCheck = true,
                            needUploadImg = false,
                            mMaxNum = 1,
                            mRule = 1,
                            buttonName = "继续标记异常",
                            type = PicCertificateDialog.UPLOAD_TASK
                        ).show(false, Gravity.LEFT)
                        (xPop as PicCertificateDialog).setOnImgSelect {
                            imgListString = it
                            xPop?.dismiss()//根据需要确认是否关闭弹窗
                            // After the certificate is uploaded, the flow goes on like the
                            // in-range case.
                            viewModel.uploadLocationPic(tag, imgListString) {
                                // After the location photo is uploaded, the same branch as code
                                // 200 runs: photo proof when picture_proof is set, and otherwise
                                // the orders are sent.
                                if (GlobalVariables.user.picture_proof != 0) {
                                    showPictureProof(siteId, tag = tag)
                                } else {
                                    sendOrder(siteId)
                                }
                            }
                        }
                    },
                    {
                    }
                ).show(false, Gravity.START)
            } else if (it.getIntValue("code") == 221) {
                SimpleDialog.Builder()
                    .setTitle("提示")
                    .setMessage(it.getString("message"))
                    .setPositiveButton("我知道了") {
                        it.dismiss()
                    }.show(activity)
            } else {
                CommonUtils.toast(it.getString("message"))
            }
        }
    }

    /**
     * Only selected orders for which isMustPicSend is true need a photo. Example: orders A and B
     * are selected and only B qualifies, so order_id is "B". When no order qualifies, the orders
     * are sent at once.
     */
    private fun showPictureProof(siteId: String, tag: String) {
        val ids = viewModel.selectOrderIds.value ?: ArrayList()
        val tagList = ArrayList<String>()
        //需要拍照凭证才能送达的订单
        ids.forEach {
            if (isMustPicSend(it)) {
                tagList.add(it.order_id)
            }
        }

        if (tagList.isEmpty()) {
            sendOrder(siteId)
        } else {
            val code = GlobalVariables.user.picture_proof
            val bundle = Bundle()
            bundle.putString("order_id", tagList.joinToString(","))
            bundle.putString("buttonName", "确认送达")
            bundle.putString("tag", tag)
            // The rule passed to the dialog is the user's picture_proof value, and the tag is the
            // location string collected earlier.
            bundle.putInt("rule", code)
            val dialog = PicCertificateDialog.newInstance(bundle)
            dialog?.setIPicCertificate(object : PicCertificateDialog.IPicCertificate {
                // The orders are sent only after the proof upload reports that it is finished.
                // goToOtherPage does nothing.
                override fun onUploadOver() {
                    sendOrder(siteId)
                }

                override fun goToOtherPage() {}
            })
            dialog?.show(activity.supportFragmentManager, "PicCertificateDialog")
        }
    }

    /**
     * Every branch of the batch flow ends here, and only siteId is passed on, so the location tag
     * is not part of the final request.
     */
    private fun sendOrder(siteId: String) {
        viewModel.batchToSite(siteId)
    }
}
