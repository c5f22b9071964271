/*
 * Shows and edits the courier's push-message and ringtone settings, and shows the push connection
 * and alias status. On startup it registers for EventBus, attaches the click handlers, checks the
 * push connection, asks the push helper for the alias and loads the server config into the
 * switches and labels. Any edit first changes the view, then posts a delayed save that sends the
 * whole current set of values. After every save it reloads the config from the server, so the
 * server's copy is what the screen ends up showing. Three bus subscribers update the status rows;
 * they must be unregistered in onDestroy.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityMsgRingSettingNewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.push.jpush.TagAliasOperatorHelper
import com.evsatro.util.CommonUtils
import com.evsatro.util.PushHelper
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.colorResources
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgRingSettingNewActivity : BaseViewBindActivity<ActivityMsgRingSettingNewBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): ActivityMsgRingSettingNewBinding {
        return ActivityMsgRingSettingNewBinding.inflate(inflater)
    }

    override fun initView() {
        getBinding().rlHeader.tvTitle.text = "消息与铃声设置"

        getBinding().rlHeader.btnBack.setOnClickListener {
            finish()
        }

        // The push-setting row and the alias row open the same screen.
        getBinding().clPushSetting.setOnClickListener {
            goToPushSetting()
        }

        getBinding().clPushAliasSetting.setOnClickListener {
            goToPushSetting()
        }

        getBinding().tvSpeakInfo.setOnClickListener {
            startActivity(Intent(this, SpeakInfoActivity::class.java))
        }

        // Registration and listeners come before fetchData, so the switches are wired before the
        // server values are loaded into them.
        initVariables()
        fetchData()
    }

    fun initVariables() {
        // Register is paired with unregister in onDestroy; the three @Subscribe methods below are
        // what make this registration valid.
        EventBus.getDefault().register(this)
        addListeners()
    }

    fun fetchData() {
        getPushConnectionStatus()
        getAllTags()
        getPushConfig()
    }

    /**
     * Reads the push SDK's connection state once and calls the subscriber method directly, not
     * through the bus, so the row is filled even before any event arrives.
     */
    private fun getPushConnectionStatus() {
        val connected = JPushInterface.getConnectionState(getApplicationContext())
        setPushConnectState(MessageEvent("setPushConnectState", if (connected) null else "推送服务未连接").apply { b = connected })
    }

    private fun goToPushSetting() {
        startActivity(Intent(this, PushSettingActivity::class.java))
    }

    /**
     * Starts an alias query (action GET, alias mode, sequence 100) and returns nothing. The alias
     * row changes only when a setPushAliasState or reconnectComplete event later reaches this
     * activity.
     */
    private fun getAllTags() {
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_GET
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(
            RunFastApplication.getAppInstance(), 100,
            tagAliasBean
        )
    }

    /**
     * Loads the saved push config. On success it fills every switch and label, then caches the
     * data object in GlobalVariables and in SharedPreferences under "pushConfig". setPushConfig
     * also calls this after each save to resync the screen.
     */
    private fun getPushConfig() {
        OkHttpUtils.get().url(UrlConstants.GET_COURIER_PUSH_CONFIG)
            .headers(CommonUtils.getHeader())
            .tag(MsgRingSettingNewActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                // The progress dialog shown here is closed in onAfter. That also closes any dialog
                // a click handler opened before a save.
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastCenterUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    Log.i("BELLTAG", "onResponse: " + response)
                    if (response == null) {
                        ToastCenterUtils.toast("网络异常")
                        return
                    }
                    // getIntValue gives 0 when "code" is missing, so a reply without a code is
                    // treated as a failure and its "message" is shown.
                    if (response.getIntValue("code") != 200) {
                        ToastCenterUtils.toast(response.getString("message"))
                        return
                    }
                    // The switches are filled before the data is cached, so if an exception is
                    // thrown while filling them, the cache keeps its previous value.
                    val data = response.getJSONObject("data")
                    loadSwitchStatus(data)

                    GlobalVariables.setPushConfig(response.getJSONObject("data").toJSONString())
                    SharedPreferenceUtil.putString(
                        "pushConfig",
                        response.getJSONObject("data").toJSONString()
                    )

                }
            })
    }

    /**
     * Turns a label's text back into the code the server expects, the reverse of setType. Any text
     * it doesn't know, including "播放一次", becomes "1". Example: "播放两次" → "2".
     */
    private fun getType(textView: TextView): String {
        if (textView.text == "关闭") {
            return "0"
        }
        if (textView.text == "播放两次") {
            return "2"
        }
        if (textView.text == "播放三次") {
            return "3"
        }
        return "1"
    }

    /**
     * Maps a server code to a label. A missing or unknown code shows "播放一次", so a stored "5" is
     * displayed as "播放一次" and sent back as "1" on the next save.
     */
    private fun setType(textView: TextView, data: JSONObject, key: String) {
        val value = data.getString(key)
        textView.text = when (value) {
            "0" -> "关闭"
            "2" -> "播放两次"
            "3" -> "播放三次"
            else -> "播放一次"
        }
    }

    /**
     * Saves the full config, not just the item that changed, by reading all twelve values from the
     * current views. The changed label has already been set to its new text, so the new value goes
     * into the request. alertDialog, textView and orgValue let a failed save close the dialog and
     * put the old label back. The switch handlers pass null for these, so a failed switch change
     * is undone only by the reload in onAfter.
     */
    private fun setPushConfig(
        setTag: Boolean,
        alertDialog: BottomSheetDialog?,
        textView: TextView?,
        orgValue: String
    ) {
        // The two switches are sent as "1" or "0" from their checked state. The labels go through
        // getType.
        val group_voice_type =
            if (getBinding().switchGroupSpeak.isChecked()) "1" else "0"
        val accept_voice_type =
            if (getBinding().switchZhipaiSpeak.isChecked()) "1" else "0"
        val group_voice = getType(getBinding().switchGroupVoice)
        val accept_voice = getType(getBinding().switchAcceptVoice)
        val auto_send_courier = getType(getBinding().switchC11)
        val team_cancel_order = getType(getBinding().switchC2c7)
        val arrive_timeout_notice = getType(getBinding().switchC17)
        val over_timeout_notice = getType(getBinding().switchC18)
        val transfer_order = getType(getBinding().switchC10)
        val transfer_deny = getType(getBinding().switchC3)
        val chat_notice = getType(getBinding().switchC21)
        val prepared_order_voice = getType(getBinding().switchC22)

        val params = HashMap<String, String>()
        params["group_voice_type"] = group_voice_type
        params["accept_voice_type"] = accept_voice_type
        params["group_voice"] = group_voice
        params["accept_voice"] = accept_voice
        params["auto_send_courier"] = auto_send_courier
        params["team_cancel_order"] = team_cancel_order
        params["arrive_timeout_notice"] = arrive_timeout_notice
        params["over_timeout_notice"] = over_timeout_notice
        params["transfer_order"] = transfer_order
        params["transfer_deny"] = transfer_deny
        params["chat_notice"] = chat_notice
        params["prepared_order_voice"] = prepared_order_voice

        // The tag is the same one used by getPushConfig, so both requests belong to one group in
        // OkHttpUtils.
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_PUSH_CONFIG)
            .headers(CommonUtils.getHeader())
            .params(params)
            .tag(MsgRingSettingNewActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {


                // onAfter runs after both success and error, so the config is always reloaded.
                // Tags are re-applied only when setTag is true.
                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    getPushConfig()
                    if (setTag) {
                        PushHelper.setTags()
                    }
                }

                // On a network error the view goes back to orgValue. Example: a label was switched
                // from "播放一次" to "关闭" and the request failed, so it shows "播放一次" again.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    alertDialog?.dismiss()
                    textView?.text = orgValue
                    ToastCenterUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    alertDialog?.dismiss()

                    if (response == null) {
                        textView?.text = orgValue
                        ToastCenterUtils.toast("网络异常")
                        return
                    }
                    // A non-200 code also restores the previous label and shows the server's
                    // message. Only code 200 shows "修改成功".
                    if (response.getIntValue("code") != 200) {
                        textView?.text = orgValue
                        ToastCenterUtils.toast(response.getString("message"))
                        return
                    }
                    ToastCenterUtils.toast("修改成功")
                }
            })
    }

    /**
     * Bound to the main looper, so each delayed save runs on the UI thread and can read and change
     * the views.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Each switch shows the progress dialog at once, and the save runs 700 ms later. The checked
     * state has already changed on click, so the save sends the new value.
     */
    private fun addListeners() {
        getBinding().switchGroupSpeak.setOnClickListener {
            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        getBinding().switchGroupSpeak.id == R.id.switch_group_voice,
                        null,
                        null,
                        ""
                    )
                },
                700
            )
        }

        getBinding().switchZhipaiSpeak.setOnClickListener {
            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        getBinding().switchGroupSpeak.id == R.id.switch_group_voice,
                        null,
                        null,
                        ""
                    )
                },
                700
            )
        }

        // Each label row opens the choice sheet for its own TextView. The chosen option is written
        // into that view, which setPushConfig then reads.
        getBinding().switchGroupVoice.setOnClickListener(
            SwitchClickListener(
                getBinding().switchGroupVoice
            )
        )
        getBinding().switchAcceptVoice.setOnClickListener(
            SwitchClickListener(
                getBinding().switchAcceptVoice
            )
        )
        getBinding().switchC11.setOnClickListener(
            SwitchClickListener(
                getBinding().switchC11
            )
        )
        getBinding().switchC2c7.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC2c7)
        )
        getBinding().switchC17.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC17)
        )
        getBinding().switchC18.setOnClickListener(
            SwitchClickListener(
                getBinding().switchC18
            )
        )
        getBinding().switchC10.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC10)
        )
        getBinding().switchC3.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC3)
        )
        getBinding().switchC21.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC21)
        )
        getBinding().switchC22.setOnClickListener(
            SwitchClickListener
                (getBinding().switchC22)
        )
    }

    /**
     * Ties one TextView to the shared bottom sheet. The same class serves all ten label rows.
     */
    private inner class SwitchClickListener(private val textView: TextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            showBottomDiaLog(textView)
        }
    }

    /**
     * A switch is checked only when its value is exactly "1". Any other value, or a missing one,
     * leaves it unchecked.
     */
    private fun loadSwitchStatus(data: JSONObject) {
        getBinding().switchGroupSpeak.setChecked(data.getString("group_voice_type") == "1")
        getBinding().switchZhipaiSpeak.setChecked(data.getString("accept_voice_type") == "1")

        setType(getBinding().switchGroupVoice, data, "group_voice")
        setType(getBinding().switchAcceptVoice, data, "accept_voice")
        setType(getBinding().switchC11, data, "auto_send_courier")
        setType(getBinding().switchC2c7, data, "team_cancel_order")
        setType(getBinding().switchC17, data, "arrive_timeout_notice")
        setType(getBinding().switchC18, data, "over_timeout_notice")
        setType(getBinding().switchC10, data, "transfer_order")
        setType(getBinding().switchC3, data, "transfer_deny")
        setType(getBinding().switchC21, data, "chat_notice")
        setType(getBinding().switchC22, data, "prepared_order_voice")
    }

    /**
     * Every registered MessageEvent subscriber receives each MessageEvent, so each of the three
     * checks its own action string and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushConnectState(event: MessageEvent) {
        if (event.action == "setPushConnectState") {
            if (event.b) {
                getBinding().tvPushStatus.setText("连接正常")
                getBinding().tvPushStatus.setTextColor(colorResources(R.color.text_green))
            } else {
                // The failure text is built from event.s1. When s1 is null, string concatenation
                // adds the word "null".
                getBinding().tvPushStatus.setText("连接异常:" + event.s1)
                getBinding().tvPushStatus.setTextColor(colorResources(R.color.text_red))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushAliasState(event: MessageEvent) {
        if (event.action == "setPushAliasState") {
            if (event.b) {
                getBinding().tvAliasStatus.setText("设置正常")
                getBinding().tvAliasStatus.setTextColor(colorResources(R.color.text_green))
            } else {
                getBinding().tvAliasStatus.setText("设置异常")
                getBinding().tvAliasStatus.setTextColor(colorResources(R.color.text_red))
            }
        }
    }

    /**
     * Success looks the same as for setPushAliasState. Failure also shows a toast and adds
     * event.s1 to both the toast and the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reconnectComplete(event: MessageEvent) {
        if (event.action == "reconnectComplete") {
            if (event.b) {
                getBinding().tvAliasStatus.setText("设置正常")
                getBinding().tvAliasStatus.setTextColor(colorResources(R.color.text_green))
            } else {
                CommonUtils.toast("设置异常(" + event.s1 + ")")
                getBinding().tvAliasStatus.setText("设置异常(" + event.s1 + ")")
                getBinding().tvAliasStatus.setTextColor(colorResources(R.color.text_red))
            }
        }
    }


    /**
     * Unregisters before the base class tears down, so no subscriber runs on a destroyed view.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // 底部选择弹出框
    private fun showBottomDiaLog(textView: TextView) {
        // A new sheet is built on every call. The handlers below close over this dialog and the
        // target TextView.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_choese_dialog, null)

        // 绑定LinearLayout
        val btnOne = dialogView.findViewById<LinearLayout>(R.id.btnOne)
        val btnTwo = dialogView.findViewById<LinearLayout>(R.id.btnTwo)
        val btnThree = dialogView.findViewById<LinearLayout>(R.id.btnThree)
        val btnColse = dialogView.findViewById<LinearLayout>(R.id.btnFour)
        val btnClear = dialogView.findViewById<LinearLayout>(R.id.btnClear)

        dialog.setContentView(dialogView)

        //btnOne
        btnOne.setOnClickListener {
            // Each option saves the old text, shows the new label right away and schedules the
            // save after 700 ms. It passes the dialog and the old text so a failure can close the
            // sheet and undo the change. Tags are re-applied only for the switch_group_voice row.
            val value = textView.text as String
            textView.text = "播放一次"

            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        textView.id == R.id.switch_group_voice,
                        dialog,
                        textView,
                        value
                    )

                },
                700
            )

        }
        //btnTwo
        btnTwo.setOnClickListener {
            // Same flow as the first option, with "播放两次", which getType sends as "2".
            val value = textView.text as String
            textView.text = "播放两次"
            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        textView.id == R.id.switch_group_voice,
                        dialog,
                        textView,
                        value
                    )

                },
                700
            )
        }
        //btnThree
        btnThree.setOnClickListener {
            // Same flow, with "播放三次", which is sent as "3".
            val value = textView.text as String
            textView.text = "播放三次"
            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        textView.id == R.id.switch_group_voice,
                        dialog,
                        textView,
                        value
                    )

                },
                700
            )
        }
        //btnFour
        btnColse.setOnClickListener {
            // Same flow, with "关闭", which is sent as "0".
            val value = textView.text as String
            textView.text = "关闭"
            showProgressDialog()
            mHandler.postDelayed(
                {
                    setPushConfig(
                        textView.id == R.id.switch_group_voice,
                        dialog,
                        textView,
                        value
                    )

                },
                700
            )
        }
        // Closes the sheet without changing the label or sending anything.
        btnClear.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


}
