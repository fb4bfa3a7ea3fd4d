/*
 * Stand-in for the Android support library's android.support.v4.app.Fragment, which no registry
 * here serves. It is the framework's own android.app.Fragment, so the framework's fragment
 * manager hosts it.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
