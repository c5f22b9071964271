/*
 * A Builder fills in a new SimpleDialog's title, message and optional positive and negative
 * buttons. It then shows the dialog under the tag "SimpleDialog", through a fragment's child
 * manager or an activity's support manager. onCreateDialog turns these fields into an AlertDialog,
 * and each button's click runs its stored lambda with this dialog.
 */
package com.evsatro.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** A message dialog with up to two buttons, built with SimpleDialog.Builder; a button's click gets the dialog. */
class SimpleDialog : DialogFragment() {
    private var title: String? = null
    private var message: CharSequence? = null
    /**
     * A null pair leaves that button out of the dialog.
     */
    private var positive: Pair<String, (SimpleDialog) -> Unit>? = null
    private var negative: Pair<String, (SimpleDialog) -> Unit>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
        // The AlertDialog still dismisses itself after the lambda runs.
        positive?.let { (text, click) -> builder.setPositiveButton(text) { _, _ -> click(this) } }
        negative?.let { (text, click) -> builder.setNegativeButton(text) { _, _ -> click(this) } }
        return builder.create()
    }

    class Builder {
        /**
         * Each Builder owns one dialog; the setters change it directly and return the Builder so
         * calls can be chained.
         */
        private val dialog = SimpleDialog()

        fun setTitle(title: String) = apply { dialog.title = title }

        fun setMessage(message: CharSequence?) = apply { dialog.message = message }

        fun setPositiveButton(text: String, click: (SimpleDialog) -> Unit) = apply { dialog.positive = text to click }

        fun setNegativeButton(text: String, click: (SimpleDialog) -> Unit) = apply { dialog.negative = text to click }

        fun show(fragment: Fragment) = dialog.show(fragment.childFragmentManager, "SimpleDialog")

        fun show(activity: FragmentActivity) = dialog.show(activity.supportFragmentManager, "SimpleDialog")
    }
}
