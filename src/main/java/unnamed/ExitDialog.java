package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.brinedor.ad.FotoAdFactory;
import com.lanvenex.camera.R;

/**
 * The home's exit dialog: Exit or Cancel, over the exit ad when it has loaded.
 */
public class ExitDialog extends Dialog {

    public interface OnExitListener {
        void onExit();
    }

    ExitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private boolean showAd;
        private int backgroundColor;
        private OnExitListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowAd(boolean showAd) {
            this.showAd = showAd;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setOnExitListener(OnExitListener listener) {
            this.listener = listener;
            return this;
        }

        public ExitDialog build() {
            final ExitDialog dialog = new ExitDialog(context);
            dialog.setContentView(R.layout.exit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.findViewById(R.id.exit_root).setBackgroundColor(backgroundColor);
            View ad = FotoAdFactory.exitAdView;
            if (showAd && ad != null) {
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                ((FrameLayout) dialog.findViewById(R.id.exit_ad)).addView(ad);
            }
            dialog.findViewById(R.id.exit_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onExit();
                    }
                }
            });
            dialog.findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
