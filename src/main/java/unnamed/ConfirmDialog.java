package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvenex.camera.R;

/**
 * Asks the user to rate the app to have a locked look: a positive and a negative choice.
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.rate_to_unlock));
    }

    public static class Builder {
        private final ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public ConfirmDialog create() {
            return dialog;
        }
    }
}
