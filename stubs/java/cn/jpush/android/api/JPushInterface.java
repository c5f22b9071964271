// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served here): a plain push
// stand-in; the registration id is the one JPushUPSManager.registerToken gave this device, and the
// switches have nothing to switch.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    /** The registration id, or "" before registration. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("registration_id", "");
    }

    /** Connected once registered. */
    public static boolean getConnectionState(Context context) {
        return !getRegistrationID(context).isEmpty();
    }
}
