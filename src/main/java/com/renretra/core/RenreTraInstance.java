package com.renretra.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This installation of the app: an id made once and kept.
 */
public final class RenreTraInstance {

    private static RenreTraInstance instance;

    private final String id;

    private RenreTraInstance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("renretra_instance", Context.MODE_PRIVATE);
        String stored = prefs.getString("uuid", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", stored).apply();
        }
        id = stored;
    }

    public static synchronized RenreTraInstance with(Context context) {
        if (instance == null) {
            instance = new RenreTraInstance(context.getApplicationContext());
        }
        return instance;
    }

    /** A new object holding the installation id, for the caller to add to. */
    public JSONObject uuid() throws JSONException {
        return new JSONObject().put("uuid", id);
    }
}
