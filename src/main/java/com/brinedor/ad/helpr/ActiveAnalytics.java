/*
 * Reports device activation details to a remote host as an HTTP GET query string, spacing reports
 * by timestamps kept in multi-process SharedPreferences and queueing unsent reports in that same
 * store. The two public entry points compare the stored times with now and then either build and
 * send a new report or retry the queued ones. activeParams builds the query on the caller's
 * thread, then sends it on a new thread, queueing it when offline or when the send fails. Queued
 * reports are joined by newlines under one preference key; checkCacheParams resends them at most
 * once per 30 minutes per process. sendRequest counts only HTTP 200 as success and logs every
 * outcome as an event.
 */
package com.brinedor.ad.helpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.appInfo.FDeviceInfos;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import unnamed.AdLogger;
import unnamed.DisplayUtil;

public class ActiveAnalytics {

    private static ActiveAnalytics instance = null;

    /**
     * Preferences file holding both timestamps and the queue; every open uses MODE_MULTI_PROCESS
     * so separate processes of the app read the same values.
     */
    private static String SP_TAG = "activeanalyticssp";

    /**
     * Time in ms of the last main-path report, written only when activeInMain1 is called with
     * fromMain true.
     */
    private static String SP_TIME1_TAG = "active1";

    /**
     * Time in ms of the last report started by activeInMain2.
     */
    private static String SP_TIME2_TAG = "active2";

    /**
     * Key of the newline-separated queue of query strings not yet delivered.
     */
    private static String SP_CP_TAG = "cacheparams";

    /**
     * HOST_GP is used when ApplicationState._isGoogleApk is true and HOST_CN otherwise, each
     * passed through host() so the system property can override it.
     */
    private static String HOST_GP = "127.0.0.1";    //Google play
    private static String HOST_CN = "127.0.0.1";   //CN

    /**
     * The address reports go to: the system property "brinedor.active.host" (such as
     * http://localhost:8080), by default the one of the build.
     */
    private static String host(String buildHost) {
        return System.getProperty("brinedor.active.host", buildHost);
    }

    /**
     * Used three ways: gap since the main-path stamp in both entry points, and the minimum gap
     * between queue retries in checkCacheParams.
     */
    private static long space_1 = 30 * 60 * 1000L;  //30 min
    private static long space_2 = 24 * 60 * 60 * 1000L; //one day

    /**
     * The second null check under the class lock keeps two threads that both passed the first
     * check from creating two instances.
     */
    public static ActiveAnalytics getInstance() {
        if (instance == null) {
            synchronized (ActiveAnalytics.class) {
                if (instance == null) {
                    instance = new ActiveAnalytics();
                }
            }
        }

        return instance;
    }

    /**
     * With fromMain true it stamps SP_TIME1_TAG and always reports; otherwise it reports only when
     * more than 30 minutes have passed since that stamp, e.g. stamp at minute 0 and a call at
     * minute 31 reports, while a call at minute 20 only retries the queue. The non-main report
     * does not move the stamp.
     */
    public void activeInMain1(Context context, boolean fromMain) {
        try {
            AdLogger.log("testactive", "main1");
            SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_MULTI_PROCESS);
            if (fromMain) {
                sp.edit().putLong(SP_TIME1_TAG, System.currentTimeMillis()).apply();
                activeParams(context, true);
            } else {
                long curtime = System.currentTimeMillis();
                long checktime = sp.getLong(SP_TIME1_TAG, 0);
                if (curtime - checktime > space_1) {
                    activeParams(context, true);
                } else {
                    checkCacheParams(context);
                }
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Reports only when more than 30 minutes have passed since the main-path stamp and more than a
     * day since its own last report.
     */
    public void activeInMain2(Context context) {
        try {
            AdLogger.log("testactive", "main2");
            SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_MULTI_PROCESS);
            long curtime = System.currentTimeMillis();
            long checktime1 = sp.getLong(SP_TIME1_TAG, 0);
            long checktime2 = sp.getLong(SP_TIME2_TAG, 0);
            if (curtime - checktime1 > space_1 && curtime - checktime2 > space_2) {
                // The stamp is written before sending, so a failed send still starts the day-long
                // wait; that report is queued by activeParams instead.
                sp.edit().putLong(SP_TIME2_TAG, curtime).apply();
                activeParams(context, false);
            } else {
                checkCacheParams(context);
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Each value is appended as &key=value; only the OS release, model and manufacturer are
     * URL-encoded, and IMEI is left out when null. An empty advertising id is written as the
     * placeholder {gaid}, which sendRequest replaces with the id current at send time.
     */
    private String params(Context context, boolean fromMain) throws UnsupportedEncodingException {
        // The millisecond timestamp first makes strings from separate calls differ, so
        // cacheParams's contains check does not take a later report for one already queued.
        String params = "t=" + System.currentTimeMillis();
        String gaid = FDeviceInfos.advertisingId;
        if (gaid.isEmpty()) {
            gaid = "{gaid}";
        }
        params += "&gaid=" + gaid;

        params += "&AndroidId=" + FDeviceInfos.getAndroidId(context);
        String imei = FDeviceInfos.getImei(context);
        if (imei != null) {
            params += "&IMEI=" + imei;
        }
        params += "&osv=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
        params += "&osc=" + Build.VERSION.SDK_INT;
        params += "&appv=" + FDeviceInfos.getAppVersion(context);
        params += "&cc=" + FDeviceInfos.getCountryCode(context);
        params += "&lc=" + FDeviceInfos.getLanguage();
        params += "&m=" + URLEncoder.encode(Build.MODEL, "utf-8");
        params += "&ma=" + URLEncoder.encode(Build.MANUFACTURER, "utf-8");

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int pixelWidth = metrics.widthPixels;
        int pixelHeight = metrics.heightPixels;
        float factor = metrics.density;
        // Screen diagonal in inches: pixel diagonal divided by dots per inch (160 × density); e.g.
        // 1080×1920 at density 3 gives sqrt(4852800) ≈ 2203 / 480 ≈ 4.59.
        double s = Math.sqrt((Math.pow(pixelWidth, 2) + Math.pow(pixelHeight, 2))) / (160 * factor);
        params += "&ss=" + s;
        params += "&sp=" + pixelWidth + "x" + pixelHeight;
        params += "&fm=" + fromMain;
        return params;
    }

    /**
     * When offline the report is queued without a send attempt; when online it is sent, then
     * removed from the queue on success (it may already be queued) or queued on failure.
     */
    private void activeParams(final Context context, boolean fromMain) {
        try {
            AdLogger.log("testactive", "active");
            final String params = params(context, fromMain);
            if (!DisplayUtil.isNetworkAvailable(context)) {
                cacheParams(context, params);
            } else {
                // The send runs off the calling thread because the HTTP call can block for up to
                // 30 s to connect plus 30 s per read.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (sendRequest(context, params)) {
                            removeCacheParams(context, params);
                        } else {
                            cacheParams(context, params);
                        }
                    }
                }).start();
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Appends the report unless the queue already contains it; the first entry is stored without a
     * leading newline. synchronized with removeCacheParams so the read-then-write from concurrent
     * sender threads on this instance does not lose entries.
     */
    private synchronized void cacheParams(Context context, String params) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_MULTI_PROCESS);
            String cache = sp.getString(SP_CP_TAG, "");
            if (!cache.contains(params)) {
                AdLogger.log("testactive", "cache");
                if (!cache.isEmpty()) {
                    params = cache + "\n" + params;
                }
                sp.edit().putString(SP_CP_TAG, params).apply();
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Removes the entry with its leading newline first, for entries after the first, then bare,
     * for the first entry. E.g. queue "A\nB": removing B leaves "A"; removing A leaves "\nB",
     * whose empty first piece checkCacheParams skips.
     */
    private synchronized void removeCacheParams(Context context, String params) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_MULTI_PROCESS);
            String cache = sp.getString(SP_CP_TAG, "");
            if (cache.contains(params)) {
                AdLogger.log("testactive", "remove");
                cache = cache.replace("\n" + params, "");
                cache = cache.replace(params, "");
                sp.edit().putString(SP_CP_TAG, cache).apply();
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Per-process state for queue retries: the time of the last retry attempt, starting at 0 so
     * the first check in a process passes the gap test.
     */
    private static long lastCheckTime = 0;

    /**
     * True while a retry thread is working through the queue.
     */
    private static boolean bCacheChecking = false;

    /**
     * Retries only when online, no retry is running and at least 30 minutes have passed since the
     * last attempt in this process.
     */
    private void checkCacheParams(final Context context) {
        try {
            if (!DisplayUtil.isNetworkAvailable(context)) {
                return;
            }

            if (bCacheChecking) {
                return;
            }

            long curtime = System.currentTimeMillis();
            if (curtime - lastCheckTime < space_1) {
                return;
            }

            // Set before any send, so an attempt that fails still waits the full gap before the
            // next one.
            lastCheckTime = curtime;
            AdLogger.log("testactive", "check");
            SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_MULTI_PROCESS);
            // The queue is read once here; reports queued after this point wait for a later check.
            final String cachedParams = sp.getString(SP_CP_TAG, "");
            if (!cachedParams.isEmpty()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bCacheChecking = true;
                        String[] paramsList = cachedParams.split("\n");
                        for (int i = 0; i < paramsList.length; ++i) {
                            String params = paramsList[i];
                            // Empty pieces come from leftover newlines after removals, as
                            // described at removeCacheParams.
                            if (params.isEmpty()) {
                                continue;
                            }
                            // Reports that fail stay queued for the next check.
                            if (sendRequest(context, params)) {
                                removeCacheParams(context, params);
                            }
                        }
                        bCacheChecking = false;
                    }
                }).start();
            }
        } catch (Throwable t) {
            AdLogger.log(t);
        }
    }

    /**
     * Builds host/packageName/android/?params, swaps the {gaid} placeholder for the current
     * advertising id, and sends a GET with 30 s connect and read timeouts. Returns true only for
     * status 200; any other status, a null response or any thrown error gives false.
     */
    private boolean sendRequest(Context context, String params) {
        boolean result = false;
        try {
            StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "start");
            String urlstr = host(ApplicationState._isGoogleApk ? HOST_GP : HOST_CN) + "/" + context.getPackageName() + "/android/?" + params;
            urlstr = urlstr.replace("{gaid}", FDeviceInfos.advertisingId);
            AdLogger.log("testactive", "sendRequest: " + urlstr);
            BasicHttpParams httpParam = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParam, 30000);
            HttpConnectionParams.setSoTimeout(httpParam, 30000);

            HttpClient httpclient = HttpsClientTool.initHttpsClient(httpParam);
            HttpGet httpget = new HttpGet(urlstr);
            httpget.setHeader("X-Requested-With", "");

            HttpResponse httpResponse = httpclient.execute(httpget);
            // A null response is logged as "nores" and leaves the result false.
            if (httpResponse != null) {
                int code = httpResponse.getStatusLine().getStatusCode();
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    // The response body is read only to log it; it does not affect the result.
                    String msg = EntityUtils.toString(entity, "utf-8");
                    AdLogger.log("test", "run msg: " + msg);
                }
                boolean success;
                if (code == 200) {
                    StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "success");
                    success = true;
                } else {
                    StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "failed");
                    success = false;
                }
                StaticFlurryEvent.logFabricEvent("activesendstate_code", FDeviceInfos.getCountryCode(context), code + "");
                result = success;
            } else {
                StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "nores");
            }
        } catch (UnknownHostException e) {
            StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "throwable");
            StaticFlurryEvent.logFabricEvent("activesendstate_throwable", FDeviceInfos.getCountryCode(context), "unkonwnhost");
            AdLogger.log(e);
        } catch (SocketTimeoutException e) {
            StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "throwable");
            StaticFlurryEvent.logFabricEvent("activesendstate_throwable", FDeviceInfos.getCountryCode(context), "sockettimeout");
            AdLogger.log(e);
        } catch (UnknownServiceException e) {
            StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "throwable");
            StaticFlurryEvent.logFabricEvent("activesendstate_throwable", FDeviceInfos.getCountryCode(context), "unkonwnserver");
            AdLogger.log(e);
        } catch (Throwable t) {
            StaticFlurryEvent.logFabricEvent("activesendstate", ApplicationState._isGoogleApk ? "googleplay" : "inland", "throwable");
            StaticFlurryEvent.logFabricEvent("activesendstate_throwable", FDeviceInfos.getCountryCode(context), "other");
            AdLogger.log(t);
            StaticFlurryEvent.logFabricEvent("activesendstate_other_throwable", FDeviceInfos.getCountryCode(context), t.getClass().getSimpleName());
            // Only an IllegalStateException is also logged in full through logThrowable.
            if (t instanceof IllegalStateException)
                StaticFlurryEvent.logThrowable(t);
        }
        return result;
    }

}
