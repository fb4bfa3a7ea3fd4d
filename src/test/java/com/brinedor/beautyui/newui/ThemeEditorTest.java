package com.brinedor.beautyui.newui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinedor.fotobeauty.NewPhotoShareActivity;
import com.lanvenex.camera.EditorRun;
import com.lanvenex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.CrazyCrossDataManager;
import unnamed.EditBackDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The theme editor as a user meets it: a photo with no face found, the eyes placed by hand, a
 * look chosen, its strength, the comparison, saving, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeEditorTest {

    /** Where the lips of the placed face are, across and down the photo. */
    private static final float LIPS_X = 0.5f;
    private static final float LIPS_Y = 0.4f + 0.3f * 1.15f * 300 / 400;

    private Activity editor;
    private int originalLips;

    private void openAndPlaceEyes() throws Exception {
        CrazyCrossDataManager.getInstance().clear();
        Uri photo = EditorRun.portrait(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MNewFotoBeautyActivity.class)
                .putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URL, photo.toString())
                .putExtra(MNewFotoBeautyActivity.EXTRA_SOURCE_TYPE, 2)
                .putExtra(MNewFotoBeautyActivity.EXTRA_ENTRY_CODE, 12);
        editor = Robolectric.buildActivity(MNewFotoBeautyActivity.class, intent).setup().get();
        originalLips = EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y);
        EditorRun.placeEyes(editor);
        EditorRun.waitFor(() -> editor.findViewById(R.id.btn_adjust_detail).getVisibility() == View.VISIBLE);
        EditorRun.waitForRender();
    }

    private void chooseLook(String group, String look) throws Exception {
        openAndPlaceEyes();
        editor.findViewById(R.id.view_themelist).findViewWithTag(group).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.view_themedetail)).getChildAt(0);
        for (int i = 1; i < row.getChildCount(); i++) {
            if (((unnamed.MakeUpItem) row.getChildAt(i).getTag()).name.equals(look)) {
                row.getChildAt(i).performClick();
            }
        }
        EditorRun.waitForRender();
    }

    @Test
    public void aChosenLookIsDrawnOnThePlacedFace() throws Exception {
        chooseLook("party", "smoky");
        assertNotEquals(originalLips, EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y));
    }

    @Test
    public void aWeakerMakeupSliderDrawsTheLookWeaker() throws Exception {
        chooseLook("party", "smoky");
        final int full = EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y);
        SeekBar slider = (SeekBar) editor.findViewById(R.id.slider_makeupvalue);
        slider.setProgress(20);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        EditorRun.waitFor(() -> EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y) != full);
        int weak = EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y);
        assertTrue(distance(weak, originalLips) < distance(full, originalLips));
    }

    private static int distance(int a, int b) {
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b))
                + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
    }

    @Test
    public void holdingCompareShowsTheOriginal() throws Exception {
        chooseLook("party", "smoky");
        View compare = editor.findViewById(R.id.btn_compare);
        long now = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(originalLips, EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y));
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotEquals(originalLips, EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y));
    }

    @Test
    public void sharingSavesThePictureAndOpensTheShareScreen() throws Exception {
        openAndPlaceEyes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.layout_cover).performClick();
        EditorRun.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(NewPhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("image_file_path")).isFile());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        openAndPlaceEyes();
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditBackDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.editback_discard_txt).performClick();
        EditorRun.waitFor(editor::isFinishing);
    }

    @Test
    public void theFineTunedPictureBecomesTheEditorsPicture() throws Exception {
        chooseLook("party", "smoky");
        final int before = EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y);
        editor.findViewById(R.id.btn_adjust_detail).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup bars = (ViewGroup) editor.findViewById(R.id.adjust_bars);
        for (int i = 0; i < bars.getChildCount(); i++) {
            if (bars.getChildAt(i) instanceof SeekBar) {
                SeekBar bar = (SeekBar) bars.getChildAt(i);
                bar.setProgress(0);
                shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            }
        }
        editor.findViewById(R.id.adjust_apply).performClick();
        EditorRun.waitFor(() -> editor.findViewById(R.id.adjust_bars) == null);
        assertTrue(distance(EditorRun.pixel(editor, R.id.image_main, LIPS_X, LIPS_Y), originalLips) < distance(before, originalLips));
    }

    @Test
    public void aSharedIntentWithoutAnImageClosesTheEditor() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .setClass(RuntimeEnvironment.getApplication(), MNewFotoBeautyActivity.class).putExtra("unrelated", true);
        assertTrue(Robolectric.buildActivity(MNewFotoBeautyActivity.class, share).setup().get().isFinishing());
    }
}
