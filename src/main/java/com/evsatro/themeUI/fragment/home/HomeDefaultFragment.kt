/*
 * Default-theme home screen: it inflates its binding, connects the top, bottom and content views
 * to one click helper, then pushes LiveData from an activity-scoped view model into those views.
 * The view model is shared with the activity, so other fragments of that activity see the same
 * selections and counts. Both the hints observer and the waitOrderUnfinishedList observer write
 * the same wait-order panel, and the unfinished list wins whenever it is non-empty.
 */
package com.evsatro.themeUI.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentThemeUiDefaultBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.createSpannerString

class HomeDefaultFragment: BaseViewBindFragment<FragmentThemeUiDefaultBinding>() {

    /**
     * activityViewModels ties this instance to the host activity, not to the fragment.
     */
    private val homeViewModel: HomeUIViewModel by activityViewModels()

    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentThemeUiDefaultBinding {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        return FragmentThemeUiDefaultBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A single helper instance is passed to the top, bottom and content views, so their clicks
        // act on the same view model. The content view also receives childFragmentManager.
        HomeClickHelper(requireContext(), requireActivity(), homeViewModel).apply {
            binding.viewMainTop.renderView(this)
            binding.viewMainBottom.renderView(this)
            binding.viewMainContent.renderView(childFragmentManager, this)
        }

        // Observers are registered here because viewLifecycleOwner exists only once the view is
        // created. They are removed when the view is destroyed.
        uiObservers()
    }

    private fun uiObservers() {

        // Selecting at least one order hides llBottom, and clearing the selection shows it again.
        homeViewModel.selectOrderIds.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.llBottom.visibility = View.GONE
            } else {
                binding.llBottom.visibility = View.VISIBLE
            }
        }

        homeViewModel.hints.observe(viewLifecycleOwner) {
            // Hints reach the panel only while the unfinished list is null or empty, so unfinished
            // tasks keep the panel when both exist.
            if (homeViewModel.waitOrderUnfinishedList.value.isNullOrEmpty()) {
                // Example: three hints give "您有3项未完成事项" (you have 3 unfinished items), and "3" is
                // passed to createSpannerString with R.color.main.
                val msgHint = "您有${it.size}项未完成事项"
                binding.viewMainContent.setWaitOrderVisible(
                    it.isNotEmpty(),
                    msgHint.createSpannerString(
                        requireContext(),
                        it.size.toString(),
                        color = R.color.main
                    ),
                    it
                )
            }
        }


        // An empty list hands the panel back to the hints, or hides it when there are none.
        homeViewModel.waitOrderUnfinishedList.observe(viewLifecycleOwner) { taskHints ->
            val hints = homeViewModel.hints.value
            if (taskHints.isEmpty() && !hints.isNullOrEmpty()) {
                binding.viewMainContent.setWaitOrderVisible(true, "您有${hints.size}项未完成事项".createSpannerString(requireContext(), hints.size.toString(), color = R.color.main), hints)
                return@observe
            }
            // Example: two tasks give "完成以下2项，即可接单" (complete the following 2 items to accept
            // orders).
            val msgHint = "完成以下${taskHints.size}项，即可接单"
            binding.viewMainContent.setWaitOrderVisible(
                taskHints.isNotEmpty(),
                msgHint.createSpannerString(
                    requireContext(),
                    taskHints.size.toString(),
                    color = R.color.main
                ),
                taskHints
            )

        }

        homeViewModel.orderBridgeNum.observe(viewLifecycleOwner) {
            binding.viewMainContent.changeBridgeNum(it)
        }

        homeViewModel.isShowInsuredStatus.observe(viewLifecycleOwner) {
            // The insured status is shown only when the flag is true and the GlobalVariables
            // user's tel differs from the number compared here. Otherwise it is hidden.
            if (it && GlobalVariables.getUser().tel != "13000000000") {
                binding.viewMainTop.showInsuredStatus()
            } else {
                binding.viewMainTop.goneInsuredStatus()
            }
        }

        homeViewModel.userInfo.observe(viewLifecycleOwner) {

            // A null userInfo leaves the top and bottom views as they were instead of clearing
            // them.
            if (it != null) {
                // 更新保险信息
                binding.viewMainTop.refreshInsuredStatus()
                // work status
                binding.viewMainTop.setWorkStatus(it.workStatus)

                // The scan and chat entries follow flags on each userInfo value, so every update
                // can show or hide them.
                binding.viewMainBottom.setScanViewVisible(it.isShowScan)
                binding.viewMainBottom.setChatViewVisible(it.isShowChat)
            }
        }

        homeViewModel.warningCount.observe(viewLifecycleOwner) {
            binding.viewMainTop.setWarningCount(it)
        }

        homeViewModel.mainNoReadCount.observe(viewLifecycleOwner) {
            // Null is skipped. Otherwise showNotifyCount sets the top notify view to VISIBLE or
            // GONE, and chatCount goes to setChatUnReadMessageCount.
            if (it != null) {
                binding.viewMainTop.setNotifyShowStatus(if (it.showNotifyCount) View.VISIBLE else View.GONE)
                binding.viewMainBottom.setChatUnReadMessageCount(it.chatCount)
            }
        }

    }

}
