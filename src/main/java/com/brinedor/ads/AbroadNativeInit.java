/*
 * Runs ad SDK setup at start-up. A base initializer starts first, then a device block check
 * chooses between two paths: report every third-party SDK as not initialised, or read a JSON init
 * config. The config path reads the boolean switches and ids present in the config. It ends by
 * passing the static init flags to PurchaseState.updateSdkInit in a single call. Those flags are
 * public and shared, so whatever they hold at that moment is what gets reported. The base
 * initializer and the config reading each have their own catch, so a failure there is logged
 * rather than thrown.
 */
package com.brinedor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.appInfo.FDeviceInfos;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AdLogger;
import unnamed.AppInfoConst;
import unnamed.BaseNativeInit;
import unnamed.PurchaseState;
import unnamed.SdkInitializer;

public class AbroadNativeInit extends BaseNativeInit {

    @Override
    public void initSDK(Context context, ArrayList<Class<? extends Activity> > classArrayList) {
        // This has its own catch so that a failing base initializer still lets the block check and
        // SDK setup below run.
        try {
            SdkInitializer.init(context);
        } catch (Throwable throwable) {
            AdLogger.logError(throwable);
        }


        if (!FDeviceInfos.isBlockedDevice()) {

            init3rdSdk(context);

        }else{
                stop3rdSdk(context);
        }

    }


    /**
     * These flags start false. init3rdSdk forwards eight of them, as they stand, to updateSdkInit.
     */
    public static boolean isBaiduInit = false, isExtraInit = false, isSoloInit = false, isMobvistaInit = false;
    public static boolean isCloudMobiInit = false, isAltamobInit = false, isMVCommonInit = false, isMopubInit = false;
    public static boolean isMobPowerInit = false, isDuCallerInit = false;

    private static void stop3rdSdk(Context context){
        // Passes eight false values in the same parameter slots that init3rdSdk fills from the
        // static flags.
        PurchaseState.updateSdkInit(context, false, false, false, false, false, false, false, false);
    }


    private static void init3rdSdk(Context context) {

        try {

            // This may be null. The check below then returns before logging or reporting, so a
            // missing config produces no updateSdkInit call.
            JSONObject jInit = PurchaseState.getInitConfig(context);

            String packageName = context.getPackageName();


            // per-app branches currently do nothing
            if (packageName.equalsIgnoreCase(AppInfoConst.APP_LOCKER)) {

            }

            else if (packageName.equalsIgnoreCase(AppInfoConst.APP_CAMERA360)) {


            }else if (packageName.equalsIgnoreCase(AppInfoConst.APP_SWITCH)) {

            }else if (packageName.equalsIgnoreCase(AppInfoConst.APP_NEW_LOCKER)) {

            }else if (packageName.equalsIgnoreCase(AppInfoConst.APP_DNC)) {

            }else if (packageName.equalsIgnoreCase(AppInfoConst.APP_WIDGET)) {

            }else if (packageName.equalsIgnoreCase(AppInfoConst.APP_WALLPAPER)) {

            } else if (packageName.equalsIgnoreCase(AppInfoConst.APP_Search)) {

            } else if (packageName.equalsIgnoreCase(AppInfoConst.APP_YOUQUAN)) {

            }

            if (jInit==null) return;
            boolean isAbroadUser = PurchaseState.isAbroadUser();

            AdLogger.log("init3rdsdk" ,jInit.toString());


            boolean b_Atb = false, b_Ym=false ;
            boolean b_Mv = false;
            boolean b_Bd = false, b_Mvc=false, b_Mopub=false, b_Solo = false, b_DuCaller = false;

            // Each key is tested with has() first because JSONObject.getBoolean throws when the
            // key is absent. A present key holding a non-boolean value still throws and lands in
            // the catch at the end.
            if (jInit.has("bAtb")){

                b_Atb = jInit.getBoolean("bAtb");

            }

            // With this && order, getBoolean runs only for a present key, and the abroad-user test
            // counts only when that value is true.
            if (jInit.has("bAtbRB") && jInit.getBoolean("bAtbRB") && isAbroadUser) {
            }

            if (jInit.has("bYm")) {

                b_Ym = jInit.getBoolean("bYm");
            }


            if (jInit.has("bYmRB") && jInit.getBoolean("bYmRB") && isAbroadUser) {
            }

            if (jInit.has("ymInitId")) {
                jInit.getString("ymInitId");
            }

            if (jInit.has("bMv")) {
                b_Mv = jInit.getBoolean("bMv");
            }

            if (jInit.has("mvInitId")) {
                jInit.getString("mvInitId");
            }

            if (jInit.has("bMvRB") && jInit.getBoolean("bMvRB") && isAbroadUser) {
            }

            if (jInit.has("bBd")) {

                b_Bd = jInit.getBoolean("bBd");

            }

            if (jInit.has("bBdRB") && jInit.getBoolean("bBdRB") && isAbroadUser) {
            }


            if (jInit.has("bMvc")) {

                b_Mvc = jInit.getBoolean("bMvc");

            }
            if (jInit.has("bMvcRB") && jInit.getBoolean("bMvcRB") && isAbroadUser) {
            }



            if (jInit.has("bMopub")) {

                b_Mopub = jInit.getBoolean("bMopub");

            }
            if (jInit.has("bMopubRB") && jInit.getBoolean("bMopubRB") && isAbroadUser) {
            }


            if (jInit.has("bSolo")) {

                b_Solo = jInit.getBoolean("bSolo");

            }
            if (jInit.has("bSoloRB") && jInit.getBoolean("bSoloRB") && isAbroadUser) {
            }
            if (jInit.has("soloInitId")) {
                String strSoloId = jInit.getString("soloInitId");
                if (!TextUtils.isEmpty(strSoloId)) {
                }
            }

            if (jInit.has("bDuCaller")) {

                b_DuCaller = jInit.getBoolean("bDuCaller");

            }


            if (jInit.has("bDuCallerRB") && jInit.getBoolean("bDuCallerRB") && isAbroadUser) {
            }

            // Reached only if every read above succeeded. Any exception on the way skips this
            // report entirely.
            PurchaseState.updateSdkInit(context, isAltamobInit, isCloudMobiInit, isBaiduInit, isMobvistaInit, isMVCommonInit, isMopubInit, isSoloInit,isMobPowerInit);

        }
        catch (Throwable t){
            // Records the failure as an event, carrying the exception's localized message as its
            // value.
            StaticFlurryEvent.logFabricEvent("testhaha_ani_3dk" ,"err" , t.getLocalizedMessage());
        }

    }

    @Override
    public boolean HandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Returning false leaves every activity result unhandled by this initializer.
        return false;
    }
}
