/*
 * Builds the home screen from three custom views (top, content, bottom) and keeps them in sync
 * with the activity-scoped HomeUIViewModel. After the views are rendered with one shared click
 * helper, LiveData observers tied to the view lifecycle push view-model changes into the views.
 * These updates cover the bottom bar's visibility, the pending-items panel, the bridge and warning
 * counts, the notice and chat badges, the work status and the scan entry. The hints observer and
 * the unfinished-list observer both write the same pending-items panel.
 */
package com.evsatro.themeUI.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentThemeUiWzBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.createSpannerString

class HomeWZFragment : BaseViewBindFragment<FragmentThemeUiWzBinding>() {


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemeUiWzBinding {
        return FragmentThemeUiWzBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One helper instance is passed to all three views, so their clicks act on the same view
        // model.
        val clickHelper = HomeClickHelper(requireContext(), requireActivity(), homeViewModel)

        binding.viewMainTop.renderView(clickHelper)
        binding.viewMainContent.renderView(childFragmentManager, clickHelper)

        binding.viewMainBottom.renderView(clickHelper)


        uiObservers()
    }

    private fun uiObservers() {
        // Selecting any order hides the bottom bar. An empty selection shows it again.
        homeViewModel.selectOrderIds.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.llBottom.visibility = View.GONE
            } else {
                binding.llBottom.visibility = View.VISIBLE
            }
        }



        homeViewModel.hints.observe(viewLifecycleOwner) {
            // Hints are only shown while there are no unfinished prerequisite items
            val notFinishedTasks = homeViewModel.waitOrderUnfinishedList.value
            if (notFinishedTasks.isNullOrEmpty()) {

                // With three hints, the count "3" inside the message is drawn in the main color.
                val text = createSpannerString(
                    text = "您有${it.size}项未完成事项",
                    context = requireContext(),
                    foregroundText = "${it.size}",
                    foregroundColor = R.color.main
                )
                binding.viewMainContent.setWaitOrderVisible(it.isNotEmpty(), text, it)
            }
        }


        // This runs without the hints observer's guard, so any non-empty unfinished list replaces
        // the hints text in the panel; an empty one hands the panel back to the hints.
        homeViewModel.waitOrderUnfinishedList.observe(viewLifecycleOwner) {
            val hints = homeViewModel.hints.value
            if (it.isEmpty() && !hints.isNullOrEmpty()) {
                binding.viewMainContent.setWaitOrderVisible(true, createSpannerString(text = "您有${hints.size}项未完成事项", context = requireContext(), foregroundText = "${hints.size}", foregroundColor = R.color.main), hints)
                return@observe
            }

            val text = createSpannerString(
                text = "完成以下${it.size}项，即可接单",
                context = requireContext(),
                foregroundText = "${it.size}",
                foregroundColor = R.color.main
            )

            binding.viewMainContent.setWaitOrderVisible(it.isNotEmpty(), text, it)
        }


        homeViewModel.orderBridgeNum.observe(viewLifecycleOwner) {

            binding.viewMainContent.changeBridgeNum(it)
        }

        homeViewModel.warningCount.observe(viewLifecycleOwner) {
            binding.viewMainContent.setWarningCount(it)
        }

        homeViewModel.mainNoReadCount.observe(viewLifecycleOwner) {
            if (it != null) {

                // Maps the boolean flag to a visibility constant for the notice badge.
                val showRed = if (it.showNotifyCount) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.viewMainTop.setNoticeShowRed(showRed)

                binding.viewMainTop.setChatShowRed(it.chatCount.toInt())

            }
        }

        homeViewModel.userInfo.observe(viewLifecycleOwner) {

            // A null user info is ignored, so the views keep their last status and scan
            // visibility.
            if (it != null) {
                binding.viewMainTop.setWorkStatus(it.workStatus)
                binding.viewMainContent.setScanViewVisible(it.isShowScan)
            }
        }


    }


    /**
     * This is scoped to the activity, so other fragments of the same activity share this instance.
     */
    private val homeViewModel: HomeUIViewModel by activityViewModels()


}
