/*
 * Updater without a built-in display: fetched results go straight to the caller's listener through
 * the default HTTP manager. It is configured with with* setters, and update() needs a listener
 * before it schedules the background check, records the request time and fetches the update info.
 */
package com.norvarix.market;

import android.content.Context;

import com.norvarix.http.AsyncHttpManager;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.http.DefaultAsynHttpManager;
import com.norvarix.model.UpdateAppInfo;

public final class CustomAppUpdater extends AbstractUpdateAppManager {
    /**
     * Starts empty, so the URL ends in "&devkey=" with no value until withDevKey is called.
     */
    private String devKey = "";

    /**
     * Passed as forceUpdate to initCheckUpdateService and ends up as the scheduled job's
     * force_update extra.
     */
    private boolean notifyForceUpdate = false;

    private AsyncUpdateRequestListener<UpdateAppInfo> listener;
    private AsyncHttpManager httpManager;

    public CustomAppUpdater(Context context) {
        super(context);
    }

    /**
     * Disables the scheduled update check.
     */
    public CustomAppUpdater disableFastUpdate() {
        this.enableFastUpdate = false;
        return this;
    }

    public CustomAppUpdater withDevKey(String devKey) {
        this.devKey = devKey;
        updatePref.edit().putString("dev_key", devKey).apply();
        return this;
    }

    public CustomAppUpdater withListener(AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        this.listener = listener;
        return this;
    }

    public CustomAppUpdater withNotifyForceUpdate(boolean force) {
        this.notifyForceUpdate = force;
        return this;
    }

    /**
     * Sets the interval of the scheduled update check.
     */
    public CustomAppUpdater withFastUpdateTimeInterval(int timeInterval, int timeUnit) {
        updatePref.edit().putInt("interval", timeInterval).apply();
        updatePref.edit().putInt("time_unit", timeUnit).apply();
        return this;
    }

    public void update() {
        // Checked first, so nothing is scheduled or fetched without a listener.
        if (listener == null) {
            throw new RuntimeException("Listener must be specified.");
        }

        initCheckUpdateService(notifyForceUpdate);

        if (httpManager == null) {
            // Built on the first update and reused afterwards; a later withListener call does not
            // rebuild it with the new listener.
            httpManager = new DefaultAsynHttpManager(this.context, listener);
        }

        // Makes the manager available through getHttpManager.
        setAsyncHttpManager(httpManager);

        // Written after the schedule test, which needs the previous value.
        setLastRequest(System.currentTimeMillis());
        httpManager.fetchUpdateInfo(buildApiEndPoint());
    }

    @Override
    protected String devkey() {
        return devKey;
    }

    @Override
    protected String buildApiEndPoint() {
        return super.buildApiEndPoint() + "&devkey=" + devKey;
    }
}
