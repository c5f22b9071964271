/*
 * Runs push tag and alias operations through one shared instance and turns alias results into an
 * event. handleAction chooses the JPushInterface call from the bean's flag and action, and the
 * sequence it passes comes back with the result, which PushMessageReceiver forwards here. Tag
 * results are only logged.
 */
package com.evsatro.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.evsatro.model.MessageEvent;
import com.evsatro.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送 tag / alias 操作：handleAction runs one operation through JPushInterface; its result comes back through
 * PushMessageReceiver to onAliasOperatorResult / onTagOperatorResult. An alias result is posted as
 * MessageEvent("setPushAliasState") with b = an alias is set.
 */
public class TagAliasOperatorHelper {
    /**
     * Action codes for TagAliasBean.action. handleAction uses ACTION_CLEAN only for tags and the
     * other three only for aliases.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    private TagAliasOperatorHelper() {
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            return;
        }
        CommonUtils.tag("TagAliasOperatorHelper", "action " + tagAliasBean.action + " alias " + tagAliasBean.alias);
        // A tag bean starts an operation only for ACTION_CLEAN; any other action is ignored.
        if (!tagAliasBean.isAliasAction) {
            if (tagAliasBean.action == ACTION_CLEAN) {
                JPushInterface.cleanTags(context, sequence);
            }
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            // Any other alias action, ACTION_CLEAN included, starts no operation.
            default:
                break;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        CommonUtils.tag("TagAliasOperatorHelper", "alias result " + jPushMessage.getErrorCode() + " " + jPushMessage.getAlias());
        MessageEvent event = new MessageEvent("setPushAliasState");
        // b is true only when the error code is 0 and the result carries a non-empty alias, so a
        // result with an empty alias reports false even without an error.
        event.b = jPushMessage.getErrorCode() == 0 && !TextUtils.isEmpty(jPushMessage.getAlias());
        EventBus.getDefault().post(event);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        CommonUtils.tag("TagAliasOperatorHelper", "tag result " + jPushMessage.getErrorCode());
    }
}
