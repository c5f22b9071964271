/*
 * Binds MineCenterItem entries to rows, each with a title, a top icon, an optional red tips badge
 * and a throttled click action. The icon is tinted black under the WZSH theme and with the main
 * color otherwise, checked on every bind. The adapter owns the list: updateData replaces its
 * contents, and onItemMove reorders it in place.
 */
package com.evsatro.themeUI.fragment.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.util.colorResources
import com.evsatro.util.throttleClicks

class MineCenterItemAdapter(
    internal val mDatas: MutableList<MineCenterItem>
) : RecyclerView.Adapter<MineCenterItemAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvRedMsg: TextView=itemView.findViewById(R.id.tvRedMsg)
    }

    /**
     * Refills the same list instance instead of swapping it, then redraws every row, since no diff
     * is computed.
     */
    fun updateData(newData: List<MineCenterItem>) {
        mDatas.clear()
        mDatas.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_center_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mineCenterItem = mDatas[position]

        // 3. 将数据绑定到视图
        holder.tvTitle.text = mineCenterItem.title


        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, mineCenterItem.icon, null, null)

        // Index 1 is the top slot, so this reads back the icon just set.
        val drawable = holder.tvTitle.compoundDrawables[1]

        // 1. 转换为可修改的 Drawable
        var changeColor = DrawableCompat.wrap(drawable!!.mutate())

        // 2. 根据主题设置着色
        if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
            // Tinting the mutated wrapper keeps the color from spreading to other users of the
            // same icon drawable. The tinted wrapper then replaces the top drawable.
            DrawableCompat.setTint(changeColor, colorResources(R.color.black))
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, changeColor, null, null)
        } else {
            DrawableCompat.setTint(changeColor, colorResources(R.color.main))
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, changeColor, null, null)
        }

        // The else branch hides the badge explicitly, because a recycled holder may still show a
        // previous item's badge.
        if(mineCenterItem.isShowRedTips){
            holder.tvRedMsg.visibility=View.VISIBLE
            holder.tvRedMsg.text=mineCenterItem.redTips
        }else{
            holder.tvRedMsg.visibility=View.GONE

        }

        // 4. 设置点击事件
        holder.itemView.throttleClicks(500L) { mineCenterItem.clickFunction?.invoke() }

    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    // 用于拖拽移动排序
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Removing and then inserting shifts the items between the two positions by one. For
        // example, moving 0 to 2 in [A,B,C] gives [B,C,A].
        val item = mDatas.removeAt(fromPosition)
        mDatas.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

}
