/*
 * Passes a message straight to CommonUtils.toast.
 */
package com.evsatro.util

object ToastUtils {
    fun toast(msg: String) = CommonUtils.toast(msg)
}
