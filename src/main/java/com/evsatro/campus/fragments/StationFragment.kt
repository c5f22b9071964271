/*
 * Shows one centred label, 站点客户, as its whole view, built in code without a layout file.
 * newInstance puts the given string into the arguments under "param".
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
 * 站点客户 (campus mode): the orders of the courier's station.
 */
class StationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = "站点客户"
        }

    companion object {
        @JvmStatic
        fun newInstance(param: String) = StationFragment().apply {
            arguments = Bundle().apply { putString("param", param) }
        }
    }
}
