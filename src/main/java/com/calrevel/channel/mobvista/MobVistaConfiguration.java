/*
 * Initializes the MobVista SDK singleton from an app ID and key, using either the blocking init
 * call or initAsync. Both paths first build the same configuration map from the SDK instance that
 * the factory provides.
 */
package com.calrevel.channel.mobvista;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.Map;

public class MobVistaConfiguration {
    public static void initSdk(Context application, String appID, String appKey) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap(appID, appKey);
        sdk.init(map, application);
    }

    public static void initSdkAsync(Context application, String appID, String appKey) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap(appID, appKey);
        sdk.initAsync(map, application);
    }
}
