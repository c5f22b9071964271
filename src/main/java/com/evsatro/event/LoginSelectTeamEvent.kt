package com.evsatro.event

/** The team picked on the multi-team step of the login, with the login name it uses (Rx bus). */
class LoginSelectTeamEvent(val teamName: String, val loginName: String)
