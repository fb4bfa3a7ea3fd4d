/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase is not served by any registry here): a
 * plain stand-in that logs its start and contacts no server.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        return initializeApp(context, new FirebaseOptions());
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (instance == null) {
            Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
            instance = new FirebaseApp();
        }
        return instance;
    }
}
