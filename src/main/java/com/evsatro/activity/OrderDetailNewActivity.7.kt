/*
 * Shows an order's detail and runs the dialogs used while handling it: contacting the shop or
 * customer, sending a template message, confirming delivery, and choosing a relay site. The fields
 * orderInfo, tag and template are shared state that these dialogs read, and some read orderInfo
 * with !!, so it must be set before they open. Relay delivery to a site takes two steps:
 * showRelayModeDiaLog stores tag and starts a GET request under CAMPUS_GET_ALL_SITES, then
 * showDeliverySite lists the sites and sends the order using that stored tag.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.example.runfastpeisong.databinding.SitesDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.center.model.Site
import com.evsatro.event.CloseActivityEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.activities.main.createSelectViewBean
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.DeliveryModelPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.shortToast
import com.evsatro.util.show
import com.evsatro.util.throttleClicks

class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>() {
    /**
     * Read with !! by showCenterDialog and showDeliverySite, so it must be non-null before either
     * runs.
     */
    var orderInfo: Order? = null
    /**
     * Set by the relay dialog's site button and read later by showDeliverySite, which falls back
     * to an empty string when it is null.
     */
    private var tag: String? = null
    /**
     * Supplies the message text and id for the send dialog; when null, the content is null and the
     * id sent is an empty string.
     */
    private var template: TemplateData? = null

    private fun showBottomDiaLog(
        tel1: String,
        tel2: String,
        order: Order,
        isShowPhone: Boolean
    ) {
        // Opening a dialog on a finishing or destroyed activity would fail, so the method returns
        // early and checks again just before show.
        if (isFinishing || isDestroyed) {
            return
        }
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.button_dialog, null)
        val llBar1: LinearLayout = view.findViewById(R.id.llBar_one)
        val bar1Line: View = view.findViewById(R.id.firstLine)
        val bar2Line: View = view.findViewById(R.id.twoLine)
        val shopName: TextView = view.findViewById(R.id.tvShopOwnersPhone)
        val shopsName: TextView = view.findViewById(R.id.tvShoppersPhone)
        // The first row dials order.get_tel while its label shows tel1, so the number dialed comes
        // from the order and not from the label.
        val tvShopName = order.get_tel
        llBar1.throttleClicks {
            CommonUtils.call(this, tvShopName)
            bottomSheetDialog.dismiss()
        }

        // The first row and its divider are both hidden when tel1 is empty.
        val bar1Visible = tel1.isNotEmpty()
        llBar1.isVisible = bar1Visible
        bar1Line.isVisible = bar1Visible
        val llBar2: LinearLayout = view.findViewById(R.id.llBar_two)
        val tvPhone = order.customer_tel
        // The second row is hidden when tel2 is empty, and tapping it dials order.customer_tel.
        llBar2.isVisible = tel2.isNotEmpty()
        llBar2.setOnClickListener {
            CommonUtils.call(this, tvPhone)
            bottomSheetDialog.dismiss()
        }
        val llBar3: LinearLayout = view.findViewById(R.id.llBar_three)
        // isShowPhone shows or hides the chat row and its divider together; the chat row opens
        // ChatActivity with the order id.
        bar2Line.isVisible = isShowPhone
        llBar3.isVisible = isShowPhone
        llBar3.throttleClicks {
            val intent = Intent(this@OrderDetailNewActivity, ChatActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            startActivity(intent)
            bottomSheetDialog.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.btn_clear).throttleClicks {
            bottomSheetDialog.dismiss()
        }
        shopName.text = tel1
        shopsName.text = tel2
        bottomSheetDialog.setContentView(view)
        // Tapping outside does not close the sheet, so it closes only through a row or the clear
        // button.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        if (!isFinishing && !isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    fun showCenterDialog() {
        val builder = AlertDialog.Builder(this)
        val layoutInflater = LayoutInflater.from(this)
        val layout = layoutInflater.inflate(R.layout.center_dialog, null)
        // The dialog is shown before its window is set up, so the width, background and content
        // are applied to a window that already exists. Width is 70% of the screen, for example
        // 1080 px gives 756 px.
        val centerDialog = builder.create()
        if (!isFinishing && !isDestroyed) {
            centerDialog.show()
        }
        centerDialog.window?.setBackgroundDrawableResource(R.drawable.bg_corner_10dp_white)

        val attributes = centerDialog.window?.attributes
        val width = resources.displayMetrics.widthPixels
        attributes?.width = (width * 0.7).toInt()
        attributes?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        centerDialog.window?.attributes = attributes
        centerDialog.window?.setContentView(layout)
        val tvPhone: TextView = layout.findViewById(R.id.tvPhone)
        val tvContent: TextView = layout.findViewById(R.id.tv_Content)
        val llClear: LinearLayout = layout.findViewById(R.id.llClear)
        val llSend: LinearLayout = layout.findViewById(R.id.llSend)
        tvPhone.text = "顾客电话：${orderInfo!!.customer_tel}"
        tvContent.text = template?.content
        llClear.throttleClicks {
            centerDialog.dismiss()
        }
        llSend.throttleClicks {
            // Sends using the current order and the template id, or an empty id when there is no
            // template.
            sendMessage(orderInfo!!.order_id, orderInfo!!.customer_tel, template?.id ?: "")
            centerDialog.dismiss()
        }

    }

    private fun showRelayModeDiaLog(order: Order, tag: String) {
        // Empty parameter map, so the sites request is sent with no query values.
        val map = HashMap<String, String>()
        val pop = DeliveryModelPop(
            this,
            "提示",
            "该订单为接力配送订单\n请确认订单送达至站点或者顾客!",
            "送达站点",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            "送达顾客",
            R.color.color_333333,
            Typeface.DEFAULT_BOLD,
            {
                // "Deliver to site" button: it saves tag for showDeliverySite, shows progress, and
                // starts the sites request under CAMPUS_GET_ALL_SITES.
                it?.dismiss()
                showProgressDialog()
                this.tag = tag
                doHttp(
                    CAMPUS_GET_ALL_SITES,
                    HttpMethod.GET,
                    UrlConstants.CAMPUS_GET_ALL_SITES,
                    map,
                    OrdersFragment::class.java
                )
            },
            {
                // "Deliver to customer" button: it skips site selection and sends the order at
                // once.
                it?.dismiss()
                processSendOrder(order, tag, true)
            }
        )
        pop.show()
    }

    fun showDeliverySite(siteList: List<Site>) {
        // Stays empty until the label callback records a site. It only controls whether confirm
        // may go ahead and is not passed to processSendOrder.
        var siteIds: String = ""
        val labelItems = mutableListOf<SelectViewBean>()
        // Each site becomes an unchecked label bean that holds its id and name.
        siteList.forEachIndexed { index, site ->
            labelItems.add(
                createSelectViewBean(site.siteId, site.siteName, "", false)
            )
        }
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val siteBinding = SitesDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(siteBinding.root)
        siteBinding.tvBack.throttleClicks {
            dialog.dismiss()
        }
        siteBinding.tvConfirm.setOnClickListener {
            // When the list is empty, the labels are hidden and confirm always shows the "choose a
            // site" toast.
            if (labelItems.isEmpty() || TextUtils.isEmpty(siteIds)) {
                shortToast("请选择送达到的站点")
            } else {
                processSendOrder(orderInfo!!, tag ?: "", true)
                dialog.dismiss()
            }
        }
        if (labelItems.isNotEmpty()) {
            // The callback checks the item at index 0 and stores the reported item's id in
            // siteIds.
            siteBinding.siteLabels.renderView(labelItems, false) { index, item ->
                if (index == 0) {
                    item.isChecked.set(true)
                }
                siteIds = item.id
            }
        } else {
            siteBinding.siteLabels.visibility = View.GONE
        }

        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun showOverOrderTipsDialog(order: Order, tag: String, ok: () -> Unit) {
        // Prices are compared as strings in lexicographic order, so "15" counts as greater than
        // "0". Unpaid cash orders get a prompt to collect the money, and ok runs only after the
        // user confirms.
        if (order.order_type != "3" && order.state == "1" && order.pay_status == "1" && (order.order_price ?: "0")
                .compareTo("0") > 0
        ) {
            CommonTipsPop(
                this,
                "提示",
                "当前订单存在未支付款项\n请联系用户收取代收款项后，再确认送达！\n需线下代收金额：￥${order.order_price ?: 0}",
                false,
                "已收取，确认送达",
                "取消",
                {
                    ok.invoke()
                },
                { },
                null
            ).show()
        } else if (GlobalVariables.user.arrive_pay_code == 1 && order.order_from_type == 2
            && order.pay_type == 2 && (order.merchant_pay_fee ?: "0")
                .compareTo("0") > 0
        ) {
            val bundle = Bundle()
            bundle.putString("order_id", order.order_id)
            bundle.putString("order_price", order.merchant_pay_fee)
            val payDialog =
                ReceiptMoneyQRDialog.newInstance(bundle)
            payDialog.onPaySuccess = {
                sendOrder(order, tag, true)
            }
            payDialog.show(supportFragmentManager, "ReceiptMoneyQRDialog")
        } else {
            // Orders marked abnormal (abnormal_status 2) get a prompt asking whether the order
            // reached the specified location.
            val title =
                if (order.abnormal_status == 2) "订单已标记异常，请确认是否已送达指定位置？" else "请确认是否送达订单？"
            CommonTipsPop(
                this, "提示", title, false, "确认送达", "取消",
                {
                    ok.invoke()
                },
                {

                },
                null
            ).show()
        }
    }

    /**
     * Reports a successful rejection; its only button closes the popup and posts
     * CloseActivityEvent with this activity's class.
     */
    private fun showDiaLog(msg: String) {
        show(
            this,
            "拒单成功",
            msg,
            null,
            "知道了",
            null,
            rightClick = {
                it?.dismiss()
                EventBus.getInstance().post(CloseActivityEvent(javaClass))
            }
        )
    }

    companion object {

        /**
         * Request code passed to doHttp for the sites GET, which marks that request as the sites
         * lookup.
         */
        private const val CAMPUS_GET_ALL_SITES: Int = 11
    }


}
