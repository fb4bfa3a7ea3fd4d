package com.brinedor.fotobeauty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.adbuttonlib.TWebBrowActivity;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.ad3ad.Base3Ad;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.alertAdLib.TAlertAdActivity;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.beautyui.gpuimage.sample.activity.fotobeautySettingActivity;
import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.brinedor.prismalib.camera.PrismaCameraNoGpuActivity;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.calmedex.activity.guide.GuideViewAcitivity;
import com.lanvenex.camera.EditorRun;
import com.lanvenex.camera.MakeUpCrazyCrossDress.MakeUpCrazyCrossDressLooksShowActivity;
import com.lanvenex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertAdItem;
import unnamed.CrazyCrossDataManager;
import unnamed.InterstitialAd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the home page opens, each started with the extras the home passes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test
    public void theAlbumReturnsTheChosenPhoto() {
        Activity album = Robolectric.buildActivity(PrismaSinglePhotoSelectorActivity.class).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("content://media/1", shadowOf(album).getResultIntent().getDataString());
    }

    @Test
    public void theAlbumWithNothingChosenReturnsNothing() {
        Activity album = Robolectric.buildActivity(PrismaSinglePhotoSelectorActivity.class).setup().get();
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
    }

    @Test
    public void theCrazyLooksScreenListsTheLooksAndTakesAPhotoWithOne() {
        CrazyCrossDataManager.getInstance().clear();
        Activity screen = Robolectric.buildActivity(MakeUpCrazyCrossDressLooksShowActivity.class,
                new Intent().putExtra("selectedLook", "9")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.crazy_looks);
        assertEquals(8, list.getCount());
        assertEquals("Carnival", list.getItemAtPosition(list.getCheckedItemPosition()));
        list.performItemClick(null, 5, 5);
        assertEquals(ActivityCameraNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePaintLabsCameraHandsItsPhotoOnAndItIsSavedToTheShareScreen() {
        Activity camera = Robolectric.buildActivity(PrismaCameraNoGpuActivity.class).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
        Intent handle = shadowOf(camera).getNextStartedActivity();
        assertTrue(handle.getBooleanExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false));
        Activity lab = Robolectric.buildActivity(PrismaHandleActivity.class, handle).setup().get();
        lab.findViewById(R.id.prisma_save).performClick();
        Intent share = shadowOf(lab).getNextStartedActivity();
        assertEquals(NewPhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("image_file_path")).isFile());
    }

    @Test
    public void theWebScreenLoadsTheAddressItIsGiven() {
        Activity web = Robolectric.buildActivity(TWebBrowActivity.class,
                new Intent().putExtra("webUriString", "file:///android_asset/recommend.json")).setup().get();
        WebView view = (WebView) shadowOf(web).getContentView();
        assertEquals("file:///android_asset/recommend.json", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theAlertScreenShowsTheItemAndOpensItsAddress() {
        AlertAdItem item = new AlertAdItem();
        item.title = "Summer looks";
        item.actionUrl = "https://www.example.com/summer";
        Activity alert = Robolectric.buildActivity(TAlertAdActivity.class,
                new Intent().putExtra("alertItemJson", AlertAdItem.toJson(item))).setup().get();
        assertEquals("Summer looks", ((TextView) alert.findViewById(R.id.alert_title)).getText().toString());
        alert.findViewById(R.id.alert_action).performClick();
        assertEquals("https://www.example.com/summer", shadowOf(alert).getNextStartedActivity().getDataString());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void openOnTheHomesAlertAdClicksThroughTheLoadedAd() {
        MakeUpMainActivity home = Robolectric.buildActivity(MakeUpMainActivity.class).setup().get();
        home.showAlertAd();
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(home).getNextStartedActivity();
        final List<String> heard = new ArrayList<String>();
        ((Base3Ad) InterstitialAd2.loadedAd.nativeData).setAdListener(new Base3Ad.Base3AdListener() {
            @Override
            public void onAdLoaded(FotoNativeInfo info, FotoNativeAd.NativeType type) {
            }

            @Override
            public void onAdError(int errCode, FotoNativeAd.NativeType type) {
            }

            @Override
            public void onAdClicked(FotoNativeAd.NativeType type) {
                heard.add("clicked " + type);
            }
        });
        Activity alert = Robolectric.buildActivity(TAlertAdActivity.class, shown).setup().get();
        alert.findViewById(R.id.alert_action).performClick();
        assertEquals("[clicked ADMOB]", heard.toString());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void theGuideIsKnownWhileItIsOpen() {
        Activity guide = Robolectric.buildActivity(GuideViewAcitivity.class).setup().get();
        assertEquals(guide, GuideViewAcitivity.instance);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MakeUpMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEditorLeavesWithoutAskingOnceTheSettingIsOff() throws Exception {
        Activity settings = Robolectric.buildActivity(fotobeautySettingActivity.class).setup().get();
        CheckBox ask = (CheckBox) settings.findViewById(R.id.setting_back_tip);
        assertTrue(ask.isChecked());
        ask.performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MNewFotoBeautyActivity.class)
                .putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URL, EditorRun.portrait(RuntimeEnvironment.getApplication()).toString())
                .putExtra(MNewFotoBeautyActivity.EXTRA_SOURCE_TYPE, 2);
        final Activity editor = Robolectric.buildActivity(MNewFotoBeautyActivity.class, intent).setup().get();
        EditorRun.placeEyes(editor);
        EditorRun.waitForRender();
        ShadowDialog.reset();
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
