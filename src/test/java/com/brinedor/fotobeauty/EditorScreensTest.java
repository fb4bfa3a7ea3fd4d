package com.brinedor.fotobeauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;

import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.lanvenex.camera.R;
import com.lanvenex.camera.materialdownloadview.MaterialDownloadActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;
import unnamed.BitmapHolder;
import unnamed.CrazyCrossDataManager;

import static com.lanvenex.camera.EditorRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the editors open: the look download screen, the share screen and the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {

    @Test
    public void theDownloadScreenFetchesAnOfferedLookAndReturnsIt() throws Exception {
        HttpServer server = LocalServer.start(new File("stubs/materials"), 0);
        System.setProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            final Activity screen = Robolectric.buildActivity(MaterialDownloadActivity.class).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.material_list);
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            waitFor(screen::isFinishing);
            ShadowActivity shadow = shadowOf(screen);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("3", shadow.getResultIntent().getStringExtra("selectesGroupId"));
            assertEquals("carnival", shadow.getResultIntent().getStringExtra("selectItemEnName"));
            assertEquals(1, CrazyCrossDataManager.getInstance().getCustomItems("festival").size());
        } finally {
            System.clearProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void theShareScreenSharesThePictureAndGoesHome() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Activity share = Robolectric.buildActivity(NewPhotoShareActivity.class,
                new Intent().putExtra("image_file_path", picture.getPath())).setup().get();
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("saved.jpg"));
        share.findViewById(R.id.home_button).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MakeUpMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void theCameraHandsItsPhotoToTheThemeEditor() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCameraNew.setSelectedLook("smoky");
        ActivityCameraNew.start(home, 1111, true);
        Intent cameraIntent = shadowOf(home).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(ActivityCameraNew.class, cameraIntent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(MNewFotoBeautyActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra(MNewFotoBeautyActivity.SOURCE_FROM_KEY, 0));
        assertEquals("smoky", editor.getStringExtra("selectedLookName"));
        assertNotNull(BitmapHolder.getInstance().getCameraBitmap());
    }
}
