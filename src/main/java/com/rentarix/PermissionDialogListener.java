/*
 * Receives the two button presses from a PermissionDialog, with that dialog passed in.
 */
package com.rentarix;

import android.app.Dialog;

public interface PermissionDialogListener {
	void onGrantClick(Dialog dialog);

	void onLaterClick(Dialog dialog);
}
