package com.renretra.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renretra.task.DispatcherProvider;
import com.renretra.task.JobExecutor;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's entry. There is one instance, reachable before initialisation too; its calls do
 * nothing until {@link #initialize(Context, RenreTraOptions)} has completed.
 */
public class RenreTra {

    public static boolean IN_TESTING_MODE;
    public static int flowCounter;
    /** The address reports go to: the application's meta-data {@link #REPORT_ADDRESS_KEY}. */
    public static String sdkVersionKey;

    public static final String REPORT_ADDRESS_KEY = "com.renretra.REPORT_ADDRESS";
    static final String IR_REPORT_JOB = "IrReportTask";
    static final String RR_REPORT_JOB = "RrReportTask";

    private static final RenreTra instance = new RenreTra();

    private Context context;

    private RenreTra() {
    }

    public static RenreTra get() {
        return instance;
    }

    public static void initialize(Context context, RenreTraOptions options) {
        Context appContext = context.getApplicationContext();
        IN_TESTING_MODE = options.isEnableLogging();
        RenreTraPrefManager prefs = RenreTraPrefManager.with(appContext);
        if (prefs.getInstallTimeStamp() <= 0) {
            prefs.updateInstallTimeStamp();
        }
        prefs.setKey(options.getDevKey());
        prefs.setEncType(options.getPolicyEncryptor().getValue());
        sdkVersionKey = reportAddress(appContext);
        DispatcherProvider.initialize(appContext);
        instance.context = appContext;
    }

    private static String reportAddress(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(REPORT_ADDRESS_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application context, once initialised. */
    public Context getContext() {
        return context;
    }

    /** Reports the install once, then refreshes the report once a day, where reports have an address. */
    public void identifyUser() {
        if (context == null || TextUtils.isEmpty(sdkVersionKey)) {
            return;
        }
        RenreTraPrefManager prefs = RenreTraPrefManager.with(context);
        if (!prefs.isIRTracked()) {
            JobExecutor.startJobWithNetwork(IR_REPORT_JOB, null);
        } else if (prefs.needsRRRefresh()) {
            JobExecutor.startJobWithNetwork(RR_REPORT_JOB, null);
        }
    }

    /** Keeps the install referrer and reports it. */
    public void trackCampaignInstall(Context context, String referrer) {
        if (this.context == null) {
            return;
        }
        RenreTraPrefManager.with(this.context).setIr(referrer);
        identifyUser();
    }

    /** Adds topics to the subscribed ones; they are subscribed at the next sync. */
    public void subcribeMessageTopics(List<String> topics) {
        if (context == null) {
            return;
        }
        RenreTraPrefManager prefs = RenreTraPrefManager.with(context);
        Set<String> subscribed = new HashSet<String>(prefs.getSubTp());
        subscribed.addAll(topics);
        prefs.setSubTp(subscribed);
        prefs.setSyncPending(true);
    }

    /**
     * Subscribes the stored topics with Firebase. Subscribing is idempotent, so all of them are
     * subscribed, forced or not.
     */
    public void syncSubcribedMessageTopics(boolean force) {
        if (context == null) {
            return;
        }
        RenreTraPrefManager prefs = RenreTraPrefManager.with(context);
        for (String topic : prefs.getSubTp()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
        prefs.setSyncPending(false);
    }
}
