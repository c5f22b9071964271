package com.evsatro.event

/** The badge counts of the home order tabs (Rx bus), as numeric texts; null shows none. */
class MainMarkNumEvent(
    val groupsOrderCount: String?,
    val assignOrderCount: String?,
    val waitOrderCount: String?,
    val sendOrderCount: String?,
    val transferOrderCount: String?
)
