package unnamed;

import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

/**
 * An ad wall the home page received.
 */
public class HomeWallAdInfo {

    public final FotoNativeBaseWall wall;

    public HomeWallAdInfo(FotoNativeBaseWall wall) {
        this.wall = wall;
    }
}
