/*
 * Builds ordered lists of clickable entries. Each entry is a MineCenterItem with a title, an icon
 * drawable and a click lambda that forwards to one navigation method on MineCenterClickHelper.
 * getDefaultList and getWzList differ in icon set, in entry order and in which entries they
 * include. Both read flags from MinePublicViewModel and fields of the shared GlobalVariables.user,
 * and they read them once, while the list is built. Navigation runs only when an item's
 * clickFunction is invoked, so a caller must rebuild the list to reflect changed flags, names or
 * badge text.
 */
package com.evsatro.themeUI.fragment.mine.helper

import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.drawableResources

/**
 * Holds no state of its own. Every call allocates a fresh ArrayList, so a caller can reorder or
 * edit its result without affecting later calls.
 */
object MineCenterItemFactory {

    /**
     * Twelve entries are always added, and the insurance and promotion entries depend on
     * view-model flags, so the result holds 12 to 14 items. The display order is the order of the
     * add calls below.
     */
    fun getDefaultList(viewModel: MinePublicViewModel, mineCenterClickHelper: MineCenterClickHelper): ArrayList<MineCenterItem> {
        val result = ArrayList<MineCenterItem>()
        // The one variable is reassigned to a new MineCenterItem before each block. Without that
        // reassignment the same object would be added again, and its title, icon and click would
        // overwrite the earlier entry.
        var temp: MineCenterItem
        temp = MineCenterItem()
        temp.apply {
            title = "等级中心"
            icon = drawableResources(R.drawable.ic_info_menu_grade)
        }
        // The lambda only captures the helper. Nothing navigates while the list is built; the
        // helper method runs when the item's clickFunction is called.
        temp.clickFunction = { mineCenterClickHelper.toLevelCenterActivityNew() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "奖惩记录"
            icon = drawableResources(R.drawable.ic_info_menu_record)
        }
        temp.clickFunction = { mineCenterClickHelper.toRewardPunishCenterActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "我的申诉"
            icon = drawableResources(R.drawable.ic_info_menu_representations)
        }
        temp.clickFunction = { mineCenterClickHelper.toMyAppealActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "送单统计"
            icon = drawableResources(R.drawable.ic_statistics)
        }
        temp.clickFunction = { mineCenterClickHelper.toSendStatisticsActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "账户余额"
            icon = drawableResources(R.drawable.ic_info_menu_balance)
        }
        temp.clickFunction = { mineCenterClickHelper.toAccountBalanceActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "代收款项"
            icon = drawableResources(R.drawable.ic_info_menu_collection)
        }
        temp.clickFunction = { mineCenterClickHelper.toReceiptPaymentNewActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            // Uses the user's deposit_name when it is non-empty and otherwise falls back to the
            // fixed label 保证金. For example, a name of "" yields 保证金, while any other text is used
            // as is.
            title = GlobalVariables.user.deposit_name.let {
                if (it.isEmpty()) "保证金" else it
            }
            icon = drawableResources(R.drawable.ic_info_menu_bond)
        }
        temp.clickFunction = { mineCenterClickHelper.toDepositActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "线下结算"
            icon = drawableResources(R.drawable.ic_info_menu_offline)
        }
        temp.clickFunction = { mineCenterClickHelper.toXinZhiJieSuanActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "排行榜"
            icon = drawableResources(R.drawable.ic_info_menu_rank)
        }
        temp.clickFunction = { mineCenterClickHelper.toRankingActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "实名认证"
            icon = drawableResources(R.drawable.ic_info_menu_verified)
            // The real-name status string also serves as the badge text. An empty string leaves
            // isShowRedTips false, and any other text turns the red tip on. Both values are fixed
            // at build time.
            redTips = viewModel.getRiderRealNameStatus()
            isShowRedTips = redTips.isNotEmpty()
        }
        temp.clickFunction = { mineCenterClickHelper.toVerifiedActivity() }
        result.add(temp)
        // The insurance entry is hidden for one specific account
        if (viewModel.isShowInsuredStatus() && (GlobalVariables.user.tel != "13000000000")) {
            temp = MineCenterItem()
            temp.apply {
                title = "保障中心"
                icon = drawableResources(R.drawable.ic_info_menu_insurance)
                // The badge text is the user's insure_title, so the red tip appears only when that
                // title is non-empty.
                redTips = GlobalVariables.user.insure_title
                isShowRedTips = redTips.isNotEmpty()
            }
            temp.clickFunction = { mineCenterClickHelper.toInsuranceWebActivity() }
            result.add(temp)
        }
        temp = MineCenterItem()
        temp.apply {
            title = "排序管理"
            icon = drawableResources(R.drawable.ic_info_menu_sort)
        }
        temp.clickFunction = { mineCenterClickHelper.toSortManageActivity() }
        result.add(temp)
        // The promotion entry sits between the sort and heat-map entries. Its presence shifts only
        // the heat map's position, which becomes last either way.
        if (viewModel.isShowPartnerMaster()) {
            temp = MineCenterItem()
            temp.apply {
                title = "推广中心"
                icon = drawableResources(R.drawable.ic_info_menu_partner)
            }
            temp.clickFunction = { mineCenterClickHelper.toPartnerWebActivity() }
            result.add(temp)
        }
        temp = MineCenterItem()
        temp.apply {
            title = "热力图"
            icon = drawableResources(R.drawable.ic_heat_map)
        }
        temp.clickFunction = { mineCenterClickHelper.toHeatMapActivity() }
        result.add(temp)
        // The caller owns this list; nothing here keeps a reference to it.
        return result
    }

    /**
     * This list uses icon_* drawables and adds entries the default list lacks: self entry, check
     * management, history order and an optional order QR code. Twelve entries are always added and
     * four depend on view-model flags, so the size ranges from 12 to 16.
     */
    fun getWzList(viewModel: MinePublicViewModel, mineCenterClickHelper: MineCenterClickHelper): ArrayList<MineCenterItem> {
        val result = ArrayList<MineCenterItem>()
        var temp: MineCenterItem
        // When the cooperation-team flag is set, this entry comes first, and every later entry
        // moves down one position.
        if (viewModel.isShowCooperationTeam()) {
            temp = MineCenterItem()
            temp.apply {
                title = "合作团队"
                icon = drawableResources(R.drawable.icon_team)
            }
            temp.clickFunction = { mineCenterClickHelper.toCooperationTeamActivity() }
            result.add(temp)
        }
        temp = MineCenterItem()
        temp.apply {
            title = "等级中心"
            icon = drawableResources(R.drawable.icon_level_center)
        }
        temp.clickFunction = { mineCenterClickHelper.toLevelCenterActivityNew() }
        // The level entry opens the same screen as in getDefaultList but uses a different icon.
        result.add(temp)
        // The insurance entry is hidden for one specific account
        if (viewModel.isShowInsuredStatus() && (GlobalVariables.user.tel != "13000000000")) {
            temp = MineCenterItem()
            temp.apply {
                title = "保障中心"
                icon = drawableResources(R.drawable.icon_safeguard_center)
                redTips = GlobalVariables.user.insure_title
                isShowRedTips = redTips.isNotEmpty()
            }
            temp.clickFunction = { mineCenterClickHelper.toInsuranceWebActivity() }
            result.add(temp)
        }
        temp = MineCenterItem()
        temp.apply {
            title = "账户余额"
            icon = drawableResources(R.drawable.icon_balance)
        }
        temp.clickFunction = { mineCenterClickHelper.toAccountBalanceActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "自主录单"
            icon = drawableResources(R.drawable.icon_transcription)
        }
        // The helper reads its view model's state at tap time, not at list build time.
        temp.clickFunction = { mineCenterClickHelper.toSelfEntryActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            // This repeats the deposit title fallback from getDefaultList. Both copies need the
            // same change to keep the two lists' labels consistent.
            title = GlobalVariables.user.deposit_name.let {
                if (it.isEmpty()) "保证金" else it
            }
            icon = drawableResources(R.drawable.icon_bond)
        }
        temp.clickFunction = { mineCenterClickHelper.toDepositActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "线下结算"
            icon = drawableResources(R.drawable.icon_offline_settlement)
        }
        temp.clickFunction = { mineCenterClickHelper.toXinZhiJieSuanActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "待收款项"
            icon = drawableResources(R.drawable.icon_pending_payments)
        }
        temp.clickFunction = { mineCenterClickHelper.toReceiptPaymentNewActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "实名认证"
            icon = drawableResources(R.drawable.icon_real_name_authentication)
            // The badge rule is the same as in the default list: the tip shows only when the
            // status string is non-empty.
            redTips = viewModel.getRiderRealNameStatus()
            isShowRedTips = redTips.isNotEmpty()
        }
        temp.clickFunction = { mineCenterClickHelper.toVerifiedActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "检测管理"
            icon = drawableResources(R.drawable.icon_assay_management)
        }
        temp.clickFunction = { mineCenterClickHelper.toCheckManagerListActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "排行榜"
            icon = drawableResources(R.drawable.icon_leaderboard)
        }
        temp.clickFunction = { mineCenterClickHelper.toRankingActivity() }
        result.add(temp)
        // The flag check is the same as in getDefaultList, but here the promotion entry lands
        // after the leaderboard and before history order.
        if (viewModel.isShowPartnerMaster()) {
            temp = MineCenterItem()
            temp.apply {
                title = "推广中心"
                icon = drawableResources(R.drawable.icon_promotion_center)
            }
            temp.clickFunction = { mineCenterClickHelper.toPartnerWebActivity() }
            result.add(temp)
        }
        temp = MineCenterItem()
        temp.apply {
            title = "历史订单"
            icon = drawableResources(R.drawable.icon_history_order)
        }
        temp.clickFunction = { mineCenterClickHelper.toHistoryOrderActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "热力图"
            // The heat-map and sort entries reuse the default list's ic_* drawables instead of an
            // icon_* variant.
            icon = drawableResources(R.drawable.ic_heat_map)
        }
        temp.clickFunction = { mineCenterClickHelper.toHeatMapActivity() }
        result.add(temp)
        temp = MineCenterItem()
        temp.apply {
            title = "排序管理"
            icon = drawableResources(R.drawable.ic_info_menu_sort)
        }
        temp.clickFunction = { mineCenterClickHelper.toSortManageActivity() }
        result.add(temp)
        // The QR code entry exists only in this list and is always last when the flag allows it.
        if (viewModel.isShowOrderQrCode()) {
            temp = MineCenterItem()
            temp.apply {
                title = "下单二维码"
                icon = drawableResources(R.drawable.icon_qr)
            }
            temp.clickFunction = { mineCenterClickHelper.toScanCodeActivity() }
            result.add(temp)
        }
        return result
    }

}
