/*
 * Builds the home screen's view each time it is created. onViewCreated makes the three order
 * pages, hooks every tap to a HomeClickHelper, then calls uiObservers. Those observers redraw the
 * bars, badges, tab counts and the unfinished-items panel from the shared HomeUIViewModel. They
 * are bound to viewLifecycleOwner, so they stop with the view and start again when it is
 * recreated. The panel's state lives in waitTitle and waitHints, which only showWaitOrder writes
 * and the panel's tap reads, so the popup shows what the panel last displayed.
 */
package com.evsatro.themeUI.fragment.home

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentHomeKDBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.model.MainHint
import com.evsatro.normalMode.fragments.MainContentFragment
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.createSpannerString

/**
 * The KD theme's home: top bar, the panel of unfinished items, the order tabs (新任务, 待取货,
 * 配送中) in a pager and the bottom bar, all driven by the activity-scoped HomeUIViewModel.
 */
class HomeKDFragment : BaseViewBindFragment<FragmentHomeKDBinding>() {

    private val homeViewModel: HomeUIViewModel by activityViewModels()
    /**
     * Tab titles by page index; the tab-count observer appends counts to these base texts, so they
     * must stay in the same order as the pages.
     */
    private val titles = arrayOf("新任务", "待取货", "配送中")
    private var waitTitle: CharSequence = ""
    private var waitHints: List<MainHint> = emptyList()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeKDBinding =
        FragmentHomeKDBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = HomeClickHelper(requireContext(), requireActivity(), homeViewModel)
        val pages = listOf<Fragment>(
            MainContentFragment().apply { arguments = Bundle().apply { putString("type", MainContentFragment.TYPE_NEW_TASK) } },
            OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 3) } },
            OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 4) } },
        )
        // A limit equal to the page count keeps all three pages alive while switching tabs; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        binding.viewpager.offscreenPageLimit = pages.size
        binding.viewpager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
            override fun getPageTitle(position: Int) = titles[position]
        }
        binding.tabLayout.setViewPager(binding.viewpager, titles)
        binding.apply {
            ivMine.setOnClickListener { helper.goMineCenter() }
            ivSearch.setOnClickListener { helper.goSearch() }
            rlMenu.setOnClickListener { helper.goNotice() }
            rlWarning.setOnClickListener { helper.goWarning() }
            llWorkStatus.setOnClickListener { helper.workStatusClick() }
            llRefreshSmall.setOnClickListener { helper.mainRefresh() }
            llScan.setOnClickListener { helper.scanClick() }
            llChat.setOnClickListener { helper.goChat() }
            llMainWaitOrder.setOnClickListener {
                // Copies the last text and hints into fresh objects for the popup, so later panel
                // updates don't reach a popup already shown.
                MainWaitOrderPop(requireActivity(), SpannableString(waitTitle), ArrayList(waitHints)).show()
            }
        }
        uiObservers()
    }

    private fun showWaitOrder(title: String, count: Int, hints: List<MainHint>) {
        // Highlights the first occurrence of the count in the title: for 3 hints, "您有3项未完成事项" gets
        // its "3" in the main colour.
        waitTitle = title.createSpannerString(requireContext(), count.toString(), color = R.color.main)
        waitHints = hints
        // An empty list hides the panel, whatever the title says.
        binding.llMainWaitOrder.visibility = if (hints.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvMainWaitOrderTitle.text = waitTitle
    }

    private fun uiObservers() {
        homeViewModel.selectOrderIds.observe(viewLifecycleOwner) {
            // The bottom bar gives way while any order is selected.
            binding.llBottom.visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE
        }
        // as in the other themes, the unfinished items before taking orders take precedence
        homeViewModel.hints.observe(viewLifecycleOwner) {
            // Hints reach the panel only while no unfinished item blocks taking orders.
            if (homeViewModel.waitOrderUnfinishedList.value.isNullOrEmpty()) {
                showWaitOrder("您有${it.size}项未完成事项", it.size, it)
            }
        }
        homeViewModel.waitOrderUnfinishedList.observe(viewLifecycleOwner) {
            // an empty list hands the panel back to the hints
            val hints = homeViewModel.hints.value
            // For example, an unfinished list of 2 items shows "完成以下2项，即可接单"; an empty list with
            // no hints goes to the else branch and so hides the panel.
            if (it.isEmpty() && !hints.isNullOrEmpty()) showWaitOrder("您有${hints.size}项未完成事项", hints.size, hints)
            else showWaitOrder("完成以下${it.size}项，即可接单", it.size, it)
        }
        homeViewModel.isShowInsuredStatus.observe(viewLifecycleOwner) {
            // The insurance row stays hidden for the one phone number compared here, even when the
            // view model asks for it.
            binding.llInsurance.visibility =
                if (it && GlobalVariables.getUser()?.tel != "13000000000") View.VISIBLE else View.GONE
        }
        homeViewModel.userInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                // An empty or missing insure_title leaves the text already shown in place.
                GlobalVariables.getUser()?.insure_title?.takeIf { t -> t.isNotEmpty() }?.let { t -> binding.tvInsuranceStatus.text = t }
                binding.tvWorkStatus.text = it.workStatus
                val working = it.workStatus == "接单中"
                binding.llWorking.visibility = if (working) View.VISIBLE else View.GONE
                binding.llResting.visibility = if (working) View.GONE else View.VISIBLE
                // isShowScan and isShowChat are passed straight to visibility, so they hold View
                // visibility values, not flags.
                binding.llScan.visibility = it.isShowScan
                binding.llChat.visibility = it.isShowChat
            }
        }
        homeViewModel.warningCount.observe(viewLifecycleOwner) {
            binding.tvCount.text = getString(R.string.home_warning_count, it)
        }
        homeViewModel.mainNoReadCount.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.redPoint.visibility = if (it.showNotifyCount) View.VISIBLE else View.GONE
                // A chat count that isn't a number counts as 0 and hides the badge.
                val chat = it.chatCount.toIntOrNull() ?: 0
                binding.msgChat.visibility = if (chat > 0) View.VISIBLE else View.GONE
                binding.msgChat.text = chat.toString()
            }
        }
        homeViewModel.orderBridgeNum.observe(viewLifecycleOwner) {
            // Null or non-numeric counts become 0. The first tab adds grouped and assigned orders,
            // so "2" and "1" show "新任务(3)", and a zero count shows the bare title.
            val counts = listOf(
                (it.groupsOrderCount?.toIntOrNull() ?: 0) + (it.assignOrderCount?.toIntOrNull() ?: 0),
                it.waitOrderCount?.toIntOrNull() ?: 0,
                it.sendOrderCount?.toIntOrNull() ?: 0,
            )
            counts.forEachIndexed { i, n ->
                binding.tabLayout.getTitleView(i).text = if (n > 0) "${titles[i]}($n)" else titles[i]
            }
        }
    }
}
