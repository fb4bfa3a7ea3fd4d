package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push registration. No push service can be had here (a plain stand-in, named in the README):
 * the device's registration token is an id made once and kept, and registering ticks the
 * heartbeat as a delivered registration would.
 */
public class PushTokenManager {

    private static final PushTokenManager INSTANCE = new PushTokenManager();

    public static boolean isGooglePush() {
        return true;
    }

    public static PushTokenManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, HeartBeatListener listener, String senderId) {
        getToken(context);
        listener.onHeartbeatTick("push");
    }

    public String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
