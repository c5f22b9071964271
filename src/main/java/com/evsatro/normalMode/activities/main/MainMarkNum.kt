/*
 * Badge counts of the home order tabs, read from the data of an order list or order action reply.
 */
package com.evsatro.normalMode.activities.main

import com.alibaba.fastjson.JSONObject
import com.evsatro.event.MainMarkNumEvent

/**
 * data 中的 group_order_count（群抢单）、assign_order_count（指派单）、wait_order_count（待取货）、
 * send_order_count（配送中）、transfer_order_count（转单）；data 为空或缺少的键给 null（不显示角标）
 */
fun createMainMarkNumEventBean(data: JSONObject?): MainMarkNumEvent = MainMarkNumEvent(
    data?.getString("group_order_count"),
    data?.getString("assign_order_count"),
    data?.getString("wait_order_count"),
    data?.getString("send_order_count"),
    data?.getString("transfer_order_count")
)

@JvmName("createMainMarkNumEventBeanOf")
fun JSONObject.createMainMarkNumEventBean(): MainMarkNumEvent = createMainMarkNumEventBean(this)
