package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's page and event analytics, sent to Firebase Analytics.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent("event", params);
    }

    public void logEvent(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    public void trackEvent(Context context, String category, String action) {
        logEvent(context, category, action);
    }

    public void logEventWithValue(Context context, String category, String action, String value) {
        logEvent(context, category, action, value);
    }

    public void logPageState(Context context, String page, String state, String value) {
        Bundle params = new Bundle();
        params.putString("page", page);
        params.putString("state", state);
        params.putString("value", value);
        FirebaseAnalytics.getInstance(context).logEvent("page", params);
    }

    public void logPage(Context context, String page) {
        logPageState(context, page, "view", null);
    }

    public void logPageView(Context context, String page) {
        logPage(context, page);
    }
}
