// Stand-in for JCore's JCollectionAuth (cn.jiguang.api.utils, not served here): the stand-in
// collects nothing and never wakes the app, so the switches have nothing to switch.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void enableAutoWakeup(Context context, boolean enable) {
    }

    public static void enableAppTerminate(Context context, boolean enable) {
    }

    public static void setAuth(Context context, boolean enable) {
    }
}
