package com.brinedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.brinedor.ad.ApplicationState;
import com.brinedor.adJs.YTRewardVideoAd;
import com.brinedor.ads.wallmode.FotoRecommendWall;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DisplayUtil;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AdWallsTest {

    private Activity activity;

    @Before
    public void setUp() {
        ApplicationState.init(RuntimeEnvironment.getApplication(), true, "SplashScreenActivity", "MakeUpMainActivity");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void wallsCardsAndBannersLayTheirAdOut() {
        FotoNativeInfo info = new FotoNativeInfo();
        info.title = "Lipstick sale";
        FotoRecommendWall wall = new FotoRecommendWall(activity);
        wall.mTopNativeData = info;
        wall.reloadView(activity, 0);
        assertEquals("Lipstick sale", ((TextView) wall.findViewById(R.id.native_ad_title)).getText().toString());

        AdMobNativeView charge = new AdMobNativeView(activity);
        charge.setAdStyle(1);
        charge.resetViewInHomePage(0);
        int width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 60);
        assertEquals(width, charge.findViewById(R.id.nativeFrameLayout).getLayoutParams().width);
        charge.resetViewInSaveList();
        assertEquals(width + DisplayUtil.dip2px(activity, 28), charge.findViewById(R.id.nativeFrameLayout).getLayoutParams().width);

        GADFotoAdBanner banner = new GADFotoAdBanner(activity);
        assertEquals("MakeUp", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(width + DisplayUtil.dip2px(activity, 28), ((FrameLayout.LayoutParams) banner.getChildAt(0).getLayoutParams()).width);
    }

    @Test
    public void theSdkStartIsRecordedAndRewardVideoRequestsAreSpaced() {
        new AbroadNativeInit().initSDK(activity, new ArrayList<Class<? extends Activity>>());
        assertTrue(activity.getSharedPreferences("PurchaseState", Context.MODE_PRIVATE).contains("sdkMobvista"));

        YTRewardVideoAd rewardVideo = new YTRewardVideoAd();
        rewardVideo.loadFBRewardVideoAd(activity, "reward-unit");
        long requested = activity.getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE).getLong("FBRWAdRequestTime", 0);
        assertTrue(requested > 0);
        assertFalse(rewardVideo.showFBRewardVideoAd());
    }
}
