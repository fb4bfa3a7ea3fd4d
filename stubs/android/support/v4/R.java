/*
 * Stand-in for the Android support library's resource class (android.support.v4.R), which no
 * registry here serves: the one resource the app names. Nothing here inflates it.
 */
package android.support.v4;

public final class R {

    public static final class layout {
        public static final int notification_template_media_custom = 0x7f0b0000;
    }
}
