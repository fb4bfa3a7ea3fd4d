package com.norvarix.display.dialog;

import android.app.Dialog;
import android.view.View;

import com.norvarix.model.UpdateAppInfo;

/**
 * Callbacks for the update dialog buttons; both receive the dialog, which has already been
 * dismissed when they fire.
 */
public interface DialogListener {
    /**
     * Fired when clicking the update button.
     *
     * @param v View clicked
     * @param updateAppInfo {@link UpdateAppInfo}
     * @param dialog The dialog
     */
    void onLaunchUpdate(View v, UpdateAppInfo updateAppInfo, Dialog dialog);

    /**
     * Fired when clicking the cancel button.
     *
     * @param v View clicked
     * @param dialog The dialog
     */
    void onCloseUpdateDialog(View v, Dialog dialog);
}
