/*
 * Entry point for the permission flow: a builder collects the permission list, the splash flag and
 * a listener. start() then either reports success at once or launches AppMixActivity. The listener
 * is static, so setting it on any instance replaces it for all, and AppMixActivity reads it back
 * through getListener(). The static start overloads wrap this for a launcher screen that should
 * open a target activity on success.
 */
package com.rentarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;

@SuppressWarnings({"unused", "rawtypes"})
public class RentaRix {

	// Shared with AppMixActivity; it stays set after a callback until another
	// setPermissionListener call replaces it.
	private static IPermissionListener listener;

	private ArrayList<String> permissions;
	private Context context;
	private boolean splash;

	public static IPermissionListener getListener() {
		return listener;
	}

	// Below API 23 the target opens at once with no permission check. Otherwise, if everything is
	// granted, the caller is replaced by the target; if anything is refused, the caller just
	// finishes.
	public static void start(final Activity activity, final Class target, ArrayList<String> data) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Intent i = new Intent(activity, target);
			activity.startActivity(i);
			activity.finish();
		} else {
			new RentaRix(activity)
					.setSplash(true)
					.setPermission(data)
					.setPermissionListener(new IPermissionListener() {
						@Override
						public void onGranted() {
							Intent i = new Intent(activity, target);
							activity.startActivity(i);
							activity.finish();
						}

						@Override
						public void onNotGranted() {
							activity.finish();
						}
					}).start();
		}
	}

	// Like the overload above, but the outcome goes to the caller's listener instead of opening
	// the target. Below API 23 the target still opens and the listener is not called.
	public static void start(final Activity activity, final Class target, ArrayList<String> data, IPermissionListener permissionListener) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Intent i = new Intent(activity, target);
			activity.startActivity(i);
			activity.finish();
		} else {
			new RentaRix(activity)
					.setSplash(true)
					.setPermission(data)
					.setPermissionListener(permissionListener)
					.start();
		}
	}

	// Like the first overload, with the splash mode chosen by the caller.
	public static void start(final Activity activity, boolean splash, final Class target, ArrayList<String> data) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Intent i = new Intent(activity, target);
			activity.startActivity(i);
			activity.finish();
		} else {
			new RentaRix(activity)
					.setSplash(splash)
					.setPermission(data)
					.setPermissionListener(new IPermissionListener() {
						@Override
						public void onGranted() {
							Intent i = new Intent(activity, target);
							activity.startActivity(i);
							activity.finish();
						}

						@Override
						public void onNotGranted() {
							activity.finish();
						}
					}).start();
		}
	}

	public RentaRix(Context context) {
		this.context = context;
	}

	public RentaRix setPermission(ArrayList<String> permissions) {
		this.permissions = permissions;
		return this;
	}

	public RentaRix setPermissionListener(IPermissionListener listener) {
		RentaRix.listener = listener;
		return this;
	}

	public RentaRix setSplash(boolean splash) {
		this.splash = splash;
		return this;
	}

	// Checks run in order: below API 23, a null or empty list, or all permissions already granted
	// each report success without any screen. Only a list with something missing launches the
	// activity.
	public void start() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (listener != null) {
				listener.onGranted();
			}
			return;
		}
		if (permissions == null || permissions.isEmpty()) {
			if (listener != null) listener.onGranted();
			return;
		}
		if (RentaRixCompat.isGrantedPermission(context, permissions)) {
			if (listener != null) listener.onGranted();
			return;
		}
		AppMixActivity.launch(context, permissions, splash);
	}
}
