package unnamed;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The editors' and the home's usage events, sent to Flurry.
 */
public class EventLogger {

    public static void logEvent(String category, String action, String label) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        if (label != null) {
            params.put("label", label);
        }
        FlurryAgent.logEvent(category, params);
    }

    public static void log(String category, String action) {
        logEvent(category, action, null);
    }
}
