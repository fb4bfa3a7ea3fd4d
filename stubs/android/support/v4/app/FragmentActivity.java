/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentActivity, which no
 * registry here serves. An Activity whose support fragment manager hands on to the framework's
 * own fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
