/*
 * Shows the rider's profile, status and today's statistics from the activity-scoped
 * MinePublicViewModel, and pages the function entries in a horizontal ViewPager2 with one dot
 * indicator per page. onViewCreated binds the adapter to the fragment-owned pagedData list and
 * registers the LiveData observers. A notificationConfig emission fills the profile views through
 * loadUserInfo. Each onResume rebuilds and orders the item list, refills pagedData in place,
 * rebuilds the indicators and notifies the adapter.
 */
package com.evsatro.themeUI.fragment.mine.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMineDefaultBinding
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseDataBindFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.image.ImageLoader
import com.evsatro.themeUI.fragment.mine.adapter.MineCenterItemPagingAdapter
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper
import com.evsatro.themeUI.fragment.mine.helper.MineCenterItemFactory
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.CommonUtils
import com.evsatro.util.colorResources

/**
 * 我的页面Fragment - 系统默认布局
 *
 * 功能描述：
 * - 展示骑手个人信息，包括头像、姓名、电话、等级等
 * - 分页展示功能入口
 * - 显示定位状态、当前模式和今日统计
 */
class MineDefaultFragment : BaseDataBindFragment<FragmentMineDefaultBinding>() {
    // 今日统计数字滚动动画
    private var animator: ValueAnimator? = null

    /**
     * This list instance is the one passed to the adapter, so initPagedData clears and refills it
     * rather than assigning a new list; the adapter sees new pages only after
     * notifyDataSetChanged.
     */
    val pagedData = mutableListOf<List<MineCenterItem>>()  //分页数据
    var pagerAdapter: MineCenterItemPagingAdapter? = null   //分页适配器
    /**
     * Holds one view per page, rebuilt by setupPagerIndicator and passed to
     * viewModel.updatePagerIndicator with the selected page index.
     */
    private val indicators = mutableListOf<View>()  //分页指示器
    private val viewModel: MinePublicViewModel by activityViewModels()
    /**
     * Holds the ordered result of the latest onResume and is used only to build the pages.
     */
    private var mItemList: List<MineCenterItem>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).statusBarView(R.id.top_view).transparentBar()
            .navigationBarDarkIcon(true).navigationBarColor(R.color.white).init()
        // 初始化点击处理器
        binding.clickHelper = MineCenterClickHelper(requireContext(), viewModel)

        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL // 横向滚动
        // The adapter starts with an empty pagedData, so no pages show until onResume fills it.
        pagerAdapter = MineCenterItemPagingAdapter(requireContext(),pagedData)
        binding.viewPager.adapter = pagerAdapter

        // Keeps the indicator highlight in step with swipes; setupPagerIndicator sets index 0
        // itself after a rebuild.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 更新分页指示器状态
                viewModel.updatePagerIndicator(position, indicators)
            }
        })

        //是否展示常用电话
        binding.llCooperationTeam.visibility = if (viewModel.isShowCooperationTeam()) View.VISIBLE else View.GONE

        // Unknown mode codes give an empty label: 5 shows the campus delivery text, while 2 would
        // clear the text.
        viewModel.mode.observe(viewLifecycleOwner) {
            //当前模式：0：抢派；1：中转；5：校园配送
            binding.tvMode.text = when(it){
                0 -> "抢派模式"
                1 -> "中转模式"
                5 -> "校园配送模式"
                else -> ""
            }
        }

        // Any notificationConfig emission refreshes the whole profile section, whatever the
        // emitted value is; this observer is what calls loadUserInfo.
        viewModel.notificationConfig.observe(viewLifecycleOwner) {
            //通知配置
            loadUserInfo()
        }

        // Visibility is checked again on every emission; tagState 0 means normal, and any other
        // value shows the abnormal text in red.
        viewModel.locationStatus.observe(viewLifecycleOwner) {
            //定位状态
            binding.llLocationStatus.visibility = if (viewModel.isShowLocationStatus()) View.VISIBLE else View.GONE
            if(viewModel.isShowLocationStatus()){
                if(it.tagState == 0){
                    //正常
                    binding.tvLocationStatus.text = "正常"
                    binding.tvLocationStatus.setTextColor(colorResources(R.color.color_333333))
                }else{
                    //异常
                    binding.tvLocationStatus.text = "异常"
                    binding.tvLocationStatus.setTextColor(colorResources(R.color.color_ff5f5f))
                }
            }

        }

        // Each new statInfo cancels the running count-up and starts a new 1-second animation from
        // zero. On Android, cancelling an animator also fires its onAnimationEnd, so the old final
        // values flash briefly first.
        viewModel.todayMoneyStat.observe(viewLifecycleOwner) { statInfo ->
            animator?.cancel()
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
            }
            animator?.addUpdateListener {
                val fraction = it.animatedValue as Float
                // Count is parsed with toInt, while money and balance use toFloat. Each
                // intermediate value is truncated, so money "12.5" at fraction 0.5 gives 6.25,
                // which shows as 6.
                binding.tvCount.text = (statInfo.count?.let { count -> (count.toInt() * fraction).toInt() } ?: 0).toString()
                binding.tvMoney.text = (statInfo.money?.let { money -> (money.toFloat() * fraction).toInt() } ?: 0).toString()
                binding.tvBalance.text = (statInfo.balance?.let { balance -> (balance.toFloat() * fraction).toInt() } ?: 0).toString()

            }
            animator?.addListener(object : AnimatorListenerAdapter() {
                // The final frame shows the raw strings, so a decimal like "12.5" only appears at
                // the end; a null field shows "0".
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束时设置最终值
                    binding.tvCount.text = statInfo.count ?: "0"
                    binding.tvMoney.text = statInfo.money ?: "0"
                    binding.tvBalance.text = statInfo.balance ?: "0"
                }
            })
            // 启动动画
            animator?.start()
        }
    }

    /**
     * 加载骑手信息
     */
    fun loadUserInfo(){
        // With no logged-in user the method returns at once, so the views keep whatever they
        // showed before.
        if (GlobalVariables.getUser() == null) return
        binding.tvMyScheduling.text = viewModel.getSchedulingName()
        binding.tvMode.visibility = if (viewModel.isShowTransferMode())  View.VISIBLE else View.GONE

        //是否显示扫一扫
        binding.llScanCode.visibility = if(viewModel.isShowOrderQrCode()){
            View.VISIBLE
        }else{
            View.GONE
        }
        // A failure while loading the avatar is only printed, so the name, phone and other fields
        // below are still filled.
        try {
            ImageLoader.loadImageFromHttp(
                this@MineDefaultFragment,
                viewModel.getRiderAvatar(),
                R.drawable.avatar_default,
                binding.ivAvatar
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        binding.tvName.text = viewModel.getRiderName()
        binding.tvTel.text = viewModel.getRiderPhone()

        binding.llLevel.visibility = if (viewModel.isShowLevelCenter())  View.VISIBLE else View.GONE
        if(viewModel.isShowLevelCenter()){
            binding.ivLevel.setImageResource(viewModel.getLevelIconId())
            binding.tvLevelName.text = viewModel.getLevelName()
        }

        // Quick order and the plain order label are exclusive: either tvGetOrder shows, or
        // llGetOrder with vGetOrder shows.
        if (viewModel.isShowQuickOrder()) {
            binding.tvGetOrder.visibility = View.GONE
            binding.llGetOrder.visibility = View.VISIBLE
            binding.vGetOrder.visibility = View.VISIBLE
        } else {
            binding.tvGetOrder.visibility = View.VISIBLE
            binding.llGetOrder.visibility = View.GONE
            binding.vGetOrder.visibility = View.GONE
        }

        binding.tvSelfEntry.visibility = if (viewModel.isShowSelfOrder()) View.VISIBLE else  View.GONE //自主接单

        binding.tvCooperationTeam.text = viewModel.getTeamName()

        // An empty rider type hides the role tag instead of showing a blank one.
        if (viewModel.getRiderType() == "") binding.tvRole.visibility = View.GONE
        else {
            binding.tvRole.text = viewModel.getRiderType()
            binding.tvRole.visibility = View.VISIBLE
        }
    }


    /**
     * Jumps back to the first page before rebuilding, because the new page count may be smaller
     * than the current index. The items are made again with a fresh click helper and ordered by
     * loadItemOrder.
     */
    override fun onResume() {
        super.onResume()
        if(binding.viewPager.currentItem != 0){
            binding.viewPager.currentItem = 0
        }
        // 使用ViewModel加载和排序数据
        mItemList = viewModel.loadItemOrder(
            MineCenterItemFactory.getDefaultList(viewModel,MineCenterClickHelper(requireContext(), viewModel))
        )
        initPagedData(mItemList!!)
        // 通知适配器数据更新
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Also resets to the first page on pause, so the pager opens on page 0 on return.
     */
    override fun onPause() {
        if(binding.viewPager.currentItem != 0){
            binding.viewPager.currentItem = 0
        }
        super.onPause()
    }

    /**
     * Splits the list into pages of 12. For example, 25 items give ranges [0,12), [12,24) and
     * [24,25), which is 3 pages and 3 indicators. Each page is a subList view over mItemList, not
     * a copy.
     */
    private fun initPagedData(mItemList : List<MineCenterItem>) {
        pagedData.clear()
        val pageSize = 12 // 每页展示的数量
        for (i in 0 until mItemList.size step pageSize) {
            val end = minOf(i + pageSize, mItemList.size)
            pagedData.add(mItemList.subList(i, end))
        }

        // 若数据为空，至少保留一页空白页
        if (pagedData.isEmpty()) {
            // One empty page keeps the pager and its indicator showing when there are no items.
            pagedData.add(mutableListOf())
        }
        setupPagerIndicator(pagedData.size)
    }

    /**
     * Clears the old dots first so repeated onResume calls do not add more. Each dot is 10dp wide
     * with 2px side margins, and index 0 is marked selected to match the reset to page 0.
     */
    private fun setupPagerIndicator(count: Int) {
        binding.pagerIndicatorContainer.removeAllViews()
        indicators.clear()

        for (i in 0 until count) {
            val indicator = View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    CommonUtils.dp2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(2, 0, 2, 0) // 指示器间距
                }
                setBackgroundResource(R.drawable.indicator_default)
            }
            binding.pagerIndicatorContainer.addView(indicator)
            indicators.add(indicator)
        }
        viewModel.updatePagerIndicator(0, indicators)
    }

    /**
     * Removes the animator listeners before the view is destroyed, so a running or cancelled
     * animation cannot write to the binding afterwards.
     */
    override fun onDestroyView() {

        //释放动画内存
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()

        viewModel.todayMoneyStat.removeObservers(this)
        viewModel.locationStatus.removeObservers(this)
        viewModel.notificationConfig.removeObservers(this)
        viewModel.mode.removeObservers(this)

        animator = null
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_default
    }
}
