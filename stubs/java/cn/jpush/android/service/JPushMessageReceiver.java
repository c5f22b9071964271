// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service, not served here): the app's
// receiver of JPush's results, registered in the manifest for RECEIVER_MESSAGE; JPushInterface
// broadcasts each tag or alias result and the connection state to it, and the device each custom
// message it receives (extras "message" and "extra").
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("connected")) {
            onConnected(context, intent.getBooleanExtra("connected", false));
            return;
        }
        if (intent.hasExtra("message")) {
            onMessage(context, new CustomMessage(intent.getStringExtra("message"), intent.getStringExtra("extra")));
            return;
        }
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
                intent.getStringExtra("alias"));
        if (intent.getBooleanExtra("isAlias", false)) onAliasOperatorResult(context, message);
        else onTagOperatorResult(context, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
