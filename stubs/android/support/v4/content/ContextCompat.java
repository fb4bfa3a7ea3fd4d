/*
 * Stand-in for the Android support library's android.support.v4.content.ContextCompat, which no
 * registry here serves. Hands on to the framework's own permission check.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
