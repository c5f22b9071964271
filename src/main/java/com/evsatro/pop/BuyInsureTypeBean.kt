package com.evsatro.pop

import android.content.Context

/**
 * What InsureTypePop shows and does: type "type_buy_insure" offers the insurance purchase.
 */
class BuyInsureTypeBean(
    val context: Context,
    val type: String,
    val onBuy: () -> Unit,
    val onDismiss: () -> Unit,
)
