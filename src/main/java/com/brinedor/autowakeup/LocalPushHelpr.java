package com.brinedor.autowakeup;

import android.app.Activity;
import android.content.Context;

/**
 * The maker's wake-up SDK, which posts local reminders to come back to the app: a plain stand-in
 * (named in the README) that keeps what the reminder would show and posts none.
 */
public class LocalPushHelpr {

    static Class<? extends Activity> mainActivity;
    static String title;
    static int icon;
    static int smallIcon;

    public static void init(Context context, Class<? extends Activity> mainActivity, String title, int icon, int smallIcon) {
        LocalPushHelpr.mainActivity = mainActivity;
        LocalPushHelpr.title = title;
        LocalPushHelpr.icon = icon;
        LocalPushHelpr.smallIcon = smallIcon;
    }
}
