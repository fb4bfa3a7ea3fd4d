package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

/**
 * The ad shown while the app starts: loaded into a wall, kept for a while, and handed to the
 * launch screen's listener.
 */
public abstract class BaseLaunchAd {

    /** Tells the launch screen which kind of launch ad it got. */
    public static final int KABROADLAUNCH = 1;

    public interface LaunchAdListener {
        void onAdLoaded(FotoNativeBaseWall wall, int kind);

        void onAdFailed();
    }

    /** The last launch ad loaded, shown again while it is fresh. */
    public static FotoNativeBaseWall nativeBaseWall;

    /** How long the launch screen waits between launch ads, in milliseconds. */
    public long KLaunchSpaceTime;

    public abstract void loadAd(Activity activity, ViewGroup container, ViewGroup backImageView, LaunchAdListener listener);

    public abstract void preLoadJS(Context context);

    public abstract void loadNewJS(Context context);

    public abstract void registImpression(View adStartView);

    public abstract void attachClicked(View view);
}
