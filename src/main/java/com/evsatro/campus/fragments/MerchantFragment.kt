/*
 * Shows a centred text that names the selected pickup tab, and lets the host change tabs through
 * switchTab. The tab is stored apart from the view, so a switch made before the view exists still
 * shows once onCreateView renders.
 */
package com.evsatro.campus.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * 我的上门 (campus mode): the courier's pickups, on the tab 待取件 (0) or 收集端 (1).
 */
class MerchantFragment : Fragment() {

    private var tab = 0
    /**
     * Null until onCreateView, so render does nothing before then.
     */
    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            textView = this
            render()
        }

    fun switchTab(tab: Int) {
        this.tab = tab
        render()
    }

    private fun render() {
        // Any tab other than 1 shows 待取件; tab 5, for example, shows 待取件.
        textView?.text = if (tab == 1) "我的上门 · 收集端" else "我的上门 · 待取件"
    }

    companion object {
        @JvmStatic
        fun newInstance(param: String) = MerchantFragment().apply {
            arguments = Bundle().apply { putString("param", param) }
        }
    }
}
