/*
 * Builds the list of still-missing permissions in onCreate and requests them, then handles the
 * outcome in onRequestPermissionsResult. Once nothing is missing, it finishes and calls onGranted.
 * When some permissions are still refused, the retry prompt in splash mode is a panel in the
 * activity's own layout, otherwise a PermissionDialog. If the rationale check fails for the
 * refused set, the dialog's grant button opens the app's settings instead, and onResume rechecks
 * on return.
 */
package com.rentarix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity asks for the denied permissions and reports the outcome through the static
 * RentaRix listener. Resources are looked up by name, so the host app must define these layouts,
 * ids and strings.
 */
@SuppressWarnings("ALL")
public class AppMixActivity extends Activity implements View.OnClickListener, PermissionDialogListener {

	private List<String> deniedPermissions = new ArrayList<String>();
	/**
	 * Matched in onRequestPermissionsResult, so results for other request codes are ignored.
	 */
	private int requestCode = 200;
	private boolean splash = false;
	private PermissionDialog permissionDialog;
	/**
	 * True while the dialog's grant button leads to app settings; it also makes onResume recheck
	 * the permissions.
	 */
	private boolean openedSettings = false;
	private int grantButtonId;
	private int laterButtonId;
	private View notGrantLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Reads the list and the splash flag written by launch.
		ArrayList<String> permissions = extras.getStringArrayList("data");
		splash = extras.getBoolean("splash", false);
		if (splash) {
			setContentView(getResources().getIdentifier("appmix_activity", "layout", getPackageName()));
			grantButtonId = getResources().getIdentifier("grant_button", "id", getPackageName());
			laterButtonId = getResources().getIdentifier("later_button", "id", getPackageName());
			findViewById(grantButtonId).setOnClickListener(this);
			findViewById(laterButtonId).setOnClickListener(this);
			notGrantLayout = findViewById(getResources().getIdentifier("layout_not_grant", "id", getPackageName()));
		}

		for (String permission : permissions) {
			if (!RentaRixCompat.isGrantedPermission(this, permission)) {
				deniedPermissions.add(permission);
			}
		}

		if (!deniedPermissions.isEmpty()) {
			requestMissingPermissions();
		} else {
			// Nothing is missing, so the activity closes and reports success at once.
			finish();
			if (RentaRix.getListener() != null)
				RentaRix.getListener().onGranted();
		}
	}

	private void requestMissingPermissions() {
		RentaRixCompat.requestPermissions(AppMixActivity.this, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
	}

	public static void launch(Context context, ArrayList<String> permissions, boolean splash) {
		context.startActivity(new Intent(context, AppMixActivity.class).putExtra("splash", splash).putStringArrayListExtra("data", permissions));
	}

	/**
	 * Back is ignored, so the flow ends only through a full grant or a later button.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == this.requestCode) {
			// The denied list is rebuilt from this result alone, so later retries ask only for
			// what is still refused. An interrupted request has empty results and grants nothing.
			if (grantResults.length > 0) deniedPermissions.clear();
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					deniedPermissions.add(permissions[i]);
				}
			}

			if (deniedPermissions.isEmpty()) {
				finish();
				if (RentaRix.getListener() != null)
					RentaRix.getListener().onGranted();
			} else {
				// True only when every denied permission still allows a rationale; if any one
				// returns false, the settings path below is taken instead.
				if (RentaRixCompat.shouldShowRequestPermissionRationale(AppMixActivity.this, deniedPermissions)) {
					openedSettings = false;
					if (splash) {
						notGrantLayout.setVisibility(View.VISIBLE);
					} else
						new PermissionDialog(this)
								.setListener(AppMixActivity.this)
								.show();
				} else {
					openedSettings = true;
					permissionDialog = new PermissionDialog(this)
							.setListener(AppMixActivity.this);

					// show() must come first: the dialog finds its message and button views in
					// onCreate, which runs on the first show, so setting the text earlier would
					// hit unset fields.
					permissionDialog.show();
					permissionDialog
							.setMessage(getString(getResources().getIdentifier("appmix_dl_read_external_permission_rationale", "string", getPackageName())))
							.setGrantButtonText(getString(getResources().getIdentifier("appmix_dl_open_setting", "string", getPackageName())));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == grantButtonId) {
			notGrantLayout.setVisibility(View.INVISIBLE);
			// Re-requests only what the last result left denied.
			requestMissingPermissions();
		} else if (v.getId() == laterButtonId) {
			if (RentaRix.getListener() != null)
				RentaRix.getListener().onNotGranted();
			finish();
		}
	}

	@Override
	public void onGrantClick(Dialog dialog) {
		// In settings mode the dialog stays open while the app's details screen opens; onResume
		// closes it once everything is granted.
		if (openedSettings) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
		} else {
			dialog.dismiss();
			requestMissingPermissions();
		}
	}

	@Override
	public void onLaterClick(Dialog dialog) {
		dialog.dismiss();
		finish();
		if (RentaRix.getListener() != null)
			RentaRix.getListener().onNotGranted();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (openedSettings) {
			// Runs on every resume, including the return from the settings screen.
			// permissionDialog is always set when openedSettings is true, because both are
			// assigned together.
			if (RentaRixCompat.isGrantedPermission(this, deniedPermissions)) {
				permissionDialog.dismiss();
				finish();
				if (RentaRix.getListener() != null)
					RentaRix.getListener().onGranted();
			}
		}
	}
}
