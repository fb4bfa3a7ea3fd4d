package com.brinedor.adJs;

import android.content.Context;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallmode.FotoNativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Loads the native ad of a placement of the built-in ad table (YTLocalDB): its networks are tried
 * from the highest level down, each as often as its rate says, and when none gives an ad the
 * placement's own API ads are used.
 */
public class YTAdFactory {

    /** Minutes between two launch ads. */
    public static int YTLaunchTime = 30;

    private static YTAdFactory instance;

    private final Context context;

    private YTAdFactory(Context context) {
        this.context = context;
        YTLocalDB.initLocalDB(context);
    }

    public static synchronized YTAdFactory Init(Context context) {
        if (instance == null) {
            instance = new YTAdFactory(context.getApplicationContext());
        }
        return instance;
    }

    /** One network's ad unit of a placement. */
    private static class Source {
        final FotoNativeAd.NativeType type;
        final String unit;
        final int level;

        Source(FotoNativeAd.NativeType type, String unit, int level) {
            this.type = type;
            this.unit = unit;
            this.level = level;
        }
    }

    public void loadNativeAdByPos(String pos, YTNativeAdLisenter listener) {
        YTLocalDB.ADData data = YTLocalDB.getAdConfigByPos(pos);
        try {
            JSONObject config = new JSONObject(data.adConfig);
            List<Source> sources = sources(config.getJSONObject("adConfig"));
            Object api = config.opt("api");
            JSONArray apiAds = api instanceof JSONArray ? (JSONArray) api : ((JSONObject) api).optJSONArray("offer");
            tryNext(sources, 0, apiAds, listener);
        } catch (Exception e) {
            listener.OnYTAdFailed();
        }
    }

    private static List<Source> sources(JSONObject networks) {
        List<Source> sources = new ArrayList<Source>();
        Random random = new Random();
        for (Iterator<String> names = networks.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject network = networks.optJSONObject(name);
            FotoNativeAd.NativeType type = name.startsWith("fb") ? FotoNativeAd.NativeType.FACEBOOK
                    : name.equals("admob") ? FotoNativeAd.NativeType.ADMOB
                    : name.equals("du") ? FotoNativeAd.NativeType.BAIDU : null;
            if (type != null && network != null && random.nextInt(100) < network.optInt("rate")) {
                sources.add(new Source(type, network.optString("mid"), network.optInt("level")));
            }
        }
        Collections.sort(sources, new Comparator<Source>() {
            @Override
            public int compare(Source a, Source b) {
                return b.level - a.level;
            }
        });
        return sources;
    }

    private void tryNext(final List<Source> sources, final int index, final JSONArray apiAds, final YTNativeAdLisenter listener) {
        if (index < sources.size()) {
            loadNativeAd(sources.get(index).unit, sources.get(index).type, new YTNativeAdLisenter() {
                @Override
                public void OnYTAdLoad(FotoNativeInfo info) {
                    listener.OnYTAdLoad(info);
                }

                @Override
                public void OnYTAdFailed() {
                    tryNext(sources, index + 1, apiAds, listener);
                }

                @Override
                public void OnYTAdClicked() {
                    listener.OnYTAdClicked();
                }
            });
            return;
        }
        YTApiAdInfo apiAd = apiAds == null || apiAds.length() == 0 ? null : YTApiAdInfo.infoFromData(context, apiAds.optString(0));
        if (apiAd == null) {
            listener.OnYTAdFailed();
            return;
        }
        FotoNativeInfo info = FotoNativeInfo.infoFromYTNative(apiAd);
        info.setFotoNativeLisener(new FotoNativeInfo.FotoNativeLisenter() {
            @Override
            public void onAdClicked() {
                listener.OnYTAdClicked();
            }
        });
        listener.OnYTAdLoad(info);
    }

    /** The native ad of one network's ad unit. */
    public void loadNativeAd(String unit, FotoNativeAd.NativeType type, final YTNativeAdLisenter listener) {
        FotoNativeAd ad = new FotoNativeAd(context);
        ad.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
            @Override
            public void onLoaded(FotoNativeInfo nativeInfo, FotoNativeAd.NativeType nativeType) {
                listener.OnYTAdLoad(nativeInfo);
            }

            @Override
            public void onFailed(int errCode, FotoNativeAd.NativeType nativeType) {
                listener.OnYTAdFailed();
            }

            @Override
            public void onClicked(FotoNativeAd.NativeType nativeType) {
                listener.OnYTAdClicked();
            }
        });
        ad.loadAd(unit, type);
    }
}
