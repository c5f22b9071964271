/*
 * Renders a rider's profile screen from an activity-scoped MinePublicViewModel and the global user
 * record. On view creation it sets up the immersive status bar and attaches a click helper to the
 * binding. It writes fields that are read once, then registers LiveData observers for the header
 * background, delivery mode, location status, user info and today's money statistics. Money
 * figures count up from zero over one second through a ValueAnimator kept in a field, and then
 * show their exact strings. onDestroyView strips the animator's listeners and removes three
 * observers before the view is torn down.
 */
package com.evsatro.themeUI.fragment.mine.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMineKdBinding
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseDataBindFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.colorResources

class MineKDFragment : BaseDataBindFragment<FragmentMineKdBinding>() {

    /**
     * Holds only the most recent count-up animator so onDestroyView can detach its listeners;
     * every todayMoneyStat emission cancels it and replaces it with a new one.
     */
    private var animator: ValueAnimator? = null
    /**
     * activityViewModels gives this fragment the same MinePublicViewModel instance as its host
     * activity and any sibling fragment using that activity scope.
     */
    private val viewModel by activityViewModels<MinePublicViewModel>()

    override fun getLayoutId() = R.layout.fragment_mine_kd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads R.id.top_view to the status-bar height, makes both bars transparent, and uses dark
        // navigation icons on a white navigation bar.
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .transparentBar()
            .navigationBarDarkIcon(true)
            .navigationBarColor(R.color.white)
            .init()

        //分发点击相关的监听动作
        binding.clickHelper = MineCenterClickHelper(requireContext(), viewModel)

        //根据情况修改头部的资源文件id
        viewModel.headerDrawableBg.observe(viewLifecycleOwner) {
            // The emitted value is a drawable resource id, not a Drawable.
            binding.llInfo.setBackgroundResource(it)
        }

        // Read once at creation; no observer refreshes the insurance row afterwards.
        if (viewModel.isShowInsuredStatus()) {
            binding.tvInsurance.visibility = View.VISIBLE
            binding.tvInsuranceStatus.visibility = View.VISIBLE
            binding.tvInsuranceStatus.text = GlobalVariables.user.insure_title
        } else {
            binding.tvInsurance.visibility = View.GONE
            binding.tvInsuranceStatus.visibility = View.GONE
        }

        // An empty status hides the label instead of leaving a blank row.
        if (viewModel.getRiderRealNameStatus().isNotEmpty()) {
            binding.tvRealNameStatus.text = viewModel.getRiderRealNameStatus()
        } else {
            binding.tvRealNameStatus.visibility = View.GONE
        }

        binding.tvCooperationTeam.text = viewModel.getTeamName()
        // ifEmpty substitutes the default label only when deposit_name is the empty string.
        binding.tvDeposit.text = GlobalVariables.user.deposit_name.ifEmpty { "保证金" }
        binding.llCooperationTeam.visibility =
            if (viewModel.isShowCooperationTeam()) View.VISIBLE else View.GONE

        viewModel.mode.observe(viewLifecycleOwner) {
            // Only codes 0, 1 and 5 have labels; any other code, for example 2, clears the text.
            binding.tvMode.text = when (it) {
                0 -> "抢派模式"
                1 -> "中转模式"
                5 -> "校园配送模式"
                else -> {
                    ""
                }
            }
        }

        // The emitted config is ignored; each emission only triggers a full loadUserInfo refresh.
        viewModel.notificationConfig.observe(viewLifecycleOwner) {
            loadUserInfo()
        }

        viewModel.locationStatus.observe(viewLifecycleOwner) {
            // Row visibility comes from the view-model flag, not from the emitted value; tagState
            // 0 shows normal text, and any other value shows abnormal text in red.
            binding.llLocationStatus.visibility =
                if (viewModel.isShowLocationStatus()) View.VISIBLE else View.GONE
            if (viewModel.isShowLocationStatus()) {
                if (it.tagState == 0) {
                    binding.tvLocationStatus.text = "正常"
                    binding.tvLocationStatus.setTextColor(colorResources(R.color.color_333333))
                } else {
                    binding.tvLocationStatus.text = "异常"
                    binding.tvLocationStatus.setTextColor(colorResources(R.color.color_ff5f5f))
                }
            }
        }

        viewModel.todayMoneyStat.observe(viewLifecycleOwner) {
            animator?.cancel()
            // Each frame scales the parsed value by the eased fraction and truncates it; for
            // example, money "12.8" at fraction 0.5 gives 6.4 and displays "6", and count "10"
            // displays "5".
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Float
                    binding.tvCount.text =
                        (it.count?.let { count -> (count.toInt() * animatedValue).toInt() } ?: 0).toString()
                    binding.tvMoney.text =
                        (it.money?.let { money -> (money.toFloat() * animatedValue).toInt() } ?: 0).toString()
                    binding.tvBalance.text =
                        (it.balance?.let { balance -> (balance.toFloat() * animatedValue).toInt() } ?: 0).toString()
                    binding.accountBalance.text =
                        (it.total_balance?.let { total -> (total.toFloat() * animatedValue).toInt() } ?: 0).toString()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Intermediate frames show only whole numbers, so this step restores decimals
                    // such as "12.8" that truncation dropped.
                    override fun onAnimationEnd(animation: Animator) {
                        // show the exact values once the count-up has finished
                        binding.tvCount.text = it.count
                        binding.tvMoney.text = it.money
                        binding.tvBalance.text = it.balance
                        binding.accountBalance.text = it.total_balance
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    /**
     * Public refresh driven by notificationConfig; it does nothing while GlobalVariables.user is
     * null, otherwise it applies every view-model flag to its row.
     */
    fun loadUserInfo() {
        if (GlobalVariables.user == null) return

        binding.tvMode.visibility =
            if (viewModel.isShowTransferMode()) View.VISIBLE else View.GONE

        binding.tvName.text = viewModel.getRiderName()
        // Formatting with "%s" shows riderPhone in its string form.
        binding.tvTel.text = "%s".format(viewModel.getRiderPhone())

        binding.llLevel.visibility = if (viewModel.isShowLevelCenter()) View.VISIBLE else View.GONE
        if (viewModel.isShowLevelCenter()) {
            binding.ivLevel.setImageResource(viewModel.getLevelIconId())
            binding.tvLevelName.text = viewModel.getLevelName()
        }

        binding.tvPartner.visibility =
            if (viewModel.isShowPartnerMaster()) View.VISIBLE else View.GONE

        // Exactly one of the two order-entry views is visible: the quick-order layout when the
        // flag is set, otherwise the plain text entry.
        if (viewModel.isShowQuickOrder()) {
            binding.tvGetOrder.visibility = View.GONE
            binding.llGetOrder.visibility = View.VISIBLE
        } else {
            binding.tvGetOrder.visibility = View.VISIBLE
            binding.llGetOrder.visibility = View.GONE
        }

        binding.tvSelfEntry.visibility = if (viewModel.isShowSelfOrder()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // An empty rider type hides the role label; any other value is written as its text.
        if (viewModel.getRiderType() == "") {
            binding.tvRole.visibility = View.GONE
        } else {
            binding.tvRole.text = viewModel.getRiderType()
            binding.tvRole.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Listeners are removed before the field is cleared, so an animation still running no longer
     * writes to the binding of a destroyed view.
     */
    override fun onDestroyView() {
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        viewModel.todayMoneyStat.removeObservers(viewLifecycleOwner)
        viewModel.notificationConfig.removeObservers(viewLifecycleOwner)
        viewModel.locationStatus.removeObservers(viewLifecycleOwner)
        animator = null
        super.onDestroyView()
    }
}
