/*
 * Holds the screen's width and height in pixels, read once from the application's display metrics
 * when the class is first initialized; getScreenWidth returns the stored width.
 */
package com.evsatro.util;

import android.util.DisplayMetrics;

import com.evsatro.application.RunFastApplication;

/** The screen's size in px. */
public class DisplayUtils {
    public static int screenWidth = metrics().widthPixels;
    public static int screenHeight = metrics().heightPixels;

    private static DisplayMetrics metrics() {
        return RunFastApplication.getAppInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
