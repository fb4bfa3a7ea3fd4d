package unnamed;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;

/**
 * Where the home page's ad wall comes from: its placement of the ad table.
 */
public class AdPlacementConfig {

    public final String placementId;

    private AdPlacementConfig(String placementId) {
        this.placementId = placementId;
    }

    public static AdPlacementConfig getConfig() {
        return new AdPlacementConfig(FotoAdMediationDB.getYTNativeAd_Launch(ApplicationState.getmContext()));
    }
}
