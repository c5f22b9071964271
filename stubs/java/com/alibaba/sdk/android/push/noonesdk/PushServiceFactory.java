// Stand-in for Aliyun push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk, not served
// here): a plain push stand-in that keeps the device's aliases and answers on the main looper.
package com.alibaba.sdk.android.push.noonesdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushServiceFactory {
    /**
     * Aliases are kept only in this process's memory and are lost when it ends, whereas Aliyun
     * push keeps a device's aliases on its server.
     */
    private static final Set<String> aliases = new LinkedHashSet<>();

    private static final CloudPushService service = new CloudPushService() {
        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (alias == null || alias.isEmpty()) {
                answer(() -> callback.onFailed("ALIAS_EMPTY", "alias is empty"));
            } else {
                synchronized (aliases) {
                    aliases.add(alias);
                }
                answer(() -> callback.onSuccess(alias));
            }
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            synchronized (aliases) {
                if (alias == null) aliases.clear();
                else aliases.remove(alias);
            }
            answer(() -> callback.onSuccess(String.valueOf(alias)));
        }
    };

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
