/*
 * Shows the rider's personal page: status bar styling, a profile header, the work-mode label,
 * location status, animated daily figures and a paged grid of menu items. onViewCreated attaches
 * the ViewPager2 adapter to the shared pagedData list and subscribes to the activity-scoped view
 * model's LiveData. Each onResume rebuilds the menu items, splits them into pages of 12, recreates
 * the indicator dots and notifies the adapter. The indicators list is passed to
 * viewModel.updatePagerIndicator both on page changes and after every rebuild.
 */
package com.evsatro.themeUI.fragment.mine.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMineWzBinding
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseDataBindFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.fragment.mine.adapter.MineCenterItemPagingAdapter
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper
import com.evsatro.themeUI.fragment.mine.helper.MineCenterItemFactory
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.CommonUtils
import com.evsatro.util.drawableResources

class MineWZFragment : BaseDataBindFragment<FragmentMineWzBinding>() {

    private var mItemList : List<MineCenterItem>? = null
    /**
     * One entry per page of up to 12 items; the adapter holds this same list instance, so it is
     * refilled in place and then followed by notifyDataSetChanged.
     */
    val pagedData = mutableListOf<List<MineCenterItem>>()
    /**
     * One dot per page in page order, so a dot's index matches the pager position.
     */
    private val indicators = mutableListOf<View>()
    private var pagerAdapter: MineCenterItemPagingAdapter? = null
    /**
     * Kept so onDestroyView can detach the listeners of a still-running count-up animation.
     */
    private var animator: ValueAnimator? = null

    private val viewModel: MinePublicViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_wz
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //状态栏处理
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .transparentBar()
            .navigationBarDarkIcon(true)
            .navigationBarColor(R.color.white)
            .init()

        // 设置 UI（包括点击事件）
        binding.clickHelper = MineCenterClickHelper(requireContext(),viewModel)

        // 设置 viewPager
        // 设置为水平滚动
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter starts on an empty pagedData; pages are filled in onResume.
        pagerAdapter = MineCenterItemPagingAdapter(requireContext(), pagedData)
        binding.viewPager.adapter = pagerAdapter


        // 设置分页指示器
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Hands the selected position and the dot list to the view model so the matching
                // dot can be marked.
                viewModel.updatePagerIndicator(position, indicators)
            }
        })

        // Only codes 0, 1 and 5 have labels; any other value clears the text.
        viewModel.mode.observe(viewLifecycleOwner) { mode ->
            when(mode) {
                0 -> binding.tvMode.text = "抢派模式"
                1 -> binding.tvMode.text = "中转模式"
                5 -> binding.tvMode.text = "校园配送模式"
                else->{binding.tvMode.text = ""}
            }
        }

        //用户信息
        viewModel.notificationConfig.observe(viewLifecycleOwner){
            // The emitted config itself is unused; every emission just refreshes the header from
            // the view model.
            loadUserInfo()
        }
        viewModel.locationStatus.observe(viewLifecycleOwner){locationState->
            binding.llLocationStatus.visibility = if (viewModel.isShowLocationStatus()) View.VISIBLE else View.GONE
            if(viewModel.isShowLocationStatus()){
                when(locationState.tagState){
                    // A tagState of 0 shows normal; any other value shows abnormal.
                    0->{binding.tvLocationStatus.text="正常"}
                    else->{binding.tvLocationStatus.text="异常"}
                }
            }
            else{
                //修改下方可以的背景
                binding.llHistoryAndWarning.background = drawableResources(R.drawable.bg_corner_10dp_white)
            }
        }

        viewModel.todayMoneyStat.observe(viewLifecycleOwner){data->
             animator?.cancel()
             animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000 // 动画时长（毫秒）
                interpolator = AccelerateDecelerateInterpolator() // 平滑加速减速

                addUpdateListener { animation ->
                    val factor = animation.animatedValue as Float
                    // Example: count 37 at factor 0.5 gives 18.5, shown as 18; at factor 1.0 it
                    // shows 37. Money and balance are truncated the same way. A null field shows 0.
                    binding.tvCount.text = ((data.count?.toInt()?.times(factor))?.toInt() ?: 0).toString()
                    binding.tvMoney.text = ((data.money?.toFloat()?.times(factor))?.toInt() ?: 0).toString()
                    binding.tvBalance.text = ((data.balance?.toFloat()?.times(factor))?.toInt() ?: 0).toString()
                }
            }

            // 添加动画监听
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // After completion the reference is dropped, leaving nothing for onDestroyView
                    // to detach.
                    animator = null // 动画结束后清空引用
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // 开始动画

            animator?.start()
        }
    }

    fun loadUserInfo(){
        // With no logged-in user, the header keeps whatever it showed before.
        if(GlobalVariables.user==null)
            return

        binding.tvMode.visibility = if(viewModel.isShowTransferMode()) View.VISIBLE else View.GONE//中转模式

        binding.tvName.text = viewModel.getRiderName()//用户名
        // The phone number is wrapped in parentheses.
        binding.tvTel.text = String.format("(%s)", viewModel.getRiderPhone())//手机号

        binding.llLevel.visibility = if(viewModel.isShowLevelCenter())View.VISIBLE else View.GONE//会员等级中心

        if(viewModel.isShowLevelCenter()) {
            binding.ivLevel.setImageResource(viewModel.getLevelIconId())
            binding.tvLevelName.text = viewModel.getLevelName()
        }

        // An empty rider type hides the role label instead of showing blank text.
        if(viewModel.getRiderType() == "") {
            binding.tvRole.visibility = View.GONE
        } else {
            binding.tvRole.text = viewModel.getRiderType()
            binding.tvRole.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
       //将viewpage滑动到最左侧
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0)
        }

        // 设置中心菜单
        mItemList = viewModel.loadItemOrder(MineCenterItemFactory.getWzList(viewModel, MineCenterClickHelper(requireContext(),viewModel)))
        initPagedData(mItemList!!)


        // Must run after pagedData is refilled so the pager reads the new pages.
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        // Leaving the page also resets it to the first page before pausing.
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0)
        }
        super.onPause()
    }
    /**
     * 初始化分页数据，每页 12 项
     */
    private fun initPagedData(allItems: List<MineCenterItem>) {
        pagedData.clear()
        val pageSize = 12
        // Example: 26 items give i = 0, 12, 24, so the pages are 0–12, 12–24 and 24–26, holding
        // 12, 12 and 2 items, with three dots. Each page is a subList view of allItems.
        for (i in allItems.indices step pageSize) {
            val end = minOf(i + pageSize, allItems.size)
            pagedData.add(allItems.subList(i, end))
        }
        if (pagedData.isEmpty()) {
            // An empty item list still yields one page, so the pager and a single dot remain.
            pagedData.add(mutableListOf()) // 如果没有数据，添加一个空页面
        }
        setupPagerIndicator(pagedData.size)
    }

    /**
     * 设置分页指示器
     */
    private fun setupPagerIndicator(count: Int) {
        binding.pagerIndicatorContainer.removeAllViews()
        indicators.clear()
        repeat(count) { index ->
            val indicator = View(requireContext()).apply {
                // Each dot is 10dp wide with wrapped height; its margins are raw pixels, not dp.
                layoutParams = LinearLayout.LayoutParams(CommonUtils.dp2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(2, 0, 2, 0)
                }
                setBackgroundResource(R.drawable.indicator_default)
            }
            binding.pagerIndicatorContainer.addView(indicator)
            indicators.add(indicator)
        }
        // Marks the first dot, since the pager is reset to page 0 on resume.
        viewModel.updatePagerIndicator(0, indicators) // 默认选中第一个指示点
    }

    override fun onDestroyView() {
        // 移除所有监听器
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()

        // 清除observe
        viewModel.todayMoneyStat.removeObservers(viewLifecycleOwner)
        viewModel.notificationConfig.removeObservers(viewLifecycleOwner)
        viewModel.locationStatus.removeObservers(viewLifecycleOwner)

        // 安全取消和置空动画对象
        animator = null

        super.onDestroyView()
    }
}
