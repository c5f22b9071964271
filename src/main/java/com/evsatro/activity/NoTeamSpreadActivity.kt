/*
 * Shows a courier the cooperating team they registered under, using the spread record on the
 * global user, and, when a team phone exists, a review notice with a contact number that dials on
 * tap.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.databinding.ActivityNoTeamSpreadBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.util.CommonUtils

class NoTeamSpreadActivity : BaseViewBindActivity<ActivityNoTeamSpreadBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityNoTeamSpreadBinding {
        return ActivityNoTeamSpreadBinding.inflate(inflater)
    }

    override fun initView() {
        binding.rlHeader.btnBack.setOnClickListener { finish() }
        fetchData()
    }

    fun fetchData() {
        binding.rlHeader.tvTitle.text = "合作团队"
        binding.tvSpreadName.text =
            "恭喜您已注册成为【${GlobalVariables.user.spread.spread_name}】的配送员！"
        // An empty spread_tel clears both phone lines; otherwise the review notice is shown and
        // contact_tel is the number displayed and dialled.
        if (GlobalVariables.user.spread.spread_tel == "") {
            binding.tvSpreadTel.text = ""
            binding.tvTel.text = ""
        } else {
            binding.tvSpreadTel.text = "等待审核过程中，如有疑问请致电："
            binding.tvTel.text = GlobalVariables.user.spread.contact_tel
            binding.tvTel.setOnClickListener { CommonUtils.call(this, GlobalVariables.user.spread.contact_tel) }
        }

    }


}
