package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdPlacementConfig;
import unnamed.DisplayUtil;
import unnamed.HomeWallAdInfo;

/**
 * The ad walls of the home page's header: loaded for the home's placement, shown in its ad
 * container, taking turns every few seconds while the home is in front. Whoever waits for a
 * native ad wall (the launch screen) hears of each one loaded.
 */
public class HomeWallFactory {

    private static final long TURN_MILLIS = 5000;

    public interface HomeWallClickListener {
        void onHomeWallClicked(String uri);
    }

    public interface fotoHomeWalladListener {
        void onHomeWallReceived(HomeWallAdInfo homeWallAd);

        void onHomeWallLoadfailed();
    }

    public interface NativeAdWallLoadListener {
        void onNativeAdLoaded(FotoNativeBaseWall wall);
    }

    public static boolean IsHomawallLoaded;

    private static final List<FotoNativeBaseWall> walls = new ArrayList<FotoNativeBaseWall>();
    private static final List<NativeAdWallLoadListener> wallListeners = new ArrayList<NativeAdWallLoadListener>();
    private static ViewGroup container;
    private static int marginPx;
    private static int shown;
    private static Handler turns;

    public static void addNativeAdWallListener(NativeAdWallLoadListener listener) {
        wallListeners.add(listener);
        for (FotoNativeBaseWall wall : walls) {
            listener.onNativeAdLoaded(wall);
        }
    }

    /**
     * Shows the home's walls in the container. With a config, count walls are loaded for its
     * placement first; without one, the walls already loaded are shown again. The wall's clicks
     * are its ad's: the network reports them and opens its page.
     */
    public static void createHomeWallAdView(Activity activity, ViewGroup adContainer, int count, AdPlacementConfig config,
                                            final fotoHomeWalladListener listener, HomeWallClickListener clickListener, int marginDp) {
        container = adContainer;
        marginPx = DisplayUtil.dip2px(activity, marginDp);
        if (config == null) {
            showWall();
            return;
        }
        for (int i = 0; i < count; i++) {
            new FotoMode3Wall(activity).loadAd(activity, new FotoNativeBaseWall.WallAdListener() {
                @Override
                public void onWallLoaded(FotoNativeBaseWall wall) {
                    wall.registerImpression(wall.getContext(), wall);
                    walls.add(wall);
                    IsHomawallLoaded = true;
                    showWall();
                    if (listener != null) {
                        listener.onHomeWallReceived(new HomeWallAdInfo(wall));
                    }
                    for (NativeAdWallLoadListener wallListener : new ArrayList<NativeAdWallLoadListener>(wallListeners)) {
                        wallListener.onNativeAdLoaded(wall);
                    }
                }

                @Override
                public void onWallFailed(FotoNativeBaseWall wall) {
                    if (listener != null) {
                        listener.onHomeWallLoadfailed();
                    }
                }
            }, config.placementId, false);
        }
    }

    private static void showWall() {
        if (container == null || walls.isEmpty()) {
            return;
        }
        FotoNativeBaseWall wall = walls.get(shown % walls.size());
        container.removeAllViews();
        if (wall.getParent() != null) {
            ((ViewGroup) wall.getParent()).removeView(wall);
        }
        container.setPadding(marginPx, marginPx, marginPx, marginPx);
        container.addView(wall);
    }

    /** The walls take turns while the home is in front. */
    public static void startCirclePlay() {
        stopCirclePlay();
        turns = new Handler(Looper.getMainLooper());
        turns.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown++;
                showWall();
                turns.postDelayed(this, TURN_MILLIS);
            }
        }, TURN_MILLIS);
    }

    public static void stopCirclePlay() {
        if (turns != null) {
            turns.removeCallbacksAndMessages(null);
            turns = null;
        }
    }

    /** The user left the home: the walls stop taking turns. */
    public static void setHasLeft(boolean hasLeft) {
        if (hasLeft) {
            stopCirclePlay();
        }
    }

    public static void clearView() {
        stopCirclePlay();
        if (container != null) {
            container.removeAllViews();
        }
    }

    public static void clearNativeView() {
        for (FotoNativeBaseWall wall : walls) {
            wall.destroyAdWall();
        }
        walls.clear();
        IsHomawallLoaded = false;
    }
}
