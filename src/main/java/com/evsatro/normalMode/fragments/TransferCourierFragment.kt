/*
 * Lists the transfer targets passed in the "data" argument as a JSON array, and transfers the
 * order in "order_id" to the one the courier confirms. The call goes through the activity-scoped
 * TransferActivityViewModel. On success a MainRefreshEvent reloads the order list, a
 * CloseActivityEvent closes the order details, and the host activity finishes. Arguments must be
 * set through newInstance.
 */
package com.evsatro.normalMode.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.normalMode.activities.TransferActivityViewModel
import com.evsatro.util.EventBus
import com.zhy.http.okhttp.OkHttpUtils

/**
 * 可转单的对象（配送员或群组，{transfer_id, transfer_name, group_id}）。点一个确认后经
 * TransferActivityViewModel.transfer 转出；成功后关闭转单页和订单详情，订单列表刷新。
 */
class TransferCourierFragment : Fragment() {
    /**
     * Scoped to the host activity, so the transfer uses the same view model instance the activity
     * holds.
     */
    private val viewModel: TransferActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val orderId = requireArguments().getString("order_id") ?: ""
        val objects = JSON.parseArray(requireArguments().getString("data"), JSONObject::class.java)
        val listView = ListView(requireContext())
        listView.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, objects.map { it.getString("transfer_name") ?: "" })
        listView.setOnItemClickListener { _, _, position, _ ->
            val target = objects[position]
            AlertDialog.Builder(requireContext())
                .setMessage("确认将订单转给${target.getString("transfer_name")}？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认") { _, _ -> transfer(orderId, target) }
                .show()
        }
        return listView
    }

    private fun transfer(orderId: String, target: JSONObject) {
        // Taken before the asynchronous call, so the callback can finish the activity without
        // calling requireActivity later.
        val activity = requireActivity()
        viewModel.transfer(
            activity, target.getString("transfer_id") ?: "", orderId, target.getString("group_id") ?: ""
        ) { suc ->
            if (suc) {
                EventBus.getInstance().post(MainRefreshEvent())
                EventBus.getInstance().post(CloseActivityEvent(OrderDetailNewActivity::class.java))
                activity.finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancels requests tagged with this fragment's class.
        OkHttpUtils.getInstance().cancelTag(TransferCourierFragment::class.java)
        super.onDestroy()
    }

    companion object {
        fun newInstance(orderId: String, data: String) = TransferCourierFragment().apply {
            arguments = Bundle().apply {
                putString("order_id", orderId)
                putString("data", data)
            }
        }
    }
}
