package com.evsatro.push.jpush;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evsatro.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送回调：hands the results of the tag and alias operations to TagAliasOperatorHelper, and posts the
 * connection state and the custom messages to the screens. A custom message's extra names its kind: "order"
 * (a new or changed order: the assigned list reloads), "notice" (the unread notice mark) or "chat" (the unread
 * chat count, in "count").
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        MessageEvent event = new MessageEvent("setPushConnectState", isConnected ? null : "推送服务未连接");
        event.b = isConnected;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        JSONObject extra = JSON.parseObject(customMessage.extra);
        String kind = extra == null ? "" : extra.getString("kind");
        if ("order".equals(kind)) {
            EventBus.getDefault().post(new MessageEvent("OrdersFragment.pushRefresh"));
        } else if ("notice".equals(kind)) {
            EventBus.getDefault().post(new MessageEvent("showNotification"));
        } else if ("chat".equals(kind)) {
            EventBus.getDefault().post(new MessageEvent("chatNewMsg", extra.getString("count")));
        }
    }
}
