package unnamed;

import android.content.Context;

import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.FotoNativeInfo;

/**
 * The alert ad of a placement: an interstitial native ad from the ad stand-ins, handed to the
 * listener as an AlertAdItem.
 */
public class InterstitialAd2 {

    public interface AlertAdListener {
        void onAlertAdReady(AlertAdItem item);
    }

    /** The ad of the last alert item; the alert screen's Open clicks through it (an ad does not travel as JSON). */
    public static FotoNativeInfo loadedAd;

    private final Context context;
    private final String placement;

    public InterstitialAd2(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    public void loadAd(final AlertAdListener listener) {
        YTAdFactory.Init(context).loadNativeAdByPos(FotoAdMediationDB.getInterstitialAdId(context), new YTNativeAdLisenter() {
            @Override
            public void OnYTAdLoad(FotoNativeInfo info) {
                AlertAdItem item = new AlertAdItem();
                item.title = info.title;
                item.imageUrl = info.imageUrl;
                item.actionText = info.action;
                loadedAd = info;
                listener.onAlertAdReady(item);
            }

            @Override
            public void OnYTAdFailed() {
            }

            @Override
            public void OnYTAdClicked() {
            }
        });
    }
}
