package com.evsatro.model

import java.io.Serializable

/**
 * 商户抢单：GroupListFragment 按商户分组的一行，经 intent extra "merchant" 交给 MainMerchantActivity
 */
class Merchant : Serializable {
    var merchantId: String = ""
    var merchantName: String = ""
    /** 该商户可抢订单数 */
    var count: Int = 0
}
