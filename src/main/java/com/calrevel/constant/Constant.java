/*
 * Holds fully qualified class names as plain strings. The first group names the interstitial and
 * native adapter classes for each network, and the second names classes of the third-party ad
 * SDKs. Because they are strings rather than class literals, this class compiles without any of
 * the named classes on the classpath.
 */
package com.calrevel.constant;

/**
 * All members are static constants, and nothing here reads or changes them at runtime.
 */
public class Constant {

    /**
     * Each adapter name pairs a network package with an Interstitial or Native class, which gives
     * two entries per network.
     */
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.admob.AdMobInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_ADMOB_AD_MOB_NATIVE_AD_MATRIX = "com.calrevel.channel.admob.AdMobNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.fan.FanInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_FAN_FAN_NATIVE_AD_MATRIX = "com.calrevel.channel.fan.FanNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_MOBVISTA_MOB_VISTA_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.mobvista.MobVistaInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_MOBVISTA_MOB_VISTA_NATIVE_AD_MATRIX = "com.calrevel.channel.mobvista.MobVistaNativeCalreVel";
    public static final String COM_CALREVEL_CHANNEL_YEAHMOBI_YEAH_MOBI_INTERSTITIAL_AD_MATRIX = "com.calrevel.channel.yeahmobi.YeahMobiInterstitialCalreVel";
    public static final String COM_CALREVEL_CHANNEL_YEAHMOBI_YEAH_MOBI_NATIVE_AD_MATRIX = "com.calrevel.channel.yeahmobi.YeahMobiNativeCalreVel";

    /**
     * SDK class names belong to external libraries, so these strings must match those libraries'
     * package layout exactly.
     */
    public static final String COM_CLOUDTECH_ADS_CORE_CTADVANCE_NATIVE = "com.cloudtech.ads.core.CTAdvanceNative";
    public static final String COM_FACEBOOK_ADS_AD_CHOICES_VIEW = "com.facebook.ads.AdChoicesView";
    public static final String COM_FACEBOOK_ADS_MEDIA_VIEW = "com.facebook.ads.MediaView";
    public static final String COM_FACEBOOK_ADS_NATIVE_AD = "com.facebook.ads.NativeAd";
    /**
     * The "$" separates a nested class in its binary name, which is the form ClassLoader.loadClass
     * and Class.forName expect, so "NativeAd.Image" would not resolve.
     */
    public static final String COM_FACEBOOK_ADS_NATIVE_AD$_IMAGE = "com.facebook.ads.NativeAd$Image";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_MEDIA_VIEW = "com.google.android.gms.ads.formats.MediaView";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_AD = "com.google.android.gms.ads.formats.NativeAd";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_AD$_IMAGE = "com.google.android.gms.ads.formats.NativeAd$Image";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_APP_INSTALL_AD = "com.google.android.gms.ads.formats.NativeAppInstallAd";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_APP_INSTALL_AD_VIEW = "com.google.android.gms.ads.formats.NativeAppInstallAdView";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_CONTENT_AD = "com.google.android.gms.ads.formats.NativeContentAd";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_FORMATS_NATIVE_CONTENT_AD_VIEW = "com.google.android.gms.ads.formats.NativeContentAdView";
    public static final String COM_GOOGLE_ANDROID_GMS_ADS_VIDEO_CONTROLLER = "com.google.android.gms.ads.VideoController";
    public static final String COM_MOBVISTA_MSDK_NATIVEX_VIEW_MVMEDIA_VIEW = "com.mobvista.msdk.nativex.view.MVMediaView";
    public static final String COM_MOBVISTA_MSDK_OUT_CAMPAIGN = "com.mobvista.msdk.out.Campaign";
    public static final String COM_MOBVISTA_MSDK_OUT_MV_NATIVE_HANDLER = "com.mobvista.msdk.out.MvNativeHandler";
}
