/*
 * Shared by the ad network stand-ins in stubs/ (AdMob, Audience Network, MobVista, YeahMobi,
 * none of which a registry here serves): the plain ad each network hands out, built from its
 * own unit id, and the full-screen dialog that plays a shown interstitial. Nothing is fetched:
 * where an ad's picture is a URL, it names the app's own plain placeholder picture.
 */
package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAds {

    public static final String ICON_URL = "android.resource://com.lanvenex.camera/drawable/ad_placeholder";
    public static final String IMAGE_URL = ICON_URL;
    public static final String CALL_TO_ACTION = "Open";

    private StandInAds() {
    }

    public static String title(String unitId) {
        return "Ad " + unitId;
    }

    public static String body(String unitId) {
        return "A stand-in ad for unit " + unitId;
    }

    /** Runs a load's report on the main thread, after the caller's current work, as a network answer would. */
    public static void report(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /** Shows a full-screen ad: its title takes clicks, Close dismisses it. */
    public static void showInterstitial(Context context, String unitId, final Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(title(unitId));
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(title);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
