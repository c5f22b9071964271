// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served here): a plain push
// stand-in; the registration id is the one JPushUPSManager.registerToken gave this device, and the
// switches have nothing to switch. The alias is kept on the device and each alias or tag call answers
// at once through the app's JPushMessageReceiver, as does a query of the connection state (onConnected).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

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

    /** Connected once registered; the state also goes to the app's JPushMessageReceiver. */
    public static boolean getConnectionState(Context context) {
        boolean connected = !getRegistrationID(context).isEmpty();
        context.sendBroadcast(new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName())
                .putExtra("connected", connected));
        return connected;
    }

    /** The action the app's JPushMessageReceiver is registered for: it gets the tag and alias results. */
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    /** The operation is kept at once and its result (errorCode 0, the alias set now) broadcast. */
    private static void answer(Context context, int sequence, boolean isAlias) {
        context.sendBroadcast(new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName())
                .putExtra("sequence", sequence).putExtra("isAlias", isAlias).putExtra("errorCode", 0)
                .putExtra("alias", prefs(context).getString("alias", null)));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        answer(context, sequence, true);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        answer(context, sequence, true);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, sequence, true);
    }

    /** No tag is kept, so there is none to clean. */
    public static void cleanTags(Context context, int sequence) {
        answer(context, sequence, false);
    }
}
