package com.evsatro.event

/** Asks the open activity of [classType] to close (Rx bus). */
class CloseActivityEvent(val classType: Class<*>)
