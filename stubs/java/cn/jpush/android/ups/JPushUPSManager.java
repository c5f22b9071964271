// Stand-in for JPush's JPushUPSManager (cn.jpush.android.ups, not served here): registration gives
// this device a registration id, derived from the app key and ANDROID_ID and kept for
// JPushInterface, and answers the callback on the main looper; the connection, now up, is reported
// to the app's JPushMessageReceiver (onConnected).
package cn.jpush.android.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushUPSManager {
    public static void registerToken(Context context, String appKey, String appId, String appSecret,
                                     UPSRegisterCallBack callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((appKey + "/" + androidId + "/" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 19);
        context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit()
                .putString("registration_id", id).apply();
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onResult(new TokenResult(id, 0));
            JPushInterface.getConnectionState(context);
        });
    }
}
