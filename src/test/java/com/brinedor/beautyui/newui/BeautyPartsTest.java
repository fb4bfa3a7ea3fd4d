package com.brinedor.beautyui.newui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinedor.beautyui.FotoBeautyHelpHint;
import com.brinedor.beautyui.MNewCropFragment;
import com.brinedor.beautyui.TBeautyAdjustScrollView;
import com.brinedor.beautyui.other.CropImageView;
import com.lanvenex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.BitmapHolder;
import unnamed.BitmapProvider;
import unnamed.EditState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The beauty parts that a host screen adds: each in a plain host activity, used as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyPartsTest {

    /** A plain host: it hands in its photo and hears what the parts report. */
    public static class Host extends FragmentActivity implements MNewBeautyMainFragment.FragmentCallback, BitmapProvider,
            Live2dPopWindowFragment.OnCloseListener {
        final Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        final ArrayList<Object> heard = new ArrayList<Object>();

        public Bitmap loadBitmap() {
            return photo;
        }

        public EditState getEditState() {
            return new EditState();
        }

        public void onApply(Bitmap bitmap) {
            heard.add(bitmap);
        }

        public void onCancel() {
            heard.add("cancel");
        }

        public void onPreview(Bitmap bitmap) {
            heard.add(bitmap);
        }

        public void onToolSelected(TBeautyAdjustScrollView.MainToolState state) {
            heard.add(state);
        }

        public Bitmap getBitmap() {
            return photo;
        }

        public void requestBitmap(TBeautyAdjustScrollView.MainToolState state) {
        }

        public void onClose() {
            heard.add("close");
        }

        View add(Fragment fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            ShadowLooper.idleMainLooper();
            return fragment.getView();
        }
    }

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static Bitmap shown(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void theBeautyPanelShowsThePhotoSwitchesTabsComparesAndReportsItsActions() {
        Host host = host();
        Bitmap original = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap earlier = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        BitmapHolder.getInstance().setBitmap(original, earlier, false, null);
        View panel = host.add(new MNewBeautyMainFragment());
        assertSame(host.photo, shown(panel, R.id.beauty_image));
        panel.findViewById(R.id.pro_edit_tab).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.pro_edit_scroll).getVisibility());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.adjust_scroll).getVisibility());
        long now = SystemClock.uptimeMillis();
        panel.findViewById(R.id.beauty_compare).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(original, shown(panel, R.id.beauty_image));
        ViewGroup bar = (ViewGroup) panel.findViewById(R.id.beauty_action_bar);
        bar.getChildAt(1).performClick();
        assertSame(earlier, host.heard.get(0));
        assertTrue(bar.getChildAt(2).isEnabled());
        bar.getChildAt(3).performClick();
        assertSame(earlier, host.heard.get(1));
        bar.getChildAt(0).performClick();
        assertEquals("cancel", host.heard.get(2));
    }

    @Test
    public void theCropPanelRotatesFlipsAndCropsTheHostsPhotoToARatio() {
        Host host = host();
        View panel = host.add(new MNewCropFragment());
        panel.findViewById(R.id.edit_image_gallery_rotate_scroll).findViewWithTag("right").performClick();
        panel.findViewById(R.id.edit_image_gallery_rotate_scroll).findViewWithTag("flip-h").performClick();
        CropImageView crop = (CropImageView) panel.findViewById(R.id.img_display_gallery_crop);
        assertEquals(200, crop.getCroppedBitmap().getWidth());
        assertEquals(300, crop.getCroppedBitmap().getHeight());
        panel.findViewById(R.id.btncrop).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.edit_image_gallery_crop_scroll).getVisibility());
        panel.findViewById(R.id.edit_image_gallery_crop_scroll).findViewWithTag("1-1").performClick();
        assertEquals(200, crop.getCroppedBitmap().getHeight());
    }

    @Test
    public void theVideoPopupClosesThroughItsHost() {
        Host host = host();
        View popup = host.add(new Live2dPopWindowFragment());
        popup.findViewById(R.id.closeBtn).performClick();
        assertEquals("close", host.heard.get(0));
    }

    @Test
    public void theTabStripListsItsTabsAndReportsTheOneTapped() {
        Host host = host();
        CameraTabGroupTextListView strip = new CameraTabGroupTextListView(host, null);
        final ArrayList<CameraTabGroup> tapped = new ArrayList<CameraTabGroup>();
        strip.setListener(new CameraTabGroupTextListView.OnTabGroupSelectedListener() {
            @Override
            public void onTabGroupSelected(CameraTabGroup tabGroup) {
                tapped.add(tabGroup);
            }
        });
        host.setContentView(strip);
        ShadowLooper.idleMainLooper();
        assertEquals("Beauty", ((TabGroupTextItemView) strip.getChildAt(3)).getGroupName());
        strip.performItemClick(strip.getChildAt(3), 3, 3);
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        assertEquals("[Beauty]", tapped.toString());
    }

    @Test
    public void theSeekBarReportsItsValue() {
        FlexibleThumbSeekbar bar = new FlexibleThumbSeekbar(host(), null);
        final int[] reported = {-1};
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                reported[0] = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        bar.setProgress(40);
        assertEquals(40, reported[0]);
    }

    @Test
    public void theHelpHintShowsItsTextAndReportsATapNotItsListener() {
        FotoBeautyHelpHint hint = new FotoBeautyHelpHint(host(), null);
        final int[] taps = {0};
        hint.setCallback(new FotoBeautyHelpHint.HintCallback() {
            public void onHintTap() {
                taps[0]++;
            }
        });
        hint.setText(R.string.tip_random);
        hint.setOnClickListener(null);
        assertEquals(0, taps[0]);
        hint.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, taps[0]);
        assertEquals("Tap Random for a new look", ((TextView) hint.findViewById(R.id.help_hint_text)).getText().toString());
    }
}
