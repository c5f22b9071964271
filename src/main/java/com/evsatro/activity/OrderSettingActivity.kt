/*
 * A settings screen that shows the courier's current order-related preferences and opens a
 * separate screen for changing each one. Every time the activity resumes, the load functions read
 * values from SharedPreferenceUtil or from fields on GlobalVariables and write a matching label
 * into the bound text views. The arrive, leave and over loaders also write the boolean they
 * compute back into GlobalVariables. Each setting row is routed through onClick to its own
 * activity, except the arrive, leave and over rows, which share one selection activity and pass it
 * a CommonSettingSelectBean built in init. Because every label is reread in onResume, the screen
 * shows whatever those sources hold when the user returns from a child screen.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityOrderSettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.SharedPreferenceUtil

class OrderSettingActivity : BaseViewBindActivity<ActivityOrderSettingBinding>(), View.OnClickListener {
    /**
     * The six image fields are chosen once, when the activity is constructed: mipmap resources for
     * the default theme, otherwise the wz_ drawables. The init block at the end of the class reads
     * them, and initializers run in textual order, so these declarations must stay above it.
     */
    var iv_arrive_order_click = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_arrive_order_click else R.drawable.wz_iv_arrive_order_click
    var iv_arrive_order_swipe = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_arrive_order_swipe else R.drawable.wz_iv_arrive_order_swipe
    var iv_leave_order_click = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_leave_order_click else R.drawable.wz_iv_leave_order_click
    var iv_leave_order_swipe = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_leave_order_swipe else R.drawable.wz_iv_leave_order_swipe
    var iv_over_order_click = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_over_order_click else R.drawable.wz_iv_over_order_click
    var iv_over_order_swipe = if (ThemeUIManager.isDefaultUI()) R.mipmap.iv_over_order_swipe else R.drawable.wz_iv_over_order_swipe
    /**
     * These three are assigned only in init and are never rebuilt, so they keep the images from
     * the theme that was active at construction.
     */
    private val arriveSelectBean: CommonSettingSelectBean
    private val leaveSelectBean: CommonSettingSelectBean
    private val overSelectBean: CommonSettingSelectBean

    override fun getViewBinding(inflater: LayoutInflater): ActivityOrderSettingBinding {
        return ActivityOrderSettingBinding.inflate(inflater)
    }

    /**
     * Every row uses this activity as its listener, so all row clicks reach onClick. The header
     * back button only finishes the activity.
     */
    override fun initView() {
        binding.rlHeader.tvTitle.text = "订单相关设置";
        binding.rlHeader.btnBack.setOnClickListener { finish() }
        binding.llSetGroupListStyle.setOnClickListener(this)
        binding.llSetGrabButtonStyle.setOnClickListener(this)
        binding.llDeliveryOrderTimeDisplay.setOnClickListener(this)
        binding.llHandRefresh.setOnClickListener(this)
        binding.llGroupOrder.setOnClickListener(this)
        binding.llCourierOrder.setOnClickListener(this)
        binding.llShowOrderNote.setOnClickListener(this)
        binding.llOpenChat.setOnClickListener(this)
        binding.llArriveOrderStyle.setOnClickListener(this)
        binding.llLeaveOrderStyle.setOnClickListener(this)
        binding.llOverOrderStyle.setOnClickListener(this)
        binding.llCodeReceipt.setOnClickListener(this)
    }

    /**
     * All labels are refreshed here rather than in initView, so values changed on a child screen
     * are shown again on return. The loaders are independent of each other, so their order does
     * not matter.
     */
    override fun onResume() {
        super.onResume()
        loadHandRefreshStatus()
        loadGroupListStyle()
        loadGrabSwipeButton()
        loadDeliveryOrderTimeDisplay()
        loadGroupOrder()
        loadCourierOrder()
        loadShowOrderNote()
        loadOpenChat()
        loadArriveOrder()
        loadLeaveOrder()
        loadOverOrder()
        loadCodeReceipt()
    }

    /**
     * The flag is true only when the stored string is exactly "over_order_swipe_type". A missing
     * key gives the click default, and any other stored value also counts as click. These key and
     * value strings are the same ones given to overSelectBean in init, so they must be changed
     * together.
     */
    private fun loadOverOrder() {
        GlobalVariables.isOverSwipeButton =
            SharedPreferenceUtil.getString("over_order_type", "over_order_click_type") == "over_order_swipe_type"
        if (GlobalVariables.isOverSwipeButton) {
            binding.tvOverOrderButtonStyle.text = "滑动送达"
        } else {
            binding.tvOverOrderButtonStyle.text = "点击送达"
        }
    }

    /**
     * Follows the same rule as loadOverOrder, using the leave_order_* key and values from
     * leaveSelectBean.
     */
    private fun loadLeaveOrder() {
        GlobalVariables.isLeaveSwipeButton =
            SharedPreferenceUtil.getString("leave_order_type", "leave_order_click_type") == "leave_order_swipe_type"
        if (GlobalVariables.isLeaveSwipeButton) {
            binding.tvLeaveOrderButtonStyle.text = "滑动离店"
        } else {
            binding.tvLeaveOrderButtonStyle.text = "点击离店"
        }
    }

    /**
     * Follows the same rule as loadOverOrder, using the arrive_order_* key and values from
     * arriveSelectBean.
     */
    private fun loadArriveOrder() {
        GlobalVariables.isArriveSwipeButton =
            SharedPreferenceUtil.getString("arrive_order_type", "arrive_order_click_type") == "arrive_order_swipe_type"
        if (GlobalVariables.isArriveSwipeButton) {
            binding.tvArriveOrderButtonStyle.text = "滑动到店"
        } else {
            binding.tvArriveOrderButtonStyle.text = "点击到店"
        }
    }

    /**
     * Only the value 1 shows "显示". Any other value, including 0, shows "不显示".
     */
    private fun loadHandRefreshStatus() {
        if (GlobalVariables.user.hand_refresh_group_order == 1) {
            binding.tvHandRefreshStatus.text = "显示"
        } else {
            binding.tvHandRefreshStatus.text = "不显示"
        }
    }

    /**
     * A missing key reads as 0, which gives "按单显示". A stored value outside 0–2 matches no branch,
     * so the text view keeps whatever text it already had.
     */
    private fun loadGroupListStyle() {
        when (SharedPreferenceUtil.getInt("group_list_style", 0)) {
            0 -> {
                binding.tvGroupListStyle.text = "按单显示"
            }
            1 -> {
                binding.tvGroupListStyle.text = "按群显示"
            }
            2 -> {
                binding.tvGroupListStyle.text = "按商家显示"
            }
        }
    }

    /**
     * Unlike the arrive, leave and over styles, this value is read straight from GlobalVariables
     * and is not loaded from preferences here.
     */
    private fun loadGrabSwipeButton() {
        if (GlobalVariables.isGrabSwipeButton) {
            binding.tvGrabButtonStyle.text = "滑动抢单"
        } else {
            binding.tvGrabButtonStyle.text = "点击抢单"
        }
    }

    private fun loadDeliveryOrderTimeDisplay() {
        if (GlobalVariables.isDeliveryTime) {
            binding.tvDeliveryOrderTimeDisplay.text = "按送达时间点展示"
        } else {
            binding.tvDeliveryOrderTimeDisplay.text = "按送单时长展示"
        }
    }

    /**
     * The value is compared as a string. Anything other than "0" to "3", including null, falls to
     * else and shows the same label as "0".
     */
    private fun loadGroupOrder() {
        when (GlobalVariables.user.group_order) {
            "0" -> {
                binding.tvGroupOrder.text = "最新优先"
            }
            "1" -> {
                binding.tvGroupOrder.text = "最早优先"
            }
            "2" -> {
                binding.tvGroupOrder.text = "配送最近优先"
            }
            "3" -> {
                binding.tvGroupOrder.text = "距我最近优先"
            }
            else -> {
                binding.tvGroupOrder.text = "最新优先"
            }
        }
    }

    /**
     * Codes "0" to "5" each have their own label. "0" (status-newest) and "2" (newest) are
     * different options. An unknown or null code shows the "0" label.
     */
    private fun loadCourierOrder() {
        when (GlobalVariables.user.courier_order) {
            "0" -> {
                binding.tvCourierOrder.text = "状态最新优先"
            }
            "1" -> {
                binding.tvCourierOrder.text = "最早优先"
            }
            "2" -> {
                binding.tvCourierOrder.text = "最新优先"
            }
            "3" -> {
                binding.tvCourierOrder.text = "配送最近优先"
            }
            "4" -> {
                binding.tvCourierOrder.text = "超时优先"
            }
            "5" -> {
                binding.tvCourierOrder.text = "距我最近优先"
            }
            else -> {
                binding.tvCourierOrder.text = "状态最新优先"
            }
        }
    }

    /**
     * Both the user and the flag are null-checked, and either one being null shows "不显示". For
     * example, a flag of 0 also shows "不显示", and only 1 shows "显示".
     */
    private fun loadShowOrderNote() {
        if (GlobalVariables.user != null && GlobalVariables.user.is_show_order_note != null) {
            if (GlobalVariables.user.is_show_order_note == 1) {
                binding.tvShowOrderNote.text = "显示"
            } else {
                binding.tvShowOrderNote.text = "不显示"
            }
        } else {
            binding.tvShowOrderNote.text = "不显示"
        }
    }

    private fun loadOpenChat() {
        if (GlobalVariables.user.open_chat_func == 1) {
            binding.tvOpenChat.text = "显示"
        } else {
            binding.tvOpenChat.text = "不显示"
        }
    }

    /**
     * Only the value 1 means choosing the order from a list. Every other value shows the
     * identifier-input label.
     */
    private fun loadCodeReceipt() {
        if (GlobalVariables.user.scan_collect_order_type == 1) {
            binding.tvCodeReceipt.text = "列表选择订单"
        } else {
            binding.tvCodeReceipt.text = "输入标识号选择订单"
        }
    }

    /**
     * Dispatches on the clicked view's id to start the matching settings activity. An id without a
     * branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_set_group_list_style -> {
                startActivity(Intent(this@OrderSettingActivity, SetGroupListStyleActivity::class.java))
            }
            R.id.ll_set_grab_button_style -> {
                startActivity(Intent(this@OrderSettingActivity, GrabSwipeButtonSettingActivity::class.java))
            }
            R.id.ll_delivery_order_time_display -> {
                startActivity(Intent(this@OrderSettingActivity, DeliveryOrderTimeDisplayActivity::class.java))
            }
            R.id.ll_hand_refresh -> {
                startActivity(Intent(this@OrderSettingActivity, HandRefreshSettingActivity::class.java))
            }
            R.id.ll_group_order -> {
                startActivity(Intent(this@OrderSettingActivity, GroupOrderSettingActivity::class.java))
            }
            R.id.ll_courier_order -> {
                startActivity(Intent(this@OrderSettingActivity, CourierOrderSettingActivity::class.java))
            }
            R.id.ll_show_order_note -> {
                startActivity(Intent(this@OrderSettingActivity, ShowOrderNoteSettingActivity::class.java))
            }
            R.id.ll_open_chat -> {
                startActivity(Intent(this@OrderSettingActivity, OpenChatSettingActivity::class.java))
            }
            // The arrive, leave and over rows all open the same activity and differ only in the
            // bean sent under "commonSelectBean". putExtra accepts an object only through its
            // Serializable or Parcelable overloads, so the bean type must stay one of those.
            R.id.ll_arrive_order_style -> startActivity(Intent(this, CommonSettingSelectTagActivity::class.java).putExtra(
                "commonSelectBean", arriveSelectBean))
            R.id.ll_leave_order_style -> startActivity(Intent(this, CommonSettingSelectTagActivity::class.java).putExtra(
                "commonSelectBean", leaveSelectBean))
            R.id.ll_over_order_style -> startActivity(Intent(this, CommonSettingSelectTagActivity::class.java).putExtra(
                "commonSelectBean", overSelectBean))
            R.id.ll_code_receipt -> {
                startActivity(Intent(this@OrderSettingActivity, CodeReceiptActivity::class.java))
            }
        }
    }

    /**
     * Builds a two-option selection: the first item is the click variant and the second the swipe
     * variant, as the callers in init pass them. The second constructor argument is an empty
     * string for both items.
     */
    private fun createCommonSettingSelectBean(
        name: String, tag: String, bean1Name: String, bean1Tag: String, bean1Img: Int,
        bean2Name: String, bean2Tag: String, bean2Img: Int
    ): CommonSettingSelectBean {
        val mBean1 = ItemCommonSettingSelectBean(bean1Name, "", bean1Tag, bean1Img)
        val mBean2 = ItemCommonSettingSelectBean(bean2Name, "", bean2Tag, bean2Img)
        return CommonSettingSelectBean(name, tag, mBean1, mBean2)
    }

    /**
     * Runs during construction, before the activity's lifecycle callbacks. The name and tag
     * strings here must match the keys and values read by loadArriveOrder, loadLeaveOrder and
     * loadOverOrder.
     */
    init {
        arriveSelectBean = createCommonSettingSelectBean(
            "到店取货",
            "arrive_order_type", "点击到店", "arrive_order_click_type", iv_arrive_order_click,
            "滑动到店", "arrive_order_swipe_type", iv_arrive_order_swipe
        )
        leaveSelectBean = createCommonSettingSelectBean(
            "离店配送",
            "leave_order_type", "点击离店", "leave_order_click_type", iv_leave_order_click,
            "滑动离店", "leave_order_swipe_type", iv_leave_order_swipe
        )
        overSelectBean = createCommonSettingSelectBean(
            "确认送达",
            "over_order_type", "点击送达", "over_order_click_type", iv_over_order_click,
            "滑动送达", "over_order_swipe_type", iv_over_order_swipe
        )
    }
}
