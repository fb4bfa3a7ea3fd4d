/*
 * Process-wide start-up: attachBaseContext installs the multidex helper first, then onCreate
 * starts analytics, crash reporting, device info, push, native ads and home-screen resources, and
 * classifies the device's memory. Most stages run inside their own catch, so one failure does not
 * stop the stages after it. Within the main stage, however, a throw silently drops every step
 * after the failing one. The static fields hold the state other code reads and keep their defaults
 * until onCreate reaches them.
 */
package com.telnovex.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.renretra.core.RenreTra;
import com.renretra.core.RenreTraOptions;
import com.renretra.core.EncryptorType;
import com.lanvenex.camera.R;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.fotobeauty.MakeUpMainActivity;
import com.brinedor.fotobeauty.NewPhotoShareActivity;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import unnamed.DisplayUtil;
import unnamed.HomeResources;
import unnamed.MultiDexHelper;
import unnamed.StateHolder;


@SuppressWarnings("unused")
public class MakeUpApplication extends Application {

    /**
     * Set in onCreate only after the earlier start-up steps, so getInstance returns null before
     * then.
     */
    private static MakeUpApplication instance;
    public static Context appContext;
    /**
     * Defaults to false; both memory flags stay false if the memory query fails or is never
     * reached.
     */
    public static boolean lowMemoryDevice = false;
    public static boolean highMemoryDevice = false;
    public static StateHolder stateHolder = new StateHolder();
    public static boolean launchedFlag = false;
    public static boolean restartedFlag = false;
    /**
     * Taken from ActivityManager.getMemoryClass, the per-app heap limit; it stays 0 if the query
     * never ran.
     */
    public static int memoryClass = 0; // in MB

    @Override
    public void onCreate() {
        super.onCreate();

        // RenreTra's options builder throws while its string table loads (the table is blank);
        // the rest of start-up runs without it.
        try {
            init();
        } catch (Throwable t) {
            // Ignore.
        }

        // Not wrapped in a catch, so a Crashlytics start-up failure propagates out of onCreate.
        initFabric();

        // The device is not blocked from ads; the context call below runs inside its own catch so
        // a failure there cannot stop the rest of startup.
        FDeviceInfos.setBlockedDevice(false);
        try {
            FDeviceInfos.init(getApplicationContext());
        }
        catch (Throwable t) {
            // Ignore.
        }

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            }
        } catch (Exception ex) {
            // ignore.
        }
        catch (UnsatisfiedLinkError ulle) {
            // Ignore.
        }
        catch (Error e) {
            // Ignore.
        }


        // The steps above use getApplicationContext directly because instance and appContext are
        // not yet set at that point.
        MakeUpApplication.instance = this;
        appContext = this.getApplicationContext();

        // One catch covers every remaining step, so a throw skips all later ones; for example, a
        // failing ApplicationState.init leaves HomeResources unset.
        try {

            FotoCustomReport.CheckIfNewUserAtVeryStart(getApplicationContext());

            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
            FlurryAgent.setReportLocation(false);

            try{
                // Has its own catch, so a push setup failure does not stop the memory and ad setup
                // that follow.
                LocalPushHelpr.init(this.getApplicationContext(), MakeUpMainActivity.class, this.getString(R.string.app_name), R.drawable.icon, R.drawable.notify_small_icon);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }

            ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            memoryClass = activityManager.getMemoryClass();

            // Thresholds are in megabytes: 32 or less counts as low, 64 or more as high, and 48,
            // for example, is neither.
            lowMemoryDevice = (activityManager.getMemoryClass() <= 32);

            highMemoryDevice = (activityManager.getMemoryClass() >= 64);

            ApplicationState.init(appContext, true, "SplashScreenActivity", "MakeUpMainActivity");


            ArrayList<Class> allClassNames = new ArrayList<Class>();
            allClassNames.add(MakeUpMainActivity.class);
            allClassNames.add(NewPhotoShareActivity.class);
            NativeAdWrapper.initNativeSDK(appContext, allClassNames);


            // Load the AsyncTask class early.
            // Loading the class here makes its static setup run on the main thread before any
            // background code touches it.
            Class.forName("android.os.AsyncTask");



            // The region picks the first home background; homepageBg2 is the same for all regions.
            if (DisplayUtil.isChinaRegion()){
                HomeResources.homepageBg = R.drawable.gr_youmakeup_cn;
            }else{
                HomeResources.homepageBg = R.drawable.gr_youmakeup;

            }




            HomeResources.homepageBg2 = R.drawable.homepage_bg2;

        }
        catch (Exception e) {

        }
	}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // attachBaseContext runs before onCreate, so the helper is installed before any of the
        // start-up code.
        MultiDexHelper.install(this);
    }

    /**
     * 获取MakeUpApplication的对象实例
     */
    public static MakeUpApplication getInstance() {
        return instance;
    }

    /**
     * Instance accessor for the static field, which is null until onCreate sets it.
     */
    public Context getAppContext() {
        return appContext;
    }

    public static boolean isSmallScreen() {
        // Throws if onCreate failed before appContext was set.
        return (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        System.out.println("onlowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initFabric() {
        Fabric.with(this, new Crashlytics());
    }

    /**
     * If build throws, initialize and identifyUser never run, and the catch in onCreate skips the
     * whole step.
     */
    private void init() {
        RenreTraOptions options = new
                RenreTraOptions.Builder(this)
                .withDevKey("YOUR_RENRETRA_DEV_KEY")
                .attachFirebaseApp()
                .enableRetrieveDeviceId()
                .enablePolicyData()
                .withPolicyEncryptor(EncryptorType.AES)
                .build();

        RenreTra.initialize(this, options);
        RenreTra.get().identifyUser();
    }


}
