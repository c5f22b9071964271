// Stand-in for JCore's JCoreInterface (cn.jiguang.api, not served here): there is no push process
// to wake, so the setting has nothing to switch.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
