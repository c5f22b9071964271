/*
 * Loads an agreement into the WebView under the caller's "title" extra. The "type" extra is
 * appended as a query parameter, so for type "1" the page loaded is GET_ONE_AGREEMENTS +
 * "?type=1".
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.databinding.ActivityAgreementBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.UrlConstants

/**
 * 协议：shows the agreement page of the given "type" under the "title" the caller passes.
 */
class AgreementActivity : BaseViewBindActivity<ActivityAgreementBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityAgreementBinding {
        return ActivityAgreementBinding.inflate(inflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = intent.getStringExtra("title")
        binding.webView.loadUrl(UrlConstants.GET_ONE_AGREEMENTS + "?type=" + intent.getStringExtra("type"))
    }
}
