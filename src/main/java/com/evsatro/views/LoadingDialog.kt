package com.evsatro.views

import android.app.Dialog
import android.content.Context
import com.example.runfastpeisong.R

/** The progress dialog shown while a request runs: a spinner and "加载中…". */
class LoadingDialog(context: Context, theme: Int) : Dialog(context, theme) {
    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
