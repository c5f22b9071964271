/*
 * Wraps another RecyclerView adapter and appends one footer row after its items. The footer's
 * spinner, loading text and end row follow the state passed to setLoadState. Every position below
 * the inner item count, with its view type, view creation and binding, goes to the inner adapter,
 * and the inner adapter's change notifications are relayed to the list.
 */
package com.evsatro.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R

/**
 * Wraps a list adapter and adds a footer row showing the paging state: loading, nothing
 * (complete) or "no more" (end). Changes of the inner adapter pass through.
 */
class LoadMoreWrapper(adapter: RecyclerView.Adapter<*>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Values for setLoadState: LOADING shows the spinner and text, LOADING_END shows the end row,
     * and LOADING_COMPLETE hides all three.
     */
    val LOADING = 1
    val LOADING_COMPLETE = 2
    val LOADING_END = 3

    /**
     * The adapter must not be null, because casting null to this non-null type throws.
     */
    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    private var loadState = LOADING_COMPLETE

    private class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pbLoading: View = view.findViewById(R.id.pb_loading)
        val tvLoading: View = view.findViewById(R.id.tv_loading)
        val llEnd: View = view.findViewById(R.id.ll_end)
    }

    /**
     * Inner positions match outer ones because the footer comes after every inner item, so range
     * events pass through as they are; a move is relayed as a full refresh.
     */
    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyDataSetChanged()
        })
    }

    fun setLoadState(state: Int) {
        loadState = state
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * The extra row is the footer, so with an empty inner adapter the footer is position 0.
     */
    override fun getItemCount() = inner.itemCount + 1

    override fun getItemViewType(position: Int) =
        if (position == inner.itemCount) TYPE_FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) {
            FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_refresh_footer, parent, false))
        } else {
            inner.onCreateViewHolder(parent, viewType)
        }

    /**
     * Binding without payloads goes through the payload overload with an empty list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The loading text copies the spinner's visibility, so LOADING_COMPLETE leaves an empty
        // footer.
        if (holder is FooterHolder) {
            holder.pbLoading.visibility = if (loadState == LOADING) View.VISIBLE else View.GONE
            holder.tvLoading.visibility = holder.pbLoading.visibility
            holder.llEnd.visibility = if (loadState == LOADING_END) View.VISIBLE else View.GONE
        } else {
            inner.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private const val TYPE_FOOTER = Int.MIN_VALUE
    }
}
