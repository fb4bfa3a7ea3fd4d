/*
 * Shared base for update checkers. It holds the context and a private preferences store, and it
 * builds the update-service query from the package name, version code, version name, language and
 * a timestamp. It also decides whether the periodic background check must be scheduled again.
 * Subclasses supply devkey() and update(); their update() calls initCheckUpdateService before
 * setLastRequest, because storing the new time first would make the elapsed time near zero and
 * hide an expired schedule. Log lines are written only when the version name contains "develop" or
 * "test".
 */
package com.norvarix.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvarix.http.AsyncHttpManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AbstractUpdateAppManager {
    /** The update service's address; the system property names another, such as a local server's. */
    public static final String API_END_POINT = "https://market.appstore.example/latest";
    /**
     * Key of the system property that buildApiEndPoint reads first; API_END_POINT is used when the
     * property is unset.
     */
    public static final String API_END_POINT_PROPERTY = "norvarix.update.endpoint";
    /**
     * Preferences file also holds "dev_key", "interval", "time_unit" and "is_service_init", which
     * the subclasses and initCheckUpdateService write and read.
     */
    protected final String PREF_NAME = "playup-app-updater";
    protected final String PREF_KEY_NOTI_ID = "update_notify_id";

    /**
     * Stores epoch milliseconds of the last fetch; getLastRequest returns 0 when it was never
     * written.
     */
    protected final String PREF_KEY_LAST_REQ = "last_request";

    protected Context context;
    protected WeakReference<Context> contextWeakReference;
    protected SharedPreferences updatePref;
    private AsyncHttpManager httpManager;

    /**
     * When false, initCheckUpdateService returns without touching preferences or scheduling.
     */
    protected boolean enableFastUpdate = true;

    public AbstractUpdateAppManager(Context context) {
        contextWeakReference = new WeakReference<>(context);
        // Calling get() right after wrapping returns the same argument, so this field keeps a
        // strong reference to the context.
        this.context = contextWeakReference.get();
        this.updatePref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    protected abstract String devkey();
    public abstract void update();

    protected String getPackageName() {
        return context.getPackageName();
    }

    protected int getCurrentAppVersion() {
        return UpdateAppUtil.getClientVersionCode(context);
    }

    protected String getCurrentAppVersionName() {
        return UpdateAppUtil.getClientVersion(context);
    }

    /**
     * Values are joined without URL encoding, and ts differs on each call. For package com.a.b,
     * code 12, name 1.2 and English this gives
     * "<endpoint>?app_id=com.a.b&client_version=12&client_version_name=1.2&hl=en&ts=<millis>".
     */
    protected String buildApiEndPoint() {
        String appId = "app_id=" + getPackageName();
        String version = "&client_version=" + getCurrentAppVersion();
        String versionName = "&client_version_name=" + getCurrentAppVersionName();
        String lang = "&hl=" + Locale.getDefault().getLanguage();
        String ts = "&ts=" + System.currentTimeMillis();
        return System.getProperty(API_END_POINT_PROPERTY, API_END_POINT) + "?" + appId + version + versionName + lang + ts;
    }

    protected void log(String message) {
        if (isDebugBuild()) {
            Log.d("AppUpdater", message);
        }
    }

    protected void logError(String message) {
        if (isDebugBuild()) {
            Log.e("AppUpdater", message);
        }
    }

    private boolean isDebugBuild() {
        try {
            // A null version name or a failed lookup makes contains throw; the catch turns that
            // into false, so logging stays off.
            return getCurrentAppVersionName().contains("develop") || getCurrentAppVersionName().contains("test");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * forceUpdate is not used to decide anything here; it only travels into the scheduled job's
     * extras.
     */
    protected void initCheckUpdateService(boolean forceUpdate) {
        if (enableFastUpdate) {
            boolean isServiceInit = updatePref.getBoolean("is_service_init", false);
            int interval = updatePref.getInt("interval", 0);
            // The default unit is hours; interval 0 still yields the 12 hour default.
            int timeUnit = updatePref.getInt("time_unit", Calendar.HOUR);
            // Grace period in seconds added to the interval before the schedule counts as expired.
            int TIME_BASE_LINE_SEC = 600;

            int seconds = UpdateAppUtil.calculateIntervalSec(interval, timeUnit);
            // With no stored request time this measures from the epoch, which makes expire true
            // for ordinary intervals.
            long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - getLastRequest());

            // Example: interval 2 with unit HOUR gives 7200, so expire becomes true only after
            // more than 7800 seconds.
            boolean expire = elapsedSeconds > (seconds + TIME_BASE_LINE_SEC);

            if (!isServiceInit || expire) {
                updatePref.edit().putBoolean("is_service_init", true).apply();
                // Scheduling replaces any current job with the same tag, so calling this again
                // does not stack jobs.
                UpdateAppUtil.scheduleUpdateJob(context, devkey(), forceUpdate, interval, timeUnit);
            }
        }
    }

    protected void setLastRequest(long lastRequest) {
        updatePref.edit().putLong(PREF_KEY_LAST_REQ, lastRequest).apply();
    }

    public long getLastRequest() {
        return updatePref.getLong(PREF_KEY_LAST_REQ, 0);
    }

    public void setAsyncHttpManager(AsyncHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public AsyncHttpManager getHttpManager() {
        return httpManager;
    }
}
