package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner, with a message when one is given, over the screen while work goes on.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the spinner; cancelable: back cancels it, and onCancel hears; dimmed: the screen behind darkens. */
    public static LoadingDialog show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                     DialogInterface.OnCancelListener onCancel, boolean dimmed) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        layout.addView(spinner);
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancel);
        if (!dimmed) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showDialog(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                           DialogInterface.OnCancelListener onCancel, boolean dimmed) {
        return show(context, message, indeterminate, cancelable, onCancel, dimmed);
    }
}
