/*
 * Fills caller-supplied title, body, icon, call-to-action, ad-choice and media views from a
 * GenericAd and registers click areas with the matching ad network SDK. Callers first hand over
 * views through the setters (setLayoutAd is required), then call setAdView, which detaches
 * layoutAd from any old parent, clears this view and dispatches on the ad's channel to one bind
 * method. Each bind method reaches its SDK only through reflection on classes loaded by the
 * context's class loader, so a missing class or changed signature becomes an exception that is
 * printed, leaving the views bound only as far as the bind got. The Listener loads images for
 * networks that only supply URLs, and media handling is passed to MatrixNativeAdMediaView.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevel.GenericAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds a native ad from one of several ad networks into a supplied layout,
 * accessing the network SDKs through reflection.
 */
public class MatrixNativeAdView extends FrameLayout {

	/**
	 * Set by every constructor; its class loader loads every SDK class used below.
	 */
	private Context context;
	/**
	 * Root of the caller's ad layout; setAdView refuses to run without it, and binding adds it
	 * either to this view directly or inside an AdMob wrapper view.
	 */
	private ViewGroup layoutAd;
	/**
	 * Its children are replaced by an ad-choices view for FAN and CloudTech ads; AdMob and
	 * Mobvista binds hide it with GONE.
	 */
	private ViewGroup layoutAdChoice;
	private ImageView iconView;
	private TextView titleView;
	private TextView bodyView;
	/**
	 * A click view, when set, is registered instead of its display view, and the matching
	 * clickable flag is then ignored.
	 */
	private View titleClickView;
	private View bodyClickView;
	private View iconClickView;
	private View callToActionClickView;
	private View callToActionView;
	private MatrixNativeAdMediaView mediaView;
	private Listener listener;
	/**
	 * Passed as the boolean constructor argument of the FAN AdChoicesView.
	 */
	private boolean adChoiceFlag;
	/**
	 * The clickable flags default to true and only matter when no click view of the same kind is
	 * set.
	 */
	private boolean titleClickable=true;
	private boolean bodyClickable=true;
	private boolean iconClickable=true;
	private boolean callToActionClickable=true;
	/**
	 * Rebuilt at the start of the FAN and Mobvista binds so targets from an earlier ad do not
	 * carry over.
	 */
	private ArrayList<View> clickableViews;
	/**
	 * Passed through unchanged to mediaView.setAdView by the FAN, AdMob and Mobvista binds.
	 */
	private boolean mediaFlag=true;
	/**
	 * FAN adds the media view to the click list when true; AdMob passes it to the media view.
	 */
	private boolean mediaClickable=true;//media click

	/**
	 * Each constructor creates the click list before storing the context, so the list is never
	 * null.
	 */
	public MatrixNativeAdView(Context context) {
		super(context);
		clickableViews=new ArrayList<View>();
		setContext(context);
	}
	
	public MatrixNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clickableViews=new ArrayList<View>();
		setContext(context);
	}

	public MatrixNativeAdView(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		clickableViews=new ArrayList<View>();
		setContext(context);
	}
	
	
	private void setContext(Context context){
		this.context=context;
	}
	
	/**
	 * Gets the FAN NativeAd from the GenericAd, fills the views, gathers click targets, installs
	 * an AdChoicesView, then adds layoutAd and registers interaction. Registration comes after
	 * addView so the registered views are already inside this view.
	 */
	private void bindFacebookAd(GenericAd ad){
		try{
			// getDeclaredMethod only finds methods declared on the ad's own runtime class, not
			// inherited ones.
			Object nativeAd=ad.getClass().getDeclaredMethod("getNativeAd").invoke(ad);
			Class nativeAdClass=context.getClassLoader().loadClass("com.facebook.ads.NativeAd");
			Method getAdTitle=nativeAdClass.getDeclaredMethod("getAdTitle");
			Method getAdSubtitle=nativeAdClass.getDeclaredMethod("getAdSubtitle");
			Method getAdIcon=nativeAdClass.getDeclaredMethod("getAdIcon");
			// Resolved with the NativeAd$Image parameter type; it is invoked below with a null
			// receiver, so it must be static.
			Method downloadAndDisplayImage=nativeAdClass.getDeclaredMethod("downloadAndDisplayImage", context.getClassLoader().loadClass("com.facebook.ads.NativeAd$Image"),ImageView.class);
			Method getAdCallToAction=nativeAdClass.getDeclaredMethod("getAdCallToAction");
			Method registerViewForInteraction=nativeAdClass.getDeclaredMethod("registerViewForInteraction", View.class,List.class);
			
			clickableViews=new ArrayList<View>();
			// Click target choice: setAdTitle(tv, v) registers v, setAdTitle(tv) registers tv,
			// setAdTitle(tv, false) registers nothing for the title but still sets its text.
			if (titleView!=null){
				titleView.setText((CharSequence)getAdTitle.invoke(nativeAd));
				if (titleClickView!=null){
					clickableViews.add(titleClickView);
				}else if(titleClickable){
					clickableViews.add(titleView);
				}
				
			}
			if(bodyView!=null){
				bodyView.setText((CharSequence)getAdSubtitle.invoke(nativeAd));
				if (bodyClickView!=null){
					clickableViews.add(bodyClickView);
				}else if(bodyClickable){
					clickableViews.add(bodyView);
				}
			}
			
			if(iconView!=null){
				downloadAndDisplayImage.invoke(null, getAdIcon.invoke(nativeAd),iconView);
				if (iconClickView!=null){
					clickableViews.add(iconClickView);
				}else if(iconClickable){
					clickableViews.add(iconView);
				}
			}

			if (callToActionView!=null){
				if (callToActionView instanceof TextView){
					((TextView) callToActionView).setText((CharSequence)getAdCallToAction.invoke(nativeAd));
				}else if(callToActionView instanceof Button){
					((Button) callToActionView).setText((CharSequence)getAdCallToAction.invoke(nativeAd));
				}
				if (callToActionClickView!=null){
					clickableViews.add(callToActionClickView);
				}else if(callToActionClickable){
					clickableViews.add(callToActionView);
				}
			}
			
			// Old children are removed before adding, so binding again does not stack several
			// ad-choices views.
			if(layoutAdChoice!=null){
				layoutAdChoice.setVisibility(View.VISIBLE);
				Object adChoicesView=context.getClassLoader().loadClass("com.facebook.ads.AdChoicesView")
						.getDeclaredConstructor(Context.class,nativeAdClass,boolean.class).newInstance(context,nativeAd,adChoiceFlag);
				layoutAdChoice.removeAllViews();
				// The cast requires AdChoicesView to be a ViewGroup; otherwise the exception is
				// caught and registration below never runs.
				layoutAdChoice.addView((ViewGroup)adChoicesView);
			}
			
					
			// A media view with its own listener binds without one; otherwise this view's listener
			// is wrapped so banner loads reach Listener.loadBanner. With neither, the media view
			// is not bound but may still be made clickable.
			if(mediaView!=null){
				if (mediaView.getListener()!=null){
					mediaView.setAdView(ad,mediaFlag);
				}else if (listener!=null){
					mediaView.setAdView(ad,mediaFlag,new MatrixNativeAdMediaView.Listener(){
						@Override
						public void loadBanner(String bannerURL,ImageView mediaView) {
							listener.loadBanner(bannerURL,mediaView);
						}
					});
				}
				
				//ad click
				if(mediaClickable){
					clickableViews.add(mediaView);
				}
			}
			
			//view binding
			addView(layoutAd);
			// The call-to-action view, possibly null, is passed as the SDK's view argument
			// together with the gathered click list.
			registerViewForInteraction.invoke(nativeAd, callToActionView,clickableViews);
			

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * AdMob ads come in two formats read from the GenericAd; an install ad is used when present,
	 * otherwise a content ad, and with both null nothing is added. Each format wraps layoutAd in
	 * the SDK's own ad view, which must be told which child plays each asset role.
	 */
	private void bindAdMobAd(GenericAd ad){
		try{
			// The wrapper copies layoutAd's width and height; layoutAd's layout params must be
			// FrameLayout.LayoutParams, else the cast fails (or a null params object throws) and
			// the whole bind is skipped.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (((FrameLayout.LayoutParams)layoutAd.getLayoutParams()).width,
                    	((FrameLayout.LayoutParams)layoutAd.getLayoutParams()).height);
			
			Method nativeAppInstallAdMd=ad.getClass().getDeclaredMethod("getNativeAppInstallAd");
			// Makes the getter callable even when it is not public on the GenericAd class.
			if (!nativeAppInstallAdMd.isAccessible())
				nativeAppInstallAdMd.setAccessible(true);
			Object nativeAppInstallAd=nativeAppInstallAdMd.invoke(ad);
			
			Method nativeContentAdMd=ad.getClass().getDeclaredMethod("getNativeContentAd");
			if (!nativeContentAdMd.isAccessible())
				nativeContentAdMd.setAccessible(true);
			Object nativeContentAd=nativeContentAdMd.invoke(ad);
			
			
			if (layoutAdChoice!=null)layoutAdChoice.setVisibility(View.GONE);
			Class nativeAdClass=context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd");

			
			// Install ad branch: assets go to headline, body, icon and call-to-action roles.
			if (nativeAppInstallAd!=null){
				Class<?> nativeAppInstallAdViewClass = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAppInstallAdView");
				Object nativeAppInstallAdView = nativeAppInstallAdViewClass.getDeclaredConstructor(Context.class).newInstance(context);
				((ViewGroup) nativeAppInstallAdView).setLayoutParams(params);
				
				// getMethod searches public methods including inherited ones, unlike
				// getDeclaredMethod, which only looks at the named class itself.
				Method setNativeAd = nativeAppInstallAdViewClass.getMethod("setNativeAd", nativeAdClass);
				setNativeAd.invoke(nativeAppInstallAdView, nativeAppInstallAd);
				Method setHeadlineView = nativeAppInstallAdViewClass.getDeclaredMethod("setHeadlineView",View.class);
				Method setBodyView = nativeAppInstallAdViewClass.getDeclaredMethod("setBodyView",View.class);
				Method setIconView = nativeAppInstallAdViewClass.getDeclaredMethod("setIconView",View.class);
				Method setCallToActionView = nativeAppInstallAdViewClass.getDeclaredMethod("setCallToActionView",View.class);
				
				//ad content
				Class<?> nativeAppInstallAdClass = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAppInstallAd");
				
				Method getHeadline = nativeAppInstallAdClass.getDeclaredMethod("getHeadline");
				Method getBody = nativeAppInstallAdClass.getDeclaredMethod("getBody");
				Method getIcon = nativeAppInstallAdClass.getDeclaredMethod("getIcon");
				// The icon drawable is read before iconView is checked; a null icon makes the
				// getDrawable call throw, which ends this bind through the catch.
				Object icon=getIcon.invoke(nativeAppInstallAd);
				Object drawable=context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd$Image")
								.getDeclaredMethod("getDrawable").invoke(icon);
				Method getCallToAction = nativeAppInstallAdClass.getDeclaredMethod("getCallToAction");
				
				// Role registration follows the same precedence as FAN: the click view if set,
				// else the display view when its flag is true, else no role.
				if (titleView!=null){
					titleView.setText((CharSequence)getHeadline.invoke(nativeAppInstallAd));
					if (titleClickView!=null){
						setHeadlineView.invoke(nativeAppInstallAdView, titleClickView);
					}else if(titleClickable){
						setHeadlineView.invoke(nativeAppInstallAdView, titleView);
					}
					
				}
				if(bodyView!=null){
					bodyView.setText((CharSequence)getBody.invoke(nativeAppInstallAd));
					if (bodyClickView!=null){
						setBodyView.invoke(nativeAppInstallAdView, bodyClickView);
					}else if(bodyClickable){
						setBodyView.invoke(nativeAppInstallAdView, bodyView);
					}
				}
				
				if(iconView!=null){
					iconView.setImageDrawable((Drawable)drawable);
					if (iconClickView!=null){
						setIconView.invoke(nativeAppInstallAdView, iconClickView);
					}else if(iconClickable){
						setIconView.invoke(nativeAppInstallAdView, iconView);
					}
				}

				
				if (callToActionView!=null){
					if (callToActionView instanceof TextView){
						((TextView) callToActionView).setText((CharSequence)getCallToAction.invoke(nativeAppInstallAd));
					}else if(callToActionView instanceof Button){
						((Button) callToActionView).setText((CharSequence)getCallToAction.invoke(nativeAppInstallAd));
					}
					if (callToActionClickView!=null){
						setCallToActionView.invoke(nativeAppInstallAdView, callToActionClickView);
					}else if (callToActionClickable){
						setCallToActionView.invoke(nativeAppInstallAdView, callToActionView);
					}
				}
				
				
				// AdMob media binding also receives the wrapper and the clickable flag, so the
				// media view can attach itself to the SDK view.
				if(mediaView!=null){
					if (mediaView.getListener()!=null){
						mediaView.setAdView(ad,(ViewGroup) nativeAppInstallAdView,mediaFlag,mediaClickable);
					}else if (listener!=null){
						mediaView.setAdView(ad,(ViewGroup) nativeAppInstallAdView,mediaFlag,mediaClickable,new MatrixNativeAdMediaView.Listener(){
							@Override
							public void loadBanner(String bannerURL,ImageView mediaView) {
								listener.loadBanner(bannerURL,mediaView);
							}
						});
					}
				}

				((ViewGroup) nativeAppInstallAdView).addView(layoutAd);
				// layoutAd already sits inside the wrapper, so every asset view is a descendant of
				// the SDK view when it is attached here.
				addView((View)nativeAppInstallAdView);
				
			}else if(nativeContentAd!=null){
				Class<?> nativeContentAdViewClass = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeContentAdView");
				Object nativeContentAdView = nativeContentAdViewClass.getDeclaredConstructor(Context.class).newInstance(context);
				((ViewGroup) nativeContentAdView).setLayoutParams(params);
				
				Method setNativeAd = nativeContentAdViewClass.getMethod("setNativeAd", nativeAdClass);
				setNativeAd.invoke(nativeContentAdView, nativeContentAd);
				Method setHeadlineView = nativeContentAdViewClass.getDeclaredMethod("setHeadlineView",View.class);
				Method setBodyView = nativeContentAdViewClass.getDeclaredMethod("setBodyView",View.class);
				Method setLogoView = nativeContentAdViewClass.getDeclaredMethod("setLogoView",View.class);
				Method setCallToActionView = nativeContentAdViewClass.getDeclaredMethod("setCallToActionView",View.class);
				
				//ad content
				Class<?> nativeContentAdClass = context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeContentAd");
				
				Method getHeadline = nativeContentAdClass.getDeclaredMethod("getHeadline");
				Method getBody = nativeContentAdClass.getDeclaredMethod("getBody");
				Method getLogo = nativeContentAdClass.getDeclaredMethod("getLogo");
				Object logo=getLogo.invoke(nativeContentAd);
				Method getDrawable=context.getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd$Image").getDeclaredMethod("getDrawable");
				// The logo is optional; with no logo the drawable stays null, the icon view is
				// hidden and no logo role is registered.
				Object drawable=null;
				if(logo!=null){
					drawable=getDrawable.invoke(logo);
				}
				Method getCallToAction = nativeContentAdClass.getDeclaredMethod("getCallToAction");
				
				if (titleView!=null){
					titleView.setText((CharSequence)getHeadline.invoke(nativeContentAd));
					if (titleClickView!=null){
						setHeadlineView.invoke(nativeContentAdView, titleClickView);
					}else if(titleClickable){
						setHeadlineView.invoke(nativeContentAdView, titleView);
					}
				}
				if(bodyView!=null){
					bodyView.setText((CharSequence)getBody.invoke(nativeContentAd));
					if (bodyClickView!=null){
						setBodyView.invoke(nativeContentAdView, bodyClickView);
					}else if(bodyClickable){
						setBodyView.invoke(nativeContentAdView, bodyView);
					}
				}
				
				// Only a present logo makes the icon visible again, so a view hidden by an earlier
				// logo-less ad reappears.
				if(iconView!=null){
					if(drawable!=null){
						iconView.setVisibility(View.VISIBLE);
						iconView.setImageDrawable((Drawable)drawable);
						if (iconClickView!=null){
							setLogoView.invoke(nativeContentAdView, iconClickView);
						}else if(iconClickable){
							setLogoView.invoke(nativeContentAdView, iconView);
						}
					}else{
						iconView.setVisibility(View.GONE);
					}
					
				}

				if (callToActionView!=null){
					if (callToActionView instanceof TextView){
						((TextView) callToActionView).setText((CharSequence)getCallToAction.invoke(nativeContentAd));
					}else if(callToActionView instanceof Button){
						((Button) callToActionView).setText((CharSequence)getCallToAction.invoke(nativeContentAd));
					}
					if (callToActionClickView!=null){
						setCallToActionView.invoke(nativeContentAdView, callToActionClickView);
					}else if (callToActionClickable){
						setCallToActionView.invoke(nativeContentAdView, callToActionView);
					}
					
				}
				
				if(mediaView!=null){
					if (mediaView.getListener()!=null){
						mediaView.setAdView(ad,(ViewGroup) nativeContentAdView,mediaFlag,mediaClickable);
					}else if (listener!=null){
						mediaView.setAdView(ad,(ViewGroup) nativeContentAdView,mediaFlag,mediaClickable,new MatrixNativeAdMediaView.Listener(){
							@Override
							public void loadBanner(String bannerURL,ImageView mediaView) {
								listener.loadBanner(bannerURL,mediaView);
							}
						});
					}
				}
				// Here the wrapper is attached before layoutAd is put inside it; the final
				// hierarchy matches the install branch.
				addView((View)nativeContentAdView);
				((ViewGroup) nativeContentAdView).addView(layoutAd);
			}
			
			
			
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds a CloudTech CTAdvanceNative. Text comes from SDK getters; icon and ad-choice images
	 * come only as URLs and need the Listener. The SDK takes one click area, chosen after layoutAd
	 * is added.
	 */
	private void bindCloudTechAd(GenericAd ad){
		try{
			Object ctAdvanceNative=ad.getClass().getDeclaredMethod("getCtAdvanceNative").invoke(ad);
			Class<?> ctAdvanceNativeClass = context.getClassLoader().loadClass("com.cloudtech.ads.core.CTAdvanceNative");
			Method getTitle = ctAdvanceNativeClass.getDeclaredMethod("getTitle");
			Method getDesc = ctAdvanceNativeClass.getDeclaredMethod("getDesc");
			Method getIconUrl = ctAdvanceNativeClass.getDeclaredMethod("getIconUrl");
			Method getButtonStr = ctAdvanceNativeClass.getDeclaredMethod("getButtonStr");
			Method getAdChoiceIconUrl = ctAdvanceNativeClass.getDeclaredMethod("getAdChoiceIconUrl");
			Method registeADClickArea = ctAdvanceNativeClass.getDeclaredMethod("registeADClickArea", View.class);
			
			//Choice view
			if(layoutAdChoice!=null){
				layoutAdChoice.setVisibility(View.VISIBLE);
				ImageView adChoiceImg=new ImageView(context);
				adChoiceImg.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Without a listener an empty ImageView is still added to the ad-choice container.
				if (listener!=null){
					listener.loadAdChoice((String)getAdChoiceIconUrl.invoke(ctAdvanceNative), adChoiceImg);
				}
				layoutAdChoice.removeAllViews();
				layoutAdChoice.addView(adChoiceImg);
			}
			
			if (titleView!=null){
				titleView.setText((CharSequence)getTitle.invoke(ctAdvanceNative));
			}
			if(bodyView!=null){
				bodyView.setText((CharSequence)getDesc.invoke(ctAdvanceNative));
			}
			
			// Only a URL is available, so the icon stays unchanged when no listener is set.
			if(iconView!=null && listener!=null){
				listener.loadIcon((String)getIconUrl.invoke(ctAdvanceNative), iconView);
			}


			if (callToActionView!=null){
				if (callToActionView instanceof TextView){
					((TextView) callToActionView).setText((CharSequence)getButtonStr.invoke(ctAdvanceNative));
				}else if(callToActionView instanceof Button){
					((Button) callToActionView).setText((CharSequence)getButtonStr.invoke(ctAdvanceNative));
				}
			}


			// Unlike the other networks, this media binding passes neither mediaFlag nor
			// mediaClickable.
			if(mediaView!=null){
				if (mediaView.getListener()!=null){
					mediaView.setAdView(ad);
				}else if (listener!=null){
					mediaView.setAdView(ad,new MatrixNativeAdMediaView.Listener(){
						@Override
						public void loadBanner(String bannerURL,ImageView mediaView) {
							listener.loadBanner(bannerURL,mediaView);
						}
					});
				}
			}
			
			addView(layoutAd);

			// Click area choice: with default flags the whole layoutAd is registered; after
			// setAdTitle(tv, false) and setAdCallToAction(btn), btn alone is registered. A title
			// click view only selects the layoutAd case and is not itself registered. With all
			// flags false and no click views, nothing is registered.
			if (titleClickView!=null||titleClickable){
				registeADClickArea.invoke(ctAdvanceNative, layoutAd);
			}else{
				if (callToActionClickView!=null){
					registeADClickArea.invoke(ctAdvanceNative, callToActionClickView);
				}else if (callToActionClickable){
					registeADClickArea.invoke(ctAdvanceNative, callToActionView);
				}
			}
			
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Binds a Mobvista Campaign through its MvNativeHandler, using the same text, icon and
	 * click-area rules as the CloudTech bind.
	 */
	private void bindMobvistaAd(GenericAd ad){
		try{
			// Mobvista ads show no ad-choice view here, so the container is hidden.
			if (layoutAdChoice!=null)layoutAdChoice.setVisibility(View.GONE);
			Object mvNativeHandler = ad.getClass().getDeclaredMethod("getMvNativeHandler").invoke(ad);
			Object campaign = ad.getClass().getDeclaredMethod("getCampaign").invoke(ad);
			Class campaignClass = context.getClassLoader().loadClass("com.mobvista.msdk.out.Campaign");
			Method getAppName = campaignClass.getDeclaredMethod("getAppName");
			Method getAppDesc = campaignClass.getDeclaredMethod("getAppDesc");
			Method getIconUrl = campaignClass.getDeclaredMethod("getIconUrl");
			Method getAdCall = campaignClass.getDeclaredMethod("getAdCall");
			// registerView is looked up on the handler class and takes both the click view and the
			// campaign.
			Method registerView = context.getClassLoader().loadClass("com.mobvista.msdk.out.MvNativeHandler").getDeclaredMethod("registerView", View.class,campaignClass);
			
			clickableViews=new ArrayList<View>();
			
			if (titleView!=null){
				titleView.setText((CharSequence)getAppName.invoke(campaign));
			}
			if(bodyView!=null){
				bodyView.setText((CharSequence)getAppDesc.invoke(campaign));
			}
			
			if(iconView!=null && listener!=null){
				listener.loadIcon((String)getIconUrl.invoke(campaign), iconView);
			}


			if (callToActionView!=null){
				if (callToActionView instanceof TextView){
					((TextView) callToActionView).setText((CharSequence)getAdCall.invoke(campaign));
				}else if(callToActionView instanceof Button){
					((Button) callToActionView).setText((CharSequence)getAdCall.invoke(campaign));
				}
			}

			
			if(mediaView!=null){
				if (mediaView.getListener()!=null){
					mediaView.setAdView(ad,mediaFlag);
				}else if (listener!=null){
					mediaView.setAdView(ad,mediaFlag,new MatrixNativeAdMediaView.Listener(){
						@Override
						public void loadBanner(String bannerURL,ImageView mediaView) {
							listener.loadBanner(bannerURL,mediaView);
						}
					});
				}
			}
			
			addView(layoutAd);

			// Same choice as the CloudTech bind: layoutAd when the title is clickable or has a
			// click view, otherwise the call-to-action click view or view.
			if (titleClickView!=null||titleClickable){
				registerView.invoke(mvNativeHandler, layoutAd,campaign);
			}else{
				if (callToActionClickView!=null){
					registerView.invoke(mvNativeHandler, callToActionClickView,campaign);
				}else if (callToActionClickable){
					registerView.invoke(mvNativeHandler, callToActionView,campaign);
				}
				
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Defaults to a clickable body.
	 */
	public void setAdBody(TextView bodyView){
		setAdBody(bodyView, true);
	}

	/**
	 * Leaves bodyClickable as it was; since a click view is checked first, it wins over any
	 * earlier flag.
	 */
	public void setAdBody(TextView bodyView,View bodyClickView){
		this.bodyView=bodyView;
		this.bodyClickView=bodyClickView;
	}
	
	public void setAdBody(TextView bodyView,boolean clickable){
		this.bodyView=bodyView;
		this.bodyClickable=clickable;
	}

	public void setAdCallToAction(View callToActionView){
		setAdCallToAction(callToActionView, true);
	}
	
	
	/**
	 * instanceof is false for null, so a null view also throws here.
	 */
	public void setAdCallToAction(View callToActionView,View callToActionClickView){
		if(!(callToActionView instanceof TextView)&&!(callToActionView instanceof Button))
			throw new ClassCastException("Ad Call To Action must be TextView or Button!");
		this.callToActionView=callToActionView;
		this.callToActionClickView=callToActionClickView;
		
	}
	
	/**
	 * Same type check as the click-view overload; only the flag is changed.
	 */
	public void setAdCallToAction(View callToActionView,boolean clickable){
		if(!(callToActionView instanceof TextView)&&!(callToActionView instanceof Button))
			throw new ClassCastException("Ad Call To Action must be TextView or Button!");
		this.callToActionView=callToActionView;
		this.callToActionClickable=clickable;
	}

	public void setAdIcon(ImageView iconView){
		setAdIcon(iconView, true);
	}
	
	public void setAdIcon(ImageView iconView,View iconClickView){
		this.iconView=iconView;
		this.iconClickView=iconClickView;
	}

	public void setAdIcon(ImageView iconView,boolean clickable){
		this.iconView=iconView;
		this.iconClickable=clickable;
	}

	public void setAdTitle(TextView titleView){
		setAdTitle(titleView, true);
	}
	
	public void setAdTitle(TextView titleView,View titleClickView){
		this.titleView=titleView;
		this.titleClickView=titleClickView;
	}
	
	public void setAdTitle(TextView titleView,boolean clickable){
		this.titleView=titleView;
		this.titleClickable=clickable;
	}
	

	/**
	 * Entry point: call after the view setters and setLayoutAd. Each call detaches layoutAd from
	 * its old parent and clears this view before rebinding, so one layout can be reused for ad
	 * after ad.
	 */
	public void setAdView(GenericAd ad){
		if(layoutAd==null)
			throw new IllegalArgumentException("AdMobNativeAd - layoutAd must be set");
		
		try{
			//remove parent view
			if (layoutAd.getParent()!=null){
				((ViewGroup) layoutAd.getParent()).removeView(layoutAd);
			}
			removeAllViews();
			
			// Channels other than these four bind nothing and leave this view empty; a null
			// channel throws inside the try and is printed.
			switch (ad.getChannel()){
				case FAN:
					bindFacebookAd(ad);
					break;
				case ADMOB:
					bindAdMobAd(ad);
					break;
				case YM:
					bindCloudTechAd(ad);
					break;
				case MOBVISTA:
					bindMobvistaAd(ad);
					break;
				default:
			}


		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	

	/**
	 * Must be called before setAdView, which throws IllegalArgumentException while this is null.
	 */
	public void setLayoutAd(ViewGroup layoutAd){
		this.layoutAd=layoutAd;
		System.out.println("");
	}
	
	/**
	 * Defaults the FAN ad-choices flag to true.
	 */
	public void setLayoutAdChoice(ViewGroup layoutAdChoice){
		setLayoutAdChoice(layoutAdChoice, true);
	}
	
	/**
	 * The flag is only read by the FAN bind.
	 */
	public void setLayoutAdChoice(ViewGroup layoutAdChoice,boolean flag){
		this.layoutAdChoice=layoutAdChoice;
		adChoiceFlag=flag;
	}

	/**
	 * May be null; then URL-only icons and ad choices are not loaded, and a media view without its
	 * own listener is not bound.
	 */
	public void setListener(Listener listener){
		this.listener=listener;
	}
	
	/**
	 * Defaults: media flag on and media clickable.
	 */
	public void setMediaView(MatrixNativeAdMediaView mediaView){
		setMediaView(mediaView, true,true);
	}

	public void setMediaView(MatrixNativeAdMediaView mediaView,boolean flag,boolean clickable){
		this.mediaView=mediaView;
		this.mediaFlag=flag;
		this.mediaClickable=clickable; //media click
	}
	
	/**
	 * Callbacks that load images from URLs into the given views.
	 */
	public interface Listener{
		/**
		 * Called by the CloudTech and Mobvista binds, which only have an icon URL.
		 */
		public void loadIcon(String url,ImageView iconView);
		
		/**
		 * Called only by the CloudTech bind, with a fresh wrap-content ImageView already placed in
		 * the ad-choice container.
		 */
		public void loadAdChoice(String url,ImageView adChoiceView);
		
		/**
		 * Forwarded from the media view when that view has no listener of its own.
		 */
		public void loadBanner(String url, ImageView bannerView);
	}

}
