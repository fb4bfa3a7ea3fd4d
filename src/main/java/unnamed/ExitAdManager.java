package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brinedor.ad.FotoAdFactory;

/**
 * Shows the exit ad that FotoAdFactory loaded, once, in a dialog over the page; pause takes it
 * away when the page goes.
 */
public class ExitAdManager {

    public interface OnAdClickListener {
        void onAdClicked(String uri);

        void onAdLoaded(String resourceUri);
    }

    private static Dialog dialog;
    private static View shownAd;

    public static void show(Activity activity, String place, final OnAdClickListener listener) {
        final View ad = FotoAdFactory.exitAdView;
        if (ad == null || ad == shownAd || activity.isFinishing()) {
            return;
        }
        shownAd = ad;
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ad);
        dialog.show();
        listener.onAdLoaded(place);
    }

    public static void pause(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
