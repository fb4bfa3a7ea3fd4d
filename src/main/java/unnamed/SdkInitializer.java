package unnamed;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;

/**
 * Starts what the ad code needs before any ad loads: the networking the ads are fetched with.
 */
public class SdkInitializer {

    public static void init(Context context) {
        AndroidNetworking.initialize(context);
    }
}
