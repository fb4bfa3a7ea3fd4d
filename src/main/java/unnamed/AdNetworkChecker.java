package unnamed;

import android.content.Context;

/**
 * Whether ads can be fetched now: a network, and ads allowed.
 */
public class AdNetworkChecker {

    public static boolean isAvailable(Context context) {
        return DisplayUtil.isNetworkAvailable(context) && DisplayUtil.isAdLoadAllowed(context);
    }
}
