/*
 * Holds the home screen's shared state as LiveData: the selected orders, hint banners, insurance
 * visibility, unread and warning counts, user info and a progress-dialog flag. Request methods
 * call OkHttpUtils with the common headers. They write results into these LiveData, or into
 * GlobalVariables and SharedPreferences, and pass raw JSON to callers through callbacks. The
 * selected-order list drives most order actions, because its ids are joined with commas into the
 * order_id or order_ids parameter of batchToSite, getPath and uploadLocationPic. Most request
 * methods raise showProgressDialog before sending and lower it in both the error and response
 * callbacks.
 */
package com.evsatro.themeUI.viewModel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.evsatro.bean.AppRuleIds
import com.evsatro.center.model.Site
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MainHint
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.model.User
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.themeUI.fragment.home.model.MainNoReadCount
import com.evsatro.themeUI.fragment.home.model.UserInfo
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.EventBus
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.shortToast
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class HomeUIViewModel :ViewModel() {

    /**
     * Starts with an empty list, so the selection helpers below find a non-null value until
     * something sets it to null. Most changes mutate this same list instance and then reassign it,
     * so observers are notified.
     */
    private val _selectOrderIds = MutableLiveData<MutableList<Order>>().apply {
        value = arrayListOf()
    }

    val selectOrderIds: LiveData<MutableList<Order>> = _selectOrderIds

    /**
     * Used as a plain mutable holder with no sources added. It has no initial value, so addHint
     * and removeHint fall back to a new list when it is null.
     */
    val hints = MediatorLiveData<MutableList<MainHint>>()

    // 是否显示保险状态
    private val _isShowInsuredStatus = MutableLiveData(true)
    val isShowInsuredStatus: LiveData<Boolean> = _isShowInsuredStatus

    // 订单桥接数量
    private val _orderBridgeNum = MutableLiveData<MainMarkNumEvent>()
    val orderBridgeNum: LiveData<MainMarkNumEvent> = _orderBridgeNum

    // 等待-未完成列表
    private val _waitOrderUnfinishedList = MutableLiveData<List<MainHint>>()
    val waitOrderUnfinishedList: LiveData<List<MainHint>> = _waitOrderUnfinishedList

    // 告警数量
    private val _warningCount = MutableLiveData(0)
    val warningCount: LiveData<Int> = _warningCount

    // progressDialog
    private val _showProgressDialog = MutableLiveData(false)
    val showProgressDialog: LiveData<Boolean> = _showProgressDialog

    // user info
    private val _userInfo = MutableLiveData<UserInfo>()
    val userInfo: LiveData<UserInfo> = _userInfo

    // 未读通知/聊天数量
    private val _mainNoReadCount = MutableLiveData<MainNoReadCount>()
    val mainNoReadCount: LiveData<MainNoReadCount> = _mainNoReadCount

    /**
     * No duplicate check. Adding the same order twice makes its id appear twice in
     * getSelectOrderIdString.
     */
    fun addSelectOrderId(order: Order) {
        // Adds to the existing list in place. The reassignment that follows makes LiveData notify
        // observers even though the reference has not changed.
        _selectOrderIds.value?.add(order)
        _selectOrderIds.value = _selectOrderIds.value
        // postValue queues a second dispatch of the same list, so observers are notified once now
        // and once more later.
        _selectOrderIds.postValue(_selectOrderIds.value)
    }

    fun removeSelectOrderId(orderId: String) {
        // filter builds a new list, so the old instance held by earlier observers is not changed.
        // The run branch below is reached only when the current value is null.
        _selectOrderIds.value?.filter {
            it.order_id != orderId
        }?.toMutableList()?.let {
            _selectOrderIds.value = it
            _selectOrderIds.postValue(it)
        }?: run {
            _selectOrderIds.value = arrayListOf()
            _selectOrderIds.postValue(_selectOrderIds.value)
        }
    }

    fun clearSelectOrderId() {
        _selectOrderIds.value?.clear()
        _selectOrderIds.value = _selectOrderIds.value
        _selectOrderIds.postValue(_selectOrderIds.value)
    }

    /**
     * Returns false both when nothing is selected and when the value is null.
     */
    fun isSelectOrderId(orderId: String) = selectOrderIds.value?.any { it.order_id == orderId } ?: false


    /**
     * Synchronized on this view model. removeHint is called from inside, and the JVM monitor is
     * re-entrant, so that nested call does not block.
     */
    @Synchronized
    fun addHint(hint: MainHint) {
        // 同类型的提醒只保留最新的一条
        val hintList = (hints.value ?: arrayListOf())
        hintList.find {
            it.type == hint.type
        }?.let {
            hintList.remove(it)
        }
        hintList.add(hint)
        if (hintList.size > 1) {
            // Sorting by type keeps lower types first. For example, adding type 0 to [type 2, type
            // 1] gives [type 0, type 1, type 2].
            hintList.sortBy { it.type }
        }
        hints.value = hintList
        hints.postValue(hintList)
        // 存在类型为0的提醒时 移除类型为1的提醒
        hintList.find {
            it.type == 0
        }?.run {
            removeHint(1)
        }
    }

    @Synchronized
    fun removeHint(type: Int) {
        // When hints has a value, this is the same list instance, so the removal is already
        // visible through hints.value before postValue notifies observers.
        val hintList = (hints.value ?: arrayListOf())
        try {
            hintList.find {
                it.type == type
            }?.run {
                hintList.remove(this)
            }
        } catch (e: Exception) {
        }
        // Posts even when no hint of that type existed, so observers are notified either way. When
        // hints was null, an empty list is published.
        hints.postValue(hintList)
    }

    fun updateIsShowInsuredStatus(status: Boolean) {
        _isShowInsuredStatus.value = status
    }

    fun updateOrderBridgeNum(orderNum: MainMarkNumEvent){
        this._orderBridgeNum.value = orderNum
    }

    fun updateWaitOrderUnfinishedList(waitList: List<MainHint>) {
        this._waitOrderUnfinishedList.value = waitList
    }

    fun updateWarningCount(count: Int) {
        this._warningCount.value = count
    }

    fun updateShowProgressDialog(status: Boolean) {
        this._showProgressDialog.value = status
    }

    fun updateUserInfo(info: UserInfo) {
        this._userInfo.value = info
    }

    fun getInfo(
        success: (() -> Unit)? = null
    ) {
        // Failures are ignored. Nothing is stored and success is not called unless the server
        // answers with code 200.
        OkHttpUtils.get().url(UrlConstants.GET_INFO)
            .headers(CommonUtils.getHeader())
            .tag(NormalModeActivity::class.java).build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        return
                    }
                    if (response.getIntValue("code") == 200) {
                        GlobalVariables.user = JSON.parseObject(response.getString("data"), User::class.java)
                        GlobalVariables.userTel = GlobalVariables.user.tel
                        // state must be written before loadUserInfo runs, because loadUserInfo
                        // reads it back from SharedPreferences rather than from
                        // GlobalVariables.user.
                        SharedPreferenceUtil.putString("user", response.getString("data"))
                        SharedPreferenceUtil.putString("state", GlobalVariables.user.state)
                        loadUserInfo()
                        success?.invoke()
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                }
            })
    }

    fun loadUserInfo() {
        // Reuses and mutates the current UserInfo when one exists, so observers keep the same
        // object.
        val model = _userInfo.value ?: UserInfo()

        // Any state other than the string "0" is shown as resting, including a missing value.
        if (SharedPreferenceUtil.getString("state") == "0") {
            model.workStatus = "接单中"
        } else {
            model.workStatus = "休息中"
        }

        // Both flags come from GlobalVariables.user, so getInfo or another setter must have filled
        // it first. Only the value 1 shows the view. Any other value maps to View.GONE.
        model.isShowChat = if (GlobalVariables.user.open_chat_func == 1) View.VISIBLE else View.GONE
        model.isShowScan = if (GlobalVariables.user.scan_collect_mode == 1) View.VISIBLE else View.GONE

        updateUserInfo(model)
    }


    fun getAppRuleIds() {

        OkHttpUtils.get().url(UrlConstants.GET_APP_RULE_IDS).headers(CommonUtils.getHeader()).tag(NormalModeActivity::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response != null && response.getIntValue("code") == 200) {
                        val dataJson = response.getJSONObject("data")
                        val appRuleIds = Gson().fromJson(dataJson.toString(), AppRuleIds::class.java)
                        // The insurance status is hidden only when the rule ids contain
                        // insure_auth. The choice is persisted under showInsure and pushed to
                        // isShowInsuredStatus so both stay in step.
                        if (!appRuleIds.ruleId.contains("insure_auth")) {
                            SharedPreferenceUtil.putBoolean("showInsure", true)
                            updateIsShowInsuredStatus(true)
                        } else {
                            SharedPreferenceUtil.putBoolean("showInsure", false)
                            updateIsShowInsuredStatus(false)
                        }
                    }
                }
            })
    }


    fun getStateCheck(
        onSuccess: (JSONObject) -> Unit,
    ) {
        // Set before sending and cleared on every path below, including a null response.
        _showProgressDialog.value = true
        OkHttpUtils.get().url(UrlConstants.GET_STATE_CHECK).headers(CommonUtils.getHeader()).tag(NormalModeActivity::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONObject("data")
                        // Only the data object reaches the caller. A non-200 code shows the server
                        // message and skips onSuccess.
                        onSuccess(data)
                    }
                }
            })
    }


    fun updateState(
        allow_courier_state: Int,
        tag: String,
        forceCheck: String,
        reason: String,
        imageString: String,
        state: String,
        onSuccess: (JSONObject) -> Unit,
    ) {

        _showProgressDialog.value = true
        // The allow_courier_state argument is not included in the posted parameters.
        OkHttpUtils.post().url(UrlConstants.UPDATE_STATE).headers(CommonUtils.getHeader()).tag(NormalModeActivity::class.java)
            .addParams("state", state).addParams("reason", reason).addParams("tag", tag)
            .addParams("photo_list", imageString).addParams("force_check", forceCheck).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // The whole response is passed on without checking code, so the caller must
                    // inspect code and message itself.
                    onSuccess(response)

                }
            })

    }

    fun loadWarningCount() {
        // This request carries no tag, unlike most others here. Errors and non-200 codes leave
        // warningCount unchanged.
        OkHttpUtils.get().url(UrlConstants.GET_WARNING_COUNT)
            .headers(CommonUtils.getHeader()).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null || response.getIntValue("code") != 200) {
                        return
                    }
                    // A missing data object yields 0 rather than leaving the count unchanged.
                    val count = response.getJSONObject("data")?.getIntValue("count") ?: 0
                    updateWarningCount(count)
                }
            })
    }


    fun updateMainNoReadCount(count: MainNoReadCount) {
        this._mainNoReadCount.value = count
    }

    fun getNoReadNoticeCount(onSuccess: () -> Unit) {
        // Errors are ignored, and onSuccess runs only after the counts have been stored.
        OkHttpUtils.post().url(UrlConstants.GET_NO_READ_NOTICE_COUNT).headers(CommonUtils.getHeader())
            .params(null).tag(NormalModeActivity::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        return
                    }
                    try {
                        // Reuses the current MainNoReadCount when one exists, so the apply block
                        // below mutates that object in place.
                        val count = _mainNoReadCount.value ?: MainNoReadCount()
                        val data = JSON.parseObject(response.getString("data"))
                        count.apply {
                            notifyCount = data.getString("count") ?: "0"
                            chatCount = data.getString("chat_count") ?: "0"
                            // For example, count "3" with chat_count absent gives notifyCount "3",
                            // chatCount "0" and showNotifyCount true. The chat count never affects
                            // this flag.
                            showNotifyCount = notifyCount != "0"
                        }
                        updateMainNoReadCount(count)
                        onSuccess()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    fun mainRefresh(){
        // Goes through the project's own EventBus wrapper, not the greenrobot default bus that
        // cancelPath and batchToSite use. Subscribers must register on the matching bus.
        EventBus.getInstance().post(MainRefreshEvent(true))
    }

    fun cancelPath(){
        clearSelectOrderId()
        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("notifyOrderList"))
    }

    /**
     * Keeps insertion order. For example, selecting orders a then b gives "a,b", and an empty
     * selection gives an empty string.
     */
    fun getSelectOrderIdList(): List<String> = selectOrderIds.value?.map { it.order_id } ?: emptyList()
    fun getSelectOrderIdString(): String {
        return getSelectOrderIdList().joinToString(",")
    }

    fun isOpenRelayMode(): Boolean {
        return GlobalVariables.user.relay_mode_status == 1
    }

    /**
     * These four checks use any, so a mixed selection can make both orderIsRelayMode and
     * orderIsNotRelayMode true. All four return false when nothing is selected.
     */
    fun orderIsRelayMode() = selectOrderIds.value?.any {
        it.relay_mode == 1
    } ?: false

    fun orderIsRunning() = selectOrderIds.value?.any {
        it.status == "5"
    } ?: false

    fun orderIsNotRelayMode() = selectOrderIds.value?.any {
        it.relay_mode != 1
    } ?: false

    fun orderIsNotRunning() = selectOrderIds.value?.any {
        it.status != "5"
    } ?: false

    fun batchToSite(
        siteId: String
    ) {
        _showProgressDialog.value = true
        val params = HashMap<String, String>()
        // The ids are read once here, so clearing the selection after success does not alter the
        // request already built.
        params["order_id"] = getSelectOrderIdString()
        params["site_id"] = siteId

        OkHttpUtils.post().url(UrlConstants.RELAY_MODE_SEND_SITE).headers(CommonUtils.getHeader()).params(params)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") == 200) {
                        CommonUtils.toast("送达成功")
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("insure"))
                        EventBus.getInstance().post(response.getJSONObject("data").createMainMarkNumEventBean())
                        // The online-stage check runs only when both the user's work_state_online
                        // is 1 and the workStateOnlineRule type is 2.
                        if (GlobalVariables.user.work_state_online == 1 && GlobalVariables.user.workStateOnlineRule.type == 2) {
                            DetectionUtils.getInstance().queryOnlineStageCheck()
                        }

                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("notifyOrderList"))
                        // The selection is cleared only on code 200. On failure it is kept, so the
                        // user can retry with the same orders.
                        clearSelectOrderId()

                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    fun showDistanceRule(
        siteId: String,
        tag: String,
        onSuccess: (JSONObject) -> Unit,
    ) {
        _showProgressDialog.value = true
        // Only the first selected order is checked. An empty selection turns the dialog back off
        // and returns without calling onSuccess.
        val orderId = getSelectOrderIdList().firstOrNull()
        if (orderId.isNullOrEmpty()) {
            _showProgressDialog.value = false
            return
        }

        OkHttpUtils.post().url(UrlConstants.CHECK_DISTANCE_OUT).headers(CommonUtils.getHeader()).addParams("order_id", orderId)
            .addParams("option", "6").addParams("courier_tag", tag)
            .addParams("site_id", siteId)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // The response goes to the caller without a code check.
                    onSuccess(response)
                }
            })
    }

    fun getAllSites(onSuccess: (List<Site>) -> Unit) {
        _showProgressDialog.value = true
        OkHttpUtils.post().url(UrlConstants.CAMPUS_GET_ALL_SITES).headers(CommonUtils.getHeader())
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    _showProgressDialog.value = false
                    shortToast("网络错误")
                }

                override fun onResponse(res: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (res != null) {
                        // The code field is not checked here. The data string is parsed straight
                        // into a Site list and handed to onSuccess.
                        val sites = JSON.parseArray(res.getString("data"), Site::class.java)
                        onSuccess.invoke(sites)
                    } else {
                        shortToast("网络错误")
                    }
                }
            })
    }

    fun getPath(onSuccess: (JSONObject) -> Unit) {
        _showProgressDialog.value = true
        OkHttpUtils.post().url(UrlConstants.GET_ROUTE_PATH).headers(CommonUtils.getHeader()).tag(NormalModeActivity::class.java)
            .addParams("order_ids", getSelectOrderIdString()).build().execute(object : JSONCallBack() {
                // Errors only clear the dialog. No message is shown, and onSuccess is not called.
                override fun onError(call: Call, e: Exception, i: Int) {
                    _showProgressDialog.value = false
                }

                override fun onResponse(res: JSONObject?, i: Int) {
                    _showProgressDialog.value = false
                    res?.let {
                        // A non-null response is passed on whatever its code, so the caller
                        // decides how to handle failures.
                        onSuccess.invoke(res)
                    }
                }
            })
    }

    fun uploadLocationPic(
        tag: String,
        picture_urls: String,
        uploadImgSuccess: (String) -> Unit,
    ) {
        // With no pictures, the callback gets an empty string at once and no request is sent.
        if (picture_urls == "") {
            uploadImgSuccess("")
            return
        }

        val orderId = getSelectOrderIdString()
        // With nothing selected, the method returns without calling uploadImgSuccess and without
        // showing the dialog.
        if (orderId.isEmpty()) return

        _showProgressDialog.value = true
        // This request is tagged with OrdersFragment instead of NormalModeActivity, so cancelling
        // requests by one tag does not reach the other.
        OkHttpUtils.post().url(UrlConstants.ARR_LEAVE_GET_UPLOAD_IMG).headers(CommonUtils.getHeader()).tag(OrdersFragment::class.java)
            .addParams("tag", tag).addParams("order_id", orderId).addParams("picture_urls", picture_urls).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }

                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        // If data or picture_urls cannot be read, an empty string is passed on, so
                        // the callback still runs after a code 200 response.
                        val pictureUrls: String = try {
                            response.getJSONObject("data").getString("picture_urls")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        uploadImgSuccess.invoke(pictureUrls)
                    }
                }
            })
    }

}
