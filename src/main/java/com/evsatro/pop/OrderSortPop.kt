/*
 * Lists the sort options as tappable rows and hands the tapped index and item to the callback,
 * which decides whether the dialog closes. The companion builds the two menus from fixed id/label
 * pairs and colours the entry whose id equals the user's saved setting.
 */
package com.evsatro.pop

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables

/**
 * 排序选项的菜单，点一项即回调（由回调决定是否关闭）
 */
class OrderSortPop(
    context: Context,
    menu: ArrayList<SortItemMenuBean>,
    callback: (pop: OrderSortPop?, pos: Int, item: SortItemMenuBean) -> Unit
) : Dialog(context) {

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        menu.forEachIndexed { pos, item ->
            root.addView(TextView(context).apply {
                text = item.text
                setTextColor(ContextCompat.getColor(context, item.textColor))
                setPadding(padding, padding, padding, padding)
                // pos is the item's index in menu, so it follows the order in which the pairs were
                // passed to menu().
                setOnClickListener { callback(this@OrderSortPop, pos, item) }
            })
        }
        setContentView(root)
    }

    companion object {
        /**
         * An item gets R.color.main when its id equals current. With no user or no saved value,
         * current is null and every label stays color_333333. For example, group_order "2"
         * highlights "配送最近优先".
         */
        private fun menu(current: String?, vararg items: Pair<String, String>) = items.mapTo(ArrayList()) { (id, text) ->
            SortItemMenuBean(id, text, if (id == current) R.color.main else R.color.color_333333)
        }

        /** 群抢单排序（User.group_order，同 GroupOrderSettingActivity），当前项为主题色 */
        fun getGroupOrderMenu(context: Context) = menu(
            GlobalVariables.user?.group_order, "0" to "最新优先", "1" to "最早优先", "2" to "配送最近优先", "3" to "距我最近优先"
        )

        /** 我的订单排序（User.courier_order，同 CourierOrderSettingActivity） */
        fun getMyOrderMenu(context: Context) = menu(
            GlobalVariables.user?.courier_order, "0" to "状态最新优先", "1" to "最早优先", "2" to "最新优先",
            "3" to "配送最近优先", "4" to "超时优先", "5" to "距我最近优先"
        )
    }
}
