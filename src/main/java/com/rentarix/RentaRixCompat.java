/*
 * Static helpers that check, test for rationale and request permissions, treating devices below
 * API 23 as granting everything.
 */
package com.rentarix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class RentaRixCompat {

	public static int checkSelfPermission(Context context, String permission) {
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}

		// Checks against this process's own pid and uid; a null permission throws before the call
		// is made.
		return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
	}

	public static boolean isGrantedPermission(Context context, String permission) {
		return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isGrantedPermission(Context context, List<String> permissions) {
		// Every permission is checked, with no early exit; an empty list returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean granted = true;
			for (String permission : permissions) {
				if (!isGrantedPermission(context, permission)) {
					granted = false;
				}
			}
			return granted;
		}
		return true;
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return activity.shouldShowRequestPermissionRationale(permission);
		}
		return false;
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, List<String> permissions) {
		// True only when each permission wants a rationale. An empty list gives true, and below
		// API 23 any non-empty list gives false.
		boolean result = true;
		for (String permission : permissions) {
			if (!shouldShowRequestPermissionRationale(activity, permission)) {
				result = false;
			}
		}
		return result;
	}

	public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
		// Below API 23 nothing is requested, so no result callback follows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, requestCode);
		}
	}
}
