/*
 * Configures the JPush SDK and registers for a push token, and manages push aliases and tags for
 * the app. initPush applies the SDK settings first and then registers the token. When the
 * registration callback arrives, it turns off smart push and clears all tags. setTopic and
 * unsetTopics set or delete the JPush alias through TagAliasOperatorHelper. Separate methods add
 * or remove an alias on the Aliyun push service, and they only log the result. The enum holds no
 * fields, so each call works only through the SDK and helper singletons.
 */
package com.evsatro.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evsatro.application.RunFastApplication;
import com.evsatro.push.jpush.TagAliasOperatorHelper;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonUtils;

import java.util.Objects;

/**
 * 推送配置
 */
public enum PushUtils  {
            /**
             * The single constant through which callers reach every method; no per-instance state
             * is kept here.
             */
            INSTANCE;


    public void initPush(Context context, Activity activity) {
        // The JPush app key is read from a string resource and is used only by the registerToken
        // call below.
        String app_key = context.getString(com.example.runfastpeisong.R.string.JPUSH_APPKEY);
        Bundle sdkConfig = new Bundle();
        // The heartbeat interval is passed through a Bundle of SDK configs before any registration
        // happens.
        sdkConfig.putInt("heartbeat_interval", 30);
        JCoreManager.setSDKConfigs(context, sdkConfig);
        JPushInterface.setDebugMode(true);
        JCoreInterface.setWakeEnable(context, false); //关闭唤醒
        JCollectionAuth.enableAutoWakeup(context, false);//关闭自动唤醒
        // Link merging is switched off along with the wake-up options around it, so the SDK does
        // not wake or keep the app alive on its own.
        JPushInterface.setLinkMergeEnable(context, false);
        JCollectionAuth.enableAppTerminate(context, false);//关闭进程被杀时的唤醒
        // Collection authorization is granted here, ahead of the registerToken call below.
        JCollectionAuth.setAuth(context, true);

        // Registration is asynchronous, so the work in onResult runs later, after initPush has
        // already returned.
        JPushUPSManager.registerToken(context, app_key, null, "", new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                Log.d("[JCoreHelper]", "onResult registrationID=" + JPushInterface.getRegistrationID(context));
                AliLogSaveUtil.saveLog("JPush registerToken callback:" + tokenResult);
                // Smart push is disabled and all tags are cleared on every callback, whatever
                // tokenResult reports.
                JPushInterface.setSmartPushEnable(context, false);
                JPushCleanTag();
            }
        });


    }

    /**
     * 设置唯一标识
     *
     * @param topic
     */
    public void setTopic(Context context, String topic) {

        // Objects.equals tolerates null, so the literal text "null", a null reference and "" all
        // return early without touching the alias; for example, topic "null" never becomes an
        // alias.
        if (Objects.equals(topic, "null") || topic == null || topic.equals("")) {
            return;
        }

        CommonUtils.tag("PushUtils", "setTopic " + topic);

        JPushSetAlias(topic);
    }



    /**
     * 删除唯一标识
     *
     * @param topic
     */
    public void unsetTopics(Context context, String topic) {

        CommonUtils.tag("PushUtils", "unsetTopics " + topic);

        JPushDeleteAlias();
    }


    /**
     * 极光推送清除所有Tag
     */
    public void JPushCleanTag() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_CLEAN;
        tagAliasBean.isAliasAction = false;
        // Tag cleaning passes sequence 101 and the alias methods pass 100, always with the
        // application context rather than a caller's context.
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getAppInstance(), 101, tagAliasBean);
    }

    /**
     * 极光推送设置alias
     *
     * @param alias
     */
    public void JPushSetAlias(String alias) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getAppInstance(), 100, tagAliasBean);
    }

    /**
     * 极光推送删除alias
     */
    public void JPushDeleteAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getAppInstance(), 100, tagAliasBean);
    }

    /**
     * 阿里推送添加alias
     *
     * @param alias
     */
    public void aliPushAddAlias(String alias) {
        // Adding the alias is asynchronous; success and failure are both only logged locally and
        // through AliLogSaveUtil, with no retry.
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                CommonUtils.tag("Aliyun addAlias success\t" + response);
                AliLogSaveUtil.saveLog("AliPush  addAlias success\t" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                CommonUtils.tag("Aliyun addAlias failed\t" + errorCode + "\t" + errorMessage);
                AliLogSaveUtil.saveLog("AliPush  addAlias failed\t" + errorCode + "\t" + errorMessage);
            }
        });
    }

    /**
     * 阿里推送删除alias
     */
    public void aliPushRemoveAlias() {
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                CommonUtils.tag("Aliyun removeAlias success\t" + response);
                AliLogSaveUtil.saveLog("AliPush  removeAlias success\t" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                CommonUtils.tag("Aliyun removeAlias failed\t" + errorCode + "\t" + errorMessage);
                AliLogSaveUtil.saveLog("AliPush  removeAlias failed\t" + errorCode + "\t" + errorMessage);
            }
        });
    }

}
