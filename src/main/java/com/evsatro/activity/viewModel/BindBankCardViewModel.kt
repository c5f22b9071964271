/*
 * Holds the bank-card form's state as LiveData and runs its three requests. getArea fills the
 * area-picker lists, getBindBankInfo posts the saved binding to certificationInfo, and bindBank
 * submits the form and sets bindStatus, then bindResultMsg. The two loads go through the private
 * get helper, which unwraps the code-200 reply and passes on its data string; every failure ends
 * in a toast. showLoading is raised when a request starts and lowered in each of its callbacks.
 */
package com.evsatro.activity.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.BindBankCardActivity
import com.evsatro.bean.ProvinceJsonBean
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.CertificationInfo
import com.evsatro.util.CommonUtils
import com.google.gson.Gson
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * Data of the bank-card binding form: the province/city tree for the area picker, the saved binding
 * (GET_BANK_CARD_INFO) and the submit (BIND_BANK_CARD). Requests are tagged with the activity's class,
 * which cancels them when it closes.
 */
class BindBankCardViewModel : ViewModel() {

    // filled in place once: the activity keeps these instances
    val provinceItems = ArrayList<ProvinceJsonBean>()
    /**
     * Entry i holds the city names of province i in provinceItems, for the picker's second column.
     */
    val cityNameItems = ArrayList<List<String>>()
    /**
     * The city objects, kept at the same index as their province.
     */
    val cityItems = ArrayList<List<ProvinceJsonBean.CityBean>>()

    val bindResultMsg = MutableLiveData<String>()

    //绑定状态："0"=绑定失败，"1"=已绑定，"2"=修改失败
    val bindStatus = MutableLiveData<String>()
    val showLoading = MutableLiveData<Boolean>()
    val startTime = MutableLiveData<String>()
    val expireTime = MutableLiveData<String>()
    val certificationInfo = MutableLiveData<CertificationInfo>()

    fun setStartTime(time: String) {
        startTime.value = time
    }

    fun setExpireTime(time: String) {
        expireTime.value = time
    }

    fun setBindStatus(status: String) {
        bindStatus.value = status
    }

    /**
     * Loads the area tree, fills the three lists (cities parallel to their provinces), then calls onLoaded.
     */
    fun getArea(onLoaded: () -> Unit) {
        get(UrlConstants.NEW_GET_AREA_INFO_HuiFu) { data ->
            val provinces = Gson().fromJson(data, Array<ProvinceJsonBean>::class.java)
            // Adds one entry per province to each of the three lists, so index i names the same
            // province in all of them; a tree of 34 provinces leaves each list with 34 entries.
            for (province in provinces) {
                provinceItems.add(province)
                cityItems.add(province.children)
                cityNameItems.add(province.children.map { it.name })
            }
            // Reached only after a code-200 reply, because get calls this block only then; on an
            // error or another code, onLoaded is never called.
            onLoaded()
        }
    }

    fun getBindBankInfo() {
        get(UrlConstants.GET_BANK_CARD_INFO) { data ->
            Gson().fromJson(data, CertificationInfo::class.java)?.let { certificationInfo.value = it }
        }
    }

    /**
     * Sends the form; the status is set before the message, whose observer reads it for the dialog title.
     */
    fun bindBank(info: CertificationInfo) {
        showLoading.value = true
        // Sent as form parameters from info.toMap(), with null values turned into empty strings.
        // The request is tagged with the activity class, so cancelling that tag stops it.
        OkHttpUtils.post().url(UrlConstants.BIND_BANK_CARD)
            .headers(CommonUtils.getHeader())
            .params(info.toMap().mapValues { it.value ?: "" })
            .tag(BindBankCardActivity::class.java)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    showLoading.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    showLoading.value = false
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // Success marks the card as bound ("1"), whatever the previous status was.
                    if (response.getIntValue("code") == 200) {
                        bindStatus.value = "1"
                    } else {
                        // A failure after the card was bound ("1"), or after a failed change
                        // ("2"), counts as a failed change ("2"). Any other earlier value,
                        // including one never set, counts as a failed binding ("0"). For example,
                        // a previous "1" and code 500 give "2".
                        bindStatus.value = if (bindStatus.value == "1" || bindStatus.value == "2") "2" else "0"
                    }
                    // Set in both branches, so the message observer fires for success and failure
                    // alike.
                    bindResultMsg.value = response.getString("message")
                }
            })
    }

    /**
     * Used by both loads: it GETs url with the session headers, tagged with the activity class,
     * and calls onData with the reply's data field as a string only when code is 200.
     */
    private fun get(url: String, onData: (String?) -> Unit) {
        showLoading.value = true
        OkHttpUtils.get().url(url)
            .headers(CommonUtils.getHeader())
            .tag(BindBankCardActivity::class.java)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    showLoading.value = false
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    showLoading.value = false
                    // A null reply is treated like a network failure.
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                    } else if (response.getIntValue("code") != 200) {
                        // With any code other than 200, the server's message is toasted and onData
                        // is not called.
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        onData(response.getString("data"))
                    }
                }
            })
    }
}
