package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's plain dialog: a view of the caller's, or a message with a negative and a positive
 * button (a button given no word keeps its default one).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private String message;
        private int messageColor = Color.DKGRAY;
        private int buttonColor = Color.BLACK;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setMessageColor(int color) {
            messageColor = color;
            return this;
        }

        public Builder setButtonColor(int color) {
            buttonColor = color;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            if (contentView != null) {
                dialog.setContentView(contentView);
                return dialog;
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = DisplayUtil.dip2px(context, 20);
            layout.setPadding(padding, padding, padding, padding);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(messageColor);
            layout.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.RIGHT);
            if (negativeListener != null) {
                buttons.addView(button(dialog, negativeText, android.R.string.cancel, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveListener != null) {
                buttons.addView(button(dialog, positiveText, android.R.string.ok, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        private Button button(final CustomDialog dialog, String text, int defaultText, final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(TextUtils.isEmpty(text) ? context.getString(defaultText) : text);
            button.setTextColor(buttonColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }
    }
}
