package unnamed;

import com.brinedor.ad.HomeWallFactory;

/**
 * The launch screen's source of ad walls: the home's.
 */
public class LaunchWallFactory {

    public static void addNativeAdWallListener(HomeWallFactory.NativeAdWallLoadListener listener) {
        HomeWallFactory.addNativeAdWallListener(listener);
    }
}
