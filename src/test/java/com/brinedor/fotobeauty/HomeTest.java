package com.brinedor.fotobeauty;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.adbuttonlib.TWebBrowActivity;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.lanvenex.camera.FotoMakeupAdvanceActivity;
import com.lanvenex.camera.R;
import com.telnovex.application.MakeUpApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.ExitDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page: what it shows once the app has started, its buttons and list, the results it
 * routes, re-entry from the share screen, leaving, and the helper app download.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    private MakeUpMainActivity home(Intent intent) {
        return Robolectric.buildActivity(MakeUpMainActivity.class, intent).setup().get();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theStartedAppShowsTheHomeButtonsAndTheFunctionList() {
        MakeUpMainActivity home = home(new Intent());
        assertNotNull(MakeUpApplication.appContext);
        for (int id : new int[]{R.id.telnovex_camera, R.id.telnovex_library, R.id.telnovex_library1, R.id.library_btn2, R.id.crazy_change}) {
            assertTrue(home.findViewById(id).isShown());
        }
        ListView list = (ListView) home.findViewById(R.id.scrollgridview);
        assertEquals(1 + 5, list.getCount());
    }

    @Test
    public void makeupAsksForStorageThenOpensTheAlbumWhosePhotoGoesToTheAdvancedEditor() {
        MakeUpMainActivity home = home(new Intent());
        home.findViewById(R.id.telnovex_library).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(253, STORAGE, GRANTED);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(PrismaSinglePhotoSelectorActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(FotoMakeupAdvanceActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("content://media/7", editor.getStringExtra(FotoMakeupAdvanceActivity.EXTRA_IMAGE_URL));
    }

    @Test
    public void aRefusedPermissionLeavesTheHomeAsItIs() {
        MakeUpMainActivity home = home(new Intent());
        home.findViewById(R.id.telnovex_camera).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        home.onRequestPermissionsResult(252, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.findViewById(R.id.main_view).isShown());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theFunctionListOpensTheCameraWithItsLookAndAppItemsOnTheWeb() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MakeUpMainActivity home = home(new Intent());
        ListView list = (ListView) home.findViewById(R.id.scrollgridview);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(ActivityCameraNew.class.getName(), started(home));
        list.getAdapter().getView(5, null, list).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(TWebBrowActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/", web.getStringExtra("webUriString"));
    }

    @Test
    public void theLookAListItemChoseReachesTheEditorThroughTheAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MakeUpMainActivity home = home(new Intent());
        ListView list = (ListView) home.findViewById(R.id.scrollgridview);
        list.getAdapter().getView(2, null, list).performClick();
        Intent albumIntent = shadowOf(home).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(PrismaSinglePhotoSelectorActivity.class, albumIntent).setup().get();
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        shadowOf(home).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals("office", shadowOf(home).getNextStartedActivity().getStringExtra("selectedLookName"));
    }

    @Test
    public void anImageHandedInOpensTheAdvancedEditor() {
        MakeUpMainActivity home = home(new Intent().putExtra("imageUrl", "file:///sdcard/photo.jpg"));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(FotoMakeupAdvanceActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra(FotoMakeupAdvanceActivity.EXTRA_SOURCE_TYPE, 0));
    }

    @Test
    public void reEntryFromTheShareScreenOpensTheFunctionItNames() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MakeUpMainActivity home = home(new Intent());
        home.onNewIntent(new Intent(home, MakeUpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("turnTo", MakeUpMainActivity.MakeupMainButtonType.ALBUM).putExtra("selectedId", "office"));
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(PrismaSinglePhotoSelectorActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("office", album.getStringExtra("selectedLookName"));
    }

    @Test
    public void backAfterTheExitAdHasLoadedShowsTheAdAndExitWhichCloses() {
        FotoAdFactory.exitAdView = null;
        MakeUpMainActivity home = home(new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        View ad = dialog.findViewById(R.id.exit_ad), exit = dialog.findViewById(R.id.exit_ok);
        assertTrue(ad.getHeight() > 0 && exit.isShown() && exit.getHeight() > 0);
        exit.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void outsideTheStoreBuildBackTwiceCloses() {
        MakeUpMainActivity home = home(new Intent());
        ApplicationState._isGoogleApk = false;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theHelperAppTheGuideAskedForIsDownloadedAndInstalled() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("isGuideNeedDownloadApp_1", 0).edit()
                .putString("activity", "GuideViewActivity").putBoolean("isNeedDownloadApp", true).putString("appName", "helpr").apply();
        MakeUpMainActivity home = home(new Intent());
        DownloadManager downloads = (DownloadManager) home.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https", shadowOf(shadowOf(downloads).getRequest(home.downloadId)).getUri().getScheme());
        File apk = new File(shadowOf(shadowOf(downloads).getRequest(home.downloadId)).getDestination().getPath());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, home.downloadId));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepageview).getVisibility());
    }
}
