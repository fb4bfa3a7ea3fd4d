package com.brinedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.adJs.YTLocalDB;
import com.brinedor.ads.interstitialAd.FInterstitialAd;
import com.brinedor.ads.interstitialAd.FotoNewAdmobInterstitialAd;
import com.brinedor.ads.interstitialAd.FotoNewFBInterstitialAd;
import com.brinedor.ads.interstitialAd.FotoSaveInterstitialActivity;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import com.brinedor.ads.wallmode.FotoMode3Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BaseLaunchAd;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    private Activity activity;
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() {
        ApplicationState.init(RuntimeEnvironment.getApplication(), true, "SplashScreenActivity", "MakeUpMainActivity");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aNativeAdLoadsPerNetworkAndReportsItsClicks() {
        FotoNativeInfo facebook = load("fb-unit", FotoNativeAd.NativeType.FACEBOOK);
        assertEquals("Ad fb-unit", facebook.title);
        assertEquals("Ad gad-unit", load("gad-unit", FotoNativeAd.NativeType.ADMOB).title);
        assertNull(load("", FotoNativeAd.NativeType.FACEBOOK));
        assertNull(load("mv-unit", FotoNativeAd.NativeType.MOBVISTA));
        assertEquals("[loaded FACEBOOK, loaded ADMOB, failed FACEBOOK, failed MOBVISTA]", heard.toString());

        View card = new View(activity);
        facebook.registerViewForInteraction(card);
        card.performClick();
        assertEquals("clicked FACEBOOK", heard.get(heard.size() - 1));
        assertEquals("FACEBOOK", facebook.getNativeAdType().name());
    }

    @Test
    public void theInterstitialsShowTheirAdInADialog() {
        FotoNewFBInterstitialAd facebook = new FotoNewFBInterstitialAd();
        facebook.nativeType = FotoNativeAd.NativeType.FACEBOOK;
        facebook.lisenter = listener();
        facebook.loadInterstitialAd(activity, "fb-unit");
        ShadowLooper.idleMainLooper();
        assertTrue(facebook.show(activity, true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(facebook.isValid());

        FotoMode3Wall.adMobData = null;
        FotoNewAdmobInterstitialAd adMob = new FotoNewAdmobInterstitialAd();
        adMob.lisenter = listener();
        adMob.loadInterstitialAd(activity, "gad-unit");
        ShadowLooper.idleMainLooper();
        assertTrue(adMob.show(activity, true));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(texts(shown.getWindow().getDecorView()).contains("Ad gad-unit"));
        assertEquals("[load, load]", heard.toString());
    }

    @Test
    public void theSaveInterstitialShowsItsAdAndCloses() {
        FotoSaveInterstitialActivity.setNextShowInfo(load("fb-unit", FotoNativeAd.NativeType.FACEBOOK));
        FotoSaveInterstitialActivity screen = Robolectric.buildActivity(FotoSaveInterstitialActivity.class, new Intent()).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("Ad fb-unit", ((TextView) screen.findViewById(R.id.home_fm_ad_title)).getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePlacementTableAnswersKnownPositionsOnly() {
        YTLocalDB.initLocalDB(activity);
        YTLocalDB.ADData launch = YTLocalDB.getAdConfigByPos(FotoAdMediationDB.getYTNativeAd_Launch(activity));
        assertEquals(YTLocalDB.ADType.WALL, launch.adType);
        assertTrue(launch.adConfig.contains("\"eventName\":\"local_pos591d17a96b4ec\""));
        assertNull(YTLocalDB.getAdConfigByPos("pos-unknown"));
    }

    @Test
    public void theLaunchAdComesFromItsPlacement() {
        BaseLaunchAd.nativeBaseWall = null;
        BaseLaunchAd.LaunchAdListener launchListener = new BaseLaunchAd.LaunchAdListener() {
            @Override
            public void onAdLoaded(FotoNativeBaseWall wall, int kind) {
                heard.add("launch " + texts(wall).contains("Ad ca-app"));
            }

            @Override
            public void onAdFailed() {
                heard.add("no launch ad");
            }
        };
        new AbroadNativeLaunch().loadAd(activity, null, null, launchListener);
        ShadowLooper.idleMainLooper();
        assertEquals("[launch true]", heard.toString());

        // The cached wall is delivered, and its refresh failing is not reported after it.
        heard.clear();
        YTLocalDB.initLocalDB(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }
        });
        new AbroadNativeLaunch().loadAd(activity, null, null, launchListener);
        ShadowLooper.idleMainLooper();
        YTLocalDB.initLocalDB(activity);
        assertEquals("[launch true]", heard.toString());
    }

    @Test
    public void theGameListBannerShowsItsPlacementsAd() {
        GameListAdBanner.staticGameListAdInfo = null;
        GameListAdBanner banner = new GameListAdBanner(activity);
        banner.refreshBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains("Ad ca-app"));
    }

    private FotoNativeInfo load(String unit, FotoNativeAd.NativeType type) {
        final FotoNativeInfo[] loaded = new FotoNativeInfo[1];
        FotoNativeAd ad = new FotoNativeAd(activity);
        ad.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
            @Override
            public void onLoaded(FotoNativeInfo nativeInfo, FotoNativeAd.NativeType nativeType) {
                loaded[0] = nativeInfo;
                heard.add("loaded " + nativeType);
            }

            @Override
            public void onFailed(int errCode, FotoNativeAd.NativeType nativeType) {
                heard.add("failed " + nativeType);
            }

            @Override
            public void onClicked(FotoNativeAd.NativeType nativeType) {
                heard.add("clicked " + nativeType);
            }
        });
        ad.loadAd(unit, type);
        ShadowLooper.idleMainLooper();
        return loaded[0];
    }

    private FInterstitialAd.FInterstitialAdListener listener() {
        return new FInterstitialAd.FInterstitialAdListener() {
            @Override
            public void onLoad(FInterstitialAd ad) {
                heard.add("load");
            }

            @Override
            public void onFailed(FInterstitialAd ad) {
                heard.add("failed");
            }
        };
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
