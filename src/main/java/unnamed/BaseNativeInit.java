package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts the native-ad SDKs of a build, and lets them see activity results.
 */
public abstract class BaseNativeInit {

    public abstract void initSDK(Context context, ArrayList<Class<? extends Activity>> activities);

    public abstract boolean HandleResult(int requestCode, int resultCode, Intent data, Activity activity);
}
