package com.evsatro.global;

import com.evsatro.bean.ProvinceJsonBean;
import com.evsatro.model.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The state the whole app shares: the signed-in courier (null until set), the session token, the last GPS fix,
 * the area tables of the pickers and a few local settings. Java statics, each with its getter/setter, and INSTANCE
 * for the Java callers that go through it.
 */
public class GlobalVariables {
    public static final GlobalVariables INSTANCE = new GlobalVariables();

    public static User user;
    public static String userTel;
    public static String token;
    public static double longitude;
    public static double latitude;
    public static Gson gson = new Gson();
    public static List<ProvinceJsonBean> provinceItems = new ArrayList<>();
    public static List<List<ProvinceJsonBean.CityBean>> cityItems = new ArrayList<>();
    public static List<List<String>> cityNameItems = new ArrayList<>();
    public static List<List<List<ProvinceJsonBean.Area>>> areaItems = new ArrayList<>();
    public static List<List<List<String>>> areaNameItems = new ArrayList<>();
    /** Package names of the apps the courier may not run beside this one (GET_BLACK_APPS). */
    public static String blackApps;
    /** The push alias of the courier. */
    public static String alias;
    /** Order times shown as the time of delivery (else as the time left). */
    public static boolean isDeliveryTime;
    public static boolean isGrabSwipeButton;
    public static boolean isOverSwipeButton;
    public static boolean isLeaveSwipeButton;
    public static boolean isArriveSwipeButton;
    /** The courier's push settings (GET_COURIER_PUSH_CONFIG data, JSON). */
    private static String pushConfig;

    private GlobalVariables() {
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        GlobalVariables.user = user;
    }

    public static void setUserTel(String userTel) {
        GlobalVariables.userTel = userTel;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GlobalVariables.token = token;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        GlobalVariables.longitude = longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        GlobalVariables.latitude = latitude;
    }

    public static Gson getGson() {
        return gson;
    }

    public static List<ProvinceJsonBean> getProvinceItems() {
        return provinceItems;
    }

    public static void setProvinceItems(List<ProvinceJsonBean> provinceItems) {
        GlobalVariables.provinceItems = provinceItems;
    }

    public static List<List<ProvinceJsonBean.CityBean>> getCityItems() {
        return cityItems;
    }

    public static List<List<String>> getCityNameItems() {
        return cityNameItems;
    }

    public static List<List<List<ProvinceJsonBean.Area>>> getAreaItems() {
        return areaItems;
    }

    public static List<List<List<String>>> getAreaNameItems() {
        return areaNameItems;
    }

    public static void setPushConfig(String json) {
        pushConfig = json;
    }

    /** Forgets the signed-in courier. */
    public static void logout() {
        user = null;
        userTel = null;
        token = null;
        alias = null;
        pushConfig = null;
    }
}
