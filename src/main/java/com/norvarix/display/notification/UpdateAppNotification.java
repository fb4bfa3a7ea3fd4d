/*
 * Builds and posts a system notification that opens the update URL when tapped, and shows it only
 * when an update is available. The chained with* setters and forceUpdate store options. display
 * calls onInitNotification, which computes updateAvailable and configures the single builder made
 * in the constructor, then display posts the notification under notifyId and logs an analytics
 * event. Unset texts and icons fall back to named resources or to the app's own label and icon.
 * Without update info onInitNotification returns early, updateAvailable stays false and nothing is
 * posted.
 */
package com.norvarix.display.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarix.display.ViewDisplay;
import com.norvarix.display.ViewHelper;
import com.norvarix.market.FirebaseAnalytics;
import com.norvarix.market.UpdateAppUtil;
import com.norvarix.model.UpdateAppInfo;

import java.lang.ref.WeakReference;

public final class UpdateAppNotification implements ViewDisplay {

    private String description;
    private String tickerText;
    private String title;

    /**
     * Created once in the constructor and reconfigured by every display call, so settings from an
     * earlier call remain unless overwritten.
     */
    private Notification.Builder builder;

    private boolean forceUpdate = false;
    /**
     * Set only by onInitNotification; display posts nothing while it is false.
     */
    private boolean updateAvailable = false;

    private Context context;
    private WeakReference<Context> contextRef;

    private UpdateAppInfo updateInfo;

    /**
     * Zero means no accent colour is set on the notification.
     */
    private int colorRes = 0;

    private FirebaseAnalytics analytics;

    /**
     * Posting again with the same id replaces the earlier notification instead of adding a second
     * one.
     */
    private int notifyId = 200917; // default

    /**
     * Zero selects a fallback: the ic_def_update_small_icon drawable for the small icon, and the
     * app's own icon for the large one.
     */
    private int smallIconRes;
    private int largeIconRes;

    public UpdateAppNotification(Context context) {
        this.contextRef = new WeakReference<>(context);
        // The strong field is read straight from the new reference, so it holds the same context
        // that was passed in.
        this.context = this.contextRef.get();
        this.builder = new Notification.Builder(context);

        // fetch analytics instance
        this.analytics = FirebaseAnalytics.get(context);
    }

    @Override
    public void display() {
        onInitNotification();

        if (updateAvailable) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification;
            // build() exists from API 16; older releases only offer getNotification().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            notificationManager.notify(notifyId, notification);

            // register event
            try {
                final Bundle bundle = new Bundle();
                bundle.putBoolean("need_update", UpdateAppUtil.isUpdateAvailable(context, updateInfo));
                bundle.putBoolean("force_update", forceUpdate);
                analytics.logEvent("UPDATE_NOTIFICATION_onShow", bundle);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    public UpdateAppNotification forceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    protected void onInitNotification() {
        if (updateInfo == null) {
            return;
        }

        updateAvailable = UpdateAppUtil.isUpdateAvailable(context, updateInfo);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUpdateUrl()));
        // Request code 0 together with FLAG_UPDATE_CURRENT means the intent reuses and overwrites
        // any earlier PendingIntent with the same intent; Android 12 asks for a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent);

        // Notification colour exists from API 21; from API 23 Context.getColor is used, and before
        // that the Resources method.
        if (colorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setColor(context.getColor(colorRes));
            } else {
                builder.setColor(context.getResources().getColor(colorRes));
            }
        }

        // Ticker fallback chain: tickerText, else the notification_ticker string, else the app
        // label when that string is empty.
        if (TextUtils.isEmpty(tickerText)) {
            String label = ViewHelper.getString(context, "notification_ticker");
            label = TextUtils.isEmpty(label) ? UpdateAppUtil.getAppLabel(context) : label;
            builder.setTicker(label);
        } else {
            builder.setTicker(tickerText);
        }

        if (smallIconRes != 0) {
            builder.setSmallIcon(smallIconRes);
        } else {
            builder.setSmallIcon(ViewHelper.getDrawableId(context, "ic_def_update_small_icon"));
        }

        // The app icon found here is kept in the field, so later display calls skip the lookup; if
        // the lookup fails the value stays 0.
        if (largeIconRes == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                largeIconRes = info.icon;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));

        // An empty title or description falls back to the notification_title or
        // notification_description string.
        builder.setContentTitle(TextUtils.isEmpty(title) ? ViewHelper.getString(context, "notification_title") : title);
        builder.setContentText(TextUtils.isEmpty(description) ? ViewHelper.getString(context, "notification_description") : description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }

        // From API 26 a notification needs a channel; its id and visible name are both
        // CHANNEL_UPDATE with high importance, and it is created on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "CHANNEL_UPDATE";
            builder.setChannelId(channel);
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // A forced update is ongoing, so the user cannot swipe it away; the auto-cancel below
        // still removes it when tapped.
        if (forceUpdate) {
            builder.setOngoing(true);
        }

        builder.setAutoCancel(true);
    }

    public UpdateAppNotification withDescription(String description) {
        this.description = description;
        return this;
    }

    public UpdateAppNotification withLargeIcon(int largeIconRes) {
        this.largeIconRes = largeIconRes;
        return this;
    }

    public UpdateAppNotification withNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public UpdateAppNotification withSmallIcon(int smallIconRes) {
        this.smallIconRes = smallIconRes;
        return this;
    }

    public UpdateAppNotification withTickerText(String tickerText) {
        this.tickerText = tickerText;
        return this;
    }

    public UpdateAppNotification withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Required: without it display posts nothing.
     */
    public UpdateAppNotification withUpdateInfo(UpdateAppInfo updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

}
