package com.lanvenex.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinedor.sketch.view.TTieZhiComposeView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import localserver.LocalServer;
import unnamed.ConfirmDialog;
import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossLook;
import unnamed.CustomDialog;

import static com.lanvenex.camera.EditorRun.pixel;
import static com.lanvenex.camera.EditorRun.waitFor;
import static com.lanvenex.camera.EditorRun.waitForRender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advanced editor as a user meets it: the eyes placed by hand, a look and then one part of it,
 * the one-key beauty levels, a sticker, saving, and the downloaded looks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvancedEditorTest {

    private static final float LIPS_X = 0.5f;
    private static final float LIPS_Y = 0.4f + 0.3f * 1.15f * 300 / 400;
    private static final float BROW_X = 0.35f;
    private static final float BROW_Y = 0.4f - 0.38f * 0.3f * 300 / 400;
    private static final float FACE_X = 0.5f;
    private static final float FACE_Y = 0.45f;

    private Activity editor;
    private MakeUpAdvBottomBarView bar;

    private void open(Intent extras) throws Exception {
        CrazyCrossDataManager.getInstance().clear();
        Uri photo = EditorRun.portrait(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoMakeupAdvanceActivity.class).putExtras(extras)
                .putExtra(FotoMakeupAdvanceActivity.EXTRA_IMAGE_URL, photo.toString())
                .putExtra(FotoMakeupAdvanceActivity.EXTRA_SOURCE_TYPE, 2)
                .putExtra(FotoMakeupAdvanceActivity.EXTRA_ENTRY_CODE, 12);
        editor = Robolectric.buildActivity(FotoMakeupAdvanceActivity.class, intent).setup().get();
        EditorRun.placeEyes(editor);
        waitFor(() -> editor.findViewById(R.id.btnpart).isEnabled());
        waitForRender();
        bar = (MakeUpAdvBottomBarView) editor.findViewById(R.id.makeuplcontianer);
    }

    private void tap(Object tag) throws Exception {
        bar.findViewWithTag(tag).performClick();
        waitForRender();
    }

    private void tab(int index) {
        ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void aLookThenOnlyItsLipstickChange() throws Exception {
        open(new Intent());
        tap("glam");
        int lips = pixel(editor, R.id.imageview_touch, LIPS_X, LIPS_Y);
        int brow = pixel(editor, R.id.imageview_touch, BROW_X, BROW_Y);
        tab(5);
        tap("color:nude");
        assertNotEquals(lips, pixel(editor, R.id.imageview_touch, LIPS_X, LIPS_Y));
        assertEquals(brow, pixel(editor, R.id.imageview_touch, BROW_X, BROW_Y));
    }

    @Test
    public void theLastSavedLookComesBack() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putString("saveLookName", "office").apply();
        open(new Intent());
        assertTrue(bar.findViewWithTag("office").findViewById(R.id.item_rect).isSelected());
    }

    @Test
    public void oneKeyLevelThreeChangesTheFace() throws Exception {
        open(new Intent());
        int face = pixel(editor, R.id.imageview_touch, FACE_X, FACE_Y);
        editor.findViewById(R.id.editor).performClick();
        editor.findViewById(R.id.onekeylevel_three).performClick();
        waitForRender();
        assertTrue(editor.findViewById(R.id.onekeylevel_three).isSelected());
        assertNotEquals(face, pixel(editor, R.id.imageview_touch, FACE_X, FACE_Y));
    }

    @Test
    public void aStickerIsLaidOnTheFace() throws Exception {
        open(new Intent());
        tab(7);
        tap(1);
        assertEquals("glasses", stickers().getAllViewInfo().get(0).stickers.get(0).name);
        assertTrue(bar.findViewWithTag(1).findViewById(R.id.item_rect).isSelected());
    }

    @Test
    public void savingToTheCallersAddressWritesAJpegThere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "result.jpg");
        open(new Intent().putExtra(FotoMakeupAdvanceActivity.threeUriKey, Uri.fromFile(target).toString()));
        tab(7);
        tap(1);
        ViewGroup tiles = (ViewGroup) bar.findViewWithTag(1).getParent();
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        TTieZhiComposeView stickers = stickers();
        Bitmap drawn = drawn(stickers);
        int left = drawn.getWidth();
        int top = drawn.getHeight();
        int bottom = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        int middle = (top + bottom) / 2;
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 5, middle, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left + 5, middle, 0));
        assertTrue(Color.red(drawn(stickers).getPixel(left + 1, middle)) > 192);
        editor.findViewById(R.id.btnnext).performClick();
        waitFor(editor::isFinishing);
        assertEquals(1244, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra(FotoMakeupAdvanceActivity.saveSuccessKey, false));
        Bitmap saved = BitmapFactory.decodeFile(target.getPath());
        // The chosen sticker's white frame is not saved: its edge shows the dark sticker.
        assertTrue(Color.red(saved.getPixel(stickers.getLeft() + left + 1, stickers.getTop() + middle)) < 128);
    }

    @Test
    public void onlyBackAsksBeforeLeaving() throws Exception {
        open(new Intent());
        tap("glam");
        Dialog before = ShadowDialog.getLatestDialog();
        editor.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(editor.isFinishing());
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    private TTieZhiComposeView stickers() {
        ViewGroup area = (ViewGroup) editor.findViewById(R.id.ly_imgae_area);
        TTieZhiComposeView stickers = null;
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof TTieZhiComposeView) {
                stickers = (TTieZhiComposeView) area.getChildAt(i);
            }
        }
        return stickers;
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void savingWithTheStoragePermissionRefusedSavesNothing() throws Exception {
        open(new Intent());
        editor.findViewById(R.id.btnnext).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        editor.onRequestPermissionsResult(253, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied!!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theManagerListsTheOneDownloadedLookAndDeletesIt() throws Exception {
        HttpServer server = LocalServer.start(new File("stubs/materials"), 0);
        System.setProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            open(new Intent());
            tap("carnival");
            waitFor(() -> bar.findViewWithTag("carnival") != null && CrazyCrossDataManager.getInstance().getCustomItems("festival") != null);
            CrazyCrossLook carnival = CrazyCrossDataManager.getInstance().getDownloadedLooks().get(0);
            tap("manage");
            ViewGroup manager = (ViewGroup) editor.findViewById(R.id.content_frame);
            ViewGroup header = (ViewGroup) manager.getChildAt(0);
            header.getChildAt(1).performClick();
            ListView list = (ListView) manager.getChildAt(1);
            ShadowLooper.idleMainLooper();
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(9, carnival.getId());
            ((com.lanvenex.camera.MakeUpAdvDownload.MakeUpAdvanceManageHadDownloadCell) list.getChildAt(0)).getDeleteButton().performClick();
            header.getChildAt(1).performClick();
            assertFalse(CrazyCrossDataManager.getInstance().isLookDownloaded(carnival));
        } finally {
            System.clearProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void lockedLooksAskFirst() throws Exception {
        HttpServer server = LocalServer.start(new File("stubs/materials"), 0);
        System.setProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            open(new Intent());
            tap("aurora");
            assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
            tap("masquerade");
            ConfirmDialog rate = (ConfirmDialog) ShadowDialog.getLatestDialog();
            rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("market://details?id=com.lanvenex.camera", shadowOf(editor).getNextStartedActivity().getDataString());
            waitFor(() -> CrazyCrossDataManager.getInstance().getCustomItems("festival") != null);
            waitForRender();
            assertTrue(bar.findViewWithTag("masquerade").findViewById(R.id.item_rect).isSelected());
        } finally {
            System.clearProperty(CrazyCrossDataManager.MATERIALS_END_POINT_PROPERTY);
            server.stop(0);
        }
    }
}
