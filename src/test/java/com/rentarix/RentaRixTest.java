package com.rentarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.lanvenex.camera.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RentaRixTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private Activity caller;
    private Intent started;
    private AppMixActivity gate;
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void startTheGate() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        RentaRix.start(caller, TargetActivity.class, new ArrayList<String>(Arrays.asList(PERMISSIONS)));
        started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AppMixActivity.class.getName(), started.getComponent().getClassName());
        gate = Robolectric.buildActivity(AppMixActivity.class, started).setup().get();
    }

    @Test
    public void opensTheTargetWhenBothPermissionsAreGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertEquals(View.INVISIBLE, gate.findViewById(R.id.layout_not_grant).getVisibility());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(GRANTED);

        assertTrue(gate.isFinishing());
        assertEquals(TargetActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(caller.isFinishing());

        AppMixActivity again = Robolectric.buildActivity(AppMixActivity.class, started).setup().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRefusalShowsTheNotGrantedPartAndLaterReportsIt() {
        listen();
        for (String permission : PERMISSIONS) {
            shadowOf(gate.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        gate.onRequestPermissionsResult(200, new String[0], new int[0]);
        assertEquals("", heard.toString());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.layout_not_grant).getVisibility());
        answer(REFUSED);
        assertEquals(View.VISIBLE, gate.findViewById(R.id.layout_not_grant).getVisibility());

        gate.findViewById(R.id.grant_button).performClick();
        assertEquals(View.INVISIBLE, gate.findViewById(R.id.layout_not_grant).getVisibility());
        assertEquals(200, shadowOf(gate).getLastRequestedPermission().requestCode);

        answer(REFUSED);
        gate.findViewById(R.id.later_button).performClick();
        assertEquals("notGranted", heard.toString());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aPermanentRefusalOffersTheAppSettings() {
        listen();
        answer(REFUSED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gate.getString(R.string.appmix_dl_read_external_permission_rationale),
                ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        dialog.findViewById(R.id.grant_button).performClick();
        Intent settings = shadowOf(gate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + gate.getPackageName(), settings.getDataString());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        gate.onResume();
        assertEquals("granted", heard.toString());
        assertTrue(gate.isFinishing());
    }

    /** Delivers the user's answer the way Android does, through the activity's result dispatch. */
    private void answer(int[] results) {
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(gate).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(gate).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    private void listen() {
        new RentaRix(caller).setPermissionListener(new IPermissionListener() {
            @Override
            public void onGranted() {
                heard.append("granted");
            }

            @Override
            public void onNotGranted() {
                heard.append("notGranted");
            }
        });
    }

    public static class TargetActivity extends Activity {
    }
}
