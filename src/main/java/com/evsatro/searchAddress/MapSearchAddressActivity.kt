/*
 * Searches addresses for a typed keyword in two requests. The first fetches the city list to find
 * the id of the city named in the "city" extra; the second runs the address search with that id.
 * The results fill places and the list in the same order, so a row's position indexes places.
 * Picking a row posts the place to the screen named by "from" and closes.
 */
package com.evsatro.searchAddress

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityMapSearchAddressBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * 搜索地址：searches the places of a keyword in the "city" extra through the platform's address search
 * (SEARCH_ADDRESS, with the city's id from SEARCH_ADDRESS_CITY); the place picked goes back to the "from" screen as
 * MessageEvent(from + ".setAddress") with s1 = address and s2 = "lng,lat".
 */
class MapSearchAddressActivity : BaseViewBindActivity<ActivityMapSearchAddressBinding>() {

    /**
     * Places from the last successful search; it is cleared and refilled each time so list
     * positions match its indices.
     */
    private val places = ArrayList<JSONObject>()

    override fun getViewBinding(inflater: LayoutInflater): ActivityMapSearchAddressBinding {
        return ActivityMapSearchAddressBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = getString(R.string.account_search_address)
        binding.btnSearch.setOnClickListener { search(binding.etKeyword.text.toString().trim()) }
        binding.lvAddress.setOnItemClickListener { _, _, position, _ ->
            val place = places[position]
            // s1 joins address and name with no separator, and s2 carries "location" as returned.
            // With no "from" extra, the event is named "null.setAddress".
            val event = MessageEvent(intent.getStringExtra("from") + ".setAddress", place.getString("address") + place.getString("name"))
            event.s2 = place.getString("location")
            EventBus.getDefault().post(event)
            finish()
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            CommonUtils.toast("请输入地址")
            return
        }
        // the address search takes the city's id, from the platform's city list
        request(UrlConstants.SEARCH_ADDRESS_CITY, emptyMap()) { cities ->
            val city = cities.map { it as JSONObject }.firstOrNull { it.getString("name") == intent.getStringExtra("city") }
            // If no city's name matches the extra, the search is sent with an empty city id.
            request(UrlConstants.SEARCH_ADDRESS, mapOf("keywords" to keyword, "city" to (city?.getString("id") ?: ""))) { data ->
                places.clear()
                data.mapTo(places) { it as JSONObject }
                binding.lvAddress.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                    places.map { it.getString("name") + "\n" + it.getString("address") })
            }
        }
    }

    /**
     * Shared GET helper. It shows the progress dialog and hides it on every outcome. An error, a
     * null response or a code other than 200 ends in a toast; only a 200 response passes its
     * "data" array to onData.
     */
    private fun request(url: String, params: Map<String, String>, onData: (JSONArray) -> Unit) {
        showProgressDialog()
        OkHttpUtils.get().url(url).headers(CommonUtils.getHeader()).params(params).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    // With a null response the left side is null, which is not 200, so response is
                    // non-null past this check.
                    if (response?.getIntValue("code") != 200) {
                        CommonUtils.toast(response?.getString("message") ?: "网络异常")
                        return
                    }
                    onData(response.getJSONArray("data"))
                }
            })
    }
}
