/*
 * Lets the user reorder the mine-center items by dragging them in a list and stores the chosen
 * order in SharedPreferences as comma-joined titles. The activity builds the full item list for
 * the current theme and applies any saved order. It then hands that same mutable list to the
 * adapter, which the touch callback changes in place on every move. When a drag ends, the callback
 * reads the adapter's list back and saves it. The key is chosen by the same theme check used when
 * loading, so WZSH and the default theme keep separate orders.
 */
package com.evsatro.normalMode.activities

import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.SortManageActivityBinding
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper
import com.evsatro.themeUI.fragment.mine.helper.MineCenterItemFactory
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem
import com.evsatro.themeUI.viewModel.MinePublicViewModel
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.colorResources
import com.evsatro.util.drawableResources

/**
 * 排序管理页面：允许用户拖动列表项来调整顺序。
 */
class SortManageActivity : BaseViewBindActivity<SortManageActivityBinding>() {
    /**
     * The adapter holds this same list instance as mDatas, so moves made through the adapter are
     * visible here as well.
     */
    private lateinit var mItemList: MutableList<MineCenterItem>
    private val viewModel: MinePublicViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater): SortManageActivityBinding =
        SortManageActivityBinding.inflate(inflater)

    override fun initView() {
        binding.llHeader.tvTitle.text = "排序管理"
        binding.llHeader.btnBack.setOnClickListener {
            finish()
        }
        // 加载完整的项目列表
        val originalList = if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
            // WZSH gets its own item set. Both calls receive a click helper bound to this activity
            // and the shared view model.
            MineCenterItemFactory.getWzList(viewModel, MineCenterClickHelper(this, viewModel))
        } else {
            MineCenterItemFactory.getDefaultList(viewModel, MineCenterClickHelper(this, viewModel))
        }
        // The saved order is applied before the adapter is created, so the first layout already
        // shows it.
        mItemList = loadItemOrder(originalList)
        binding.rvSortManage.adapter = SortManageAdapter(mItemList)

        // 设置 ItemTouchHelper 用于拖动功能
        val adapter = binding.rvSortManage.adapter as SortManageAdapter
        val callback = SimpleItemTouchHelperCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        // Attaching the helper turns on long-press dragging. Its clearView saves the order
        // whenever a drag is released.
        itemTouchHelper.attachToRecyclerView(binding.rvSortManage)
    }

    /**
     * 从 SharedPreferences 加载项目顺序
     */
    private fun loadItemOrder(defaultList: MutableList<MineCenterItem>): MutableList<MineCenterItem> {
        // This key must match the one saveItemOrder writes for the same theme, or a saved order
        // would never be read back.
        val orderString = if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
            SharedPreferenceUtil.getString("wz_item_order", null)
        } else {
            SharedPreferenceUtil.getString("item_order", null)
        }
        if (orderString != null) {
            // dropLastWhile trims trailing empty pieces, so "A,B," gives ["A", "B"].
            val orderList = orderString.split(",").dropLastWhile { it.isEmpty() }
            val sortedList = mutableListOf<MineCenterItem>()
            // Saved titles that match no current item are skipped. find always returns the first
            // item with a given title.
            orderList.forEach { title ->
                defaultList.find { it.title == title }?.let {
                    sortedList.add(it)
                }
            }
            // Items missing from the saved order, such as newly added ones, are appended in
            // default order. For example, default [A, B, C] with saved "C,A" gives [C, A, B].
            defaultList.forEach { item ->
                if (!sortedList.contains(item)) {
                    sortedList.add(item)
                }
            }
            return sortedList
        }
        // With nothing saved, the default list itself is returned unchanged.
        return defaultList
    }

    // 拖动功能的适配器
    class SortManageAdapter(val mDatas: MutableList<MineCenterItem>) :
        RecyclerView.Adapter<SortManageAdapter.ViewHolder>() {

        /**
         * Refills the existing list instead of replacing it, so the instance shared with the
         * activity stays the same. A null argument throws because of !!.
         */
        fun updateData(newData: List<MineCenterItem>?) {
            mDatas.clear()
            mDatas.addAll(newData!!)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_mine_center_item,
                parent, false
            )
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = mDatas[position]
            holder.tvTitle.text = item.title

            // 设置图标
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                item.icon, null, null
            )
            // Index 1 is the top slot just set from item.icon, and !! throws if that icon is null.
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same drawable.
            val drawable = holder.tvTitle.compoundDrawables[1]!!
            val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
            // WZSH tints icons black and other themes use the main color. The wrapped copy is set
            // back so the tinted version is what gets drawn.
            if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
                DrawableCompat.setTint(
                    wrappedDrawable,
                    colorResources(R.color.black)
                )
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, wrappedDrawable, null, null
                )
            } else {
                DrawableCompat.setTint(
                    wrappedDrawable,
                    colorResources(R.color.main)
                )
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, wrappedDrawable, null, null
                )
            }

            // 设置红点
            if (item.isShowRedTips) {
                holder.tvRedMsg.visibility = View.VISIBLE
                holder.tvRedMsg.text = item.redTips
            } else {
                // Holders are recycled, so the badge must be hidden explicitly, or a row could
                // keep a badge from an earlier item.
                holder.tvRedMsg.visibility = View.GONE
            }
            holder.itemView.background = drawableResources(R.drawable.ms__drawable)

        }

        override fun getItemCount() = mDatas.size

        /**
         * Remove-then-insert shifts the items in between by one. For example, moving 0 to 2 in [A,
         * B, C] gives [B, C, A]. ItemTouchHelper calls this for each neighbour the dragged row
         * passes.
         */
        fun onItemMove(fromPosition: Int, toPosition: Int) {
            val item = mDatas.removeAt(fromPosition)
            mDatas.add(toPosition, item)
            notifyItemMoved(fromPosition, toPosition)
        }

        class ViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are looked up once per holder, so the layout must contain tvTitle and
             * tvRedMsg.
             */
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            var tvRedMsg: TextView = itemView.findViewById(R.id.tvRedMsg)
        }
    }

    class SimpleItemTouchHelperCallback(private val mAdapter: SortManageAdapter) :
        ItemTouchHelper.Callback() {
        /**
         * Needs a current activity when the callback is constructed. The non-null cast throws if
         * getCurrentActivity returns null.
         */
        private val vib: Vibrator =
            (RunFastApplication.getCurrentActivity()?.getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator)

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Buzzes only when a drag starts. Release reports the idle state and does not vibrate.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                vib.vibrate(100)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // All four directions are allowed, so rows can be dragged in a grid layout as well as
            // a list.
            val dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            val swipeFlags = 0 // 禁用滑动删除
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val dragElevation = 10f
            // The raised elevation lifts the dragged row above its neighbours. clearView resets it
            // to 0.
            viewHolder.itemView.elevation = dragElevation
            mAdapter.onItemMove(
                viewHolder.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // row at its new position.
            return true
        }

        /**
         * Runs once when the dragged row is released, so the order is written once per drag rather
         * than on every step.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val defaultElevation = 0f
            viewHolder.itemView.elevation = defaultElevation
            (recyclerView.adapter as SortManageAdapter?)?.let {
                // Saves the adapter's live list, which already holds the new order.
                saveItemOrder(it.mDatas)
            }
        }

        /**
         * 保存排序：根据当前主题保存不同版本的排序
         */
        private fun saveItemOrder(itemList: List<MineCenterItem>) {
            // Turns [A, B, C] into "A,B,C": each title is followed by a comma, and the last comma
            // is removed. An empty list yields "".
            val orderString = buildString {
                itemList.forEach {
                    append(it.title).append(",")
                }
                if (isNotEmpty()) deleteCharAt(length - 1)
            }
            if (ThemeUIManager.getCurrentThemeUI() == UIValue.WZSH) {
                SharedPreferenceUtil.putString("wz_item_order", orderString)
            } else {
                SharedPreferenceUtil.putString("item_order", orderString)
            }
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // 不需要实现滑动删除
        }
    }
}
