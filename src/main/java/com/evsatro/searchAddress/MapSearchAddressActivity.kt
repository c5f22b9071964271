package com.evsatro.searchAddress

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityMapSearchAddressBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import org.greenrobot.eventbus.EventBus

/**
 * 搜索地址：searches the places of a keyword in the "city" extra (AMap POI search); the place picked goes back to the
 * "from" screen as MessageEvent(from + ".setAddress") with s1 = address and s2 = "lng,lat".
 */
class MapSearchAddressActivity : BaseViewBindActivity<ActivityMapSearchAddressBinding>(), PoiSearch.OnPoiSearchListener {

    private val pois = ArrayList<PoiItem>()

    override fun getViewBinding(inflater: LayoutInflater): ActivityMapSearchAddressBinding {
        return ActivityMapSearchAddressBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = getString(R.string.account_search_address)
        binding.btnSearch.setOnClickListener { search(binding.etKeyword.text.toString().trim()) }
        binding.lvAddress.setOnItemClickListener { _, _, position, _ ->
            val poi = pois[position]
            val event = MessageEvent(intent.getStringExtra("from") + ".setAddress", poi.snippet + poi.title)
            event.s2 = poi.latLonPoint.longitude.toString() + "," + poi.latLonPoint.latitude
            EventBus.getDefault().post(event)
            finish()
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            CommonUtils.toast("请输入地址")
            return
        }
        try {
            val poiSearch = PoiSearch(this, PoiSearch.Query(keyword, "", intent.getStringExtra("city")))
            poiSearch.setOnPoiSearchListener(this)
            showProgressDialog()
            poiSearch.searchPOIAsyn()
        } catch (e: Exception) {
            CommonUtils.toast("搜索失败")
        }
    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        dismissProgressDialog()
        // 1000 is AMap's success code
        if (code != 1000 || result == null) {
            CommonUtils.toast("搜索失败($code)")
            return
        }
        pois.clear()
        pois.addAll(result.pois)
        binding.lvAddress.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            pois.map { it.title + "\n" + it.snippet })
    }

    override fun onPoiItemSearched(item: PoiItem?, code: Int) {}
}
