package com.evsatro.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network helpers for requests. */
public class HttpGetUtils {
    /** Whether the device has a connected network. */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
