package com.evsatro.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the running instance for code that has no context at hand (UrlConstants reads
 * base_url through it) and the activities that are alive, the resumed one on top.
 */
public class RunFastApplication extends Application {

    private static RunFastApplication appInstance;
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static RunFastApplication getAppInstance() {
        return appInstance;
    }

    public static Activity getCurrentActivity() {
        return appInstance == null ? null : appInstance.currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        SharedPreferenceUtil.init(this);
        restoreGlobals();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * The signed-in courier and the local settings, as the preferences keep them: the courier's JSON under
     * "user" (written from every GET_INFO), the session token under "token" (written by the sign-in).
     */
    private void restoreGlobals() {
        String user = SharedPreferenceUtil.getString("user");
        GlobalVariables.user = TextUtils.isEmpty(user) ? null : JSON.parseObject(user, User.class);
        GlobalVariables.userTel = GlobalVariables.user == null ? null : GlobalVariables.user.getTel();
        GlobalVariables.token = SharedPreferenceUtil.getString("token");
        GlobalVariables.isGrabSwipeButton = SharedPreferenceUtil.getBoolean("swipeButton", false);
        GlobalVariables.isDeliveryTime = !"delivery_duration".equals(SharedPreferenceUtil.getString("load_delivery_order_time_display"));
    }

    /** Closes the app: every open activity finishes. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
