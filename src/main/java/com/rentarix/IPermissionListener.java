/*
 * Callback pair for the final outcome of a permission request flow.
 */
package com.rentarix;

public interface IPermissionListener {
	void onGranted();

	void onNotGranted();
}
