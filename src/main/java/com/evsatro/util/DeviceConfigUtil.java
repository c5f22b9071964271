package com.evsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.application.RunFastApplication;

/** Settings of this device that outlive a logout (kept apart from SharedPreferenceUtil's store). */
public class DeviceConfigUtil {
    private static SharedPreferences preferences() {
        return RunFastApplication.getAppInstance().getSharedPreferences("device_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
