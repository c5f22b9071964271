/*
 * Backs the rider's personal center screen. It loads the user profile and today's earnings on
 * creation, checks location-upload status when asked, and switches the dispatch mode through a
 * POST. Each network result arrives in a JSONCallBack handler that writes a private
 * MutableLiveData, which is exposed read-only for the UI to observe. Most display getters read
 * straight from GlobalVariables.user, which getUserInfo replaces on a 200 response. changeMode
 * reads back which of the three ImageViews modeSelect left visible, and the item order and pager
 * indicators depend on whether the theme is UIValue.WZSH.
 */
package com.evsatro.themeUI.viewModel

import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.User
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.fragment.mine.model.LocationStatus
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.themeUI.fragment.mine.model.TodayMoneyStat
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastUtils
import com.evsatro.util.stringResources
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

class MinePublicViewModel : ViewModel() {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so both requests are
     * issued before the LiveData fields below are initialized. Those fields are written only
     * inside the response callbacks.
     */
    init {
        getUserInfo()
        getTodayMoneyStat()
    }

    private val _todayMoneyStat = MutableLiveData<TodayMoneyStat>()
    val todayMoneyStat: LiveData<TodayMoneyStat> = _todayMoneyStat

    private val _notificationConfig = MutableLiveData<User>()
    val notificationConfig: LiveData<User> = _notificationConfig

    private val _locationStatus = MutableLiveData<LocationStatus>()
    val locationStatus: LiveData<LocationStatus> = _locationStatus

    /**
     * Current dispatch mode, starting at 0 (normal). changeMode compares against it but never
     * writes it, so updateMode is its only setter.
     */
    private val _mode = MutableLiveData<Int>(0)
    val mode: LiveData<Int> = _mode
    fun updateMode(value: Int) {
        _mode.value = value
    }

    /**
     * Set true while the mode-switch POST is in flight and false on every outcome of it.
     */
    private val _showProgressDialog = MutableLiveData<Boolean>(false)
    val showProgressDialog: LiveData<Boolean> = _showProgressDialog


    //等级图标
    private val levelIcons = intArrayOf(
        R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5
    )
    //头部渐变背景
    private val _headerColorBg = MutableLiveData<Int>()
    val headerColorBg: LiveData<Int> = _headerColorBg
    fun setHeaderColorBg(value: Int) {
        _headerColorBg.value = value
    }

    //头部渐变背景
    private val _headerDrawableBg = MutableLiveData<Int>()
    val headerDrawableBg: LiveData<Int> = _headerDrawableBg
    fun setHeaderDrawableBg(value: Int) {
        _headerDrawableBg.value = value
    }

    /**
     * Maps the 1-based level to the drawable array, so level 3 reads index 2 and gives
     * R.drawable.level3. A level outside 1..5 throws ArrayIndexOutOfBoundsException.
     */
    fun getLevelIconId(): Int {
        return levelIcons[GlobalVariables.user.open_level_func.level_info.level - 1]
    }

    fun getLevelName(): String {
        return GlobalVariables.user.open_level_func.level_info.level_name
    }

    //快速接单
    fun isShowQuickOrder(): Boolean = GlobalVariables.user.allow_quick_collect == 1

    //是否显示自送单
    fun isShowSelfOrder(): Boolean = GlobalVariables.user.show_send_page != 1

    fun getSchedulingName(): String {
        return GlobalVariables.user.scheduling_name
    }

    /**
     * A team_id of "0" means the rider has no team, which is shown as the placeholder text instead
     * of team_name.
     */
    fun getTeamName(): String {
        return if (GlobalVariables.user.team.team_id == "0") "暂无团队" else GlobalVariables.user.team.team_name
    }

    //骑手类型
    fun getRiderType(): String = when (GlobalVariables.user.role) {
        "1" -> "专送"
        "2" -> "众包"
        else -> ""
    }

    //实名认证状态
    fun getRiderRealNameStatus(): String {
        // Status 1 returns an empty string, the same as an unknown code, so no status text appears
        // for it.
        return when (GlobalVariables.user.real_name_auth.auth_status) {
            0 -> "认证中"
            1 -> ""
            2 -> "未通过"
            3 -> "已失效"
            4 -> "未实名"
            else -> ""
        }
    }

    //是否显示转单\转拼按钮
    fun isShowTransferMode(): Boolean = GlobalVariables.user.showTransferMode()

    //是否显示订单二维码
    fun isShowOrderQrCode(): Boolean = GlobalVariables.user.scan_token?.length ?: 0 > 0

    //好友邀请
    fun isShowPartnerMaster(): Boolean = SharedPreferenceUtil.getInt("partner_master", 0) == 1

    //投保状态
    fun isShowInsuredStatus(): Boolean = SharedPreferenceUtil.getBoolean("showInsure", false)

    fun getRiderAvatar(): String {
        return GlobalVariables.user.photo
    }
    fun getRiderName() : String {
        return GlobalVariables.user.user_name
    }

    /**
     * Masks the middle of the number: "13812345678" keeps "138" and everything from index 7,
     * "5678", giving "138****5678". tel must have at least seven characters or substring throws.
     */
    fun getRiderPhone() : String {
        return java.lang.String.format(
            "%s****%s", GlobalVariables.user.tel.substring(0, 3),
            GlobalVariables.user.tel.substring(7)
        )
    }

    //等级中心是否开启
    fun isShowLevelCenter(): Boolean {
        // Shown only when open_level_func exists and its status is the string "1".
        return GlobalVariables.user.open_level_func != null && "1" == GlobalVariables.user.open_level_func?.status
    }

    //上报位置状态
    fun isShowLocationStatus() : Boolean {
        // Before getCourierLocationStatus has answered, locationStatus.value is null and null !=
        // "-1", so the status shows unless the user's state is "-1".
        return GlobalVariables.user.state != "-1" && locationStatus.value?.is_upload_on != "-1"
    }

    //是否可以查看排行榜
    fun isShowRanking() : Boolean {
        return GlobalVariables.user.open_rank_func == 1
    }

    //是否显示首次排序提示
    fun isShowFirstSortTips(): Boolean =  SharedPreferenceUtil.getBoolean(GlobalVariables.user.tel, true)

    //是否显示合作团队
    fun isShowCooperationTeam(): Boolean = stringResources(R.string.oem) == "0"

    //无团队但有推广
    fun isNoTeamSpread(): Boolean {
        return GlobalVariables.user.team.team_id.equals("0")
                && !GlobalVariables.user.spread.spread_id.equals("0")
    }

    //获取用户信息(userInfo)
    fun getUserInfo() {
        // The class tag groups these requests so OkHttpUtils can cancel them together by tag.
        OkHttpUtils.get()
            .url(UrlConstants.GET_INFO)
            .headers(CommonUtils.getHeader())
            .tag(NewMineCenterActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                // Failures are ignored, and the global user and notificationConfig keep their
                // previous values.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    response ?: return
                    if (response.getIntValue("code") == 200) {
                        // Parses the same "data" string that is stored under "user" below, so the
                        // cached copy matches the object now in GlobalVariables.
                        val user: User = JSON.parseObject(response.getString("data"), User::class.java)
                        GlobalVariables.user = user
                        GlobalVariables.userTel = GlobalVariables.user.tel
                        SharedPreferenceUtil.putString("user", response.getString("data"))
                        SharedPreferenceUtil.putString("state", GlobalVariables.user.state)
                        // Posted last, so observers reacting to this change already see the new
                        // global user and the stored state.
                        _notificationConfig.value = user
                    }
                }
            })
    }

    /*获取当日收入统计信息*/
    private fun getTodayMoneyStat() {
        OkHttpUtils.get()
            .url(UrlConstants.GET_TODAY_MONEY_STAT)
            .headers(CommonUtils.getHeader())
            .tag(NewMineCenterActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {}
                override fun onResponse(response: JSONObject?, id: Int) {
                    response ?: return
                    if (response.getIntValue("code") == 200) {
                        val jsonObject: JSONObject = response.getJSONObject("data")
                        // Numbers become display strings: count goes through Int and the money
                        // fields through Float, so a money of 12.5 becomes "12.5" and a whole 30
                        // becomes "30.0". fastjson's getFloatValue yields 0 for a missing key,
                        // giving "0.0".
                        _todayMoneyStat.value = TodayMoneyStat(
                            jsonObject.getIntValue("count").toString(),
                            jsonObject.getFloatValue("money").toString(),
                            jsonObject.getFloatValue("balance").toString(),
                            jsonObject.getFloatValue("total_balance").toString()
                        )
                    }
                }
            })
    }

    // 检测是否上报位置
    fun getCourierLocationStatus() {
        // Not called from init, so locationStatus stays empty until a caller runs this.
        OkHttpUtils.get().url(UrlConstants.CHECK_COURIER_GPS_STATE)
            .headers(CommonUtils.getHeader())
            .tag(NewMineCenterActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    response ?: return
                    if (response.getIntValue("code") == 200) {
                        val jsonObject: JSONObject = response.getJSONObject("data")
                        _locationStatus.value = LocationStatus(
                            jsonObject.getIntValue("tag_state"),
                            jsonObject.getString("tag_remind"),
                            jsonObject.getString("is_upload_on")
                        )
                    } else {
                        // Unlike the two other GET requests, a non-200 answer here is shown to the
                        // rider as a toast of the server message.
                        ToastUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    /**
     * 切换模式
     * 0=正常，1=转单，5=转拼
     */
    fun changeMode(
        ivTrans: ImageView?, ivNormal: ImageView?, ivCenter: ImageView?,
        onSuccess: (String) -> Unit = {}
    ) {
        // The checks run in order, so if several views are visible the later one wins: ivCenter
        // (5) over ivNormal (0) over ivTrans (1). With none visible, the current mode is kept.
        var selectedMode = mode.value ?: 0
        if (ivTrans?.visibility == View.VISIBLE) selectedMode = 1
        if (ivNormal?.visibility == View.VISIBLE) selectedMode = 0
        if (ivCenter?.visibility == View.VISIBLE) selectedMode = 5

        // Re-selecting the current mode sends nothing. For example, mode 1 with ivTrans visible
        // returns here without showing the dialog.
        if (mode.value == selectedMode) return

        _showProgressDialog.value = true

        // Captured so onSuccess receives exactly the value that was posted, such as "5".
        val modeParam = selectedMode.toString()
        OkHttpUtils.post().url(UrlConstants.OPEN_OTHER_MODE)
            .headers(CommonUtils.getHeader())
            .addParams("mode", modeParam)
            .tag(NewMineCenterActivity::class.java)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    _showProgressDialog.value = false
                    CommonUtils.toast("网络异常")
                }

                // The dialog is cleared first so it closes on every response path. On code 200
                // only onSuccess runs, and _mode is left for the caller to update.
                override fun onResponse(response: JSONObject?, id: Int) {
                    _showProgressDialog.value = false
                    if (response != null) {
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            onSuccess(modeParam)
                        }
                    } else {
                        _showProgressDialog.value = false
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    // 关闭其他模式
    fun modeSelect(position: Int, ivTrans: ImageView, ivNormal: ImageView, ivCenter: ImageView) {
        // Position indexes this array: 0 is ivTrans, 1 is ivNormal and 2 is ivCenter. Any other
        // position throws after all three are hidden. Otherwise exactly one view is left visible,
        // which is what changeMode reads back.
        val imageViews = arrayOf(ivTrans, ivNormal, ivCenter)
        for (i in 0..2) {
            imageViews[i].visibility = View.GONE
        }
        imageViews[position].visibility = View.VISIBLE
    }

    //加载条目顺序
    fun loadItemOrder(defaultList: List<MineCenterItem>): List<MineCenterItem> {
        // The WZSH theme keeps its saved order under its own key, so the two layouts don't
        // overwrite each other.
        val savedOrder: String? = if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
            SharedPreferenceUtil.getString("wz_item_order", null)
        } else {
            SharedPreferenceUtil.getString("item_order", null)
        }
        // With nothing saved, defaultList is returned unchanged.
        return savedOrder?.let { order ->
            val orderedTitles = order.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val orderedList = mutableListOf<MineCenterItem>()
            // Saved titles with no matching item in defaultList are skipped.
            orderedTitles.forEach { title ->
                defaultList.find { it.title == title }?.let { orderedList.add(it) }
            }
            // Items missing from the saved order are appended in their default order, so a saved
            // "A,C" with defaults A,B,C gives A,C,B.
            defaultList.forEach { item ->
                if (item !in orderedList) orderedList.add(item)
            }
            orderedList.toMutableList()
        } ?: defaultList
    }

    // 封装更新指示器的逻辑
    fun updatePagerIndicator(position: Int, indicators: List<View>) {
        // Only the indicator at position gets the selected drawable, and all others get the
        // default one. A position outside the indices leaves every indicator in its default state,
        // and the wz_ drawables replace both when the theme is WZSH.
        for (i in indicators.indices) {
            if (i == position) {
                if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH){
                    indicators[i].setBackgroundResource(R.drawable.wz_indicator_selected)
                }else{
                    indicators[i].setBackgroundResource(R.drawable.indicator_selected)
                }
            } else {
                if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
                    indicators[i].setBackgroundResource(R.drawable.wz_indicator_default)
                } else {
                    indicators[i].setBackgroundResource(R.drawable.indicator_default)
                }
            }
        }
    }

}
