package com.renretra.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import org.json.JSONObject;

/**
 * The notification a message shows: its title and text, the icon it names, and a tap that opens
 * the app.
 */
final class MessageNotification {

    static final String TITLE_KEY = "title";
    static final String TEXT_KEY = "text";
    static final String ICON_KEY = "icon";
    static final String KEYWORDS_KEY = "keywords";
    private static final String CHANNEL = "renretra_messages";

    private final Context context;
    private final JSONObject payload;

    MessageNotification(MessageHandler handler, JSONObject payload) {
        this.context = handler.context;
        this.payload = payload;
    }

    /** Whether the title or text holds one of the words, comma separated, the message refuses. */
    boolean matchesKeywords() {
        String text = payload.optString(TITLE_KEY) + " " + payload.optString(TEXT_KEY);
        for (String keyword : payload.optString(KEYWORDS_KEY).split(",")) {
            if (!TextUtils.isEmpty(keyword.trim()) && text.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    boolean hasNoPayload() {
        return TextUtils.isEmpty(payload.optString(TITLE_KEY)) && TextUtils.isEmpty(payload.optString(TEXT_KEY));
    }

    void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Integer icon = NotificationProcessor.iconResources.get(payload.optString(ICON_KEY));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(icon != null ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(payload.optString(TITLE_KEY))
                .setContentText(payload.optString(TEXT_KEY))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(payload.toString().hashCode(), builder.build());
    }
}
