package com.calrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.calrevel.channel.fan.FanNativeCalreVel;
import com.calrevel.channel.mobvista.MobVistaConfiguration;
import com.calrevel.interstitial.MatrixGenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.interstitial.options.AdMobInterstitialOptions;
import com.calrevel.interstitial.options.FANInterstitialOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.MatrixNativeAdMediaView;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.options.AdMobNativeOptions;
import com.calrevel.nativead.options.FANNativeOptions;
import com.lanvenex.camera.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MatrixAdTest {

    private Activity activity;
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anInterstitialLoadsFromTheFirstNetworkAndReportsItsShow() {
        MatrixInterstitialAd ad = interstitial("gad, fan", "gad-unit", "fan-unit");
        ad.load();
        ShadowLooper.idleMainLooper();
        assertEquals("loaded gad ", heard.toString());

        ad.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        clickTitle(shown);
        shown.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("loaded gad shown gad clicked gad closed gad ", heard.toString());
    }

    @Test
    public void aFailingNetworkFallsBackToTheNextAndAllFailingIsHeard() {
        MatrixInterstitialAd ad = interstitial("gad, fan", "", "fan-unit");
        ad.load();
        ShadowLooper.idleMainLooper();
        assertEquals("failed gad loaded fan ", heard.toString());
        assertTrue(ad.isAdLoaded());

        heard.setLength(0);
        ad = interstitial("gad, fan", "", "");
        ad.load();
        ShadowLooper.idleMainLooper();
        assertEquals("failed gad failed fan ", heard.toString());
        assertFalse(ad.isAdLoaded());

        heard.setLength(0);
        ad = interstitial("gad, fan, gad", "", "");
        ad.load();
        ShadowLooper.idleMainLooper();
        assertEquals("failed gad failed fan ", heard.toString());
    }

    @Test
    public void aNativeAdFallsBackAndHoldsTheNetworksAd() throws Exception {
        MatrixNativeAd nativeAd = nativeAd("", true).build();
        nativeAd.load();
        ShadowLooper.idleMainLooper();
        assertEquals("failed gad loaded fan ", heard.toString());
        assertEquals(Channel.FAN, nativeAd.getAd().getChannel());
        assertTrue(nativeAd.getAd().getClass().getDeclaredMethod("getNativeAd").invoke(nativeAd.getAd())
                instanceof com.facebook.ads.NativeAd);

        heard.setLength(0);
        FanNativeCalreVel provider = new FanNativeCalreVel(activity, new FANNativeOptions.Builder().setEnabled(true).setAdUnitId("").build(), null);
        provider.setChannel(Channel.FAN);
        nativeAd = nativeAd("gad-unit", false).setAdPriority("fan, gad").setAdProvider(provider).build();
        nativeAd.load();
        ShadowLooper.idleMainLooper();
        assertEquals("failed fan loaded gad ", heard.toString());
    }

    @Test
    public void aLoadedAdFillsTheCallersLayoutAndReportsClicks() {
        MatrixNativeAd nativeAd = nativeAd("gad-unit", false).build();
        nativeAd.load();
        ShadowLooper.idleMainLooper();

        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(300, 250));
        TextView title = new TextView(activity);
        TextView body = new TextView(activity);
        Button callToAction = new Button(activity);
        MatrixNativeAdMediaView media = new MatrixNativeAdMediaView(activity);
        layout.addView(title);
        layout.addView(body);
        layout.addView(callToAction);
        layout.addView(media);
        MatrixNativeAdView adView = new MatrixNativeAdView(activity);
        adView.setLayoutAd(layout);
        adView.setAdTitle(title);
        adView.setAdBody(body);
        adView.setAdCallToAction(callToAction);
        adView.setMediaView(media);
        adView.setListener(new MatrixNativeAdView.Listener() {
            @Override
            public void loadIcon(String url, ImageView iconView) {
            }

            @Override
            public void loadAdChoice(String url, ImageView adChoiceView) {
            }

            @Override
            public void loadBanner(String url, ImageView bannerView) {
            }
        });
        adView.setAdView(nativeAd.getAd());

        assertEquals("Ad gad-unit", title.getText().toString());
        assertEquals("A stand-in ad for unit gad-unit", body.getText().toString());
        assertEquals("Open", callToAction.getText().toString());
        ImageView banner = (ImageView) media.findViewById(R.id.iv_ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getDrawable() != null);
        banner.performClick();
        callToAction.performClick();
        assertEquals("loaded gad impression gad clicked gad clicked gad ", heard.toString());
    }

    @Test
    public void mobVistaStartsWithTheAppsIdAndKey() {
        MobVistaConfiguration.initSdkAsync(activity.getApplication(), "app-id", "app-key");
        ShadowLooper.idleMainLooper();
        String init = ShadowLog.getLogsForTag("MobVistaSDK").get(0).msg;
        assertTrue(init, init.contains("appId=app-id") && init.contains("appKey=app-key"));
    }

    private MatrixInterstitialAd interstitial(String priority, String adMobUnit, String fanUnit) {
        return new MatrixInterstitialAd.Builder(activity)
                .setAdPriority(priority)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder().setEnabled(true).setAdUnitId(adMobUnit).build())
                .setFANOptions(new FANInterstitialOptions.Builder().setEnabled(true).setAdUnitId(fanUnit).build())
                .setListener(new MatrixInterstitialAdListener() {
                    @Override
                    public void onAdClicked(MatrixGenericInterstitialAd ad) {
                        hear("clicked", ad);
                    }

                    @Override
                    public void onAdDismissed(MatrixGenericInterstitialAd ad) {
                        hear("closed", ad);
                    }

                    @Override
                    public void onAdFailedToLoad(MatrixGenericInterstitialAd ad, Channel channel, String message, int code) {
                        hear("failed", ad);
                    }

                    @Override
                    public void onAdImpression(MatrixGenericInterstitialAd ad) {
                        hear("shown", ad);
                    }

                    @Override
                    public void onAdLoaded(MatrixGenericInterstitialAd ad) {
                        hear("loaded", ad);
                    }
                }).build();
    }

    private MatrixNativeAd.Builder nativeAd(String adMobUnit, boolean appInstall) {
        return new MatrixNativeAd.Builder(activity)
                .setAdPriority("gad, fan")
                .setAdMobOptions(new AdMobNativeOptions.Builder().setEnabled(true).setAdUnitId(adMobUnit)
                        .setEnabledAppInstall(appInstall).build())
                .setFANOptions(new FANNativeOptions.Builder().setEnabled(true).setAdUnitId("fan-unit").build())
                .setListener(new MatrixNativeAdListener() {
                    @Override
                    public void onAdClicked(GenericAd ad) {
                        hear("clicked", ad);
                    }

                    @Override
                    public void onAdFailedToLoad(GenericAd ad, Channel channel, String message, int code) {
                        hear("failed", ad);
                    }

                    @Override
                    public void onAdImpression(GenericAd ad) {
                        hear("impression", ad);
                    }

                    @Override
                    public void onAdLoaded(GenericAd ad) {
                        hear("loaded", ad);
                    }
                });
    }

    private void hear(String what, GenericAd ad) {
        heard.append(what).append(' ').append(ad.getChannel().getName()).append(' ');
    }

    private static void clickTitle(Dialog shown) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(TextView.class, layout.getChildAt(0).getClass());
        layout.getChildAt(0).performClick();
    }
}
