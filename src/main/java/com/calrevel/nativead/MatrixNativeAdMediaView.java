/*
 * Shows the image or media part of a native ad inside one frame, whichever SDK its provider comes
 * from. init inflates a layout with a banner ImageView and, by reflection, adds a media view for
 * each of the three ad SDKs whose class loads, leaving that field null otherwise. The setAdView
 * overloads fill in defaults and reach one dispatcher that picks a render method by channel. Each
 * render method pulls the SDK object from the provider through reflected getters. It then binds
 * that object to a media view or shows a still image in the banner, handing its URL to the
 * Listener unless the SDK supplies a drawable.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrevel.GenericAd;
import com.calrevel.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class MatrixNativeAdMediaView extends FrameLayout {
    /**
     * Callback the host supplies to fetch an image from a URL into the banner view; this view has
     * no image loading of its own.
     */
    public interface Listener {
        void loadBanner(String imageUrl, ImageView targetView);
    }

    /**
     * inflate attaches the layout to this frame and returns this frame as the root.
     */
    protected View rootView;
    protected Listener listener;
    protected Context context;
    /**
     * Each SDK media view is null when init could not load or construct its class, hence the null
     * checks before hiding them.
     */
    protected ViewGroup fbMediaView;
    protected ViewGroup adMobMediaView;
    protected ViewGroup mobVistaMediaView;
    /**
     * Used for still images; every render path that does not bind a media view makes it visible.
     */
    protected ImageView ivAdBanner;

    /**
     * Every constructor stores the context and builds the child views through init.
     */
    public MatrixNativeAdMediaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Fills the AdMob ad view by reflection. The provider's app-install ad is used if present,
     * otherwise its content ad; with neither, only the other two SDK views are hidden. An
     * app-install ad with video and useMediaView on goes to the AdMob media view. Every other case
     * shows the first image in the banner, as a drawable if there is one or by URI through the
     * listener. adView must be the SDK ad view of the matching type, since setMediaView and
     * setImageView are invoked on it.
     */
    private void renderAdMob(GenericAd ad, ViewGroup adView, boolean useMediaView, boolean userImageView, Listener listener) {
        if (adView == null) {
            // This check sits outside the try, so the exception reaches the caller. The setAdView
            // overloads without an adView pass null, so AdMob ads sent through them end here.
            throw new IllegalArgumentException("adView param for AdMobNativeAd is missing!");
        }

        // These views are null if their SDK couldn't be loaded.
        if (fbMediaView != null) fbMediaView.setVisibility(GONE);
        if (mobVistaMediaView != null) mobVistaMediaView.setVisibility(GONE);

        try {
            // getDeclaredMethod sees only methods declared on the provider's own class, not
            // inherited ones, and setAccessible lets a private getter be called.
            Method getAppInstall = ad.getClass().getDeclaredMethod("getNativeAppInstallAd");

            if (!getAppInstall.isAccessible()) {
                getAppInstall.setAccessible(true);
            }

            Object appInstall = getAppInstall.invoke(ad);
            Method getContent = ad.getClass().getDeclaredMethod("getNativeContentAd");

            if (!getContent.isAccessible()) {
                getContent.setAccessible(true);
            }

            Object content = getContent.invoke(ad);

            if (appInstall != null) {
                Class<?> classAppInstall = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAppInstallAd");
                Method getVideoController = classAppInstall.getDeclaredMethod("getVideoController");
                Class<?> classMediaView = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.MediaView");
                Class<?> classAppInstallAdView = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAppInstallAdView");
                Method setMediaView = classAppInstallAdView.getDeclaredMethod("setMediaView", classMediaView);
                Method setImageView = classAppInstallAdView.getDeclaredMethod("setImageView", View.class);
                Class<?> classVideoController = context.getClassLoader().loadClass("com.google.android.gms.ads.VideoController");
                Method videoHasVideoContent = classVideoController.getDeclaredMethod("hasVideoContent");

                // The video check runs first, so hasVideoContent is queried even when useMediaView
                // is off.
                if ((boolean) videoHasVideoContent.invoke(getVideoController.invoke(appInstall)) && useMediaView) {
                    adMobMediaView.setVisibility(VISIBLE);
                    ivAdBanner.setVisibility(GONE);
                    setMediaView.invoke(adView, adMobMediaView);
                } else {
                    adMobMediaView.setVisibility(GONE);
                    ivAdBanner.setVisibility(VISIBLE);
                    Method getImages = classAppInstall.getDeclaredMethod("getImages");
                    List<?> images = (List<?>) getImages.invoke(appInstall);
                    Class<?> classImage = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd$Image");
                    Method getDrawable = classImage.getDeclaredMethod("getDrawable");
                    Method getUri = classImage.getDeclaredMethod("getUri");

                    // With no images the banner keeps whatever it showed before, but it is still
                    // made visible.
                    if (images.size() > 0) {
                        Drawable imageDrawable = (Drawable) getDrawable.invoke(images.get(0));

                        if (imageDrawable != null) {
                            ivAdBanner.setImageDrawable(imageDrawable);
                        } else {
                            if (listener == null) {
                                // Thrown inside the try, so the catch below prints it and the
                                // method returns without setting a banner.
                                throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                            }

                            listener.loadBanner(getUri.invoke(images.get(0)).toString(), ivAdBanner);
                        }
                    }

                    // setImageView was looked up before the branch, so a missing method fails even
                    // when this flag is off.
                    if (userImageView) {
                        setImageView.invoke(adView, ivAdBanner);
                    }
                }
            } else if (content != null) {
                Class<?> classContent = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeContentAd");
                Class<?> classContentAdView = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeContentAdView");
                Method setImageView = classContentAdView.getDeclaredMethod("setImageView", View.class);
                adMobMediaView.setVisibility(GONE);
                ivAdBanner.setVisibility(VISIBLE);
                Method getImages = classContent.getDeclaredMethod("getImages");
                List<?> images = (List<?>) getImages.invoke(content);
                Class<?> classImage = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd$Image");
                Method getDrawable = classImage.getDeclaredMethod("getDrawable");
                Method getUri = classImage.getDeclaredMethod("getUri");

                if (images.size() > 0) {
                    Drawable imageDrawable = (Drawable) getDrawable.invoke(images.get(0));

                    if (imageDrawable != null) {
                        ivAdBanner.setImageDrawable(imageDrawable);
                    } else {
                        if (listener == null) {
                            throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                        }

                        listener.loadBanner(getUri.invoke(images.get(0)).toString(), ivAdBanner);
                    }
                }

                if (userImageView) {
                    setImageView.invoke(adView, ivAdBanner);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as an absent SDK class or method, is printed and leaves
            // the views in whatever state they had reached.
            e.printStackTrace();
        }
    }

    /**
     * Used for the YM channel: hides every media view and hands the provider's image URL to the
     * listener.
     */
    private void renderCloudTech(GenericAd ad, Listener listener) {
        if (fbMediaView != null) fbMediaView.setVisibility(GONE);
        if (adMobMediaView != null) adMobMediaView.setVisibility(GONE);
        if (mobVistaMediaView != null) mobVistaMediaView.setVisibility(GONE);
        ivAdBanner.setVisibility(VISIBLE);


        // This check is outside the try, so a missing listener throws to the caller after the
        // banner has already been made visible.
        if (listener == null) {
            throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
        }

        try {
            Class<?> classCTAdvanceNative = context.getClassLoader().loadClass("com.cloudtech.ads.core.CTAdvanceNative");
            Method getImageUrl = classCTAdvanceNative.getDeclaredMethod("getImageUrl");
            // getCtAdvanceNative must be declared on the provider's own class for this lookup to
            // find it.
            Method getCTAdvanceNative = ad.getClass().getDeclaredMethod("getCtAdvanceNative");
            Object objCtAdvanceNative = getCTAdvanceNative.invoke(ad);
            String imageUrl = (String) getImageUrl.invoke(objCtAdvanceNative);
            listener.loadBanner(imageUrl, ivAdBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the provider's campaign object to the MobVista media view when useMediaView is on,
     * otherwise shows the campaign's image URL through the listener. Both branches use
     * mobVistaMediaView without a null check, so they assume init built it.
     */
    private void renderMobVista(GenericAd ad, boolean useMediaView, Listener listener) {
        if (fbMediaView != null) fbMediaView.setVisibility(GONE);
        if (adMobMediaView != null) adMobMediaView.setVisibility(GONE);

        try {
            Class<?> classCampaign = context.getClassLoader().loadClass("com.mobvista.msdk.out.Campaign");
            Method getCampaign = ad.getClass().getDeclaredMethod("getCampaign");
            Object campaign = getCampaign.invoke(ad);

            if (useMediaView) {
                mobVistaMediaView.setVisibility(VISIBLE);
                ivAdBanner.setVisibility(GONE);
                // Looks up setNativeAd on the exact class of the instance init created; its
                // parameter type must be the loaded Campaign class.
                Class<?> classMMediaView = Class.forName(mobVistaMediaView.getClass().getName());
                Method setNativeAd = classMMediaView.getDeclaredMethod("setNativeAd", classCampaign);
                setNativeAd.invoke(mobVistaMediaView, campaign);
            } else {
                mobVistaMediaView.setVisibility(GONE);
                ivAdBanner.setVisibility(VISIBLE);

                // Inside the try, so this is printed by the catch rather than reaching the caller.
                if (listener == null) {
                    throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                }

                Method getImageUrl = classCampaign.getDeclaredMethod("getImageUrl");
                String imageUrl = (String) getImageUrl.invoke(campaign);
                listener.loadBanner(imageUrl, ivAdBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the provider's native ad to fbMediaView, or shows the ad's cover image by URL in the
     * banner. setNativeAd is looked up with the native ad's runtime class as the parameter type,
     * so the declared parameter must match that class exactly.
     */
    private void renderFan(GenericAd ad, boolean useMediaView, Listener listener) {
        try {
            if (adMobMediaView != null) adMobMediaView.setVisibility(GONE);
            if (mobVistaMediaView != null) mobVistaMediaView.setVisibility(GONE);

            Method getNativeAd = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = getNativeAd.invoke(ad);

            if (useMediaView) {
                fbMediaView.setVisibility(VISIBLE);
                ivAdBanner.setVisibility(GONE);
                Class<?> classMediaView = Class.forName(fbMediaView.getClass().getName());
                Method setNativeAd = classMediaView.getDeclaredMethod("setNativeAd", nativeAd.getClass());
                setNativeAd.invoke(fbMediaView, nativeAd);
            } else {
                fbMediaView.setVisibility(GONE);
                ivAdBanner.setVisibility(VISIBLE);

                if (listener == null) {
                    throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                }

                Method getAdCoverImage = nativeAd.getClass().getDeclaredMethod("getAdCoverImage");

                // Loaded through the native ad's own class loader so it matches the image class
                // the SDK returns.
                Class<?> classImage = nativeAd.getClass().getClassLoader().loadClass("com.facebook.ads.NativeAd$Image");

                Method getUrl = classImage.getDeclaredMethod("getUrl");

                Object coverImage = getAdCoverImage.invoke(nativeAd);

                String imageUrl = (String) getUrl.invoke(coverImage);

                listener.loadBanner(imageUrl, ivAdBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Each SDK media view is built in its own try, so one missing SDK does not stop the others.
     * Built views are stacked on top of the inflated layout, filling the parent, in the order
     * fbMediaView, adMobMediaView, mobVistaMediaView.
     */
    protected void init() {
        // Passing this as root attaches the layout to this frame, so the banner is found inside
        // this view.
        rootView = inflate(getContext(), R.layout.layout_native_ad_media, this);
        ivAdBanner = (ImageView) rootView.findViewById(R.id.iv_ad_banner);
        LayoutParams mediaViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        try {
            Class<?> classFbMedia = context.getClassLoader().loadClass("com.facebook.ads.MediaView");
            Constructor<?> contructorFbMedia = classFbMedia.getDeclaredConstructor(Context.class);
            fbMediaView = (ViewGroup) contructorFbMedia.newInstance(context);
            fbMediaView.setLayoutParams(mediaViewParams);
            addView(fbMediaView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> classAdMobMedia = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.MediaView");
            Constructor<?> contructorAdMobMedia = classAdMobMedia.getDeclaredConstructor(Context.class);
            adMobMediaView = (ViewGroup) contructorAdMobMedia.newInstance(context);
            adMobMediaView.setLayoutParams(mediaViewParams);
            addView(adMobMediaView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            Class<?> classMobVistaMedia = context.getClassLoader().loadClass("com.mobvista.msdk.nativex.view.MVMediaView");
            Constructor<?> contructorMobVistaMedia = classMobVistaMedia.getDeclaredConstructor(Context.class);
            mobVistaMediaView = (ViewGroup) contructorMobVistaMedia.newInstance(context);
            mobVistaMediaView.setLayoutParams(mediaViewParams);
            addView(mobVistaMediaView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The shorter overloads fill in defaults: the stored listener, useMediaView and useImageView
     * true, and a null adView, all ending in the five-argument form.
     */
    public void setAdView(GenericAd ad) {
        setAdView(ad, listener);
    }

    public void setAdView(GenericAd ad, ViewGroup adView, boolean useMediaView, boolean useImageView) {
        setAdView(ad, adView, useMediaView, useImageView, listener);
    }

    /**
     * Dispatches by the provider's channel; a channel without a case leaves the view unchanged.
     */
    public void setAdView(GenericAd ad, ViewGroup adView, boolean useMediaView, boolean useImageView, Listener listener) {
        switch (ad.getChannel()) {
            case ADMOB:
                renderAdMob(ad, adView, useMediaView, useImageView, listener);
                break;
            case FAN:
                renderFan(ad, useMediaView, listener);
                break;
            case MOBVISTA:
                renderMobVista(ad, useMediaView, listener);
                break;
            case YM:
                renderCloudTech(ad, listener);
                break;
            default:
                break;
        }
    }

    public void setAdView(GenericAd ad, Listener listener) {
        setAdView(ad, true, true, listener);
    }

    public void setAdView(GenericAd ad, boolean useMediaView) {
        setAdView(ad, useMediaView, listener);
    }

    public void setAdView(GenericAd ad, boolean useMediaView, Listener listener) {
        setAdView(ad, useMediaView, true, listener);
    }

    public void setAdView(GenericAd ad, boolean useMediaView, boolean useImageView) {
        setAdView(ad, useMediaView, useImageView, listener);
    }

    public void setAdView(GenericAd ad, boolean useMediaView, boolean useImageView, Listener listener) {
        setAdView(ad, null, useMediaView, useImageView, listener);
    }

    public void setAdView(String imageUrl) {
        setAdView(imageUrl, listener);
    }

    /**
     * Shows a plain image by URL with no ad object. Every media view is hidden and the banner
     * shown before the listener check, which throws to the caller if no listener is given.
     */
    public void setAdView(String imageUrl, Listener listener) {
        if (fbMediaView != null) fbMediaView.setVisibility(GONE);
        if (adMobMediaView != null) adMobMediaView.setVisibility(GONE);
        if (mobVistaMediaView != null) mobVistaMediaView.setVisibility(GONE);
        ivAdBanner.setVisibility(VISIBLE);

        if (listener == null) {
            throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
        }

        listener.loadBanner(imageUrl, ivAdBanner);
    }

    /**
     * Default listener used by every overload that does not take one.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
