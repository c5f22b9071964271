package com.evsatro.util

/** A short toast. */
fun shortToast(msg: String) = CommonUtils.toast(msg)
