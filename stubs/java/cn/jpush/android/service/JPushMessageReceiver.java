// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service, not served here): the app's
// receiver of JPush's results, registered in the manifest for RECEIVER_MESSAGE; JPushInterface
// broadcasts each tag or alias result to it.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
                intent.getStringExtra("alias"));
        if (intent.getBooleanExtra("isAlias", false)) onAliasOperatorResult(context, message);
        else onTagOperatorResult(context, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
