package com.evsatro.event

/** Asks the open activity of [classType] to reload its data (Rx bus). */
class RefreshActivityEvent(val classType: Class<*>)
