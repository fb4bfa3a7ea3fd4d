package com.norvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.lanvenex.camera.R;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.dialog.MaterialDialog;
import com.norvarix.display.dialog.SimpleDialog;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.http.DefaultAsynHttpManager;
import com.norvarix.market.AbstractUpdateAppManager;
import com.norvarix.market.AppUpdater;
import com.norvarix.model.UpdateAppInfo;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File updateInfo;
    private HttpServer server;
    private Activity activity;
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void startTheServer() throws Exception {
        updateInfo = folder.newFile("update-info.json");
        serveVersion(2);
        server = LocalServer.start(updateInfo, 0);
        System.setProperty(AbstractUpdateAppManager.API_END_POINT_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/latest");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopTheServer() {
        server.stop(0);
        System.clearProperty(AbstractUpdateAppManager.API_END_POINT_PROPERTY);
    }

    @Test
    public void theForegroundCheckShowsANewerVersion() {
        new AppUpdater(activity).withDevKey("key").withDisplayType(ViewDisplayType.ALERT_DIALOG)
                .withDisplay(new SimpleDialog(activity)).dontShowIfNoUpdates().update();

        AlertDialog dialog = waitForDialog();
        assertEquals("2.0", text(dialog, R.id.tv_updateversion));
        assertTrue(text(dialog, R.id.tv_updatedesc).startsWith("New looks"));
        assertEquals(View.GONE, dialog.findViewById(R.id.button_close).getVisibility());

        dialog.findViewById(R.id.button_update).performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.lanvenex.camera", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUpToDateAnswerOrADeadServerShowsNothing() throws Exception {
        serveVersion(1);
        checkAndWait();
        assertEquals("fetched ", heard.toString());

        server.stop(0);
        checkAndWait();
        assertTrue(heard.toString().startsWith("fetched error"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A manager without a listener drops the answer.
        new DefaultAsynHttpManager(activity, null).fetchUpdateInfo(System.getProperty(AbstractUpdateAppManager.API_END_POINT_PROPERTY));
        for (int i = 0; i < 100; i++) {
            idleAWhile();
        }
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() {
        AppUpdater updater = new AppUpdater(activity).withDevKey("key").withDisplayType(ViewDisplayType.ALERT_DIALOG)
                .withDisplay(new MaterialDialog(activity));
        updater.update();
        AlertDialog optional = waitForDialog();
        assertTrue(shadowOf(optional).isCancelable());
        optional.dismiss();

        updater.withDisplay(new MaterialDialog(activity)).forceUpdate();
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == optional; i++) {
            idleAWhile();
        }
        AlertDialog dialog = waitForDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
    }

    @Test
    public void theBackgroundCheckPostsTheNotificationAndRunsAgain() {
        new AppUpdater(activity).withDevKey("key").withDisplayType(ViewDisplayType.ALERT_DIALOG)
                .withDisplay(new SimpleDialog(activity)).dontShowIfNoUpdates().update();
        waitForDialog();

        ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 500 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            idleAWhile();
        }
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("market://details?id=com.lanvenex.camera",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toHours() >= 11);
    }

    private void checkAndWait() {
        int before = heard.length();
        new AppUpdater(activity).withDevKey("key").withDisplayType(ViewDisplayType.ALERT_DIALOG)
                .withDisplay(new SimpleDialog(activity)).dontShowIfNoUpdates()
                .withListener(new AsyncUpdateRequestListener<UpdateAppInfo>() {
                    @Override
                    public void onFetched(UpdateAppInfo info, boolean needUpdate) {
                        heard.append("fetched ");
                    }

                    @Override
                    public void onError(int status, String message) {
                        heard.append("error");
                    }
                }).update();
        for (int i = 0; i < 500 && heard.length() == before; i++) {
            idleAWhile();
        }
    }

    private AlertDialog waitForDialog() {
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idleAWhile();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The answer comes on okhttp's thread and is handed to the main looper. */
    private static void idleAWhile() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private void serveVersion(int version) throws Exception {
        FileWriter writer = new FileWriter(updateInfo);
        writer.write("{\"versionName\": \"" + version + ".0\", \"recentChangesHtml\": \"<b>New looks</b>\","
                + " \"updateUrl\": \"market://details?id=com.lanvenex.camera\", \"version\": " + version + "}");
        writer.close();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
