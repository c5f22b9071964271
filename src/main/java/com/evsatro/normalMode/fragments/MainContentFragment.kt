/*
 * Builds an order screen whose child lists depend on the "type" argument: for TYPE_NEW_TASK it
 * puts a group-grab list and an assigned-order list into one container and switches between them
 * with a single-select tag bar. The current theme sets the tag bar background. Badge counts come
 * from a subscription to the app's own Rx bus, made when the view is created and dropped when it
 * is destroyed. Sort and list-style popups either post the choice to the server or save it in
 * shared preferences. Both then post EventBus messages so other screens reload user info, and
 * getListStyle updates the visibility of the local controls.
 */
package com.evsatro.normalMode.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMainContentBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.normalMode.activities.main.createUISelectViewBean
import com.evsatro.pop.OrderSortPop
import com.evsatro.pop.SortItemMenuBean
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.evsatro.views.ItemSingleSelectBean
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

class MainContentFragment :
    BaseViewBindFragment<FragmentMainContentBinding>() {

    /**
     * Index into fragmentList of the visible child; starts at 0 to match the transaction in
     * initView, which shows fragmentList[0].
     */
    private var lastShowFragment = 0
    /**
     * Children in the same order as the tag bar items, so a tag position can be used directly as
     * an index here.
     */
    private val fragmentList: ArrayList<Fragment> = arrayListOf()
    /**
     * Kept so that onDestroyView and onDestroy can unregister the subscription made in initEvent.
     */
    private var refreshMessageNumEvent: Disposable? = null
    /**
     * Scoped to the host activity, so userInfo updates made by the activity or by sibling
     * fragments reach this screen.
     */
    private val viewModel: HomeUIViewModel by activityViewModels()

    /**
     * 是否启用了自定义配置
     */
    private var isOpenOwnAppConfig = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainContentBinding {
        return FragmentMainContentBinding.inflate(inflater,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    /**
     * initEvent runs first, so badge events can update the tag bar once it is rendered further
     * down.
     */
    private fun initView(){
        initEvent()
        when (ThemeUIManager.getCurrentThemeUI()) {
            UIValue.KD->{
                binding.viewTagSingleSelect.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.white))
                //设置padding
                binding.viewTagSingleSelect.setPadding(dp2px(10),0,dp2px(10),dp2px(10))
            }
            UIValue.WZSH ->{
                binding.viewTagSingleSelect.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.white))
            }
            else -> {
                binding.viewTagSingleSelect.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.transparent))
            }
        }
        val singleSelectBeans: ArrayList<ItemSingleSelectBean> = arrayListOf()
        // For TYPE_NEW_TASK, child 0 is given int type 1 and child 1 is given type 2, and the
        // labels are added in the same order, so tag 0 maps to the group list.
        when (arguments?.getString("type")) {
            TYPE_NEW_TASK -> {
                fragmentList.add(GroupListFragment().apply {
                    arguments = Bundle().apply { putInt("type",1) }
                })
                fragmentList.add(OrdersFragment().apply {
                    arguments = Bundle().apply { putInt("type",2) }
                })
                singleSelectBeans.add(createUISelectViewBean("0","群抢单",true))
                singleSelectBeans.add(createUISelectViewBean("1","指派单",true))
            }
        }
        // Both children are added now and the second is hidden, so a later switch only toggles
        // visibility and each child keeps its state.
        childFragmentManager.beginTransaction().apply {
            // children restored after a configuration change or process restore give way to the new ones
            childFragmentManager.fragments.filter { it.id == R.id.fl_content }.forEach { remove(it) }
            add(R.id.fl_content,fragmentList[0])
            add(R.id.fl_content,fragmentList[1])
            hide(fragmentList[1])
            show(fragmentList[0])
        }.commit()
        binding.viewTagSingleSelect.renderView(singleSelectBeans, true) { pos, _ ->
            switchFragment(pos)
        }

        // 显示排序选项
        binding.llSort.throttleClicks {
            openSortPop()
        }

        // 定义列表样式
        binding.llLook.throttleClicks {
            openListStylePop()
        }

        // LiveData also delivers the current value when the observer becomes active, so the
        // controls are set once on start and again after each user info change.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            getListStyle()
        }
    }

    /**
     * When is_open_own_app_config is "1", the style comes from the saved group_list_style
     * preference; otherwise it comes from the user's group_grab_order_style, with 0 when that is
     * null. Example: flag "1" and preference 1 gives style 1, so the sort control is hidden. The
     * order-setting control shows only on tab 0 with the flag on.
     */
    private fun getListStyle() {
        isOpenOwnAppConfig = TextUtils.equals(GlobalVariables.user?.is_open_own_app_config, "1")
        val mListStyle = if (isOpenOwnAppConfig){SharedPreferenceUtil.getInt("group_list_style", 0)}else{
            GlobalVariables.user?.group_grab_order_style ?: 0
        }
        binding.llSort.visibility = if (mListStyle == 0) View.VISIBLE else View.GONE
        binding.llOrderSetting.visibility = if (lastShowFragment == 0 && isOpenOwnAppConfig) View.VISIBLE else View.GONE
    }

    private fun openSortPop(){
        // An item with a null id makes no request and only closes the popup.
        OrderSortPop(requireContext(), OrderSortPop.getGroupOrderMenu(requireContext())) { pop, _, item ->
            item.id?.let { setGroupOrder(it) }
            pop?.dismiss()
        }.show()
    }

    /**
     * The saved style is highlighted with R.color.main and the other with R.color.color_333333.
     * The preference is written whatever the flag, but getListStyle reads it only when own config
     * is on.
     */
    private fun openListStylePop() {
        val mListStyle = SharedPreferenceUtil.getInt("group_list_style", 0)
        val menuList = arrayListOf(
            SortItemMenuBean("0","列表模式", if (mListStyle == 0) R.color.main else R.color.color_333333),
            SortItemMenuBean("1","抢单群模式", if (mListStyle == 1) R.color.main else R.color.color_333333)
        )
        OrderSortPop(requireContext(), menuList) { pop, _, item ->
            item.id?.let {
                // Item ids "0" and "1" are stored as ints, matching the values getListStyle
                // compares against.
                SharedPreferenceUtil.putInt("group_list_style", it.toInt())
                EventBus.getDefault().post(MessageEvent("getUserInfo"))
                EventBus.getDefault().post(MessageEvent("ChangeState"))
                getListStyle()
            }
            pop?.dismiss()
        }.show()
    }

    // 设置群列表排序
    private fun setGroupOrder(groupOrder: String) {
        // The class tag lets onDestroy cancel this request if it is still running.
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader()).addParams("group_order", groupOrder)
            .tag(MainContentFragment::class.java).build()
            .execute(object : JSONCallBack() {
                // The progress dialog is shown here and dismissed in onAfter.
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // Only code 200 counts as success; any other code shows the server's message
                    // and leaves the cached user unchanged.
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        // The cached user is updated before the refresh events are posted, so
                        // listeners read the new order.
                        GlobalVariables.user?.group_order = groupOrder
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        EventBus.getDefault().post(MessageEvent("ChangeState"))
                    }
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Example: moving from 0 to 1 hides child 0, shows child 1, stores 1 and hides the
     * order-setting control. Picking the tab that is already shown returns early.
     */
    private fun switchFragment(pos: Int){
        if (lastShowFragment == pos) return
        childFragmentManager.beginTransaction().apply {
            hide(fragmentList[lastShowFragment])
            // A child that is not yet attached is added before it is shown.
            if (!fragmentList[pos].isAdded) add(R.id.fl_content,fragmentList[pos])
            show(fragmentList[pos])
        }.commitAllowingStateLoss()
        lastShowFragment = pos
        binding.llOrderSetting.visibility = if (pos == 0 && isOpenOwnAppConfig) View.VISIBLE else View.GONE
    }
    private fun initEvent(){
        // Work is subscribed on a new thread but observed on the main thread, so the binding is
        // only touched on the UI thread. Only MainMarkNumEvent on a TYPE_NEW_TASK screen changes
        // anything.
        refreshMessageNumEvent = com.evsatro.util.EventBus.getInstance().toObservable(Any::class.java).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                when(it){
                    is MainMarkNumEvent -> {
                        when(arguments?.getString("type")){
                            TYPE_NEW_TASK ->{
                                // Labels are rebuilt from the base text plus the badge, so a zero
                                // count shows the plain label.
                                binding.viewTagSingleSelect.notifyDataChangePos(0,"群抢单"+returnMarkNumString(it.groupsOrderCount))
                                binding.viewTagSingleSelect.notifyDataChangePos(1,"指派单"+returnMarkNumString(it.assignOrderCount))
                            }
                        }
                    }
                }
            }
    }

    /**
     * 返回数字角标的文本
     * @param num 0,返回空,超过0,不到1000返回具体数目,超过999则为"999+".
     */
    private fun returnMarkNumString(num:String?):String{
        // Example: "1500" gives "999+", "42" gives "42", and "0" or null gives "". A non-numeric
        // string makes toInt throw.
        var markText = ""
        if (num != null) {
            val count = num.toInt()
            if (count != 0) {
                markText = if (count > 999) "999+" else count.toString()
            }
        }
        return markText
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // the view's subscription; onViewCreated makes a new one for the next view
        com.evsatro.util.EventBus.getInstance().unRegister(refreshMessageNumEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters again in case the view was never destroyed first, and cancels any request
        // tagged with this class so its callbacks do not run after the fragment is gone.
        com.evsatro.util.EventBus.getInstance().unRegister(refreshMessageNumEvent)
        OkHttpUtils.getInstance().cancelTag(MainContentFragment::class.java)
    }

    /**
     * Serves fragmentList by position, so the page count always follows the size of the list.
     */
    inner class MainViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager, lifecycle){
        override fun getItemCount() = fragmentList.size

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }
    companion object {
        /**
         * 新任务,包含群抢单和指派单
         */
        const val TYPE_NEW_TASK = "0"

        const val TYPE_ORDER_WAIT = "1"

        const val TYPE_ORDER_ING = "2"
    }
}
