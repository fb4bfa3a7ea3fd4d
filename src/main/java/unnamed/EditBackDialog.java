package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.brinedor.ad.FotoAdFactory;
import com.lanvenex.camera.R;

/**
 * Asks before an editor throws its edits away: Discard or Keep editing, with the exit ad wall
 * when one has loaded.
 */
public class EditBackDialog extends Dialog {

    /** Whether the last dialog showed the ad wall, as the two editors call it. */
    public static boolean hasAd;
    public static boolean adWallShown;
    /** Whether the user chose to discard, as the two editors call it. */
    public static boolean discarded;
    public static boolean discardClicked;

    public EditBackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Hears the Discard and Keep editing buttons. */
        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public EditBackDialog create() {
            EditBackDialog dialog = new EditBackDialog(context);
            dialog.setContentView(R.layout.edit_back_dialog);
            dialog.findViewById(R.id.editback_discard_txt).setOnClickListener(listener);
            dialog.findViewById(R.id.editback_keep_txt).setOnClickListener(listener);
            View wall = FotoAdFactory.editBackDlgAdView;
            hasAd = wall != null;
            adWallShown = hasAd;
            if (hasAd) {
                if (wall.getParent() != null) {
                    ((ViewGroup) wall.getParent()).removeView(wall);
                }
                ((FrameLayout) dialog.findViewById(R.id.editback_ad)).addView(wall);
            }
            return dialog;
        }
    }
}
