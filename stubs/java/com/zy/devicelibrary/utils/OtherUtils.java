// Stand-in for devicelibrary's OtherUtils (com.zy.devicelibrary.utils, not served here): the device
// id is the device's ANDROID_ID, or, where it has none, an id derived from its build.
package com.zy.devicelibrary.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zy.devicelibrary.UtilsApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OtherUtils {
    public static String getDeviceid() {
        String id = UtilsApp.app == null ? null
                : Settings.Secure.getString(UtilsApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
