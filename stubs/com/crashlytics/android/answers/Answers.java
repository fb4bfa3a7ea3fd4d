/*
 * Stand-in for com.crashlytics.android.answers.Answers (analytics, not served by any registry
 * here): a plain stand-in that logs the events it gets and sends nothing.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
