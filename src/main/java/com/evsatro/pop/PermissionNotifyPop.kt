package com.evsatro.pop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.R

/**
 * The banner at the top of the screen telling why a permission is asked, shown while the system
 * asks for it (only when it is not granted yet); dismiss() takes it away.
 */
object PermissionNotifyPop {
    private var dialog: Dialog? = null

    fun show(context: Context, type: PermissionNotifyType) {
        dismiss()
        if (context !is Activity || context.isFinishing) return
        if (type.permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return
        val d = Dialog(context)
        d.setContentView(R.layout.pop_permission_notify)
        d.findViewById<TextView>(R.id.tv_title).text = type.title
        d.findViewById<TextView>(R.id.tv_content).text = type.content
        d.window?.apply {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
