// Stand-in for JCore's JCoreManager (cn.jiguang.api, not served here): a push service is not
// rebuilt, so the SDK settings have nothing to configure.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

public class JCoreManager {
    public static void setSDKConfigs(Context context, Bundle bundle) {
    }
}
