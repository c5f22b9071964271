package com.evsatro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.evsatro.views.LoadingDialog
import com.example.runfastpeisong.R

/**
 * The base of the fragments with a view binding: onCreateView makes `binding` and returns its root.
 * The binding outlives the view, so subscribers may use it until onDestroy.
 */
abstract class BaseViewBindFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    private var loadingDialog: LoadingDialog? = null

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    fun showProgressDialog() {
        val context = activity ?: return
        val dialog = loadingDialog ?: LoadingDialog(context, R.style.loading_dialog).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissProgressDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }
}
