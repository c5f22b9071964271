/*
 * Static helpers built on the application context from RunFastApplication, so they work without an
 * activity. They cover toasts posted to the main thread, the token header for requests, dialling,
 * device and process checks, date and number text, and logout, which clears the courier's data
 * before the login screen starts in a new task.
 */
package com.evsatro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evsatro.activity.LoginActivity;
import com.evsatro.application.RunFastApplication;
import com.evsatro.global.GlobalVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The helpers every screen uses: toasts, the request headers, dialling, device and date facts. */
public class CommonUtils {
    private static final String TAG = "RunFast";
    /**
     * Bound to the main looper, so toast can be called from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Context app() {
        return RunFastApplication.getAppInstance();
    }

    /** A short toast; an empty message shows nothing. Safe off the main thread. */
    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        mainHandler.post(() -> Toast.makeText(app(), msg, Toast.LENGTH_SHORT).show());
    }

    /** The headers of every request to the platform: the session token. */
    public static Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        // A missing token is sent as an empty header value instead of being left out.
        header.put("token", GlobalVariables.getToken() == null ? "" : GlobalVariables.getToken());
        return header;
    }

    /** Opens the dialler on `tel`. */
    public static void call(Context context, String tel) {
        if (TextUtils.isEmpty(tel)) {
            toast("暂无联系电话");
            return;
        }
        Context from = context == null ? app() : context;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /** Shows the server's message in a dialog the courier confirms. */
    public static void obtain(Activity activity, String message) {
        // A finishing or missing activity can't host the dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * True only when the text parses to a JSON object or array: "123" parses but gives false, and
     * a parse error gives false too.
     */
    public static boolean isJson(String s) {
        if (TextUtils.isEmpty(s)) return false;
        try {
            Object json = JSON.parse(s);
            return json instanceof com.alibaba.fastjson.JSONObject || json instanceof com.alibaba.fastjson.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when GPS or network location is switched on. */
    public static boolean isLocationProviderEnabled() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Compares full class names, such as LocationService::class.java.name from MonitorService;
        // on recent Android versions this list holds only the app's own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        // A new formatter is made on each call, since SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The package names of the running processes. */
    public static List<String> getRunningApp() {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return packages;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // A process can list several packages and a package can appear in several processes,
            // so the result may hold duplicates.
            if (info.pkgList != null) packages.addAll(Arrays.asList(info.pkgList));
        }
        return packages;
    }

    /** Ends the session: the courier's data is cleared and the login screen opens alone. */
    public static void logout() {
        // Stored data is cleared only when a courier is logged in; the in-memory session is
        // cleared either way, and CLEAR_TASK drops the existing screens.
        if (GlobalVariables.getUser() != null) SharedPreferenceUtil.logout();
        GlobalVariables.logout();
        Intent intent = new Intent(app(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app().startActivity(intent);
    }

    /** "12.50" → "12.5", "3.00" → "3". */
    public static String subZeroAndDot(String s) {
        // Strings without a dot come back unchanged, so "100" keeps its zeros; "3.00" loses the
        // zeros, then the dot.
        if (s == null || !s.contains(".")) return s;
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static void tag(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void tag(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** The device's id (IMEI is out of reach for apps, so ANDROID_ID stands for it). */
    public static String getIMEIDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is returned as an empty string.
        return id == null ? "" : id;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, cast to
        // 28.
        return (int) (dp * app().getResources().getDisplayMetrics().density + 0.5f);
    }
}
