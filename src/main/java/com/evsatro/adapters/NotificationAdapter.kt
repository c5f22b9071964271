/*
 * Binds notification rows for a RecyclerView: title, time, content and an unread dot per row, with
 * taps reported through an optional listener. The adapter reads the given list at every bind, so
 * the caller changes that list and then notifies the adapter.
 */
package com.evsatro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.evsatro.listener.IRecyclerViewItemClick
import com.evsatro.model.Notification

/**
 * 通知消息列表：标题、时间、内容，未读（status 不为 "1"）的带红点。列表是调用方的同一个实例。
 */
class NotificationAdapter(private val list: MutableList<Notification>) :
    RecyclerView.Adapter<NotificationAdapter.Holder>() {
    private var itemClick: IRecyclerViewItemClick? = null

    fun setIRecyclerViewItemClick(l: IRecyclerViewItemClick) {
        itemClick = l
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val vUnread: View = view.findViewById(R.id.v_unread)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val notification = list[position]
        // Missing fields show as empty text, so a recycled row never keeps another row's old text.
        holder.tvTitle.text = notification.title ?: ""
        holder.tvTime.text = notification.create_time ?: ""
        holder.tvContent.text = notification.content ?: ""
        // INVISIBLE keeps the dot's space, so the text does not shift between read and unread
        // rows.
        holder.vUnread.visibility = if (notification.status == "1") View.INVISIBLE else View.VISIBLE
        // The position is read at tap time, so a row that moved since binding reports its current
        // index; it can be -1 (NO_POSITION) while the row is being removed. With no listener set,
        // taps do nothing.
        holder.itemView.setOnClickListener { itemClick?.onItemClick(holder.bindingAdapterPosition) }
    }
}
