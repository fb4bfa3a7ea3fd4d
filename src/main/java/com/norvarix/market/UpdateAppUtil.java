/*
 * Static helpers that read the running package's version code, version name, label and icon.
 * Others compare the installed version with server info, open the store page, and schedule the
 * periodic check. calculateIntervalSec is shared by scheduleUpdateJob and the base class's expiry
 * test, so the job window and the expiry threshold use the same seconds.
 */
package com.norvarix.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.norvarix.display.ViewHelper;
import com.norvarix.model.UpdateAppInfo;
import com.norvarix.service.UpdateAppService;

import java.util.Calendar;

public final class UpdateAppUtil {
    public static int getClientVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int version = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return version;
    }

    public static String getClientVersion(Context context) {
        // Stays empty on failure, though the stored versionName itself can be null.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context) {
        Drawable icon = null;

        try {
            icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            // Used only when the icon lookup throws; falls back to the drawable resource of that
            // name.
            icon = ViewHelper.getDrawable(context, "ic_def_update_large_icon");
        }

        return icon;
    }

    public static boolean isUpdateAvailable(Context context, UpdateAppInfo info) {
        boolean updateAvailable = false;

        int currentVersionCode = getClientVersionCode(context);
        int lastVersionCode = info.getVersion();

        // Requires a strictly higher server code: installed 12 with server 13 gives true, and
        // equal codes give false.
        if (currentVersionCode < lastVersionCode) {
            updateAvailable = true;
        }

        return updateAvailable;
    }

    public static void launchPlayStoreWithUrl(Context context, String storeUrl) {
        if (!TextUtils.isEmpty(storeUrl) && storeUrl.startsWith("market://details?id=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets a non-Activity context start the store screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(storeUrl));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) { }
        }
    }

    public static void launchPlayStoreWithPackageName(Context context, String packageName) {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The store app's URI is tried first; if nothing handles it, the web store page for
            // the same package is opened.
            viewIntent.setData(Uri.parse("market://details?id="+packageName));
            context.startActivity(viewIntent);
        } catch (ActivityNotFoundException anf) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Schedules the periodic update check using Firebase JobDispatcher.
     */
    static void scheduleUpdateJob(Context context, String devKey, boolean forceCheck, int timeInterval, int timeUnit) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        Bundle bundle = new Bundle();
        bundle.putString("devkey", devKey);

        int seconds = calculateIntervalSec(timeInterval, timeUnit);
        // The window closes at the interval and opens 5 seconds earlier, e.g. 7200 gives 7195 to
        // 7200.
        int timeForFetchUpdate = seconds - 5;

        // The service receives the interval already converted to seconds.
        bundle.putInt("interval", seconds);
        bundle.putBoolean("force_update", forceCheck);

        // The fixed tag with replaceCurrent means each call replaces the earlier job; FOREVER
        // keeps it across reboots, and it runs only when a network is available.
        Job updateJob = dispatcher.newJobBuilder()
                .setService(UpdateAppService.class)
                .setLifetime(Lifetime.FOREVER)
                .setTag(UpdateAppService.ACTION)
                .setExtras(bundle)
                .setTrigger(Trigger.executionWindow(timeForFetchUpdate, seconds))
                .setReplaceCurrent(true)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .build();

        // mustSchedule throws if the job cannot be scheduled instead of returning a failure code.
        dispatcher.mustSchedule(updateJob);
    }

    /**
     * Units are Calendar's DATE (days), HOUR and MINUTE; any other code takes intervals as
     * seconds. Non-positive results keep the 12 hour default, e.g. (2, Calendar.HOUR) gives 7200. A
     * null intervals with a non-null unit throws on unboxing.
     */
    public static int calculateIntervalSec(Integer intervals, Integer timeUnit) {
        int seconds = 60 * 60 * 12; // Default: 12 hours

        // A null unit keeps the default even when intervals is given.
        if (timeUnit != null) {
            // Days
            if (timeUnit == Calendar.DATE) {
                intervals = intervals * (60 * 60 * 24);
            // Hours
            } else if (timeUnit == Calendar.HOUR) {
                intervals = intervals * (60 * 60);
            // Minutes
            } else if (timeUnit == Calendar.MINUTE) {
                intervals = intervals * 60;
            }

            // A unit code of 0 or below also keeps the default. Large products wrap around int,
            // and a negative result keeps the default too.
            if (intervals > 0 && timeUnit > 0) {
                seconds = intervals;
            }
        }

        return seconds;
    }
}
