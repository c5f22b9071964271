/*
 * Shows pre-split pages of MineCenterItem entries, one page per outer item. Each page holds its
 * own four-column grid backed by a MineCenterItemAdapter. A holder creates its grid and inner
 * adapter once, and binding a page only swaps that adapter's data, so recycled pages reuse their
 * grid.
 */
package com.evsatro.themeUI.fragment.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.evsatro.themeUI.fragment.mine.model.MineCenterItem

class MineCenterItemPagingAdapter(
    private val context: Context?,
    private val pagedData: List<List<MineCenterItem>> // 分页后的数据
) : RecyclerView.Adapter<MineCenterItemPagingAdapter.PageViewHolder>() {

   inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        /**
         * Each page holder owns a separate inner adapter, which stays empty until bind supplies
         * its page.
         */
        var adapter = MineCenterItemAdapter(mutableListOf())

        init {
            recyclerView.layoutManager = GridLayoutManager(context, 4) // 每页 4 列
            recyclerView.adapter = adapter
        }

        fun bind(items: List<MineCenterItem>) {
            adapter.updateData(items)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pagedData[position])
    }

    override fun getItemCount(): Int {
        return pagedData.size
    }
}
