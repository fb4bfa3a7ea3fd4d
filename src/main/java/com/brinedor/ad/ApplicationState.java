package com.brinedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's state as the ad and report code sees it: the store build, the activities that are
 * started, the current, main and lock activity, and whether ads are removed.
 */
public class ApplicationState {

    /** Told when an activity that can host ads becomes ready. */
    public interface APPValidActivityListener {
        void onActivityReady();
    }

    public static boolean _isGoogleApk;

    private static Context mContext;
    private static String mainActivityName;
    private static Activity mainActivity;
    private static Activity lockActivity;
    private static Activity curActivity;
    private static final Set<Activity> startedActivities = new HashSet<Activity>();
    private static final List<APPValidActivityListener> activityListeners = new ArrayList<APPValidActivityListener>();

    /**
     * Keeps the application context and follows every activity of the app from here on. The main
     * activity is the one whose class has the simple name given.
     */
    public static void init(Context context, boolean isGoogleApk, String splashActivityName, String mainActivityName) {
        mContext = context.getApplicationContext();
        _isGoogleApk = isGoogleApk;
        ApplicationState.mainActivityName = mainActivityName;
        ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                checkAppStateAfterOnStart(activity, false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
                if (activity.getClass().getSimpleName().equals(ApplicationState.mainActivityName)) {
                    mainActivity = activity;
                }
                for (APPValidActivityListener listener : new ArrayList<APPValidActivityListener>(activityListeners)) {
                    listener.onActivityReady();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                checkAppStateAfterOnStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (curActivity == activity) {
                    curActivity = null;
                }
                if (mainActivity == activity) {
                    mainActivity = null;
                }
            }
        });
    }

    public static Context getmContext() {
        return mContext;
    }

    /** Ads are removed only by a purchase, and no purchase is made here. */
    public static boolean isAdRemoved() {
        return mContext != null && mContext.getSharedPreferences("ApplicationState", Context.MODE_PRIVATE).getBoolean("adRemoved", false);
    }

    /** Leaving an editor with edits asks first. */
    public static boolean needEditBack() {
        return true;
    }

    /** The launch ad waits for the home wall's ad only in the new launch mode, which is not on. */
    public static boolean needUseNewLaunch(Context context) {
        return false;
    }

    public static void openWebActivityWithUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static boolean isAppOnForeground(Context context) {
        return !startedActivities.isEmpty();
    }

    /** An activity reports it is started; a lock-screen activity says so. */
    public static void checkAppStateAfterOnStart(Activity activity, boolean isLockActivity) {
        startedActivities.add(activity);
        if (isLockActivity) {
            lockActivity = activity;
        }
    }

    public static void checkAppStateAfterOnStop(Activity activity) {
        startedActivities.remove(activity);
        if (lockActivity == activity) {
            lockActivity = null;
        }
    }

    public static Activity getCurActivity() {
        return curActivity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static Activity getLockActivity() {
        return lockActivity;
    }

    public static void clearMainActivity() {
        mainActivity = null;
    }

    public static void addActivityListener(APPValidActivityListener listener) {
        if (!activityListeners.contains(listener)) {
            activityListeners.add(listener);
        }
    }

    public static void removeActivityListener(APPValidActivityListener listener) {
        activityListeners.remove(listener);
    }
}
