package com.evsatro.event

/** Asks the home order lists to reload (Rx bus); [isSelfRefresh] when the courier asked for it on the home page. */
class MainRefreshEvent(val isSelfRefresh: Boolean = false)
