/*
 * Builder-configured updater that fetches update info and shows it through a dialog or a
 * notification. The with* setters store options, and the dev key and interval are also saved to
 * preferences. update() runs a non-forced check and forceUpdate() a forced one; both go through
 * checkForUpdate. That method picks an HTTP manager, whose default callback runs displayUpdate and
 * then the optional listener. displayUpdate configures the display for its type and shows it
 * unless it is suppressed.
 */
package com.norvarix.market;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.norvarix.display.ViewDisplay;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.dialog.AbstractDialog;
import com.norvarix.display.notification.UpdateAppNotification;
import com.norvarix.http.AsyncHttpManager;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.http.DefaultAsynHttpManager;
import com.norvarix.model.UpdateAppInfo;

import java.util.Date;
import java.util.Random;

public final class AppUpdater extends AbstractUpdateAppManager {
    private ViewDisplay display;
    private AsyncUpdateRequestListener<UpdateAppInfo> listener;
    /**
     * Separate from the base class's private manager; checkForUpdate falls back to
     * getHttpManager() when this one is null.
     */
    private AsyncHttpManager httpManager = null;

    private String devKey;
    private ViewDisplayType displayType = ViewDisplayType.ALERT_DIALOG;

    /**
     * 0 means no id was chosen yet; processUpdateWithNotification then loads a stored id or
     * generates one.
     */
    private int notifyId = 0;
    private boolean skipIfNoUpdates = false;
    private UpdateAppInfo updateInfo;
    /**
     * Written by each checkForUpdate call and read by the callback when a response arrives, so a
     * later overlapping call changes the flag used for an earlier response.
     */
    private boolean notForced;

    public AppUpdater(@NonNull Context context) { super(context); }

    public AppUpdater withAsyncHttpManager(@Nullable AsyncHttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public AppUpdater withDevKey(@NonNull String devKey) {
        this.devKey = devKey;
        // Saved under "dev_key"; the field itself feeds the request URL and the scheduled job.
        updatePref.edit().putString("dev_key", devKey).apply();
        return this;
    }

    /**
     * Sets the interval of the scheduled update check.
     */
    public AppUpdater withFastUpdateTimeInterval(int timeInterval, int timeUnit) {
        // initCheckUpdateService reads both values on the next check; timeUnit takes Calendar
        // codes, as calculateIntervalSec expects.
        updatePref.edit().putInt("interval", timeInterval).apply();
        updatePref.edit().putInt("time_unit", timeUnit).apply();
        return this;
    }

    /**
     * Disables the scheduled update check.
     */
    public AppUpdater disableFastUpdate() {
        this.enableFastUpdate = false;
        return this;
    }

    public AppUpdater withListener(AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdater withDisplay(ViewDisplay display) {
        this.display = display;
        return this;
    }

    public AppUpdater withDisplayType(ViewDisplayType displayType) {
        this.displayType = displayType;
        return this;
    }

    public AppUpdater withNotificationId(int notificationId) {
        // Order matters: withDisplayType(NOTIFICATION) must come first, or this throws.
        if (displayType != ViewDisplayType.NOTIFICATION) {
            throw new RuntimeException("Only set if AlertType is Notification");
        }

        // Ids below 1 become a random value from 100 to 9999.
        this.notifyId = notificationId < 1 ? generateAppNotificationId() : notificationId;

        return this;
    }

    public AppUpdater dontShowIfNoUpdates() {
        // Only applies when the response's alwaysDisplay is false.
        this.skipIfNoUpdates = true;
        return this;
    }

    public void forceUpdate() {
        // Passing false makes the dialog non-cancelable, marks the notification as forced and
        // schedules the job with force_update true.
        checkForUpdate(false);
    }

    @Override
    public void update() {
        checkForUpdate(true);
    }

    @Override
    protected String devkey() {
        return devKey;
    }

    @Override
    public String buildApiEndPoint() {
        // Appended after the base query, e.g. "...&ts=<millis>&devkey=K"; a null key is written as
        // "null".
        return super.buildApiEndPoint() + "&devkey=" + devKey;
    }

    /** Check for update <br/>
     *  */
    private void checkForUpdate(final boolean notForced) {
        // displayType starts as ALERT_DIALOG, so it is null only after withDisplayType(null).
        if (displayType == null) {
            logError("View Display must be specified.");
        } else {
            // Inverted here because scheduling takes a force flag, not a not-forced flag.
            initCheckUpdateService(!notForced);
            this.notForced = notForced;

            // Precedence is withAsyncHttpManager, then setAsyncHttpManager, then the default
            // manager built below.
            if (httpManager == null) {
                httpManager = getHttpManager();
            }
            if (httpManager == null) {
                // Only built when none was supplied through withAsyncHttpManager or
                // setAsyncHttpManager; the default one routes results back into displayUpdate,
                // forced or not as the latest check asked.
                httpManager = new DefaultAsynHttpManager(this.context, new AsyncUpdateRequestListener() {
                    // Not an override; onFetched calls it after casting the raw result.
                    public void onInfoFetched(UpdateAppInfo info, boolean alwaysDisplay) {
                        log("updateAppInfo = " + info);
                        updateInfo = info;

                        // Reads the field, not a captured parameter, because this listener is
                        // built once and reused by later calls.
                        displayUpdate(AppUpdater.this.notForced, alwaysDisplay);

                        if (listener != null) {
                            listener.onFetched(info, alwaysDisplay);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        logError("Error Code: " + errorCode + " - Error: " + errorMessage);

                        if (listener != null) {
                            listener.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onFetched(Object object, boolean alwaysDisplay) {
                        // The cast throws ClassCastException if the manager delivers any other
                        // type.
                        onInfoFetched((UpdateAppInfo) object, alwaysDisplay);
                    }

                });
            }

            // Recorded before the fetch, so a request that later fails still counts for the expiry
            // test.
            setLastRequest(new Date().getTime());
            this.httpManager.fetchUpdateInfo(buildApiEndPoint());
        }
    }

    private void displayUpdate(boolean notForced, boolean alwaysDisplay) {
        // All three are needed, and display must be the subclass that matches displayType, because
        // the process methods cast it.
        if (updateInfo != null && display != null && context != null) {
            if (displayType == ViewDisplayType.ALERT_DIALOG) {
                processUpdateWithDialog(notForced, updateInfo);
            } else if (displayType == ViewDisplayType.NOTIFICATION) {
                processUpdateWithNotification(notForced, updateInfo);
            }

            // alwaysDisplay from the response overrides dontShowIfNoUpdates.
            if (alwaysDisplay ||!skipIfNoUpdates) {
                if (context instanceof Activity) {
                    // If the activity is finishing, nothing is shown and pending requests are
                    // cancelled instead.
                    if (!((Activity) context).isFinishing()) {
                        display.display();
                    } else {
                        reject(context);
                    }
                } else {
                    // A plain Context can show only notifications; if showing one throws, pending
                    // requests are cancelled.
                    if (displayType == ViewDisplayType.NOTIFICATION) {
                        try {
                            display.display();
                        } catch (Exception e) {
                            reject(context);
                        }
                    } else {
                        logError("Not Activity, only support Context");
                    }
                }
            }
        }
    }

    public static void reject(Context ctx) {
        Log.i("AppUpdater", "Canceling requests....");
        // Cancels every request carrying the default manager's tag.
        AndroidNetworking.forceCancel(DefaultAsynHttpManager.REQUEST_TAG);
    }

    protected void processUpdateWithNotification(boolean notForced, UpdateAppInfo info) {
        UpdateAppNotification notification = (UpdateAppNotification) display;
        notification.forceUpdate(!notForced);
        notification.withUpdateInfo(info);

        // Id order: an explicit withNotificationId, then the stored id, then a new random id that
        // is stored. The same id is reused across launches, so a new notification replaces the old
        // one.
        if (notifyId == 0) {
            if (updatePref.contains(PREF_KEY_NOTI_ID)) {
                this.notifyId = updatePref.getInt(PREF_KEY_NOTI_ID, generateAppNotificationId());
            } else {
                this.notifyId = generateAppNotificationId();
                updatePref.edit().putInt(PREF_KEY_NOTI_ID, this.notifyId).apply();
            }
        }

        notification.withNotifyId(notifyId);
    }

    protected void processUpdateWithDialog(boolean notForced, UpdateAppInfo info) {
        AbstractDialog dialog = (AbstractDialog) display;
        // A non-forced update leaves the dialog cancelable; a forced one does not.
        dialog.setCancelable(notForced);
        dialog.withUpdateInfo(info);
    }

    protected int generateAppNotificationId() {
        // nextInt(9900) yields 0 to 9899, so ids fall in 100 to 9999.
        return new Random().nextInt(9900) + 100;
    }
}
