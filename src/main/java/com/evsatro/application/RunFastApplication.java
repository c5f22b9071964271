package com.evsatro.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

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

    /** Closes the app: every open activity finishes. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
