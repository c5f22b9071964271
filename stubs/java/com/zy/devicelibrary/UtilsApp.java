// Stand-in for devicelibrary's UtilsApp (com.zy.devicelibrary, not served here): keeps the
// application that the device queries in utils.OtherUtils use.
package com.zy.devicelibrary;

import android.app.Application;

public class UtilsApp {
    public static Application app;

    public static void init(Application application) {
        app = application;
    }
}
