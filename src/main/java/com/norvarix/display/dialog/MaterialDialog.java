/*
 * Material-style update dialog, configured through chained setters and shown by display, which
 * also logs an analytics event. When its view is built, it asks UpdateAppUtil whether
 * updateAppInfo describes an available update. It then fills the title, body and buttons, falling
 * back to named string and color resources for anything not set. The positive button either opens
 * the update URL or just closes the dialog. The negative button closes it and is visible only for
 * a cancelable dialog that has an update; clicks log events and may notify the optional
 * DialogListener.
 */
package com.norvarix.display.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvarix.display.ViewDisplay;
import com.norvarix.display.ViewHelper;
import com.norvarix.market.FirebaseAnalytics;
import com.norvarix.market.UpdateAppUtil;

public class MaterialDialog extends AbstractDialog implements ViewDisplay {
    /**
     * TextView used for the dialog title.
     */
    private TextView titleView;

    /**
     * TextView used for the dialog body.
     */
    private TextView bodyView;

    /**
     * Negative button, used as the close button.
     */
    private Button negativeButton;

    /**
     * Positive button, used as the update button when an update is available.
     */
    private Button positiveButton;

    /**
     * Optional; both click handlers skip it when null.
     */
    private DialogListener listener;

    //Custom params
    private String title;
    private String body;
    /**
     * Colors are strings passed to Color.parseColor, such as "#3F51B5"; an unparseable value
     * throws from parseColor while the view is built and is not caught there.
     */
    private String titleTextColor;
    private String bodyTextColor;
    private String positiveButtonText;
    private String positiveButtonTextColor;
    private String negativeButtonText;
    private String negativeButtonTextColor;

    //For no update.
    private String noUpdatesTitle;
    /**
     * Used only when no update is available.
     */
    private String noUpdatesBody;
    private String noUpdatesButtonText;

    private FirebaseAnalytics analytics;

    /**
     * The layout is found by name, so the host app's resources must contain dialog_material_theme.
     */
    public MaterialDialog(Context context) {
        super(context, ViewHelper.getLayout(context, "dialog_material_theme"));
        analytics = FirebaseAnalytics.get(context);
    }

    /**
     * Set body html
     */
    private void setBodyHtml(String html) {
        // Html.fromHtml(String, int) exists from API 24 (N); older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bodyView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            bodyView.setText(Html.fromHtml(html));
        }
    }

    /**
     * Show dialog and log dialog show event to analytics.
     */
    @Override
    public void display() {
        // show runs first, so the dialog appears even if the analytics part throws, and that
        // failure is swallowed. force_update is the inverse of cancelable, so
        // withForceUpdate(true) logs true.
        show();
        try {
            Bundle params = new Bundle();
            final boolean updateAvailable = UpdateAppUtil.isUpdateAvailable(context, updateAppInfo);
            params.putBoolean("need_update", updateAvailable);
            params.putBoolean("force_update", !isCancelable());

            analytics.logEvent("MATERIAL_DIALOG_onShow", params);
        } catch (Exception e) {
            //ignore.
        }
    }

    @Override
    protected void onInitView(View view) {
        // Without update info, the view fields stay null and the dialog shows the inflated layout
        // unconfigured.
        if (updateAppInfo == null) {
            Log.e("SimpleUpdateDialog", "Update info is null.");
        } else {
            titleView = (TextView) view.findViewById(ViewHelper.getId(context, "dialog_title"));
            bodyView = (TextView) view.findViewById(ViewHelper.getId(context, "dialog_body"));
            negativeButton = (Button) view.findViewById(ViewHelper.getId(context, "btn_negative"));
            positiveButton = (Button) view.findViewById(ViewHelper.getId(context, "btn_positive"));

            // set custom title text color
            if (!TextUtils.isEmpty(titleTextColor)) {
                titleView.setTextColor(Color.parseColor(titleTextColor));
            }else{
                try {
                    titleView.setTextColor(ViewHelper.getColor(context, "colorPrimaryDark"));
                }catch(Exception e){
                    //ignore, the color id does not exist.
                }
            }

            // set custom body text color
            if (!TextUtils.isEmpty(bodyTextColor)) {
                bodyView.setTextColor(Color.parseColor(bodyTextColor));
            }

            // set custom positive button text
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setText(positiveButtonText);
            }
            if (!TextUtils.isEmpty(positiveButtonTextColor)) {
                // set custom positive button text color
                positiveButton.setTextColor(Color.parseColor(positiveButtonTextColor));
            }else{
                try {
                    positiveButton.setTextColor(ViewHelper.getColor(context, "colorPrimaryDark"));
                }catch(Exception e){
                    //ignore, the color id does not exist.
                }
            }

            // setting negative button text
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setText(negativeButtonText);
            }
            // setting negative button text color
            if (!TextUtils.isEmpty(negativeButtonTextColor)) {
                negativeButton.setTextColor(Color.parseColor(negativeButtonTextColor));
            }


            // remove negative button when the dialog is not cancelable.
            if (!isCancelable()) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setOnClickListener(closeClickListener);
            }

            // for has update
            if (UpdateAppUtil.isUpdateAvailable(context, updateAppInfo)){
                // setting title
                if (!TextUtils.isEmpty(title)){
                    titleView.setText(title);
                }else{
                    titleView.setText(ViewHelper.getString(context, "dialog_material_theme_title"));
                }
                // setting body
                if (!TextUtils.isEmpty(body)){
                    setBodyHtml(body);
                }else{
                    // Falls back to the update info's recent changes, rendered as HTML just like a
                    // custom body.
                    setBodyHtml(updateAppInfo.getRecentChangesHtml());
                }

                positiveButton.setOnClickListener(updateClickListener);
            } else {
                // custom no update title
                if (!TextUtils.isEmpty(noUpdatesTitle)) {
                    titleView.setText(noUpdatesTitle);
                } else {
                    titleView.setText(ViewHelper.getString(context, "dialog_material_theme_title_no_updates"));
                }
                // custom no update body
                if (!TextUtils.isEmpty(noUpdatesBody)) {
                    setBodyHtml(noUpdatesBody);
                } else {
                    // The default no-update body is set as plain text, whereas a custom one goes
                    // through HTML.
                    bodyView.setText(ViewHelper.getString(context, "dialog_no_updates"));
                }
                // setting positive button text
                if (!TextUtils.isEmpty(noUpdatesButtonText)) {
                    positiveButton.setText(noUpdatesButtonText);

                } else {
                    positiveButton.setText(ViewHelper.getString(context, "dialog_material_theme_button_no_updates"));
                }

                // remove negative button
                if (isCancelable()) {
                    negativeButton.setVisibility(View.GONE);
                }

                positiveButton.setOnClickListener(closeClickListener);
            }
        }
    }

    /**
     * Created as an instance field at construction, before onInitView attaches it. It dismisses
     * first, so the dialog closes even if logging or the listener then fails.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                dialog.dismiss();

                analytics.logEvent("MATERIAL_DIALOG_BTN_CLOSE_CLICK", new Bundle());

                if (listener != null) {
                    listener.onCloseUpdateDialog(v, dialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The store launch and the listener call happen only for a non-empty update URL. The finally
     * block dismisses the dialog in every case, including an empty URL or a failed launch, and in
     * those cases the listener is not called.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // start to update
                if (!TextUtils.isEmpty(updateAppInfo.getUpdateUrl())) {
                    try {
                        UpdateAppUtil.launchPlayStoreWithUrl(context, updateAppInfo.getUpdateUrl());
                        analytics.logEvent("MATERIAL_DIALOG_BTN_UPDATE_CLICK", new Bundle());

                        if (listener != null)
                            listener.onLaunchUpdate(v, updateAppInfo, dialog);
                    } catch (Exception e) {
                        // cannot launch the store for some reason.
                        e.printStackTrace();
                    }
                }
            } finally {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    // ignore.
                }
            }
        }
    };


    /**
     * Setters only store values and return this for chaining. They take effect only if called
     * before the first show, because the view is built once.
     */
    public MaterialDialog setBody(String body) {
        this.body = body;
        return this;
    }

    public MaterialDialog setDialogBodyTextColor(String bodyTextColor) {
        this.bodyTextColor = bodyTextColor;
        return this;
    }

    public MaterialDialog setDialogNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public MaterialDialog setDialogNegativeButtonTextColor(String negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
        return this;
    }

    public MaterialDialog setDialogPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public MaterialDialog setDialogPositiveButtonTextColor(String positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
        return this;
    }

    public MaterialDialog setDialogTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public MaterialDialog setNoUpdatesBody(String noUpdatesBody) {
        this.noUpdatesBody = noUpdatesBody;
        return this;
    }

    public MaterialDialog setNoUpdatesButtonText(String noUpdatesButtonText) {
        this.noUpdatesButtonText = noUpdatesButtonText;
        return this;
    }

    public MaterialDialog setNoUpdatesTitle(String noUpdatesTitle) {
        this.noUpdatesTitle = noUpdatesTitle;
        return this;
    }

    public MaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog withForceUpdate(boolean force) {
        // A forced update cannot be cancelled.
        setCancelable(!force);
        return this;
    }

    public MaterialDialog withListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }
}
