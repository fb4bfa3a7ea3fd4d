/*
 * Runs the app's home screen: it builds a scrolling list of recommended functions under a header
 * view, starts ad, push and analytics services, and sends each button or recommendation tap to a
 * camera, album, editor or material screen. A tap only records the wanted action in
 * pendingFuncType and then asks for the camera or storage permission. That action runs in
 * dispatchPendingFunction, either at once when the permission is already held or later from
 * onRequestPermissionsResult. onActivityResult routes photos coming back from the picker, the
 * capture flow and the share flow to an editor. On a guided first start it can also download a
 * companion APK with DownloadManager, poll its progress on the main-thread handler, and offer to
 * install it when the completion broadcast arrives.
 */
package com.brinedor.fotobeauty;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretra.core.RenreTra;
import com.lanvenex.camera.FotoMakeupAdvanceActivity;
import com.lanvenex.camera.MakeUpCrazyCrossDress.MakeUpCrazyCrossDressLooksShowActivity;
import com.lanvenex.camera.materialdownloadview.MaterialDownloadActivity;
import com.lanvenex.camera.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoAdStrategy;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.HeartBeatAsyncTask;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TWebBrowActivity;
import com.brinedor.alertAdLib.TAlertAdActivity;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCamera;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.beautyui.gpuimage.sample.activity.fotobeautySettingActivity;
import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.prismalib.camera.PrismaCameraNoGpuActivity;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.brinedor.recommendapp.FunctionType;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendHeadView;
import com.brinedor.recommendapp.RootFuncAdapter;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.telnovex.application.MakeUpApplication;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.dialog.SimpleDialog;
import com.norvarix.market.AppUpdater;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calmedex.activity.guide.GuideViewAcitivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.camera.export.BeautyCameraGLSurfaceView;

import unnamed.AdNetworkChecker;
import unnamed.AdPlacementConfig;
import unnamed.ApkDownloadTask;
import unnamed.HeartBeatListener;
import unnamed.PipResourceManager;
import unnamed.ExitDialog;
import unnamed.AlertAdItem;
import unnamed.InterstitialAd2;
import unnamed.ExitAdManager;
import unnamed.SchemeLauncher;
import unnamed.PurchaseState;
import unnamed.DisplayUtil;
import unnamed.PreferenceUtils;
import unnamed.EventLogger;
import unnamed.HomeButtonClickListener;
import unnamed.HomeResources;
import unnamed.PushTokenManager;
import unnamed.ResourceInitializer;
import unnamed.GuideConfig;
import unnamed.Analytics;
import unnamed.HomeWallAdInfo;
import unnamed.AssetCopier;
import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossGroup;
import unnamed.CrazyCrossLook;
import unnamed.PrefsHelper;
import unnamed.RecommendFuncListener;
import unnamed.RecommendDataStore;

/**
 * Home activity; it listens for APK download results, heartbeat ticks, home-wall ads, alert ads
 * and home-button taps, and the listeners below register it for these callbacks.
 */
public class MakeUpMainActivity extends FullscreenActivity implements
	ApkDownloadTask.DownloadListener,
	HeartBeatListener,
	HomeWallFactory.HomeWallClickListener,
	HomeWallFactory.fotoHomeWalladListener,
	InterstitialAd2.AlertAdListener,
	HomeButtonClickListener
{
	/**
	 * Deferred action chosen by a tap and run by dispatchPendingFunction once the needed
	 * permission is granted; Default runs nothing.
	 */
	public enum MainFuncType
	{
		Default, openCrazyCross_Camera, pipAlbumBtnClicked_Album, onAviaryBtnClicked_Camera, onPrismaClicked_Camera, onLib2Clicked_Camera
	}

	/**
	 * Kind of function that openFunction opens for a recommended item or an incoming intent;
	 * CAMERA and CRAZY ask for the camera permission, ALBUM asks for storage, PAINTLAB opens a
	 * Prisma screen directly.
	 */
	public enum MakeupMainButtonType
	{
		CAMERA, ALBUM, CRAZY, PAINTLAB
	}

	/**
	 * Preference file and key for the alert-ad time; onCreate writes "0" there on every creation.
	 */
	String alertAdPrefKey = "AlertAd";

	String alertTimeKey = "alertTime";
	/**
	 * Set to the same header view in onCreate, so its visibility gates every home-wall start, stop
	 * and clear call in the lifecycle methods.
	 */
	FrameLayout homeWallView;

	ImageView userSettingButton;

	/**
	 * Passed to saveInstaMagUpdateTime when the InstaMag button is tapped; nothing is stored while
	 * it is empty.
	 */
	String instaMagUrl = "";

	RelativeLayout homePageLayout;

	static String TAG = "MakeUpMainActivity";

	/**
	 * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult treats both
	 * codes the same way.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 252;
	private static final int REQUEST_STORAGE_PERMISSION = 253;

	/**
	 * Set by enqueueDownload; exitActivity cancels it and onApkDownloadResult drops it once the
	 * download ends.
	 */
	ApkDownloadTask apkDownloadTask = null;

	/**
	 * Chooses the editor that openPhotoEditor opens (new beauty UI when true) and is passed to the
	 * photo selector as "TurnToWhich"; each entry point sets it before asking for a permission.
	 */
	boolean useNewBeautyUi = true;

	private View functionLayout;

	/** 是否是通过推荐启动的 */
	boolean isRecommendLaunch = false;

	/**
	 * True for the 2-second window after the first back press in the toast-based exit path; a
	 * second press inside the window finishes the activity.
	 */
	private boolean exitPending = false;

	private InterstitialAd2 interstitialAd = null;

	private RecommendHeadView headView;

	/**
	 * Stops onResume from showing an interstitial on the first resume after creation.
	 */
	boolean firstResume = true;

	/**
	 * Id of the recommendation that started the current function, or 0 for none; onResume clears
	 * it to 0.
	 */
	private int recommendResId = 0;

	/** 是否是从首页进去的点击 */
	private boolean isHomeSource = true;

	boolean isFirstStart = true;

	private boolean isWideLayout;

	/**
	 * Stays true while the material guide may still be shown; once HomeResources says no,
	 * showMaterialGuide stops checking again.
	 */
	private boolean materialGuideShown = true;

	private FrameLayout adContainer;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;

	private ListView funcListView;
	private RootFuncAdapter funcAdapter;

	/**
	 * True while the function list is flinging or being dragged; list images are only refreshed
	 * once it goes idle.
	 */
	boolean isScrolling = false;

	private MainView mainView;

	/**
	 * Asks AppUpdater to check for a newer app version and shows an alert dialog only when an
	 * update exists.
	 */
	private void checkUpdate()
	{
		new AppUpdater(this).withDevKey("YOUR_APPUPDATER_DEV_KEY").withDisplayType(ViewDisplayType.ALERT_DIALOG)
				.withDisplay(new SimpleDialog(this)).dontShowIfNoUpdates().update();
	}

	/**
	 * Finds the main view through a resource name lookup; it must run after setContentView,
	 * otherwise the lookup finds nothing.
	 */
	private void initMainView()
	{
		mainView = (MainView) findViewById(getResources().getIdentifier("main_view", "id", getPackageName()));
	}

	/**
	 * Passes the result to the main view first, then runs the pending action only when the first
	 * requested permission was granted; a denial leaves pendingFuncType unchanged.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result)
	{
		Log.i("MakeUpMainActivity", "onRequestPermissionsResult: " + requestCode);
		mainView.onRequestPermissionsResult(requestCode, permissions, result);
		if (result.length > 0 && result[0] == PackageManager.PERMISSION_GRANTED) dispatchPendingFunction();
	}

	/**
	 * Order matters below: the launch counter is bumped before the layout is built, the header
	 * view must exist before its sub-views are read, and the list setup reads the recommendation
	 * data store that the receiver registered here later refreshes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FacebookSdk.isInitialized();

		checkUpdate();

		// field to manage exit ads show state
		firstResume = true;
		// count for the times that the app have opened
		incrementRecommendOpenCount();

		Analytics.getInstance().logEvent(this, "首页保存页oncreate", "s首页"); // 埋点

		Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "首页创建");

		Intent intent = getIntent();
		// An incoming intent with a non-empty "imageUrl" extra is sent straight on to the advanced
		// makeup editor, and the home screen keeps building underneath it.
		if (intent != null)
		{
			String imageUrl = intent.getStringExtra("imageUrl");
			if (imageUrl != null && !imageUrl.isEmpty())
			{
				FlurryAgent.logEvent("imageFromCalmedexAndTelnoVex");
				Intent beautyIntent = new Intent(this, FotoMakeupAdvanceActivity.class);
				beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_IMAGE_URL, imageUrl);
				boolean isFromCam = intent.getBooleanExtra("isFromCam", false);
				// Source type 3 marks a camera image and 2 an album image; entry code 12 is the
				// same value the album path uses in openPhotoEditor.
				beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_SOURCE_TYPE, isFromCam ? 3 : 2);
				beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_ENTRY_CODE, 12);
				startActivity(beautyIntent);
			}
		}

		setContentView(R.layout.activity_make_up_main);
		initMainView();

		RenreTra.get().syncSubcribedMessageTopics(false);
		HomeResources.getInstance(this).initialize();

		homePageLayout = (RelativeLayout) this.findViewById(R.id.homepageview);
		// Asks the media scanner to index a fixed folder on external storage, both through
		// MediaScannerConnection and through a scan broadcast; any failure is only logged.
		try
		{
			String[] scanPath = new String[1];
			scanPath[0] = Environment.getExternalStorageDirectory().getPath() + "/tencent/";
			String[] scanMimeType = new String[1];
			scanMimeType[0] = "image/*";
			MediaScannerConnection.scanFile(this, scanPath, scanMimeType, null);
			Intent videoIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			videoIntent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/tencent/")));
			sendBroadcast(videoIntent);

		} catch (Exception e)
		{
			e.printStackTrace();
			Crashlytics.logException(e);
		}

		try
		{
			// Gives the shared ad-button group this activity as host and opens tapped ad links in
			// the in-app browser; errors here must not stop the rest of onCreate.
			TAdButtonGroup.instance(getApplication()).setAcitivity(this);
			TAdButtonGroup.instance(getApplication()).setOnAdButtonClcikedLisener(new TAdButtonGroup.OnAdButtonClickedLisener()
			{
				@Override
				public void onAdButtonClicked(String uri)
				{
					openWebUrl(uri);
				}
			});
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

		// The recommend header view holds the function buttons, settings button and ad container
		// that later lines take from it.
		headView = new RecommendHeadView(this);
		functionLayout = headView.layout_function;

		FotoAdStrategy.clearLoadInfo(this);

		// Stores the alert-ad time as the string "0" on each creation.
		PrefsHelper.saveString(getApplicationContext(), alertAdPrefKey, alertTimeKey, String.valueOf(0));

		// 设置ImageCache
		ImageCache.compressFormat = Bitmap.CompressFormat.PNG;

		try
		{
			// The free-space check runs only when external storage is mounted or is not removable,
			// and a failing check is logged and ignored.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !ImageCache.isExternalStorageRemovable())
			{

				long freeSize = ImageCache.getUsableSpace(Environment.getExternalStorageDirectory());

				// 20971520 bytes is 20 × 1024 × 1024, so the low-disk warning appears when less
				// than 20 MiB is usable.
				if (freeSize < 20971520)
				{
					try
					{
						Dialog dialog = createLowDiskDialog(this);
						dialog.show();
					} catch (Exception e)
					{
						Crashlytics.logException(e);
					}
				}
			}
		} catch (Exception e)
		{
			Crashlytics.logException(e);
		}

		adContainer = headView.adContainerLayout;

		TAdButtonGroup.instance(getApplication()).setAcitivity(this);

		// Register Push token
		scheduleInitPush();

		// Refreshes the ad mediation data for this context before any home-wall ads are built in
		// onResume.
		FotoAdMediationDB.UpdateMediaionDB(this);

		userSettingButton = headView.mUserSetting;
		userSettingButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent intent = new Intent(MakeUpMainActivity.this, fotobeautySettingActivity.class);
				MakeUpMainActivity.this.startActivity(intent);
				FlurryAgent.logEvent("HomeButton_Setting");
			}
		});

		// homeWallView and headView are the same object from here on, so visibility checks on one
		// apply to the other.
		homeWallView = headView;

		// 关闭引导界面
		GuideViewAcitivity guideViewAcitivity = new GuideViewAcitivity();
		// Closes a guide screen that may still be open from first start.
		if (GuideViewAcitivity.instance != null) GuideViewAcitivity.instance.finish();

		// While the guide is not skipped, a pending guide download may start here; the
		// download-complete receiver is registered in either case of that check.
		if (!GuideConfig.isGuideSkipped())
		{
			// 引导下载流程
			needDownloadApp = shouldShowGuideDownload();
			registerDownloadReceivers();
		}

		// Uses the same receiver object as the download registration, so the single
		// unregisterReceiver in onDestroy removes both filters.
		registerRecommendReceiver();

		ResourceInitializer.getInstance().start();
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
			}
		}, 10);

		// Counts this launch; onResume shows exit ads only after more than 3 counted launches.
		recordAppOpened();

		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;

		headView.viewMainPage1.setOnClickListener(this);

		if (DisplayUtil.getScreenDpi(this) < DisplayUtil.LOW_SCREEN_DPI)
		{
		}

		if (!PrefsHelper.getBoolean(this, "recommend_cannotopen", false))
		{

		}

		isWideLayout = false;

		if (!isWideLayout)
		{
			try
			{
				// The header fills the screen width and is 20 dp shorter than the screen height;
				// on a 1920 px tall screen where 20 dp is 60 px, it is 1860 px tall.
				AbsListView.LayoutParams headParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
				headParam.height = screenHeight - DisplayUtil.dip2px(this, 20.0F);
				headParam.width = screenWidth;
				headView.setLayoutParams(headParam);

				// 竖排显示
				funcListView = (ListView) findViewById(R.id.scrollgridview);
				funcListView.setHorizontalScrollBarEnabled(false);
				funcListView.setVerticalScrollBarEnabled(false);
				funcListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
				funcAdapter = new RootFuncAdapter();
				// Turns a tapped recommendation into an openFunction call and, for app entries,
				// into a web page or a URL scheme launch.
				funcAdapter.setListener(new RecommendFuncListener()
				{

					@Override
					public void onFuncItemClicked(RecommendFuncInfo info)
					{

						FunctionType type = FunctionType.MAKEUP_CAMERA;
						// functype 0 to 3 map to camera, beauty, crazy and paint lab; any other
						// value keeps the camera default, so functype 7 opens the camera.
						switch (info.functype)
						{
							case 0:
								type = FunctionType.MAKEUP_CAMERA;
								break;

							case 1:
								type = FunctionType.MAKEUP_BEAUTY;
								break;

							case 2:
								type = FunctionType.MAKEUP_CREAZY;
								break;

							case 3:
								type = FunctionType.MAKEUP_PAINTLAB;
								break;
							default:
								break;
						}

						String sourceId = info.sourceId;
						Log.e(TAG, "itemClickedWithTypeAndSelectedId");
						Log.e(TAG, type.toString());
						Log.e(TAG, sourceId);

						// Remembered so the camera or album screen receives a "Home" tagged
						// recommendation id; onResume resets it to 0.
						recommendResId = info.resId;
						isHomeSource = true;

						Analytics.getInstance().logPage(MakeUpApplication.appContext, "首页推荐");
						Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "首页推荐");

						// Each recommended function type is turned into the matching button type,
						// and sourceId becomes the selected look.
						if (type == FunctionType.MAKEUP_CAMERA)
						{
							openFunction(MakeupMainButtonType.CAMERA, sourceId);
						} else
						if (type == FunctionType.MAKEUP_BEAUTY)
						{
							openFunction(MakeupMainButtonType.ALBUM, sourceId);
						} else
						if (type == FunctionType.MAKEUP_CREAZY)
						{
							openFunction(MakeupMainButtonType.CRAZY, sourceId);
						} else
						if (type == FunctionType.MAKEUP_PAINTLAB)
						{
							openFunction(MakeupMainButtonType.PAINTLAB, sourceId);
						}
					}

					// A non-empty ad URL opens in the in-app browser; otherwise the app's scheme
					// URL is launched through SchemeLauncher.
					@Override
					public void onAppItemClicked(RecommendAppInfo model)
					{
						Log.e(TAG, "itemClickedWithAppInstalled");
						String adurl = model.adUrl;
						String scheme = model.schemeUrl;

						if (adurl != null && adurl.length() > 0)
						{
							Intent intent = new Intent(MakeUpMainActivity.this, TWebBrowActivity.class);
							intent.putExtra("webUriString", adurl);
							startActivity(intent);
						} else
						{
							SchemeLauncher.open(MakeUpMainActivity.this, scheme, true);
						}
					}

				});
				// The header is added before setAdapter, as ListView expects, so it scrolls as the
				// first row above the recommendation items.
				funcAdapter.setDatalist(RecommendDataStore.getInstance().dataList);
				funcListView.addHeaderView(headView);
				funcListView.setAdapter(funcAdapter);
				funcListView.setOnScrollListener(new AbsListView.OnScrollListener()
				{

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState)
					{

						// Only SCROLL_STATE_IDLE clears the flag and restarts image loading; touch
						// scroll and fling both count as scrolling.
						switch (scrollState)
						{
							case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
								isScrolling = false;
								refreshVisibleListItems();
								break;
							default:
								isScrolling = true;
								break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
					{

					}

				});

			} catch (Throwable e)
			{
				// If the list setup throws, the "recommend_cannotopen" flag is written only while
				// fewer than 4 launches have been counted.
				int openTimes = PrefsHelper.getInt(this, "recommend_opentimes", 0);
				if (openTimes < 4) PrefsHelper.putBoolean(this, "recommend_cannotopen", false);
			}
		} else
		{
			// 横拍显示
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.height = screenHeight;
			param.width = screenWidth;
			headView.setLayoutParams(param);
			homePageLayout.addView(headView);
		}

		ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this, android.support.v4.R.layout.notification_template_media_custom);
	}

	/** 素材指引 */
	private void showMaterialGuide()
	{
		// Runs on each onStart, but only in the Google build and while earlier checks still
		// allowed the guide.
		if (ApplicationState._isGoogleApk && materialGuideShown)
		{
			materialGuideShown = HomeResources.shouldShowMaterialGuide(this);
			if (materialGuideShown)
			{
				View libLineLayout = headView.viewMainPage1.findViewById(R.id.library_btn2);
				FrameLayout.LayoutParams libLineParams = (FrameLayout.LayoutParams) libLineLayout.getLayoutParams();

				TextView tipTxt = (TextView) findViewById(R.id.material_guide_txt);
				ImageView tipImg = (ImageView) findViewById(R.id.material_guide_image);
				FrameLayout.LayoutParams tipParams = (FrameLayout.LayoutParams) tipTxt.getLayoutParams();
				FrameLayout tipParent = (FrameLayout) findViewById(R.id.material_guide_icon);
				FrameLayout.LayoutParams tipParentParams = (FrameLayout.LayoutParams) tipParent.getLayoutParams();
				int marginTop = DisplayUtil.dip2px(this, 48.0F);
				int screenHeight = DisplayUtil.getScreenHeight(this);

				// Puts the tip above the library button: with marginTop 96 px, screen height 1200
				// px (1200 × 247 / 300 = 988), button top margin 0, tip height 40 px and 60 dp =
				// 120 px, libTop = 96 + 988 + 0 - 40 - 120 = 924, and the 20 dp header offset is
				// then taken off as well.
				int libTop = marginTop + screenHeight * 247 / 300 + libLineParams.topMargin;
				libTop = libTop - tipParams.height - DisplayUtil.dip2px(this, 60.0F);

				if (!isWideLayout)
				{
					libTop -= DisplayUtil.dip2px(this, 20.0F);
				}

				// Only the top margin is set, which moves the tip block vertically inside its
				// FrameLayout parent.
				tipParentParams.setMargins(0, libTop, 0, 0);

				tipParent.setLayoutParams(tipParentParams);

				final View tipView = findViewById(R.id.material_guide_view);
				tipView.setVisibility(View.VISIBLE);
				// Tapping the tip stores "lib2_time" as 1, hides the tip and opens material
				// download through the camera-permission path.
				tipView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						PreferenceUtils.putLong(MakeUpMainActivity.this, "lib2_time", 1L);
						useNewBeautyUi = true;
						pendingFuncType = MainFuncType.onLib2Clicked_Camera;
						tipView.setVisibility(View.GONE);
						checkCameraPermission();
					}
				});
			}
		}
	}

	/**
	 * Restarts image loading only for the list children that are currently attached, which are the
	 * visible rows; the header and other view types are skipped.
	 */
	private void refreshVisibleListItems()
	{
		for (int i = 0; i < funcListView.getChildCount(); i++)
		{
			View child = funcListView.getChildAt(i);
			if (child instanceof RecommendRootListItemView)
			{
				((RecommendRootListItemView) child).getRecyleView().startImageLoaders();
			}
		}
	}

	/** Count the times of app opened */
	private void recordAppOpened()
	{
		// The stored counter is read, incremented and written back, and the new total is also
		// handed to the ad mediation database.
		int appOpenedTimes = PrefsHelper.getInt(this, "appOpenedTimes", 0);
		appOpenedTimes++;
		PrefsHelper.putInt(this, "appOpenedTimes", appOpenedTimes);

		FotoAdMediationDB.setUserRecord(this, appOpenedTimes);
	}

	/** Is the screen is like small size */
	public static boolean isSmallScreen(Context context)
	{
		// Compares only the screen-size bits of the configuration with the small bucket, so
		// normal, large and xlarge screens all return false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// The material guide is checked first, and the exit ad is prepared 3 seconds later on the
		// shared handler.
		showMaterialGuide();

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Check the localisation.
				String InstalledCountry = FDeviceInfos.getCountryCode();
				// Devices that report country HK or SG get no exit ad; onKeyDown uses the same two
				// codes to pick the simple exit path.
				if (InstalledCountry.equalsIgnoreCase("HK") || InstalledCountry.equalsIgnoreCase("SG"))
				{
				} else
				{
					FotoAdFactory.createExitAd(null);
				}
			}
		}, 3000);
	}

	boolean appInBackground = true;

	@Override
	public void onStop()
	{
		super.onStop();

		try
		{
			headView.viewStoped();
		} catch (Throwable e)
		{
		}

		// Read after onStop, so it reflects whether the whole app has left the foreground and not
		// only this screen.
		appInBackground = !ApplicationState.isAppOnForeground(this);
	}

	IWXAPI wxApi;

	private void registerWeChat()
	{
		try
		{
			// Creates the WeChat API handle and registers the app id; a failure is sent to
			// Crashlytics and otherwise ignored.
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

			// Register with WeChat
			if (wxApi.registerApp("YOUR_WECHAT_APP_ID"))
			{
				Log.v(TAG, "regist we chat success");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onDestroy()
	{
		// Stops the download poller and the shared receiver before teardown; skipping this would
		// keep callbacks running against a destroyed activity.
		if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
		handler.removeCallbacks(progressPoller);
		if (homeWallView.getVisibility() == View.VISIBLE) HomeWallFactory.clearView();
		super.onDestroy();
	}

	/**
	 * Saves the current InstaMag URL as the last update value when it is non-empty and logs the
	 * tap.
	 */
	public void OnInstaMagClicked(View view)
	{
		if (instaMagUrl != null && instaMagUrl.length() > 0)
		{ saveInstaMagUpdateTime(instaMagUrl); }
		FlurryAgent.logEvent("OnInstaMagPhotoslicked");
	}

	/**
	 * Called by dispatchPendingFunction after the camera permission check; if no camera activity
	 * can be found, a toast is shown instead of crashing.
	 */
	public void OnAviaryBtnClickedWithPermissionCamera(View view)
	{
		try
		{
			startCameraCapture();
		} catch (ActivityNotFoundException activitynotfoundexception)
		{
			Crashlytics.logException(activitynotfoundexception);
			Toast.makeText(this, R.string.photoPickerNotFoundText1, Toast.LENGTH_LONG).show();
		}

		FlurryAgent.logEvent("AviaryClciked");
	}

	public void OnSettingBtnClicked(View view)
	{

	}

	public void OnAdBtnClicked(View view)
	{

	}

	private void openMaterialDownload()
	{
		// Its result comes back in onActivityResult under REQ_CODE_MATERIAL_DOWNLOAD and then goes
		// through the "proedit" home-button path.
		startActivityForResult(new Intent(this, MaterialDownloadActivity.class), this.REQ_CODE_MATERIAL_DOWNLOAD);
	}

	private void openCrazyCross(String selectedLook)
	{
		// A look id is added only when non-empty; dispatchPendingFunction always passes "", so
		// that path opens the looks list with nothing selected.
		Intent intent = new Intent(this, MakeUpCrazyCrossDressLooksShowActivity.class);
		if (selectedLook != null && selectedLook.length() > 0) intent.putExtra("selectedLook", selectedLook);
		startActivity(intent);
	}

	private String selectedLookName;

	public void pipAlbumBtnClickedWithPermissionAlbum(View view)
	{
		// Copies the makeup assets into the app files directory and initializes the resource
		// manager before the selector opens, because the selector and editors read those files.
		AssetCopier.copyAssets(this.getAssets(), "makeupres", this.getFilesDir().toString());
		PipResourceManager.getInstance().initialize();

		Intent intent = new Intent(this, PrismaSinglePhotoSelectorActivity.class);
		intent.putExtra("TurnToWhich", useNewBeautyUi);
		if (hasLookSelected && selectedLookName != null && selectedLookName.length() > 0)
		{intent.putExtra("selectedLookName", selectedLookName);}

		// The tag gets "Home_" or "Save_" in front of the id, so recommendation 7 from the home
		// page becomes "Home_7"; the camera path writes the same case without the underscore.
		if (recommendResId != 0) intent.putExtra("recommendResId", (isHomeSource ? "Home_" : "Save_") + recommendResId);
		startActivityForResult(intent, this.REQ_CODE_ALBUM);

		FlurryAgent.logEvent("pipLibrary");
	}

	ExitDialog exitDialog = null;
	boolean waitingPermissionResult = false;

	/**
	 * Any earlier dialog reference is dropped and a new dialog is built each time.
	 */
	private void showExitDialog(boolean isInterstitial)
	{
		if (exitDialog != null)
		{exitDialog = null;}

		boolean isAdRemoved = ApplicationState.isAdRemoved();

		ExitDialog.Builder builder = new ExitDialog.Builder(this);

		// The dialog shows an ad only when this is an interstitial exit and ads have not been
		// removed; confirming calls exitActivity.
		exitDialog = builder.setShowAd(isInterstitial && !isAdRemoved).setBackgroundColor(0xffd2a5ff).setOnExitListener(new ExitDialog.OnExitListener()
		{
			@Override
			public void onExit()
			{
				exitActivity();
			}
		}).build();

		// Neither a back press nor an outside tap closes it, so the exit listener is the only way
		// out.
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);
		exitDialog.show();
	}

	/**
	 * Opens only http or https ad links in the in-app browser; other URIs are ignored.
	 */
	private ExitAdManager.OnAdClickListener homeWallListener = new ExitAdManager.OnAdClickListener()
	{
		@Override
		public void onAdClicked(String uri)
		{
			if (uri.startsWith("http://") || uri.startsWith("https://"))
			{
				openWebUrl(uri);
			}
		}

		@Override
		public void onAdLoaded(String resourceUri)
		{
			if (resourceUri != null && resourceUri.length() > 0)
			{
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back event counts, not key repeats; builds that are not the Google build,
		// ad-free or purchased users, and HK or SG devices get the press-twice toast, while
		// everyone else gets the exit dialog with an ad.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Check the localisation.
			if (!ApplicationState._isGoogleApk || ApplicationState.isAdRemoved() || PurchaseState.isPurchased() || FDeviceInfos.getCountryCode().equalsIgnoreCase("HK") || FDeviceInfos.getCountryCode().equalsIgnoreCase("SG"))
			{
				if (!exitPending)
				{
					Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
					exitPending = true;

					// report
					StaticFlurryEvent.logFabricEvent("Exit", "Dialog", "false");

					// Clears the pending flag after 2000 ms, so a second press later than that
					// shows the toast again.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							exitPending = false;
						}
					}, 2000);

					return true;
				} else
				{
					exitActivity();

					return true;
				}
			} else
			{
				// Shows the dialog only when none is showing yet, so repeated back presses do not
				// stack dialogs; the press is consumed either way.
				if (exitDialog == null || !exitDialog.isShowing())
				{
					// report
					StaticFlurryEvent.logFabricEvent("Exit", "Dialog", "true");

					showExitDialog(true);
				}

				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels a running APK download and removes ads before finish; the page log runs after finish
	 * has been requested.
	 */
	private void exitActivity()
	{
		if (apkDownloadTask != null) apkDownloadTask.cancel(true);
		cleanupAds();
		finish();

		Analytics.getInstance().logPage(MakeUpApplication.appContext, "正常退出页");
	}

	/**
	 * Removes ad buttons and home-wall views and drops the stored main-activity reference; errors
	 * are swallowed so exit always reaches finish.
	 */
	private void cleanupAds()
	{
		try
		{
			TAdButtonGroup.instance(getApplication()).removeAllAdButton();
			if (homeWallView.getVisibility() == View.VISIBLE)
			{
				HomeWallFactory.clearNativeView();
				HomeWallFactory.clearView();
			}
			ApplicationState.clearMainActivity();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Builds a warning dialog whose only button closes it with no other action.
	 */
	private Dialog createLowDiskDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(getResources().getString(R.string.warning));
		builder.setMessage(getResources().getString(R.string.low_disk_space));
		builder.setPositiveButton(getResources().getString(R.string.i_know), null);

		return builder.create();
	}

	/**
	 * Both branches pass the same extras, source type 2 (album), entry code 12 and the selected
	 * look; only the target editor differs.
	 */
	private void openPhotoEditor(Uri photoUri)
	{
		if (useNewBeautyUi)
		{
			Intent beautyIntent = new Intent(this, MNewFotoBeautyActivity.class);
			beautyIntent.putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URL, photoUri.toString());
			beautyIntent.putExtra(MNewFotoBeautyActivity.EXTRA_SOURCE_TYPE, 2);
			beautyIntent.putExtra(MNewFotoBeautyActivity.EXTRA_ENTRY_CODE, 12);
			beautyIntent.putExtra("selectedLookName", selectedLookName);
			startActivity(beautyIntent);
		} else
		{
			Intent beautyIntent = new Intent(this, FotoMakeupAdvanceActivity.class);
			beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_IMAGE_URL, photoUri.toString());
			beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_SOURCE_TYPE, 2);
			beautyIntent.putExtra(FotoMakeupAdvanceActivity.EXTRA_ENTRY_CODE, 12);
			beautyIntent.putExtra("selectedLookName", selectedLookName);
			startActivity(beautyIntent);
		}
	}

	/**
	 * Opens the new beauty editor with only the image URI, without source type or entry code.
	 */
	private void openBeautyEditor(Uri photoUri)
	{
		Intent beautyIntent = new Intent(this, MNewFotoBeautyActivity.class);
		beautyIntent.putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URL, photoUri.toString());
		startActivity(beautyIntent);
	}

	/**
	 * Uses the newer camera only when the API level is at least 15 and a GL surface view can be
	 * built; otherwise it falls back to the older camera activity.
	 */
	protected void startCameraCapture()
	{
		boolean isSdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
		boolean isSupportGl = false;

		try
		{
			// The probe view is built only to see whether it throws; both Exception and Error mean
			// no GL support.
			new BeautyCameraGLSurfaceView(this);
			isSupportGl = true;
		} catch (Exception e)
		{

		} catch (Error e)
		{
		}

		if (isSdkSupported && isSupportGl)
		{
			// Sets the recommendation tag without an underscore, for example "Home7" or "Save7",
			// or clears it when no recommendation is active.
			if (recommendResId != 0)
				ActivityCameraNew.setRecommendId((isHomeSource ? "Home" : "Save") + recommendResId);
			else
				ActivityCameraNew.setRecommendId("");

			if (hasLookSelected && selectedLookName != null && selectedLookName.length() > 0)
			{
				ActivityCameraNew.setSelectedLook(selectedLookName);

				// In crazy mode a look id that does not parse stays at 100000 and takes the second
				// branch, so only ids below 9 start with the second option set to true.
				if (crazyMode)
				{
					int tempLookId = 100000;
					try
					{
						tempLookId = Integer.parseInt(selectedLookName);
					} catch (Exception e)
					{
					}

					// Example: look "5" starts with options (true, true, false), while look "12"
					// or "abc" starts with (true, false, false).
					if (tempLookId < 9) ActivityCameraNew.startWithOptions(this, this.REQ_CODE_CAMERA, true, true, false);
					else
						ActivityCameraNew.startWithOptions(this, this.REQ_CODE_CAMERA, true, false, false);
				} else
				ActivityCameraNew.start(this, this.REQ_CODE_CAMERA, false);
			} else
			{
				ActivityCameraNew.setSelectedLook("");
				ActivityCameraNew.start(this, this.REQ_CODE_CAMERA, true);
			}
		} else
		{
			// Fallback camera without look or recommendation options.
			ActivityCamera.start(this, this.REQ_CODE_CAMERA);
		}
	}

	/**
	 * A null or empty URI is only reported to Flurry as an error; any other URI opens the photo
	 * editor.
	 */
	private void handleImageUri(Uri imageUri)
	{
		try
		{
			if (imageUri == null || imageUri.toString().length() <= 0)
			{
				FlurryAgent.onError(TAG + "002", "unexpected", "002");
			} else
			{
				Log.v("url", imageUri.toString());
				openPhotoEditor(imageUri);
			}
		} catch (Exception e)
		{
			Crashlytics.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Takes the look chosen in the selector before opening the editor, because openPhotoEditor
	 * passes selectedLookName along; a null data intent does nothing.
	 */
	private void handleAlbumResult(int requestCode, int resultCode, Intent data)
	{
		if (data == null)
		{
		} else
		{
			Uri imageUri = data.getData();
			selectedLookName = data.getStringExtra("selectedLookName");
			handleImageUri(imageUri);
		}
	}

	private void handleCaptureResult(int requestCode, int resultCode, Intent data)
	{
		// Ignores the returned intent and always opens the fixed capture file under the .tmp
		// folder on external storage.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/.tmp/capture.jpg"));
		Log.v("url", imageUri.toString());
		try
		{
			String uriThumb = imageUri.getPath();
			openBeautyEditor(imageUri);
		} catch (Exception e)
		{
			Crashlytics.logException(e);
			System.out.println(e.getMessage());
			String untiThumb = e.getMessage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are handled; cancelled results skip both the routing and the
		// native-ad hook.
		if (resultCode == this.RESULT_OK)
		{
			// Marks that the next onResume comes back from another screen, so it skips the
			// interstitial once.
			waitingPermissionResult = true;
			Log.v("resultCode", String.valueOf(resultCode));
			Log.v("requestCode", String.valueOf(requestCode));

			switch (requestCode)
			{
				case REQ_CODE_ALBUM:
					handleAlbumResult(requestCode, resultCode, data);
					break;

				case REQ_CODE_CAPTURE:
					handleCaptureResult(requestCode, resultCode, data);
					break;

				case REQ_CODE_MATERIAL_DOWNLOAD:

					// After material download, the proedit path continues; while hasPendingEdit is
					// false this asks for the camera.
					onHomeButtonClicked(null, "proedit");
					break;

				case REQ_CODE_SHARE:
					Uri imageUri = data.getData();
					String uriThumb = imageUri.toString();
					Log.v("mImageUri", imageUri.toString());
					File imageFile = null;
					try
					{
						imageFile = new File(new URI(uriThumb.replace(" ", "%20")));
					} catch (URISyntaxException e)
					{
						e.printStackTrace();
						Crashlytics.logException(e);
					}

					if (imageFile != null)
					{
						try
						{
							Intent intent = new Intent(MakeUpMainActivity.this, NewPhotoShareActivity.class);
							intent.putExtra("PhotoShareActivity_ToShareImageUri", uriThumb);
							startActivity(intent);
						} catch (Exception e)
						{
							e.printStackTrace();
							Crashlytics.logException(e);
						}
					}

					break;

				default:
					break;
			}

			// The native-ad wrapper sees every OK result, and the superclass handler runs only
			// when the wrapper returns true.
			if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Each resume restarts the header animation and ad buttons, clears the selection state,
	 * resumes home-wall rotation and may show an exit ad.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		mainView.onResume();

		try
		{
			headView.animationMonkey();
		} catch (Throwable e)
		{
		}

		// Selection state set by openFunction lasts only until the next resume, so a later plain
		// button tap starts without a look or recommendation id.
		recommendResId = 0;
		hasLookSelected = false;
		selectedLookName = "";

		// refresh the visible list items once the layout is done
		if (funcListView != null)
		{
			// Waits for the next layout pass before loading list images, then removes itself so it
			// fires only once per resume; the removal call depends on the API level.
			funcListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					refreshVisibleListItems();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						funcListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else
					{
						funcListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		}

		try
		{
			// Asks for fresh ad buttons and resumes their display; onPause stops it again.
			TAdButtonGroup.instance(getApplication()).request();
			TAdButtonGroup.instance(getApplication()).resumeAllButtonShow();
		} catch (Exception e)
		{
			e.printStackTrace();
			Crashlytics.logException(e);
		}

		if (homeWallView.getVisibility() == View.VISIBLE)
		{
			try
			{
				// When the home wall is already loaded it is rebuilt without load config or
				// listener; otherwise it is built with config and listener only when the ad
				// network is reachable.
				if (HomeWallFactory.IsHomawallLoaded)
				{
					HomeWallFactory.createHomeWallAdView(this, this.adContainer, 1, null, null, this, 8);
				} else
				{
					if (AdNetworkChecker.isAvailable(this))
					{
						HomeWallFactory.createHomeWallAdView(this, this.adContainer, 1, AdPlacementConfig.getConfig(), this, this, 8);
					}
				}
				HomeWallFactory.startCirclePlay();
			} catch (Exception e)
			{
				Crashlytics.logException(e);
			}
		}

		boolean canShowExitAd = false;
		// No interstitial on the first resume; after returning from a permission request or a
		// result screen, the skip flag is used once and cleared.
		if (!firstResume)
		{
			if (!waitingPermissionResult)
			{
				try
				{
					canShowExitAd = FotoAdFactory.displayInterstitial(this, true);
				} catch (Throwable e)
				{
					e.printStackTrace();
				}
			} else
			{
				waitingPermissionResult = false;
			}

		} else
		{
			firstResume = false;
		}
		// if no exit ads show and app have been opened more than three times
		if (!needDownloadApp && PrefsHelper.getInt(this, "appOpenedTimes", 0) > 3)
		{
			// On the fifth and later launches, with no pending guide download and no interstitial
			// shown, both the alert ad and a delayed exit ad are requested.
			if (!canShowExitAd)
			{
				// Alert dialog exit ads
				showAlertAd();
				// interstitial exit ads
				showInterstitialLater();
			}
		}

		if (homeWallView.getVisibility() == View.VISIBLE)
		{

		}

		FotoCustomReport.StartReportDataInMainActivity(this);

		FlurryAgent.onPageView();

		Analytics.getInstance().logPage(MakeUpApplication.appContext, "首页");

		Analytics.getInstance().logPageState(MakeUpApplication.appContext, "事件监听", "首页", "onresume");
	}

	/**
	 * Shows the home exit ad 500 ms after the call, with homeWallListener handling its clicks.
	 */
	private void showInterstitialLater()
	{
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				ExitAdManager.show(MakeUpMainActivity.this, "home", homeWallListener);
			}
		}, 500L);
	}

	/**
	 * Null or empty URIs are ignored; others open in the in-app browser.
	 */
	private void openWebUrl(String uri)
	{
		if (uri != null && uri.length() > 0)
		{
			Intent intent = new Intent(this, TWebBrowActivity.class);
			intent.putExtra("webUriString", uri);
			startActivity(intent);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		try
		{
			TAdButtonGroup.instance(getApplication()).stopAllButtonShow();
			// Home-wall rotation is stopped only under the same conditions in which it can be
			// running: header visible, not a small screen, taller than 480 px and home wall
			// loaded.
			if (homeWallView.getVisibility() == View.VISIBLE && !isSmallScreen(this) && getResources().getDisplayMetrics().heightPixels > 480 && HomeWallFactory.IsHomawallLoaded)
			{ HomeWallFactory.stopCirclePlay(); }
		} catch (Exception e)
		{
			e.printStackTrace();
			Crashlytics.logException(e);
		}

		if (homeWallView.getVisibility() == View.VISIBLE)
		{
			HomeWallFactory.setHasLeft(true);
		}

		// Pauses the exit-ad manager, which showInterstitialLater uses after resume.
		ExitAdManager.pause(this);

		Analytics.getInstance().logPageState(MakeUpApplication.appContext, "事件监听", "首页", "onpause");
	}

	public void OnRequsetBtnClicked(View view)
	{
		FlurryAgent.logEvent("RequsetBtnClicked");
	}

	/**
	 * A new InterstitialAd2 is built on each call and reports back through onAlertAdReady.
	 */
	public void showAlertAd()
	{
		try
		{
			interstitialAd = new InterstitialAd2(this, "youmakeup");
			interstitialAd.loadAd(this);
		} catch (Exception e)
		{
			Crashlytics.logException(e);
		}
	}

	/**
	 * Writes the value to the "config" preferences under "instamaglastupdatetime" with an
	 * asynchronous apply; null or empty values are skipped.
	 */
	private void saveInstaMagUpdateTime(String updateTime)
	{
		if (updateTime == null || updateTime.length() == 0)
		{ return; }
		Context ctx = MakeUpApplication.getInstance().getAppContext();
		SharedPreferences settings = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("instamaglastupdatetime", updateTime);
		editor.apply();
	}

	/**
	 * Opens the alert ad screen only when the item converts to non-null JSON.
	 */
	@Override
	public void onAlertAdReady(AlertAdItem alertItem)
	{
		if (alertItem != null)
		{
			String alertItemJson = AlertAdItem.toJson(alertItem);

			if (alertItemJson != null)
			{
				Intent intent = new Intent(this, TAlertAdActivity.class);
				intent.putExtra("alertItemJson", alertItemJson);
				startActivity(intent);
			}
		}
	}

	/**
	 * Decides whether "proedit" opens the album (true) or the camera (false).
	 */
	private boolean hasPendingEdit = false;

	/**
	 * Each button name sets the editor choice and pendingFuncType, then requests the permission
	 * that dispatchPendingFunction needs; unknown names, "material" and "prev_page" do nothing.
	 */
	@Override
	public void onHomeButtonClicked(View view, String name)
	{
		hasLookSelected = false;

		// Names are matched exactly and case-sensitively through compareTo == 0.
		if (name.compareTo("insta_mag") == 0)
		{
			OnInstaMagClicked(view);

			EventLogger.log("HOMEBUTTON_CLICK", "INSTAMAG");
		} else if (name.compareTo("pip") == 0)
		{
			useNewBeautyUi = true;
			Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "百变大咖点击");
			pendingFuncType = MainFuncType.openCrazyCross_Camera;
			checkCameraPermission();

			EventLogger.log("HOMEBUTTON_CLICK", "CRAZY");
		} else if (name.compareTo("makeup") == 0)
		{
			useNewBeautyUi = false;
			Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "美容美妆点击");
			pendingFuncType = MainFuncType.pipAlbumBtnClicked_Album;
			checkStoragePermission();

			EventLogger.log("HOMEBUTTON_CLICK", "LIBRARY");
		} else if (name.compareTo("proedit") == 0)
		{
			EventLogger.log("HOMEBUTTON_CLICK", "CAMERA");
			Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "自拍美妆点击");

			// With a pending edit the album opens in the new beauty UI; otherwise the camera opens
			// and useNewBeautyUi keeps its previous value.
			if (hasPendingEdit)
			{
				useNewBeautyUi = true;
				pendingFuncType = MainFuncType.pipAlbumBtnClicked_Album;
				checkStoragePermission();
			} else
			{
				pendingFuncType = MainFuncType.onAviaryBtnClicked_Camera;
				checkCameraPermission();
			}
		} else if (name.compareTo("material") == 0 ||
				name.compareTo("prev_page") == 0)
		{
		} else if (name.compareTo("prisma") == 0)
		{
			EventLogger.log("HOMEBUTTON_CLICK", "PRISMA");
			Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "PRISMA点击");

			// Sets "FirstShowCrazyNewFlag" to 0 with a synchronous commit before the Prisma camera
			// is requested.
			SharedPreferences sharedPref = MakeUpApplication.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
			SharedPreferences.Editor firstShowCrazyNewFlagEditor = sharedPref.edit();
			firstShowCrazyNewFlagEditor.putInt("FirstShowCrazyNewFlag", 0);
			firstShowCrazyNewFlagEditor.commit();

			pendingFuncType = MainFuncType.onPrismaClicked_Camera;
			checkCameraPermission();

			EventLogger.log("HOMEBUTTON_CLICK", "CAMERA");
		} else if (name.compareTo("makeup_lib2") == 0)
		{
			useNewBeautyUi = true;
			Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "美妆素材点击");

			pendingFuncType = MainFuncType.onLib2Clicked_Camera;
			checkCameraPermission();

			EventLogger.log("HOMEBUTTON_CLICK", "LIB2");
		}
	}

	/**
	 * Its result code is REQ_CODE_PHOTO_PROCESS, which onActivityResult does not route to a
	 * handler.
	 */
	private void openPrismaNoGpu()
	{
		PrismaCameraNoGpuActivity.start(this, this.REQ_CODE_PHOTO_PROCESS);
	}

	/**
	 * Same Prisma camera, opened with a chosen look id.
	 */
	private void openPrismaCamera(String lookId)
	{
		PrismaCameraNoGpuActivity.startWithLook(this, this.REQ_CODE_PHOTO_PROCESS, lookId);
	}

	/**
	 * Request codes for the screens started here; each must be distinct from the others so
	 * onActivityResult can tell the results apart.
	 */
	final int REQ_CODE_ALBUM = 3021;
	final int REQ_CODE_CAMERA = 1111;
	final int REQ_CODE_CAPTURE = 3023;
	final int REQ_CODE_PHOTO_PROCESS = 3012;
	final int REQ_CODE_SHARE = 168;
	final int REQ_CODE_MATERIAL_DOWNLOAD = 8080;
	/**
	 * True while a guide-triggered download is pending; onResume then shows no exit or alert ads.
	 */
	boolean needDownloadApp = false;

	/**
	 * Returns true only when the guide screen left a download request that has not been handled
	 * and the target app is not installed; the stored request is cleared either way, so it acts
	 * once.
	 */
	public boolean shouldShowGuideDownload()
	{
		boolean shouldShow = true;

		GuideConfig.refresh();

		String configKey = "isGuideNeedDownloadApp_" + GuideConfig.guideVersion;
		SharedPreferences settings = getSharedPreferences(configKey, Context.MODE_PRIVATE);

		String activityName = settings.getString("activity", "");

		// Only a request written by the guide screen counts; any other stored activity name
		// returns false.
		if (activityName.equals("GuideViewActivity"))
		{
			boolean needDownloadApp = settings.getBoolean("isNeedDownloadApp", true);
			appName = settings.getString("appName", "");

			// The stored request is cleared before the install check, so a crash during the check
			// still does not repeat the download.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("activity", "no");
			editor.putBoolean("isNeedDownloadApp", false);
			editor.putString("appName", "");
			editor.apply();

			String packageName = "com.brinedor.helpr";

			// appName "instamag" in any case checks the InstaMag package; any other name checks
			// the helper package.
			if (appName.equalsIgnoreCase("instamag")) packageName = "com.instamag.activity";

			if (needDownloadApp)
			{
				try
				{
					// A missing package throws NameNotFoundException, which also starts the
					// download.
					PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
					if (info == null)
					{
						downloadHelperApp(appName);
					} else
					{
						shouldShow = false;
					}
				} catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
					downloadHelperApp(appName);
				}
			} else
			{
				shouldShow = false;
			}
		} else
		{
			shouldShow = false;
		}

		return shouldShow;
	}

	String appName = "";

	/**
	 * Picks the file name, title and download link for the helper app, or for InstaMag when
	 * appNameString equals "instamag" ignoring case, then queues the download.
	 */
	public void downloadHelperApp(String appNameString)
	{
		String title = "口袋工具";

		String fileName = "Helpr_beta.apk";
		String downloadUrl = "https://ad.apps.fm/wFQG_4qDq8ykZ21kiMmkPAPB6WEzBdlyL36ols3y74l21e69gtVZdr8wik0GTa6vxh2bxWPNdoiI3W4aBPD9XaxvFk5zzZGlhqyIfFXGIeA";

		if (appNameString.equalsIgnoreCase("instamag"))
		{
			fileName = "Instamag_beta.apk";
			downloadUrl = "https://ad.apps.fm/1O0z_OZaRbG0SYdt6wynEQPB6WEzBdlyL36ols3y74k_WKj8rtFfr14-WVk496G-1KlP2Cj0TzDxt3ssmzWqpbAMupFlgaQVs2fRrNw_XrM-liR5rgSeK0bBkSaeHNsn";
			title = "拼立得";
		}

		enqueueDownload(downloadUrl, title, fileName);

	}

	/**
	 * Hands the APK to the package installer through a VIEW intent with the APK MIME type and a
	 * file URI.
	 */
	public void installApk(File file)
	{
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(install);
	}

	/**
	 * Result 1 installs, 0 (cancelled) and -1 (failed) delete the file; the poller is stopped and
	 * the task dropped in every case, even when the file is missing.
	 */
	@Override
	public void onApkDownloadResult(int result)
	{
		String path = downloadedApkPath;
		handler.removeCallbacks(progressPoller);
		File destPath = new File(path);
		// When the file does not exist, nothing is installed or deleted.
		if (destPath.exists())
		{
			switch (result)
			{
				case 0:
				Log.i("PIPCameraActivity", "apk download canceled");
				destPath.delete();
				break;

				case -1:
				Log.i("PIPCameraActivity", "apk download failed");
				destPath.delete();

				FlurryAgent.logEvent("ib_guide_failed_dowmload");

				break;

				case 1:
				Log.i("PIPCameraActivity", "apk download finished");
				installApk(destPath);

				/** report instamag guide finish installed */
				FlurryAgent.logEvent("ib_guide_finish_dowmload");

				break;

				default:
				break;
			}
		}

		apkDownloadTask = null;
	}

	@Override
	public void onHomeWallClicked(String uri)
	{
		Intent intent = new Intent(this, TWebBrowActivity.class);
		intent.putExtra("webUriString", uri);
		startActivity(intent);

	}

	@Override
	public void onHomeWallReceived(HomeWallAdInfo homeWallAd)
	{

	}

	@Override
	public void onHomeWallLoadfailed()
	{

	}

	/**
	 * One receiver handles download completion and recommendation refresh; it is built by
	 * ensureReceiver and unregistered in onDestroy.
	 */
	BroadcastReceiver downloadReceiver;
	DownloadManager downloadManager;

	/**
	 * ensureReceiver must run first so a non-null receiver is registered.
	 */
	public void registerDownloadReceivers()
	{
		ensureReceiver();
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, filter);
	}

	private void registerRecommendReceiver()
	{
		ensureReceiver();

		IntentFilter filter = new IntentFilter("ACTION_RCOMMEND_ONLINE_COMPLETE");
		registerReceiver(downloadReceiver, filter);
	}

	/**
	 * Builds the receiver once; later calls reuse it, so both registrations share one object.
	 */
	private void ensureReceiver()
	{
		if (downloadReceiver == null)
		{
			downloadReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					String action = intent.getAction();
					if (action.equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
					{
						long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
						// Completion broadcasts for other downloads are ignored; only the id
						// queued by enqueueDownload counts as finished.
						if (MakeUpMainActivity.this.downloadId == downloadId)
						{
							onApkDownloadResult(1);
						}
					} else

					if (action.equalsIgnoreCase(DownloadManager.ACTION_NOTIFICATION_CLICKED))
					{
					} else

					if (action.equalsIgnoreCase("ACTION_RCOMMEND_ONLINE_COMPLETE"))
					{
						// Reloads the list data when the online recommendations finish loading, if
						// the adapter was already built.
						if (MakeUpMainActivity.this.funcAdapter != null) MakeUpMainActivity.this.funcAdapter.setDatalist(RecommendDataStore.getInstance().dataList);
					}
				}
			};
		}
	}

	/**
	 * Creates the download folder under external storage when it is missing, then returns a file
	 * URI for the name inside it.
	 */
	private Uri buildDownloadUri(String fileName)
	{
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
		File file = new File(path);
		if (!file.exists())
		{ file.mkdirs(); }

		return Uri.fromFile(new File(file, fileName));
	}

	/**
	 * -1 means no download queued; startProgressPolling does not start for it.
	 */
	long downloadId = -1;

	String shareImageUri;
	String downloadedApkPath;
	/**
	 * The system download is queued, its id is stored in preferences and the task object created,
	 * and polling starts only when no exception was thrown.
	 */
	public void enqueueDownload(String downloadUrl, String title, String fileName)
	{
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		try
		{
			Uri uri = Uri.parse(downloadUrl);

			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(title);
			request.setDestinationUri(buildDownloadUri(fileName));
			// The local path is kept so onApkDownloadResult can find, install or delete the file.
			downloadedApkPath = buildDownloadUri(fileName).getPath();
			request.setMimeType("application/cn.trinea.download.file");
			downloadId = downloadManager.enqueue(request);
			apkDownloadTask = new ApkDownloadTask(downloadManager, downloadId);

			SharedPreferences sp = getSharedPreferences("SystemDownloadTask", Context.MODE_PRIVATE);
			// The id is also kept in "SystemDownloadTask" preferences under "downloadID".
			sp.edit().putLong("downloadID", downloadId).apply();

			// report instamag guide start installed
			FlurryAgent.logEvent("ib_guide_start_dowmload");

			Toast.makeText(MakeUpMainActivity.this, title + "开始下载", Toast.LENGTH_SHORT).show();
		} catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		// Starts the poll after the toast; a failed enqueue returned earlier and skips it.
		startProgressPolling(downloadId);
	}

	/**
	 * Main-thread handler used only for delayed runnables, including the 3-second exit-ad task and
	 * the download poller.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};
	/**
	 * Delay in milliseconds between download status polls.
	 */
	int pollIntervalMs = 1000;
	MakeUpMainActivity.DownloadProgressPoller progressPoller = new DownloadProgressPoller();

	/**
	 * Sends the heartbeat only when push runs through Google.
	 */
	@Override
	public void onHeartbeatTick(String source)
	{
		if (PushTokenManager.isGooglePush())
		{
			HeartBeatAsyncTask.beat(getApplicationContext(), true);
		}
	}

	/**
	 * Polls at one-second intervals starting one interval from now; an id of -1 starts nothing.
	 */
	private void startProgressPolling(long downloadId)
	{
		if (downloadId != (-1L))
		{
			progressPoller.downloadId = downloadId;
			handler.postDelayed(progressPoller, pollIntervalMs);
		}
	}

	/**
	 * Logs the download status and then reposts itself, so it runs until onApkDownloadResult or
	 * onDestroy removes it from the handler.
	 */
	class DownloadProgressPoller implements Runnable
	{
		public long downloadId;

		@Override
		public void run()
		{
			try
			{
				logDownloadStatus(downloadId);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// Reschedules even when the status query throws, so one failed query does not end
			// polling.
			handler.postDelayed(progressPoller, pollIntervalMs);
		}
	}

	/**
	 * Reads the row for the download id and logs its columns; a null cursor shows a toast, an
	 * empty one is closed with nothing logged.
	 */
	private void logDownloadStatus(long id)
	{
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
		Cursor cursor = downloadManager.query(query);
		if (cursor == null)
		{
			Toast.makeText(this, "Download not found!", Toast.LENGTH_LONG).show();
		} else
		{
			if (!cursor.moveToFirst())
			{
				cursor.close();
				return;
			}

			Log.d(TAG, "Column_id : " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));

			Log.d(TAG, "Column_bytes_downloaded so far : " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));

			Log.d(TAG, "Column last modified timestamp : " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));

			Log.d(TAG, "Column local uri : " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));

			Log.d(TAG, "Column statue : " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));

			Log.d(TAG, "Column reason : " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));

			int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			cursor.close();
		}
	}

	/**
	 * Push and WeChat registration wait 2 seconds after creation.
	 */
	private void scheduleInitPush()
	{
		// Register Push token

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				registerPushTokens();
				registerWeChat();
			}
		}, 2000);
	}

	/**
	 * The token goes to xgToken when push is not through Google and to googleToken when it is; the
	 * settings flag is written true whether registration succeeds or throws.
	 */
	protected void registerPushTokens()
	{
		try
		{
			PushTokenManager.getInstance().register(this, this, "YOUR_PUSH_SENDER_ID");

			if (!PushTokenManager.isGooglePush())
			{
				FotoCustomReport.xgToken = PushTokenManager.getInstance().getToken(getApplicationContext());
			} else
			{
				FotoCustomReport.googleToken = PushTokenManager.getInstance().getToken(getApplicationContext());
			}

			SharedPreferences preferences = getSharedPreferences("com.calmedex.android.CalmedexSetting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("com.calmedex.android.google.key", true);
			editor.apply();
		} catch (Exception e)
		{
			// The same flag write as on success, followed by a Crashlytics report.
			SharedPreferences preferences = getSharedPreferences("com.calmedex.android.CalmedexSetting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("com.calmedex.android.google.key", true);
			editor.apply();

			Crashlytics.logException(e);
		}
	}

	/**
	 * hasLookSelected makes the camera and album paths pass selectedLookName on; crazyMode selects
	 * the option set in startCameraCapture.
	 */
	boolean hasLookSelected = false;
	boolean crazyMode = false;

	/**
	 * Stores the selected id as the look and marks a selection, then dispatches by type; onResume
	 * clears both afterwards.
	 */
	public void openFunction(MakeupMainButtonType buttonType, String selectedId)
	{

		Log.e(TAG, selectedId);

		selectedLookName = selectedId;
		hasLookSelected = true;

		if (buttonType == MakeupMainButtonType.CAMERA)
		{
			crazyMode = false;
			pendingFuncType = MainFuncType.onAviaryBtnClicked_Camera;
			checkCameraPermission();
		} else
		if (buttonType == MakeupMainButtonType.ALBUM)
		{
			useNewBeautyUi = false;
			pendingFuncType = MainFuncType.pipAlbumBtnClicked_Album;
			checkStoragePermission();
		} else
		if (buttonType == MakeupMainButtonType.PAINTLAB)
		{

			// A recommendation launch carrying a shared image opens the Prisma editor on that
			// image; otherwise the Prisma camera opens with the look id.
			if (isRecommendLaunch && shareImageUri != null && !shareImageUri.isEmpty())
			{
				Intent posterEditIntent = new Intent(this, PrismaHandleActivity.class);
				posterEditIntent.putExtra(PrismaHandleActivity.EXTRA_SOURCE_TYPE, 1);
				posterEditIntent.putExtra(PrismaHandleActivity.EXTRA_FROM_HOME, true);
				posterEditIntent.putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false);
				posterEditIntent.putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, shareImageUri);
				posterEditIntent.putExtra("isRecommend", isRecommendLaunch);
				// Both flags are consumed, so the shared image is used once; a non-empty
				// selectedId is then parsed as an integer.
				isRecommendLaunch = false;
				shareImageUri = "";
				int sourceId = -1;
				if (selectedId != null && !selectedId.isEmpty())
				{
					sourceId = Integer.parseInt(selectedId);
				}
				posterEditIntent.putExtra("sourceId", sourceId);

				startActivity(posterEditIntent);
			} else
			{
				openPrismaCamera(selectedId);
			}

		} else
		if (buttonType == MakeupMainButtonType.CRAZY)
		{
			// Crazy looks go to the camera when already available, otherwise to the looks list; a
			// parse failure or a missing groups file also goes to the list.
			crazyMode = true;
			useNewBeautyUi = true;

			try
			{
				int tempLookId = Integer.parseInt(selectedId);

				String JsonFileName = "GroupsInfo.json";
				CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
				boolean dataExist = manager.isFileExists(JsonFileName);

				if (dataExist)
				{
					// Ids below 9 go straight to the camera with crazyMode on, which
					// startCameraCapture turns into options (true, true, false).
					if (tempLookId < 9)
					{
						pendingFuncType = MainFuncType.onAviaryBtnClicked_Camera;
						checkCameraPermission();

						return;
					}

					ArrayList<CrazyCrossGroup> groups = CrazyCrossDataManager.getInstance().getGroups();

					boolean shouldDowReq = false;
					if (groups != null)
					{
						for (CrazyCrossGroup groupInfo : groups)
						{

							if (groupInfo != null && groupInfo.getLooks() != null)
							{
								ArrayList<CrazyCrossLook> groupData = groupInfo.getLooks();
								for (CrazyCrossLook lookDetail : groupData)
								{
									// Only looks whose non-zero id matches are checked; if several
									// match, the last one's download state decides.
									if (lookDetail == null || lookDetail.getLookId() == 0 || lookDetail.getLookId() != tempLookId) continue;

									shouldDowReq = CrazyCrossDataManager.getInstance().isLookDownloaded(lookDetail);
								}
							}
						}

						// A downloaded look opens the camera; otherwise the looks list opens. When
						// getGroups returns null, no function is dispatched.
						if (shouldDowReq)
						{
							pendingFuncType = MainFuncType.onAviaryBtnClicked_Camera;
							checkCameraPermission();

							return;
						}

						useNewBeautyUi = true;
						pendingFuncType = MainFuncType.openCrazyCross_Camera;
						checkCameraPermission();
					}

				} else
				{
					useNewBeautyUi = true;
					pendingFuncType = MainFuncType.openCrazyCross_Camera;
					checkCameraPermission();
				}

			} catch (Exception e)
			{
				// Any failure while checking the look data falls back to the crazy-cross looks
				// list.
				useNewBeautyUi = true;
				pendingFuncType = MainFuncType.openCrazyCross_Camera;
				checkCameraPermission();
			}
		}
	}

	/**
	 * Only intents with FLAG_ACTIVITY_CLEAR_TOP and extras are read, which carry the
	 * recommendation launch, shared image and target function.
	 */
	@Override
	public void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);

		if ((Intent.FLAG_ACTIVITY_CLEAR_TOP & newIntent.getFlags()) != 0)
		{
			if (newIntent.getExtras() != null)
			{
				isRecommendLaunch = newIntent.getBooleanExtra("isRecommend", false);
				shareImageUri = newIntent.getStringExtra("PhotoShareActivity_ToShareImageUri");
				if (shareImageUri != null && !shareImageUri.isEmpty() && !shareImageUri.startsWith("file://"))
				{
					shareImageUri = "file://" + shareImageUri;
				}
				String idString = newIntent.getExtras().getString("selectedId");
				// openFunction runs only with a non-empty id and a "turnTo" type; isHomeSource
				// false makes the recommendation tag start with "Save".
				MakeupMainButtonType type = (MakeupMainButtonType) newIntent.getExtras().get("turnTo");
				if (idString != null && idString.length() > 0 && type != null)
				{
					isHomeSource = false;
					recommendResId = newIntent.getExtras().getInt("recommendID");

					openFunction(type, idString);
				}
			}
		}
	}

	private void incrementRecommendOpenCount()
	{
		// Counts creations under "recommend_opentimes", which the list setup reads if it fails.
		int openTimes = PrefsHelper.getInt(this, "recommend_opentimes", 0);

		PrefsHelper.putInt(this, "recommend_opentimes", openTimes + 1);
	}

	/**
	 * Action to run after the next permission grant; set before every checkCameraPermission or
	 * checkStoragePermission call.
	 */
	MainFuncType pendingFuncType = MainFuncType.Default;

	/** 检测是否有相应权限，如果没有权限那么请求获取权限 */
	private boolean checkCameraPermission()
	{
		// Returns true only when the action ran right away; below API 23 no runtime check is
		// needed, and on a request the result arrives in onRequestPermissionsResult.
		boolean isAllow = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			isAllow = true;
			dispatchPendingFunction();
		} else
		{
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				waitingPermissionResult = true;
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
			} else
			{
				isAllow = true;
				dispatchPendingFunction();
			}

		}
		return isAllow;
	}

	/** 检测是否有相应权限，如果没有权限那么请求获取权限 */
	private boolean checkStoragePermission()
	{
		// Same flow as checkCameraPermission but for write access to external storage, which the
		// album path needs.
		boolean isAllow = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			isAllow = true;
			dispatchPendingFunction();
		} else
		{
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				waitingPermissionResult = true;
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
			} else
			{
				isAllow = true;
				dispatchPendingFunction();
			}
		}
		return isAllow;
	}

	/**
	 * Runs the action that matches pendingFuncType; Default does nothing, and the value is not
	 * reset, so a later grant runs the same action again.
	 */
	private void dispatchPendingFunction()
	{
		if (pendingFuncType == MainFuncType.openCrazyCross_Camera)
		{openCrazyCross("");} else if (pendingFuncType == MainFuncType.pipAlbumBtnClicked_Album)
		{pipAlbumBtnClickedWithPermissionAlbum(null);} else if (pendingFuncType == MainFuncType.onAviaryBtnClicked_Camera)
		{OnAviaryBtnClickedWithPermissionCamera(null);} else if (pendingFuncType == MainFuncType.onPrismaClicked_Camera)
		{openPrismaNoGpu();} else if (pendingFuncType == MainFuncType.onLib2Clicked_Camera)
		{openMaterialDownload();}
	}
}
