/*
 * Handles a courier's actions on one order's detail screen. Accept, deny, grab and arrive first
 * check isLoadedComplete and show a toast if the order is still loading; accept, deny and grab
 * then post through doHttp with a request code (9, DENY_ORDER or GRAB_ORDER). Cancelling a
 * put-meal and polling the open-box result call OkHttpUtils directly. Their callbacks'
 * parseNetworkResponse throws on a non-zero errcode or a non-JSON body, so the library routes
 * those replies to onError. The click handlers dereference orderInfo with !!, so it must be set
 * before any of them runs.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.example.runfastpeisong.databinding.ActivityOrderDetailNewBinding
import com.google.gson.Gson
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.NoFastClickUtils
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.show
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Response
import java.util.concurrent.TimeUnit

// Order actions: grabbing, accepting, denying and contacting, plus the put-meal
// flow, the open-box result polling loop and the arrival-tag lookup.
class OrderDetailNewActivity : BaseViewBindActivity<ActivityOrderDetailNewBinding>(){
    companion object{
        /**
         * Request code passed to doHttp for a deny request.
         */
        private val DENY_ORDER = 0
        /**
         * Request code for grabbing, used by both the direct grab and the dialog grab in
         * groupRushOrders.
         */
        private const val GRAB_ORDER = 8
    }
    /**
     * Created anew on each call to groupRushOrders that takes the dialog branch; its onClose
     * listener dismisses it.
     */
    private var orderDialog: OrderDialog? = null
    /**
     * Gate read by accept, deny, grab and arrive; while false they show a toast and return without
     * sending a request.
     */
    private var isLoadedComplete = false
    var orderInfo: Order? = null
    private var tag: String?=null
    /**
     * Read only by onVoiceClick, which offers the voice option only when this is non-null and
     * scene_status is 1.
     */
    private var template : TemplateData? = null
    
    /**
     * Sends the courier position as courier_tag in "longitude,latitude" form, e.g. 116.4 and 39.9
     * give "116.4,39.9", with request code 9.
     */
    private fun onAcceptOrder() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = orderInfo!!.order_id
        params["courier_tag"] = (GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString())
        doHttp(9, HttpMethod.POST, UrlConstants.ACCEPT_ORDER, params, this::class.java)
    }
    
    private fun denyOrder(){
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = orderInfo!!.order_id
        doHttp(DENY_ORDER, HttpMethod.POST, UrlConstants.DENY_ORDER, params, this::class.java)
    }

    /**
     * Passes order_id and customer_tel to SaveMealActivity; unlike the request actions, this does
     * not check isLoadedComplete.
     */
    private fun onPutMeal() {
        val intent = Intent(this, SaveMealActivity::class.java)
        intent.putExtra("orderId",orderInfo!!.order_id)
        intent.putExtra("customerTel",orderInfo!!.customer_tel)
        startActivity(intent)
    }

    private val onPutMealClick = { _: View ->
        onPutMeal()
    }

    /**
     * Reads order_id at click time, so it uses whichever orderInfo is current when tapped.
     */
    private val onCancelPutMealClick = { _: View ->
        val orderId = orderInfo!!.order_id
        cancelPutMeal(orderId)
    }

    /**
     * isFastClick is keyed by the view id, so rapid repeat taps on the same button are ignored.
     */
    private  val onDenyClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            denyOrder()
        }
    }

    private val onContactClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            contact()
        }
    }

    private val onVoiceClick = { v: View ->
        if (!NoFastClickUtils.isFastClick(v.id)) {
            // In-app speech needs three things: chat enabled for the user, order_from_type 128,
            // and order_type other than "3". For example, order_type "3" gives false even when the
            // other two hold.
            val isAppSpeech = (GlobalVariables.user.open_chat_func == 1 &&
                    (orderInfo!!.order_from_type == 128) && (orderInfo!!.order_type != "3"))
            // 模板开启场景播报时显示"发送语音"，order_from_type 为 128 且 no_disturb 不为 "1" 时不显示
            val isTemplateSpeech = (template != null && template!!.scene_status == 1)
                    && !(orderInfo!!.order_from_type == 128 && orderInfo!!.no_disturb != "1")
            // An empty first label is passed when template speech is off.
            showBottomDiaLog(if (isTemplateSpeech) "发送语音" else "", "拨打电话", orderInfo!!, isAppSpeech)
        }
    }
    
    /**
     * When the user's delayed_grab_order equals the order's delayTime, this grabs at once.
     * Otherwise it opens OrderDialog, which grabs through onDialogGrab using the Order the dialog
     * hands back.
     */
    fun groupRushOrders() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (GlobalVariables.user.delayed_grab_order == orderInfo!!.delayTime) {
            showProgressDialog()
            val params = HashMap<String, String>()
            params["order_id"] = orderInfo!!.order_id
            params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString()
            doHttp(GRAB_ORDER, HttpMethod.POST, UrlConstants.GRAB_ORDER, params, this::class.java)
        } else {
            //延迟时间与设置不一致时，弹出抢单弹窗
            orderDialog = OrderDialog()
            orderDialog!!.setOnOrderDialogClick(object : OrderDialog.IOrderDialogClick {
                override fun onDialogGrab(order: Order) {
                    showProgressDialog()
                    val params = HashMap<String, String>()
                    params["order_id"] = order.order_id
                    params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString()
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous listener object.
                    doHttp(GRAB_ORDER, HttpMethod.POST, UrlConstants.GRAB_ORDER, params, this@OrderDetailNewActivity::class.java)
                }

                override fun onDialogAccept(order: Order) {}

                override fun onClose() {
                    orderDialog!!.dismiss()
                }

                override fun onDialogImageBrowser() {

                }
            })
            val args = Bundle()
            // The dialog receives the current order serialized under the key "order".
            args.putSerializable("order", orderInfo)
            orderDialog!!.setArguments(args)
            // Writes the delay picked in the dialog back onto orderInfo, so a later
            // groupRushOrders call compares against that value.
            orderDialog!!.setDelayTime { delayTime ->
                try {
                    orderInfo!!.delayTime = delayTime
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            orderDialog!!.show(supportFragmentManager, "OrderDetailsDialog")
        }
    }

    private fun cancelPutMeal(orderId: String){
        // The cancel button only dismisses the dialog. Confirm dismisses it, shows progress and
        // posts order_id, with the reply handled by cancelPutMealCallback.
        show(
            this, "提示",
            "请取走餐柜内的商品后关闭柜门", "取消", "确定",
            { view -> view?.dismiss() }
        ) {
            it?.dismiss()
            showProgressDialog()
            OkHttpUtils.post().url(UrlConstants.CANCEL_PUT_MEAL)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", orderId)
                .build()
                .execute(cancelPutMealCallback())
        }
    }
    
    /**
     * Covers four phone cases. If both numbers are empty, only a toast appears, because every
     * later branch needs at least one number. An empty number leaves its slot as "", e.g. get_tel
     * set and customer_tel empty shows only the merchant line. Unlike onVoiceClick, order_type is
     * not checked here.
     */
    private fun contact() {
        val isAppSpeech = (GlobalVariables.user.open_chat_func == 1 &&
                (orderInfo!!.order_from_type == 128))
        if (TextUtils.isEmpty(orderInfo!!.customer_tel) && TextUtils.isEmpty(orderInfo!!.get_tel)) {
            CommonUtils.toast("没有商户和客户电话号码")
        }
        //商户客户电话都有，直接都显示
        if (!TextUtils.isEmpty(orderInfo!!.customer_tel) && !TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("商户电话：${orderInfo!!.get_tel}","客户电话：${orderInfo!!.customer_tel}", orderInfo!!, isAppSpeech)
        }
        // 没有客户手机号
        if (TextUtils.isEmpty(orderInfo!!.customer_tel) && !TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("商户电话：${orderInfo!!.get_tel}","", orderInfo!!, isAppSpeech)
        }
        // 没有商户手机号
        if (!TextUtils.isEmpty(orderInfo!!.customer_tel) && TextUtils.isEmpty(orderInfo!!.get_tel)){
            showBottomDiaLog("","客户电话：${orderInfo!!.customer_tel}", orderInfo!!, isAppSpeech)
        }
    }

    /**
     * parseNetworkResponse runs before either handler. It returns the data JSON only when errcode
     * is 0, and any exception it throws ends in onError with the retry toast.
     */
    private fun cancelPutMealCallback() =
        object : Callback<String>() {
            override fun onError(call: Call, e: Exception, id: Int) {
                dismissProgressDialog()
                CommonUtils.toast("关闭餐柜门失败，请重试")
            }

            override fun onResponse(response: String, id: Int) {
                dismissProgressDialog()
                // The data string is parsed into an Order and used to refresh the displayed order.
                val bean = Gson().fromJson(response, Order::class.java)
                refreshOrderInfoView(bean)
            }

            override fun parseNetworkResponse(response: Response, id: Int): String {
                val responseStr = response.body()!!.string().trim()
                return if (CommonUtils.isJson(responseStr)) {
                    val result = JSON.parseObject(responseStr).getIntValue("errcode")
                    if (result == 0) {
                        val dataStr = JSON.parseObject(responseStr).getString("data")
                        // The data field itself must be JSON; anything else is treated as a
                        // failure.
                        if (CommonUtils.isJson(dataStr)) dataStr else throw IllegalStateException("订单实体类无法转化,dataStr ${dataStr}")
                    } else {
                        val errmsg = JSON.parseObject(responseStr).getString("errmsg")
                        response.close()
                        throw IllegalStateException(errmsg)
                    }
                } else {
                    response.close()
                    throw IllegalStateException("$responseStr not json")
                }
            }
        }


     /**
      * interval(0, 3) fires its first tick at once and then every 3 s, so ticks 0, 1 and 2 come at
      * 0 s, 3 s and 6 s. Each tick posts a new request whatever earlier replies said. The
      * Disposable passed to setLoopDisposable is the only handle that can stop the ticks.
      */
     fun loopCheckResult(cupboard_order_id: String) {
        //每隔3s循环请求取柜结果接口
        Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        setLoopDisposable(d)
                    }

                    override fun onNext(aLong: Long) {
                        OkHttpUtils.post().url(UrlConstants.GET_OPEN_BOX_RESULT)
                                .headers(CommonUtils.getHeader())
                                .addParams("cupboard_order_id", cupboard_order_id)
                                .build()
                                .execute(loopCheckResultCallback)
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * One callback instance is shared by every polling tick. A non-zero errcode throws with its
     * errmsg, so that reply reaches onError rather than onResponse.
     */
    private val loopCheckResultCallback = object : Callback<Int>() {
        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): Int {
            val responseStr = response.body()!!.string().trim { it <= ' ' }
            return if (CommonUtils.isJson(responseStr)) {
                val result = JSON.parseObject(responseStr).getIntValue("errcode")
                if (result == 0) {
                    result
                } else {
                    val errmsg = JSON.parseObject(responseStr).getString("errmsg")
                    response.close()
                    throw IllegalStateException(errmsg)
                }
            } else {
                response.close()
                throw IllegalStateException("$responseStr not json")
            }
        }

        override fun onError(call: Call, e: Exception, id: Int) {
            dismissProgressDialog()
            CommonUtils.toast("查询结果失败，请重试")
        }

        // A value of 0 is reported as the customer having taken the meal.
        override fun onResponse(response: Int, id: Int) {
            dismissProgressDialog()
            when (response) {
                0 -> {
                    CommonUtils.toast("用户取走餐品成功")
                }
                else -> {
                    CommonUtils.toast("用户未取走餐品")
                }
            }
        }
    }


    /**
     * Location services must be enabled; if not, the user is guided to settings and no tag is
     * fetched.
     */
    private fun arriveOrderGetTag() {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }

        //没有开启定位服务，引导开启
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this@OrderDetailNewActivity)
            return
        }

        // getTag receives before and after hooks for the progress dialog, then a success lambda
        // and a failure lambda. Both lambdas call arriveOrder with false; on failure the tag is
        // "".
        AMapTagUtil.getInstance()
            .getTag(this@OrderDetailNewActivity, {showProgressDialog()}, {dismissProgressDialog()}, {
                // This lambda parameter shadows the tag field, so the field is not read here.
                tag -> run{
                arriveOrder(orderInfo!!, tag, false) }}, {
                errMsg -> run{
                arriveOrder(orderInfo!!, "", false) }})
    }
}
