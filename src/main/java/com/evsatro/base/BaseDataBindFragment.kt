package com.evsatro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** The base of the fragments with a data binding: onCreateView inflates getLayoutId() into `binding` and returns its root. */
abstract class BaseDataBindFragment<VB : ViewDataBinding> : Fragment() {
    lateinit var binding: VB

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }
}
