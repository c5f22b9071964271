package com.evsatro.pop

import android.app.Activity
import android.app.AlertDialog
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.model.MainHint

/**
 * The items the courier must finish before taking orders (deposit, insurance auth, insurance),
 * one row each: title, content and a button that runs the item's action.
 */
class MainWaitOrderPop(
    private val activity: Activity,
    private val title: SpannableString,
    private val items: ArrayList<MainHint>,
) {
    private var dialog: AlertDialog? = null

    fun show() {
        val rows = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 0)
        }
        addHintRows(rows, items) { dialog?.dismiss() }
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(rows)
            .setNegativeButton("关闭") { d, _ -> d.dismiss() }
            .show()
    }

    companion object {
        /** Fills [container] with one item_main_hint row per hint; a tap on a row's button runs its action. */
        fun addHintRows(container: LinearLayout, hints: List<MainHint>, afterClick: () -> Unit = {}) {
            container.removeAllViews()
            hints.forEach { hint ->
                val row = LayoutInflater.from(container.context).inflate(R.layout.item_main_hint, container, false)
                row.findViewById<TextView>(R.id.tv_hint_title).text = hint.title
                row.findViewById<TextView>(R.id.tv_hint_content).text = hint.content
                row.findViewById<TextView>(R.id.tv_hint_btn).apply {
                    text = hint.btnText
                    isEnabled = hint.canClick
                    alpha = if (hint.canClick) 1f else 0.4f
                    setOnClickListener {
                        afterClick()
                        hint.action()
                    }
                }
                container.addView(row)
            }
        }
    }
}
