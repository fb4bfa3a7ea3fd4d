package unnamed;

import android.view.View;

import java.util.List;

/**
 * A native ad as the app shows it: its texts and pictures, and the network's own ad behind them.
 */
public abstract class BaseNativeAd {

    public String title;
    public String detail;
    public String action;
    public String iconUrl;
    public String imageUrl;
    public Object nativeData;

    public abstract void registerViewForInteraction(View container);

    public abstract void registerViewForInteraction(View container, List<View> clickableViews);

    public abstract void unregisterView();

    public abstract void destoryAd();
}
