/*
 * Wraps one private SharedPreferences file with static typed getters and setters. init must run
 * before any other call, because it sets the shared preferences object and the one Editor that all
 * writes go through. Most writes use apply, and only putStringCommit writes synchronously. logout
 * clears the whole file but first reads, and then writes back, the permission flags, order item,
 * phone flag and canary value.
 */
package com.evsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.global.GlobalVariables;

import java.util.Collections;
import java.util.Set;

public class SharedPreferenceUtil {
    private static final String FILE_NAME = "runfastpeisong";
    /**
     * Null until init is called; any accessor used earlier throws NullPointerException.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static void putString(String key, String value) {
        // apply returns at once and persists in the background; putStringCommit below blocks and
        // returns whether the write succeeded.
        editor.putString(key, value).apply();
    }

     public static Boolean putStringCommit(String key, String value) {
      return editor.putString(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string.
        return sharedPreferences.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as true with this overload, unlike the two-argument form, where the
        // caller picks the default.
        return sharedPreferences.getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putStringSet(String key, Set<String> set) {
        editor.putStringSet(key, set).apply();
    }

    public static Set<String> getStringSet(String key) {
        // A missing key returns an immutable empty set.
        return sharedPreferences.getStringSet(key, Collections.emptySet());
    }

    public static void clearValue(String key) {
        editor.remove(key).apply();
    }

    public static void clear() {
        editor.clear().apply();
    }

    /**
     * 清空本地缓存，保留部分设置
     */
    public static void logout() {
        // Values to keep are read before clear() wipes the file; the per-phone flag is stored
        // under the phone number itself as the key.
        String tel = GlobalVariables.INSTANCE.getUser().getTel();
        boolean cameraPermission = getBoolean("camera_permission", false);
        boolean locationPermission = getBoolean("location_permission", false);
        boolean storagePermission = getBoolean("storage_permission", false);
        boolean cameraStoragePermission = getBoolean("camera_storage_permission", false);
        boolean isOne = getBoolean(tel, true);
        // The default is null, so if the key was absent, writing it back with putString(null)
        // removes the key instead of storing text.
        String item = getString("item_order",null);
        /**
         * 仅保留 CanaryKeloopApp 的灰度缓存
         */
        String greyLevelFlg = SharedPreferenceUtil.getString("CanaryKeloopApp", "");

        // Must come before the write-backs below, or they would be erased too.
        clear();

        saveGreyLevelFlg(greyLevelFlg);
        // isone is always reset to false and havesetphone to true, whatever they held before
        // logout.
        putBoolean("isone", false);
        putBoolean("havesetphone", true);
        putBoolean(tel, isOne);
        putString("item_order", item);
        putBoolean("camera_permission", cameraPermission);
        putBoolean("location_permission", locationPermission);
        putBoolean("storage_permission", storagePermission);
        putBoolean("camera_storage_permission",cameraStoragePermission);

    }

    public static void saveGreyLevelFlg(String greyLevelFlg) {
        // Skips null or empty values, so a missing canary flag is not recreated as an empty entry.
        if (greyLevelFlg != null && !greyLevelFlg.equals("")) {
            SharedPreferenceUtil.putString("CanaryKeloopApp", greyLevelFlg);
        }
    }

}
