/*
 * Shows an update prompt as a dialog whose layout is loaded by resource name, filled from the
 * inherited update info and a set of optional colours and texts. The chained setters only store
 * values; onInitView reads them when it binds the views, so they take effect only if set before
 * that runs. onInitView picks one of two states: either an update is available (new version name,
 * recent changes, update button) or it is not (current version, no-updates text, close button).
 * display shows the dialog and logs an analytics event, and the two buttons log their clicks,
 * dismiss the dialog and notify the optional listener.
 */
package com.norvarix.display.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.display.ViewDisplay;
import com.norvarix.display.ViewHelper;
import com.norvarix.market.FirebaseAnalytics;
import com.norvarix.market.UpdateAppUtil;

public class SimpleDialog extends AbstractDialog implements ViewDisplay {

    private Button updateButton;

    private TextView appNameView;
    private TextView aboutUpdateView;
    private TextView updateVersionView;
    private TextView updateDescView;

    private ImageView appIconView;
    private ImageView closeButton;
    private View headerView;
    private View buttonsContainer;

    private DialogListener listener;

    /**
     * Empty means the no-update state falls back to the dialog_no_updates string resource.
     */
    private String noUpdatesText = "";

    private FirebaseAnalytics analytics;

    /**
     * Colour strings in any form Color.parseColor accepts, such as "#RRGGBB"; null or empty keeps
     * the layout's own colour, while an unparsable value makes parseColor throw
     * IllegalArgumentException inside onInitView.
     */
    private String updateButtonBgColor;
    private String updateButtonTextColor;
    private String aboutVersionTextColor;
    private String recentChangesTextColor;
    private String appVersionTextColor;
    private String appNameTextColor;

    /**
     * Empty keeps the button text defined by the layout.
     */
    private String updateButtonText = "";
    private String headerBgColor;

    public SimpleDialog(Context context) {
        super(context, ViewHelper.getLayout(context, "dialog_simple_theme"));

        // fetch analytics instance
        this.analytics = FirebaseAnalytics.get(context);
    }

    /**
     * Renders the text as HTML into the description view: from API 24 it uses the two-argument
     * fromHtml with compact mode, and below that the older one-argument form. updateDescView must
     * already be bound by onInitView.
     */
    private void setDescriptionHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateDescView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            updateDescView.setText(Html.fromHtml(html));
        }
    }

    @Override
    public void display() {
        // The dialog is shown before logging, so a failure in the analytics code, which is caught
        // and ignored below, cannot keep it from appearing.
        show();

        try {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("need_update", UpdateAppUtil.isUpdateAvailable(context, updateAppInfo));
            // Reports the forced state that withForceUpdate sets, read back through isCancelable.
            bundle.putBoolean("force_update", !isCancelable());

            // register event.
            analytics.logEvent("SIMPLE_DIALOG_onShow", bundle);

        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onInitView(View myDialogView) {
        // Without update info nothing is bound: the views keep their layout defaults and neither
        // button gets a click listener.
        if (updateAppInfo == null) {
            Log.e("SimpleUpdateDialog", "Update info is null.");
            return;
        }

        this.headerView = myDialogView.findViewById(ViewHelper.getId(context, "header_container"));
        this.buttonsContainer = myDialogView.findViewById(ViewHelper.getId(context, "buttons_container"));

        this.appIconView = (ImageView) myDialogView.findViewById(ViewHelper.getId(context, "iv_appicon"));
        this.appNameView = (TextView) myDialogView.findViewById(ViewHelper.getId(context, "tv_appname"));
        this.aboutUpdateView = (TextView) myDialogView.findViewById(ViewHelper.getId(context, "tv_aboutupdate"));
        this.updateVersionView = (TextView) myDialogView.findViewById(ViewHelper.getId(context, "tv_updateversion"));
        this.updateDescView = (TextView) myDialogView.findViewById(ViewHelper.getId(context, "tv_updatedesc"));
        this.closeButton = (ImageView) myDialogView.findViewById(ViewHelper.getId(context, "button_close"));
        this.updateButton = (Button) myDialogView.findViewById(ViewHelper.getId(context, "button_update"));

        // Icon and label of the running app, not of the update.
        this.appIconView.setImageDrawable(UpdateAppUtil.getAppIcon(context));
        this.appNameView.setText(UpdateAppUtil.getAppLabel(context));

        // Each optional style below is applied only when set; null and empty both leave the layout
        // untouched.
        if (!TextUtils.isEmpty(headerBgColor)) {
            headerView.setBackgroundColor(Color.parseColor(headerBgColor));
        }

        if (!TextUtils.isEmpty(appNameTextColor)) {
            appNameView.setTextColor(Color.parseColor(appNameTextColor));
        }

        if (!TextUtils.isEmpty(aboutVersionTextColor)) {
            aboutUpdateView.setTextColor(Color.parseColor(aboutVersionTextColor));
        }

        if (!TextUtils.isEmpty(appVersionTextColor)) {
            updateVersionView.setTextColor(Color.parseColor(appVersionTextColor));
        }

        if (!TextUtils.isEmpty(recentChangesTextColor)) {
            updateDescView.setTextColor(Color.parseColor(recentChangesTextColor));
        }

        if (!TextUtils.isEmpty(updateButtonBgColor)) {
            // The button background colour goes onto the container around the buttons, not onto
            // the button itself.
            buttonsContainer.setBackgroundColor(Color.parseColor(updateButtonBgColor));
        }

        if (!TextUtils.isEmpty(updateButtonTextColor)) {
            updateButton.setTextColor(Color.parseColor(updateButtonTextColor));
        }

        if (!TextUtils.isEmpty(updateButtonText)) {
            updateButton.setText(updateButtonText);
        }

        // The same check that display uses for its need_update flag; here it decides which of the
        // two states the dialog shows.
        if (UpdateAppUtil.isUpdateAvailable(context, updateAppInfo)) {
            /*
             * Need update
             */
            aboutUpdateView.setText(ViewHelper.getString(context, "dialog_simple_theme_about_newest_version"));
            updateVersionView.setText(updateAppInfo.getVersionName());
            setDescriptionHtml(updateAppInfo.getRecentChangesHtml());
        } else {
            /*
             * Don't need update
             */
            updateButton.setVisibility(View.GONE);
            // With the update button gone, the close button is made visible so the user still has
            // a button to leave the dialog.
            closeButton.setVisibility(View.VISIBLE);
            aboutUpdateView.setText(ViewHelper.getString(context, "dialog_simple_theme_about_current_version"));
            updateVersionView.setText(UpdateAppUtil.getClientVersion(context));
            // Example: noUpdatesText left at "" gives the dialog_no_updates resource, while "You
            // are up to date" is used as given; either way it is rendered as HTML.
            String desc = TextUtils.isEmpty(noUpdatesText) ? ViewHelper.getString(context, "dialog_no_updates") : noUpdatesText;
            setDescriptionHtml(desc);
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no update URL the click does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(updateAppInfo.getUpdateUrl())) {
                    try {
                        UpdateAppUtil.launchPlayStoreWithUrl(context, updateAppInfo.getUpdateUrl());

                        // register event
                        analytics.logEvent("SIMPLE_DIALOG_BTN_UPDATE_CLICK", new Bundle());

                        if (listener != null) {
                            listener.onLaunchUpdate(view, updateAppInfo, dialog);
                        }
                    } catch (Exception e) {
                        // A failure in launching, logging or the listener is printed and skipped,
                        // and the dismiss below still runs.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the listener is called with the dialog already closing; a
                // listener exception after that is swallowed.
                dialog.dismiss();

                analytics.logEvent("SIMPLE_DIALOG_BTN_CLOSE_CLICK", new Bundle());

                if (listener != null) {
                    try {
                        listener.onCloseUpdateDialog(view, dialog);
                    } catch (Exception e) {
                        // Don't care about exception
                    }
                }
            }
        });
    }

    public SimpleDialog setAboutVersionTextColor(String aboutVersionTextColor) {
        this.aboutVersionTextColor = aboutVersionTextColor;
        return this;
    }

    public SimpleDialog setAppNameTextColor(String appNameTextColor) {
        this.appNameTextColor = appNameTextColor;
        return this;
    }

    public SimpleDialog setAppVersionTextColor(String appVersionTextColor) {
        this.appVersionTextColor = appVersionTextColor;
        return this;
    }

    public SimpleDialog setHeaderBgColor(String headerBgColor) {
        this.headerBgColor = headerBgColor;
        return this;
    }

    public SimpleDialog setNoUpdatesText(String noUpdatesText) {
        this.noUpdatesText = noUpdatesText;
        return this;
    }

    public SimpleDialog setRecentChangesTextColor(String recentChangesTextColor) {
        this.recentChangesTextColor = recentChangesTextColor;
        return this;
    }

    public SimpleDialog setUpdateButtonBgColor(String updateButtonBgColor) {
        this.updateButtonBgColor = updateButtonBgColor;
        return this;
    }

    public SimpleDialog setUpdateButtonText(String updateButtonText) {
        this.updateButtonText = updateButtonText;
        return this;
    }

    public SimpleDialog setUpdateButtonTextColor(String updateButtonTextColor) {
        this.updateButtonTextColor = updateButtonTextColor;
        return this;
    }

    /**
     * A forced update cannot be cancelled.
     */
    public SimpleDialog withForceUpdate(boolean forceUpdate) {
        // Cancelable is the inverse of the flag: true makes the dialog non-cancelable, which
        // display then logs as force_update=true.
        setCancelable(!forceUpdate);
        return this;
    }

    /**
     * Null is allowed; both click handlers check for it before calling.
     */
    public SimpleDialog withListener(@Nullable DialogListener listener) {
        this.listener = listener;
        return this;
    }

}
