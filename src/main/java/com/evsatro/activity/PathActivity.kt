package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.evsatro.util.setSimpleScreen

/**
 * The planned delivery route of the selected orders (GET_ROUTE_PATH): extra "data" is the JSON
 * array of stops in route order, "ids" the comma-joined order ids.
 */
class PathActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stops = JSON.parseArray(intent.getStringExtra("data") ?: "[]")
        val text = StringBuilder("订单：").append(intent.getStringExtra("ids") ?: "")
        for (i in 0 until stops.size) {
            val stop = stops.getJSONObject(i)
            text.append("\n").append(i + 1).append(". ").append(stop.getString("address") ?: "")
                .append("（").append(stop.getString("order_id") ?: "").append("）")
        }
        setSimpleScreen("路线规划", text)
    }
}
