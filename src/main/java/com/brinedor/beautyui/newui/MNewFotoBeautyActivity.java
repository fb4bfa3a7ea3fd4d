/*
 * Runs a photo makeup editor. It loads one photo from the camera hand-off holder, a gallery URI or
 * a shared image, detects faces, applies a chosen makeup look with adjustable strengths, and then
 * saves, shares or returns the result. Face detection and makeup updates are queued on a
 * single-thread executor, so they run in the order they were submitted. Each of those tasks then
 * posts to the UI thread, which renders a fresh mutable copy of originalBitmap into workingBitmap
 * and shows it. The theme list, detail list, sliders and part toggles all write shared fields
 * (activeMakeUps, filterInfo, makeUpValue, baseValue, currentItem) that the apply methods read
 * back. The isFirstLoad flag marks selections made by code so tips and the bottom panel stay
 * hidden for them, and the last group and look are stored in the "setting" preferences and
 * restored after detection.
 */
package com.brinedor.beautyui.newui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.camera.ColorsActivityForTest;
import com.lanvenex.camera.MakeUpAdjustDetailFragment;
import com.lanvenex.camera.MakeUpThemeDetailScrollView;
import com.lanvenex.camera.MakeUpThemeScrollView;
import com.lanvenex.camera.R;
import com.lanvenex.camera.materialdownloadview.MaterialDownloadActivity;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.beautyui.NewTouchImageView;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.fotobeauty.FullscreenActivity;
import com.brinedor.fotobeauty.NewPhotoShareActivity;
import com.telnovex.application.MakeUpApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ExifOrientationUtil;
import unnamed.ScreenshotCache;
import unnamed.EditBackDialog;
import unnamed.EditState;
import unnamed.MakeUpLayer;
import unnamed.MakeUpGroup;
import unnamed.MakeUpItem;
import unnamed.ScreenUtil;
import unnamed.FeatureFlags;
import unnamed.ImageFileSaver;
import unnamed.BitmapHolder;
import unnamed.AnimationHelper;
import unnamed.BitmapDecoder;
import unnamed.DisplayUtil;
import unnamed.PreferenceUtils;
import unnamed.EventLogger;
import unnamed.FacePoint;
import unnamed.MakeUpType;
import unnamed.DetectConfig;
import unnamed.FaceParams;
import unnamed.Analytics;
import unnamed.FineTuneCallback;
import unnamed.FilterInfo;
import unnamed.LoadingDialog;
import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossGroup;
import unnamed.CrazyCrossLook;
import unnamed.StickerItem;

public class MNewFotoBeautyActivity extends FullscreenActivity {

    // 类加载时先创建一次人脸处理对象
    static {
        new EditState();
    }

    /**
     * Int extra read in onCreate. A value of 1 takes the bitmap from BitmapHolder and marks the
     * source as camera. A value of 2 decodes the URI under SELECTED_IMAGE_URI_KEY. Any other
     * value, including the default 0, also decodes that URI, but it additionally honours
     * NEED_RETURN_URI_KEY and an ACTION_SEND image stream.
     */
    public static String SOURCE_FROM_KEY = "sorce_from_where";

    // 调用此Activity必须传入此key对应的value, type:String, 为所选择图片的uri
    public static String SELECTED_IMAGE_URI_KEY = "FotoBeautyActivity_SelectedImageUri";

    // 调用者可以传入此key的数值决定是否需要返回
    public static String NEED_RETURN_URI_KEY = "FotoBeautyActivity_NeedReturnUri";

    // 如果需要返回，则会return此key
    public static String RETURN_IMAGE_URI_KEY = "FotoBeautyActivity_ReturnImageUri";

    public static String PRESET_FILTER_KEY = "preset_filter_select";

    public static String PRESET_SOFT_KEY = "preset_soft_select";

    /**
     * Int extra stored in sourceType (default 0). After a successful share-save, the values 10, 11
     * and 12 each select a different save event name, and other values log nothing.
     */
    public static String FLURRY_SOURCE_KEY = "use_for_flurry";

    // The photo's URI, its source and the entry, under the names MakeUpMainActivity passes them.
    public static String EXTRA_IMAGE_URL = SELECTED_IMAGE_URI_KEY;
    public static String EXTRA_SOURCE_TYPE = SOURCE_FROM_KEY;
    public static String EXTRA_ENTRY_CODE = FLURRY_SOURCE_KEY;

    /**
     * Boolean extra placed in the result (result code 1244). It tells the caller whether writing
     * the JPEG to the THREE_URI_KEY target succeeded.
     */
    public static String SAVE_THREE_SUCCESS_KEY = "save_three_success";

    /**
     * When this string extra is present, shareAndSave writes the output image to the URI it holds
     * and finishes, instead of creating a new file and opening the share screen.
     */
    public static String THREE_URI_KEY = "activitycamera_threeuri";


    /**
     * These levels are only used by buildFaceParams, which passes SOFT, SLIM, ENLARGE, WHITE, FILM
     * and KISS into FaceParams when the matching feature flag is on, and passes 0 otherwise.
     */
    public static float DEFAULT_EFFECT_LEVEL = 0.5f;
    public static float DEFAULT_SLIM = 0.5f;
    public static float DEFAULT_ENLARGE = 0.5f;
    public static float DEFAULT_WHITE = 0.5f;
    public static float DEFAULT_SOFT = 0.4f;
    public static float DEFAULT_FILM = 0.7f;
    public static float DEFAULT_PRESET_LEVEL = 0.5f;
    public static float DEFAULT_EXTRA_LEVEL = 0.5f;
    public static float DEFAULT_KISS = 0.5f;

    /** 标签 */
    private final String TAG = "MNewFotoBeautyActivity";
    /** 调试模式，显示颜色调试入口 */
    private boolean debugMode = false;
    /** 基本美颜页 标签 */
    private final String BASIC_BEAUTY_TAG = "basicbeauty";
    /** 主界面 标签 */
    private final String MAIN_FRAGMENT_TAG = "mainfrag";
    /** 是否需要把结果返回给调用者 */
    private boolean fromLibraryReturn = false;
    /** 是否来源于相机 */
    private boolean fromCamera = false;
    /** 是否使用样例图片作为编辑图片 */
    private boolean useDemoBitmap = false;
    /** 编辑图片来源：相机，相册 */
    private String imageSource;
    /** 人脸检测器 */
    private EditState faceDetector = null;
    /** 原始图片 */
    private Bitmap originalBitmap;
    /** 实际编辑图片 */
    private Bitmap workingBitmap;
    /** 工作线程 */
    private ExecutorService worker = Executors.newSingleThreadExecutor();
    /** 所选到的妆容 */
    private ArrayList<MakeUpLayer> activeMakeUps = new ArrayList<MakeUpLayer>();
    /** 滤镜信息 */
    private FilterInfo filterInfo = new FilterInfo();
    /** 美肤强度 */
    private float baseValue = 1.0f;
    /** 整体强度 */
    private float makeUpValue = 1.0f;

    /**
     * Entry code taken from FLURRY_SOURCE_KEY. It only affects which save event shareAndSave logs.
     */
    private int sourceType;

    /**
     * Group whose items the detail list currently shows. It is written to the
     * "savedMakeUpGroupInfo" preference on save or share, and restoreSavedMakeUp reads it back on
     * the next launch.
     */
    private String currentGroupName;

    /**
     * Set to the group name when an item is selected, or to "wu" when makeup is cleared.
     * selectGroup compares it with the tapped group to decide whether to reopen the bottom panel,
     * and the fine-tune fragment receives it through getLookName.
     */
    private String currentLookName;
    /** 当前选择的美妆 */
    private MakeUpItem currentItem = null;
    /** 水印 */
    private StickerItem watermarkInfo = null;
    /** 水印view */
    private ImageView watermarkView;
    /** 效果预览容器view */
    private FrameLayout previewLayout;
    /** 吐司信息 */
    private TextView messageText;
    /** 图片容器view */
    private  NewTouchImageView touchImageView;
    /** 加载状态view */
    private FrameLayout loadingLayer;
    /** 加载状态dialog */
    private LoadingDialog progressDialog;
    /** 是否为程序自动选中妆容（不显示切换动画与提示） */
    private boolean isFirstLoad;
    /** 对比原图按钮 */
    private Button compareButton;
    /** 微调按钮 */
    private Button fineTuneButton;
    /** 主题选择列表container */
    private FrameLayout themeContainer;
    /** 主题详情列表container */
    private FrameLayout detailContainer;
    /** 主题选择列表 */
    private MakeUpThemeScrollView themeScrollView;
    /** 主题详情列表 */
    private MakeUpThemeDetailScrollView themeDetailScrollView;
    /** 点击后分享图片 */
    private FrameLayout bottomToggleContainer;
    /**
     * Slide-in panel that holds the two strength sliders. showBottomPanel and hideBottomPanel
     * drive it only when its visibility actually changes.
     */
    private FrameLayout bottomPanel;
    /** 底部容器收起展开按钮 */
    private Button toggleButton;
    /**  基础强度滑杆*/
    private SeekBar baseSeekBar;
    /** 整体强度滑杆 */
    private SeekBar makeUpSeekBar;
    /** 基础强度文字 */
    private TextView baseValueText;
    /** 整体强度文字 */
    private TextView makeUpValueText;
    /** 首次选择妆容提示 */
    private Button firstSelectTipButton;
    /** 首次打开提示 */
    private Button firstOpenTipButton;
    /** 首次打开容器*/
    private FrameLayout firstOpenTipContainer;
    /** 随机妆容container */
    private FrameLayout randomContainer;
    /** 随机按钮 */
    private Button randomButton;
    /** 随机妆容名称 */
    private TextView randomNameText;
    /** 切换口红效果 */
    private ImageView lipstickToggle;
    /** 切换腮红效果 */
    private ImageView blushToggle;
    /** 切换眼睛效果 */
    private ImageView eyesToggle;
    /** 切换眉毛效果 */
    private ImageView browToggle;
    /** 效果切换按钮容器 */
    private LinearLayout toggleContainer;

    /** 当前选择妆容名称 */
    private String currentLook = "";
    /** 三个美妆的url. */
    private String recommendKey;

    // 检测人脸失败时弹出该确定框
    private AlertDialog errorDialog;
    /**
     * Created lazily once and then reused, so that handler.removeCallbacks can cancel the exact
     * instance that was posted.
     */
    private Runnable delayedPreviewTask;

    public MNewFotoBeautyActivity() {
        errorDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting true means the first look, picked by code after face detection, is treated as
        // automatic: onItemSelected clears the flag instead of showing the tip and the bottom
        // panel.
        isFirstLoad = true;
        //检测设备性能
        checkDeviceSpeed();
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.new_fotobeauty_layout);
        // 简单模式
        if(debugMode){
            // 跳转到颜色控制
            final Button btnColor = (Button)findViewById(R.id.btn_goto_colorcontrol);
            btnColor.setVisibility(View.VISIBLE);
            btnColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MNewFotoBeautyActivity.this, ColorsActivityForTest.class);
                    startActivity(intent);
                }
            });
        }

        // The fragment host is shown up front, because the fine-tune and manual face fragments are
        // both added into it later.
        findViewById(R.id.layout_fragment).setVisibility(View.VISIBLE);
        // 随机妆容提示
        firstOpenTipButton = (Button) findViewById(R.id.randomtip);
        // 随机妆容提示容器
        firstOpenTipContainer = (FrameLayout) findViewById(R.id.randombuttonantext);
        // 预览区域容器
        previewLayout = (FrameLayout)findViewById(R.id.layout_preview);
        // 水印容器
        watermarkView = (ImageView) findViewById(R.id.watermark_touch);
        // 消息提示
        messageText = (TextView) findViewById(R.id.text_message);
        // 渲染图片容器
        touchImageView = (NewTouchImageView)findViewById(R.id.image_main);
        // 加载状态层
        loadingLayer = (FrameLayout) findViewById(R.id.layout_loading);
        blushToggle = (ImageView)findViewById(R.id.btnopenblush);
        browToggle = (ImageView)findViewById(R.id.btnopenbrow);
        lipstickToggle = (ImageView)findViewById(R.id.btnopenlipstick);
        eyesToggle = (ImageView)findViewById(R.id.btnopeneyes);
        toggleContainer = (LinearLayout)findViewById(R.id.btn_onoff_container);
        // 屏蔽触摸事件
        loadingLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so while the loading layer is visible
                // nothing beneath it reacts.
                return true;
            }
        });
        // 比较按钮
        compareButton = (Button) findViewById(R.id.btn_compare);
        // 主题选择列表容器
        themeContainer = (FrameLayout) findViewById(R.id.layout_theme);
        // 主题详情列表容器
        detailContainer = (FrameLayout) findViewById(R.id.layout_detail);
        // 微调按钮
        fineTuneButton = (Button) findViewById(R.id.btn_adjust_detail);
        // 主题选择列表
        themeScrollView = (MakeUpThemeScrollView) findViewById(R.id.view_themelist);
        // 主题详情列表
        themeDetailScrollView = (MakeUpThemeDetailScrollView) findViewById(R.id.view_themedetail);
        // 底部容器
        bottomPanel = (FrameLayout) findViewById(R.id.layout_bottombuttons);
        bottomPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bottom panel swallows its touches so that drags on it never reach the
                // preview's press-to-compare listener.
                return true;
            }
        });
        // 收起展开按钮
        toggleButton = (Button) findViewById(R.id.btn_toggle);
        // The same listener handles the toggle, share cover and save buttons by switching on the
        // view id.
        toggleButton.setOnClickListener(buttonClickListener);
        baseSeekBar = (SeekBar) findViewById(R.id.slider_basevalue);
        makeUpSeekBar = (SeekBar) findViewById(R.id.slider_makeupvalue);
        baseValueText = (TextView) findViewById(R.id.text_basevalue);
        makeUpValueText = (TextView) findViewById(R.id.text_makeupvalue);
        firstSelectTipButton = (Button)findViewById(R.id.firsttip);
        // The labels are set from string resources; the numeric values live only in the seek bars.
        baseValueText.setText(R.string.slider_basevalue);
        makeUpValueText.setText(R.string.slider_makeupvalue);
        // 随机妆容名称
        randomNameText = (TextView) findViewById(R.id.randomname);
        // 随机按钮
        randomButton = (Button) findViewById(R.id.randombutton);
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Makeup_randomClick");
                // randomizeLook picks a random group and a random look inside it, and drives the
                // two lists to match.
                randomizeLook();
            }
        });
        // 分享
        bottomToggleContainer = (FrameLayout) findViewById(R.id.layout_cover);
        // Tapping the cover starts sharing through checkPermissionAndShare, which may first
        // request storage permission.
        bottomToggleContainer.setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_save).setOnClickListener(buttonClickListener);
        // 随机容器
        randomContainer = (FrameLayout)findViewById(R.id.randomcontainer);

        baseSeekBar.setOnSeekBarChangeListener(seekBarListener);
        makeUpSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The image view is not clickable, so press-and-hold touches on the preview go to
        // previewLayout's touchListener, which shows the original after 100 ms.
        touchImageView.setClickable(false);
        watermarkView.setClickable(true);
        // touchListener swaps between originalBitmap and workingBitmap depending on how the finger
        // moves.
        previewLayout.setOnTouchListener(touchListener);
        // 返回主题列表，隐藏底部容器，显示随机按钮
        themeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the theme container returns from the detail list to the group list. It
                // hides the bottom panel and fades the random container back in.
                Animation footer_in = AnimationUtils.loadAnimation(MNewFotoBeautyActivity.this,R.anim.footer_appear);
                Animation footer_out = AnimationUtils.loadAnimation(MNewFotoBeautyActivity.this,R.anim.footer_disappear);
                themeContainer.setVisibility(View.GONE);
                detailContainer.setVisibility(View.VISIBLE);
                themeScrollView.setVisibility(View.VISIBLE);
                themeScrollView.startAnimation(footer_in);
                
                themeDetailScrollView.setVisibility(View.GONE);
                themeDetailScrollView.startAnimation(footer_out);
                // Hiding the sliders here keeps them from showing while no look is being edited.
                hideBottomPanel();
                //添加动画效果
                AnimationHelper.getInstance().fade(0, 1, 300, randomContainer, new AnimationHelper.AnimationCallback() {
					
					@Override
					public void onAnimationFinish() {
						// Visibility is only set once the fade finishes, so the fade plays on the
						// container before it becomes fully visible.
						randomContainer.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationBegin() {
					}
				});
                
            }
        });

        // Group taps arrive here. The listener's boolean goes into applyGroupSelection's third
        // argument, which selectGroup uses to choose custom items instead of standard ones.
        themeScrollView.setListener(new MakeUpThemeScrollView.ThemeListener() {
            @Override
            public void onThemeSelected(String groupName, boolean animation) {
                currentGroupName = groupName;
                // The second argument, false, is the noCenter flag that resetItemList receives.
                applyGroupSelection(groupName, false, animation);
            }

            @Override
            public void onDownloadClicked() {
                EventLogger.log("MakeUpBeauty", "downloadButtonClicked");
                Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "套装下载按钮点击");
                // 跳转到下载列表界面
                Intent intent = new Intent(MNewFotoBeautyActivity.this, MaterialDownloadActivity.class);
                // Request code 8080. onActivityResult does not check the code; it reacts only to
                // RESULT_OK or to any other result.
                startActivityForResult(intent, 8080);
            }
        });

        themeDetailScrollView.setListener(new MakeUpThemeDetailScrollView.ItemListener() {
            @Override
            public void onItemSelected(Object item) {
                // 根据妆容名称应用对应的妆容
                activeMakeUps.clear();
                // The detail list reports a MakeUpItem. The cast fails if any other type is
                // passed.
                currentItem = (MakeUpItem) item;
                currentLook = currentItem.name;
                activeMakeUps.addAll(currentItem.layers);
                // 重新设置默认的强度
                makeUpValue = currentItem.makeUpStrength;
                baseValue = currentItem.baseStrength;
                makeUpSeekBar.setProgress((int)(makeUpValue * 100));
                // The base bar is scaled twice as large as the makeup bar. For example, baseValue
                // 0.3 sets progress 60, and onStopTrackingTouch maps 60 back to 60/100*0.5 = 0.3.
                baseSeekBar.setProgress((int)(baseValue*100*2));
                // 弹出提示，显示底部容器
                if(!isFirstLoad){
                    showFirstSelectTip();
                    showBottomPanel();
                }else{
                    isFirstLoad = false;
                }
                // Queues the layered makeup on the worker with the new strengths. The rendered
                // copy replaces workingBitmap on the UI thread.
                applyMakeUps(isFirstLoad);
                // currentLookName takes the group name so that themeScrollView can highlight the
                // group that owns the chosen look.
                currentLookName = currentGroupName;
                fineTuneButton.setVisibility(View.VISIBLE);

                themeScrollView.changeSelectedItem(currentLookName);
                // The traditional Chinese check runs first, so a traditional locale gets nameTw
                // even if isChinese would also be true for it.
                if(DisplayUtil.isTraditionalChinese()){
                    randomNameText.setText(currentItem.nameTw);
                }else if (DisplayUtil.isChinese()) {
                    randomNameText.setText(currentItem.nameCn);
                }else {
                    randomNameText.setText(currentItem.nameEn);
                }
                
            }
        });
        // The "wu" item keeps currentItem's layers but zeroes the makeup strength, and
        // applyBaseAdjustment clears every makeup in the engine so only base smoothing remains.
        themeDetailScrollView.setWuListener(new MakeUpThemeDetailScrollView.ItemListener() {
            @Override
            public void onItemSelected(Object item) {
                activeMakeUps.clear();
                activeMakeUps.addAll(currentItem.layers);
                // These values are what saveAndReturn and shareAndSave log. The detector has
                // already been cleared by applyBaseAdjustment.
                makeUpValue = 0;
                baseValue = 0.2f;
                applyBaseAdjustment();
                currentLookName = "wu";
                currentLook = currentLookName;
                // With no makeup active there is nothing to fine-tune, so the button is made
                // invisible but still keeps its layout space.
                fineTuneButton.setVisibility(View.INVISIBLE);
                hideBottomPanel();
                themeScrollView.changeSelectedItem(currentLookName);
            }
        });
        // 退出
        detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Goes through the optional back dialog; if no dialog is shown, the engine is
            	// released and the activity finishes.
            	exitWithSave();
            }
        });
        // 微调按钮
        fineTuneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFineTune();
            }
        });

        // The overlay starts hidden; showLoading(false) shows it again while a worker task runs.
        loadingLayer.setVisibility(View.GONE);

        // 比较按钮
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the unedited original. Any action other than DOWN or MOVE, such
                // as UP or CANCEL, puts the edited image back.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(originalBitmap != null){
                        touchImageView.setImageBitmap(originalBitmap);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    touchImageView.setImageBitmap(workingBitmap);
                    break;
                }
                return true;
            }
        });
        // 相机或者照片获取图像
        if(originalBitmap == null){
            // 是否使用默认图片
            useDemoBitmap = false;
            // useDemoBitmap is forced false just above, so only the else branch with the bundled
            // drawable is skipped at runtime.
            if(!useDemoBitmap){
                // The action and type are read so that a share intent from another app can supply
                // the image through EXTRA_STREAM.
                Bundle extras = getIntent().getExtras();
                String action = getIntent().getAction();
                String type = getIntent().getType();

                // Without extras there is no image source, so the activity closes immediately.
                if (extras == null) {
                    finish();
                    return;
                }
                // A non-null value here switches shareAndSave into writing to this URI and
                // returning result code 1244.
                recommendKey = extras.getString(THREE_URI_KEY);
                fromCamera = extras.getBoolean(ActivityCameraNew.FROM_CAMERA_KEY);
                sourceType = extras.getInt(FLURRY_SOURCE_KEY, 0);
                // Picks the image origin. See SOURCE_FROM_KEY for the meaning of 1, 2 and the
                // default.
                int source = extras.getInt(SOURCE_FROM_KEY, 0);
                if (source == 1) {
                    imageSource = "camera";
                    originalBitmap = BitmapHolder.getInstance().getBitmap();
                } else if(source == 2){
                    imageSource = "library";
                    String tempStr = extras.getString(SELECTED_IMAGE_URI_KEY);
                    originalBitmap = loadBitmap(Uri.parse(tempStr));
                } else {
                    imageSource = "library";
                    String key = extras.getString(SELECTED_IMAGE_URI_KEY);
                    // Any non-null string under this key makes shareAndSave hand the saved URI
                    // back with RESULT_OK instead of opening the share screen.
                    if(extras.getString(NEED_RETURN_URI_KEY) != null){
                        fromLibraryReturn = true;
                    }
                    // 第三方调用
                    if (Intent.ACTION_SEND.equals(action) && type != null) {
                        // Only image MIME types take the stream URI. Other shared types fall back
                        // to the SELECTED_IMAGE_URI_KEY string.
                        if (type.startsWith("image/")) {
                            Uri imageUri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                            if (imageUri == null) {
                                finish();
                                return;
                            }
                            key = imageUri.toString();
                        }
                    }
                    // No URI from either the extra or the share stream means there is nothing to
                    // edit.
                    if (key == null) {
                        finish();
                        return;
                    }
                    // loadBitmap returns null on any decode exception, and the null check below
                    // then finishes the activity.
                    originalBitmap = loadBitmap(Uri.parse(key));
                }
            }else{
                originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gr_bg);
            }
            // Covers every source, including an empty BitmapHolder or a failed decode.
            if (originalBitmap == null) {
                finish();
                return;
            }
            // workingBitmap starts as the same instance as originalBitmap. The first render
            // replaces it with a mutable copy, so originalBitmap itself is never drawn into.
            workingBitmap = originalBitmap;
            // The original is stored in the shared holder, which onDestroy clears.
            BitmapHolder.getInstance().setBitmap(originalBitmap, null, false, null);
            touchImageView.setImageBitmap(workingBitmap);
        }
        // 创建人脸，并检测
        faceDetector = new EditState();
        // Detection runs on the worker and shows a cancellable loading dialog. When it finishes,
        // it either restores a look or shows the no-face dialog.
        detectFaces();
        // The preview size depends on measured margins, so the fit is deferred to the first layout
        // pass and the listener removes itself so it runs only once.
        touchImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Remove listener after change occured
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                	// removeGlobalOnLayoutListener was renamed in API 16, so both names are
                	// handled by SDK level.
                	touchImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                	touchImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // fitPreviewLayout adds to the existing margins, so calling it only once here
                // keeps the centring from accumulating.
                fitPreviewLayout();
            }
        });

        final View.OnClickListener tempListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // A clickable watermark with an empty listener takes taps without doing anything.
        watermarkView.setOnClickListener(tempListener);
        // 更新当前滤镜状态
        blushToggle.setSelected(filterInfo.blushEnabled);
        lipstickToggle.setSelected(filterInfo.lipstickEnabled);
        browToggle.setSelected(filterInfo.browEnabled);
        eyesToggle.setSelected(filterInfo.eyesEnabled);
        // 设定监听事件
        blushToggle.setOnClickListener(toggleClickListener);
        // All four part toggles share one listener, which tells them apart by view identity.
        lipstickToggle.setOnClickListener(toggleClickListener);
        browToggle.setOnClickListener(toggleClickListener);
        eyesToggle.setOnClickListener(toggleClickListener);


        //初始化出现退出对话框广告
        FotoAdFactory.createEditBackDlgAD(null, this);
        // Logs which activity set up the exit dialog ad created on the line above.
        StaticFlurryEvent.logFabricEvent("EditBackDlg", "Activity", this.getClass().getSimpleName());

    }

    final void prepareFooterAnimation(){
        Animation footer_out = AnimationUtils.loadAnimation(MNewFotoBeautyActivity.this,R.anim.footer_disappear);
        footer_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void clearPending(){
    }

    /**
     * A missing watermark, a missing bitmap or a watermark marked not visible clears the view and
     * stops.
     */
    private void applyWatermark(StickerItem watermark, Bitmap bmp) {
        if (watermark == null || bmp == null) {
            watermarkView.setImageBitmap(null);
            return;
        }
        if (!watermark.visible) {
            watermarkView.setImageBitmap(null);
            return;
        }
        // Fits the photo into the screen minus 110 dp of chrome to find the displayed size. For
        // example, a 1080x1920 screen at density 3 leaves 1590 px (ratio 0.679); a 3000x4000 photo
        // (ratio 0.75) is wider, so it is shown at 1080x1440.
        float picWidth = bmp.getWidth();
        float picHeight = bmp.getHeight();
        float picRatio = picWidth / picHeight;
        float maxWidth = DisplayUtil.getScreenWidth(this);
        float maxHeight = DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(this, 110);
        float maxRatio = maxWidth / maxHeight;
        float limitWidth = 0;
        float limitHeight = 0;
        if (picRatio < maxRatio) {
            limitHeight = maxHeight;
            limitWidth = limitHeight * picRatio;
        } else {
            limitWidth = maxWidth;
            limitHeight = limitWidth / picRatio;
        }
        // The drawn bitmap comes from the watermarkInfo field, while the watermark argument only
        // controls the null and visibility checks.
        Bitmap watermarkBmp = watermarkInfo.getBitmap(this);
        int watermarkWidth = (int) (watermarkBmp.getWidth() * 0.7f);
        int watermarkHeight = (int) (0.7f * watermarkBmp.getHeight());
        // Scales the watermark against a 900 px reference on the shorter displayed side. In the
        // example, 1080/900 = 1.2, so a 300x100 source becomes 210x70 at 0.7 and then 252x84.
        double zoomValue = limitWidth / 900.0f;
        if (limitWidth > limitHeight) {
            zoomValue = limitHeight / 900.0f;
        }
        int zoomedWidth = (int) (watermarkWidth * zoomValue);
        int zoomedHeight = (int) (zoomValue * watermarkHeight);

        RectF fitRect = new RectF();
        int drawX = (int) limitWidth - zoomedWidth;
        fitRect.left = drawX;
        fitRect.top = limitHeight - zoomedHeight;
        fitRect.bottom = limitHeight;
        fitRect.right = drawX + zoomedWidth;
        Rect wmSrcRect = new Rect(0, 0, watermarkBmp.getWidth(), watermarkBmp.getHeight());
        if (fitRect.left > limitWidth) {
            fitRect.left = limitWidth - 1;
        }
        if (fitRect.right > limitWidth) {
            fitRect.right = limitWidth;
        }
        if (fitRect.top > limitHeight) {
            fitRect.top = limitHeight - 1;
        }
        if (fitRect.bottom > limitHeight) {
            fitRect.bottom = limitHeight;
        }

        // The view is sized to the scaled watermark and pinned to the bottom-right of its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(zoomedWidth, zoomedHeight);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        watermarkView.setLayoutParams(params);
        watermarkView.setImageBitmap(watermarkBmp);
        watermarkView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据图像比例调整预览图片区域
     */
    private void fitPreviewLayout() {
        // Letterboxes the preview to the photo's aspect ratio. For example, on a 1080x1920 screen
        // with no margins, a 4000x3000 photo (ratio 1.333 > 0.5625) gets 1080x810, and the 1110 px
        // left over vertically adds 555 px to both the top and bottom margins.
        float ratio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float marginH = params.leftMargin + params.rightMargin;
        float marginV = params.topMargin + params.bottomMargin;
        float maxWidth = dm.widthPixels - marginH;
        float maxHeight = dm.heightPixels - marginV;
        float maxRatio = maxWidth / maxHeight;
        float width = 0;
        float height = 0;
        // 按比例调节图片区域的大小
        if (ratio > maxRatio) {
            width = maxWidth;
            height = width / ratio;
        } else {
            height = maxHeight;
            width = height * ratio;
        }
        // 居中显示
        float spaceH = maxWidth - width;
        float spaceV = maxHeight - height;
        params.width = (int) width;
        params.height = (int)height;
        // The margins are incremented rather than set, so they keep whatever the layout XML
        // already defined.
        params.topMargin += spaceV / 2;
        params.leftMargin += spaceH / 2;
        params.bottomMargin += spaceV / 2;
        params.rightMargin += spaceH / 2;
        previewLayout.setLayoutParams(params);
    }

    // 截取屏幕view所包含的内容作为bitmap
    
    private Bitmap captureView(View v){
    	// Draws the view into a new ARGB_8888 bitmap at its current size. Any exception, such as a
    	// zero width or height before layout, returns null, and callers fall back accordingly.
    	Bitmap bmp = null;
    	try {
    		bmp = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(bmp);
    		v.draw(canvas);
		} catch (Exception e) {
		}
    	return bmp;
    }

    /**
     * 随机切换妆容
     */
    private void randomizeLook() {
        // Marks the selection that follows as made by code; onItemSelected reads this flag to skip
        // the tip and the bottom panel.
        isFirstLoad = true;

                ArrayList<MakeUpGroup> groups = CrazyCrossDataManager.getInstance().getGroups(this);
                if (groups != null && groups.size() > 0) {

                    // A random number from 0 to 99, taken modulo the size. With 7 groups, for
                    // example, the index falls between 0 and 6. An empty or null group list does
                    // nothing.
                    int groupIndex = ((int) (Math.random() * 100)) % groups.size();
                    ArrayList<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getItems(groups.get(groupIndex).name);
                    // A group with no looks is skipped entirely, leaving the current selection as
                    // it was.
                    if (looks != null && looks.size() > 0) {
                        currentGroupName = groups.get(groupIndex).name;
                        // 应用随机妆容
                        int itemIndex = ((int) (Math.random() * 100)) % looks.size();
                        // The theme list is highlighted first, then the detail list is filled with
                        // the looks and told which one to select, and finally its group name is
                        // set.
                        themeScrollView.changeselectItemForRandom(groups.get(groupIndex).name);
                        themeDetailScrollView.setMakeUpWihtName(looks, looks.get(itemIndex).name);
                        themeDetailScrollView.setGroupName(groups.get(groupIndex).name);
                        if(randomNameText != null){
                            if(DisplayUtil.isTraditionalChinese()){
                                randomNameText.setText(looks.get(itemIndex).nameTw);
                            }else if (DisplayUtil.isChinese()) {
                                randomNameText.setText(looks.get(itemIndex).nameCn);
                            }else{
                                randomNameText.setText(looks.get(itemIndex).nameEn);
                            }
                        }

                    }
                }
    }

    /**
     * 显示一个渐入渐出的提示消息
     * @param message
     */
    private void showFadeMessage(String message) {
        // Fades in over 1 s. The fade-out starts from the fade-in's end callback and also lasts 1
        // s, after which the text is GONE again.
        messageText.setText(message);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                messageText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(1000);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        messageText.setVisibility(View.GONE);
                    }
                });
                messageText.startAnimation(fadeOut);
            }
        });
        messageText.startAnimation(fadeIn);
    }

    /**
     * 切换到主题
     * @param groupName
     * @param selected
     * @param customizable
     */
    private void applyGroupSelection(String groupName, boolean selected, boolean customizable) {
        // A thin wrapper: selected becomes selectGroup's noCenter and customizable chooses the
        // custom item list.
        selectGroup(groupName, selected, customizable);
    }

    /**
     * 显示底部容器
     */
    private void showBottomPanel() {
        // Only runs when the panel is not visible, so repeated calls don't restart the slide. It
        // sets a 115 dp bottom margin, then slides in from a 70 dp offset.
        if (bottomPanel.getVisibility() != View.VISIBLE) {
            int width = DisplayUtil.dip2px(this, 70);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bottomPanel.getLayoutParams();
            params.bottomMargin = DisplayUtil.dip2px(this, 115);
            bottomPanel.setLayoutParams(params);
            AnimationHelper.getInstance().slide(bottomPanel, 300, width, 0, true);
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部容器
     */
    private void hideBottomPanel() {
        // Mirrors showBottomPanel by sliding out to a 70 dp offset. It runs only while the panel
        // is visible.
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            int width = DisplayUtil.dip2px(this, 70);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bottomPanel.getLayoutParams();
            params.bottomMargin = DisplayUtil.dip2px(this, 115);
            bottomPanel.setLayoutParams(params);
            AnimationHelper.getInstance().slide(bottomPanel, 300, 0, width, false);
        }
    }

    private void exitWithSave(){
    	// When the back dialog is shown, exiting is left to its discard button.
    	if(showEditBackDialog() == true){
    		return ;
    	}
        showLoading(false);
        // Queued on the worker after any pending makeup task, so release happens only once earlier
        // engine work is done.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if(faceDetector != null){
                    faceDetector.release();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing happens on the UI thread after release has returned.
                        finish();
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 清除美妆，只保留基础效果
     */
    private void applyBaseAdjustment() {
        // Uses the blocking overlay rather than the cancellable dialog.
        showLoading(false);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (faceDetector != null) {
                    // Removes every makeup from the engine, keeping only the base effect, before
                    // the next render.
                    faceDetector.clearMakeUps();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rendering always starts from a fresh mutable copy of the untouched
                        // original, so effects never stack across renders.
                        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        faceDetector.render(workingBitmap);
                        touchImageView.setImageBitmap(workingBitmap);

                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 应用美妆处理
     */
    private void applyMakeUps(final boolean needOrigin) {
        // The cancellable dialog is used here. Cancelling only hides the loading UI; the queued
        // task still runs.
        showLoading(true);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (faceDetector != null) {
                    // Layers for parts switched off in filterInfo are removed before they reach
                    // the engine.
                    ArrayList<MakeUpLayer> layors = getActiveMakeUps();
                    // Sends the full layer set with the makeup and base strengths;
                    // applyAdjustments uses updateMakeUps for slider-only changes.
                    faceDetector.applyMakeUps(layors, makeUpValue, true, baseValue);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Renders on the UI thread into a new copy of the original and replaces
                        // the displayed and saved bitmap.
                        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        faceDetector.render(workingBitmap);
                        touchImageView.setImageBitmap(workingBitmap);

                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 按滑杆调整后的强度重新应用妆容
     */
    private void applyAdjustments() {
        // Runs after a slider is released, with the non-cancellable overlay.
        showLoading(false);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (faceDetector != null) {
                    if (currentItem != null) {
                        // Writes the slider values back into the current item, so selecting it
                        // again restores these strengths.
                        currentItem.makeUpStrength = makeUpValue;
                        currentItem.baseStrength = baseValue;
                    }
                    ArrayList<MakeUpLayer> layors = getActiveMakeUps();
                    // Updates the existing layers with new strengths, unlike applyMakeUps, which
                    // sets them from scratch.
                    faceDetector.updateMakeUps(layors, makeUpValue, true, baseValue);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        faceDetector.render(workingBitmap);
                        touchImageView.setImageBitmap(workingBitmap);

                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Created with the activity, so it posts to the UI thread's queue. It carries the delayed
     * preview and the 100 ms reselection in onActivityResult.
     */
    private Handler handler = new Handler();

    /**
     * 显示原图
     */
    private void scheduleDelayedPreview() {
        // The same Runnable is reused for every press, so each cancel removes exactly what was
        // posted.
        if (delayedPreviewTask == null) {
            delayedPreviewTask = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MNewFotoBeautyActivity.this.touchImageView.setImageBitmap(originalBitmap);
                        }
                    });
                }
            };
        }
        // A 100 ms delay lets a quick drag or a second finger cancel the switch before the
        // original ever appears.
        handler.postDelayed(delayedPreviewTask, 100);
    }

    /**
     * 取消显示原图
     */
    private void cancelDelayedPreview() {
        // Nothing to remove if no press has happened yet.
        if (delayedPreviewTask != null) {
            handler.removeCallbacks(delayedPreviewTask);
        }
    }

    /**
     * Finger-down position, used to measure drag distance; it is cleared on UP.
     */
    private PointF touchStartPoint;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking off the pointer index lets ACTION_POINTER_DOWN from a second finger match
            // its case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // A press records its position and queues the switch to the original after 100
                    // ms.
                    touchStartPoint = new PointF(event.getX(), event.getY());
                    scheduleDelayedPreview();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() == 1) {
                        // Movement of 20 px or more on either axis cancels the preview. For
                        // example, a move from (100,100) to (115,121) cancels it because the y
                        // change is 21.
                        if (Math.abs(event.getX() - touchStartPoint.x) >= 20 ||
                                Math.abs(event.getY() - touchStartPoint.y) >= 20) {
                            cancelDelayedPreview();
                            touchImageView.setImageBitmap(workingBitmap);
                        }
                    } else {
                        // With more than one finger, the edited image is kept.
                        touchImageView.setImageBitmap(workingBitmap);
                    }
                    break;
                }
                // A second finger means a gesture, not a compare press.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    cancelDelayedPreview();
                    touchImageView.setImageBitmap(workingBitmap);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Lifting the finger cancels a pending switch and shows the edited image
                    // again, whether or not the original had appeared.
                    touchStartPoint = null;
                    handler.removeCallbacks(delayedPreviewTask);
                    touchImageView.setImageBitmap(workingBitmap);
                    break;
                }
            }
            return true;
        }
    };

    private ArrayList<MakeUpLayer> getActiveMakeUps() {
        // Copies the list so that removing disabled parts never changes activeMakeUps itself.
        ArrayList<MakeUpLayer> currentLayers = new ArrayList<MakeUpLayer>();
        currentLayers.addAll(activeMakeUps);
        // The loop walks backward so that removing an element does not shift the ones still to be
        // checked.
        for(int i = currentLayers.size()-1 ; i >= 0 ; i --){
            MakeUpLayer makeUpLayer = currentLayers.get(i);
            // The eyes toggle covers eyelash, liner, shadow and lens layers together. Brow,
            // lipstick and blush each have their own flag.
            if ((!filterInfo.eyesEnabled) &&
                    (makeUpLayer.type == MakeUpType.EYELASH || makeUpLayer.type == MakeUpType.EYE_LINER || makeUpLayer.type == MakeUpType.EYE_SHADOW || makeUpLayer.type == MakeUpType.EYE_LENS)) {

                currentLayers.remove(makeUpLayer);
            }
            else if ((!filterInfo.browEnabled) && makeUpLayer.type == MakeUpType.BROW) {

                currentLayers.remove(makeUpLayer);
            }
            else if ((!filterInfo.lipstickEnabled) && makeUpLayer.type == MakeUpType.LIPSTICK) {

                currentLayers.remove(makeUpLayer);
            }
            else if ((!filterInfo.blushEnabled) && makeUpLayer.type == MakeUpType.BLUSH) {

                currentLayers.remove(makeUpLayer);
            }
        }
        return currentLayers;
    }

    /**
     * 切换到主题
     * @param name
     * @param noCenter
     * @param customizable
     */
    public void selectGroup(String name, boolean noCenter, boolean customizable) {
        // currentGroupName updates even if the list lookup below returns null.
        currentGroupName = name;
        ArrayList<MakeUpItem> filterList = new ArrayList<MakeUpItem>();
		// Custom groups and standard groups are looked up through different data manager calls.
		if(customizable)
		{
			filterList = CrazyCrossDataManager.getInstance().getCustomItems(name);
		}else
		{
			filterList = CrazyCrossDataManager.getInstance().getItems(name);
		}
        // Swapping lists with animation only happens for user taps; code-driven selection during
        // first load updates the detail list silently.
        if(!isFirstLoad){
            Animation footer_in = AnimationUtils.loadAnimation(MNewFotoBeautyActivity.this,R.anim.footer_appear);
            Animation footer_out = AnimationUtils.loadAnimation(MNewFotoBeautyActivity.this,R.anim.footer_disappear);
            themeScrollView.setVisibility(View.GONE);
            themeScrollView.startAnimation(footer_out);

            themeDetailScrollView.setVisibility(View.VISIBLE);
            themeDetailScrollView.startAnimation(footer_in);

            themeContainer.setVisibility(View.VISIBLE);
            
            //动画
            AnimationHelper.getInstance().fade(1, 0, 300, randomContainer, new AnimationHelper.AnimationCallback() {
            	
            	@Override
            	public void onAnimationFinish() {
            		randomContainer.setVisibility(View.INVISIBLE);
            	}
            	
            	@Override
            	public void onAnimationBegin() {
            	}
            });
            
            
            // Reopening the group that owns the active look brings the slider panel back.
            if(currentLookName.compareToIgnoreCase(name) == 0){
                showBottomPanel();
            }
        }
        // A null item list leaves the detail list showing the previous group's items.
        if (filterList != null) {
            // 切换主题详情列表
            themeDetailScrollView.setGroupName(currentGroupName);
            themeDetailScrollView.resetItemList(filterList, noCenter);
        }
    }

    /**
     * 隐藏加载状态
     */
    private void hideLoading() {
        // Clears both kinds of loading UI, since callers don't track which one showLoading used.
        loadingLayer.setVisibility(View.GONE);
        // The dialog reference is cleared so the next showLoading(true) creates a new one.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 监听滑杆改变数值的事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Only the release of a slider triggers work, so dragging never queues a render per step.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == baseSeekBar) {
                // The base bar covers 0 to 0.5, for example progress 80 gives 0.4. The makeup bar
                // covers 0 to 1, for example 80 gives 0.8. applyAdjustments then re-renders.
                baseValue = (seekBar.getProgress() / 100.0f) * 0.5f;
            } else if (seekBar == makeUpSeekBar) {
                makeUpValue = (seekBar.getProgress() / 100.0f);
            }

            // 应用sliderbar改变的效果
            applyAdjustments();
        }
    };

    /**
     * 切换各部位妆容的开关，并提示当前状态
     */
    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exactly one part flag is flipped, matching the tapped view. Any other view reports
            // "off" with an empty part name.
            boolean enabled = false;
            String partName;
            if (v == blushToggle) {
                partName = getResources().getString(R.string.makeup_blush);
                enabled = !filterInfo.blushEnabled;
                filterInfo.blushEnabled = enabled;
            } else if (v == browToggle) {
                partName = getResources().getString(R.string.makeup_brow);
                enabled = !filterInfo.browEnabled;
                filterInfo.browEnabled = enabled;
            } else if (v == eyesToggle) {
                partName = getResources().getString(R.string.makeup_eyes);
                enabled = !filterInfo.eyesEnabled;
                filterInfo.eyesEnabled = enabled;
            } else if (v == lipstickToggle) {
                partName = getResources().getString(R.string.makeup_lipstick);
                enabled = !filterInfo.lipstickEnabled;
                filterInfo.lipstickEnabled = enabled;
            } else {
                enabled = false;
                partName = "";
            }
            // All four views are resynced from filterInfo, so their selected state always mirrors
            // the flags.
            blushToggle.setSelected(filterInfo.blushEnabled);
            lipstickToggle.setSelected(filterInfo.lipstickEnabled);
            browToggle.setSelected(filterInfo.browEnabled);
            eyesToggle.setSelected(filterInfo.eyesEnabled);
            // Builds a message such as the blush label plus the "on" text.
            String message = partName + " " + (enabled
                    ? getResources().getString(R.string.effect_on)
                    : getResources().getString(R.string.effect_off));
            showFadeMessage(message);
            // Re-applies every layer so that getActiveMakeUps drops or restores the toggled part.
            applyMakeUps(true);
        }
    };

    /**
     * 收起展开、分享、保存按钮的点击事件
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_toggle:
                    // Selected means expanded. Tapping again slides the toggle container 46 dp up
                    // out of view; otherwise it slides down into place.
                    if (toggleButton.isSelected()) {
                        toggleButton.setSelected(false);
                        AnimationHelper.getInstance().slide(toggleContainer, 300, 0,
                                -DisplayUtil.dip2px(MNewFotoBeautyActivity.this, 46), false);
                        break;
                    }
                    toggleButton.setSelected(true);
                    AnimationHelper.getInstance().slide(toggleContainer, 300,
                            -DisplayUtil.dip2px(MNewFotoBeautyActivity.this, 46), 0, true);
                    break;
                case R.id.layout_cover:
                    // Sharing may first request storage permission and continue in
                    // onRequestPermissionsResult.
                    checkPermissionAndShare();
                    break;
                case R.id.btn_save:
                    // Saves workingBitmap as a file, then exits through exitWithSave.
                    saveAndReturn();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示加载状态
     */
    private void showLoading(boolean canCancel) {
        // A cancellable dialog is created only if none is showing. Otherwise the touch-blocking
        // overlay is used.
        if (canCancel) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog.show(this, null, true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideLoading();
                    }
                }, false);
            }
        } else {
            loadingLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测设备性能，记录是否为高速设备.
     */
    private void checkDeviceSpeed(){

        try {
            // Results persist in "setting": "checkcount" counts benchmark runs and "isfastphone"
            // marks a fast device.
            SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            int checkCount = sp.getInt("checkcount", 0);
            boolean isQured = false;
            // The benchmark runs only while fewer than 100 runs have happened and the device is
            // not yet marked fast. Either condition stops it for good.
            if (checkCount < 100 && !sp.getBoolean("isfastphone", false)) {

            } else {
                isQured = true;
            }
            if (isQured == false) {

                // A 200x200 grey bitmap gives a fixed input for timing.
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.GRAY);
                EditState tester = new EditState();
                tester.init(this.getAssets(), bitmap);
                tester.setFastMode(true);
                // Thread CPU time measures only this thread's work, so other processes do not skew
                // the result.
                long ResLife = Debug.threadCpuTimeNanos();
                tester.process(DetectConfig.BENCHMARK, null);
                tester.release();
                long useTime = Debug.threadCpuTimeNanos() - ResLife;
                // Nanoseconds become milliseconds. For example, 153,000,000 ns gives 153 ms, which
                // the event records as 15.
                useTime = useTime/1000000;
                Log.v(TAG, "res:" + useTime);
                Map<String, String> params = new HashMap<String, String>();
                params.put("res:", "" + useTime /10);
                FlurryAgent.logEvent("CheckIsFastPhoto", params);

                // Under 200 ms marks the phone as fast permanently; later runs are skipped from
                // then on.
                if (useTime < 200) {

                    editor.putBoolean("isfastphone", true);
                    editor.apply();
                }
                // The count grows on every run that is not fast, so a slow device stops
                // benchmarking after 100 launches.
                checkCount++;
                editor.putInt("checkcount", checkCount);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            faceDetector.setFastMode(false);
        }
    }

    /**
     * 检测人脸，并应用人脸调整效果
     * 在线程里检测，检测过程中显示等待条
     */
    private void detectFaces(){
        // The cancellable dialog covers detection. Its cancel only hides the UI, and the worker
        // continues.
        showLoading(true);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The engine is initialised with the original on the worker thread, before any
                // makeup task that is queued later.
                faceDetector.init(MNewFotoBeautyActivity.this.getAssets(), originalBitmap);
                SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
                boolean isFastPhone = settings.getBoolean("isfastphone", false);
                // Fast mode follows the stored benchmark result; the default is false.
                faceDetector.setFastMode(isFastPhone);
                int numFaces = faceDetector.getFaceCount();
                Map<String, String> params = new HashMap<String, String>();
                params.put("facecount:", "" + numFaces);
                FlurryAgent.logEvent("Facedetect", params);
                // Only the first face is selected. Preset beautification runs with levels from the
                // enabled feature flags.
                if(numFaces > 0){
                    faceDetector.selectFace(0);
                    // 这里是预设preset
                    MNewFotoBeautyActivity.this.faceDetector.process(DetectConfig.PRESET, buildFaceParams());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read again on the UI thread to choose between the no-face
                        // dialog and the normal start.
                        if (faceDetector.getFaceCount() <= 0) {
                            showFaceDefectDialog();
                            SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
 				           SharedPreferences.Editor editor = settings.edit();
 				           // Sets a preference flag after a failed detection; it is only written
 				           // here.
 				           editor.putBoolean("cameraTakeFaceTip", true);
 				           editor.apply();
                        } else {
                            showFirstOpenTip();
                            restoreSavedMakeUp();
                        }
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 根据开关开启相应预设
     * @return 预设参数，关闭的项为0
     */
    private FaceParams buildFaceParams(){
        // A disabled feature gets level 0. By default soft and kiss are on and the rest are off
        // unless the flags are set.
        FaceParams faceParams = new FaceParams();
        boolean isAutoSlim = FeatureFlags.isEnabled(FeatureFlags.KEY_AUTO_SLIM, this, false);
        boolean isReenlarge = FeatureFlags.isEnabled(FeatureFlags.KEY_ENLARGE, this, false);
        boolean isSoft = FeatureFlags.isEnabled(FeatureFlags.KEY_SOFT, this, true);
        boolean isWhite = FeatureFlags.isEnabled(FeatureFlags.KEY_WHITE, this, false);
        boolean isFilm = FeatureFlags.isEnabled(FeatureFlags.KEY_FILM, this, false);
        boolean isKiss = FeatureFlags.isEnabled(FeatureFlags.KEY_KISS, this, true);
        faceParams.setSoftLevel(isSoft ? DEFAULT_SOFT : 0);
        faceParams.setSlimLevel(isAutoSlim ? DEFAULT_SLIM : 0);
        faceParams.setEnlargeLevel(isReenlarge ? DEFAULT_ENLARGE : 0);
        faceParams.setWhiteLevel(isWhite ? DEFAULT_WHITE : 0);
        faceParams.setFilmLevel(isFilm ? DEFAULT_FILM : 0);
        faceParams.setKissLevel(isKiss ? DEFAULT_KISS : 0);
        return faceParams;
    }

    private void showFirstOpenTip() {
        // "FistOpenBeautyActivity" defaults to true and is written false before the tip is shown,
        // so the tip appears at most once per install.
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (sp.getBoolean("FistOpenBeautyActivity", true)) {
        	editor.putBoolean("FistOpenBeautyActivity", false);
        	editor.apply();
            final View v = new View(this);
            // A full-screen transparent view is added above everything to catch the tap that
            // dismisses the tip.
            addContentView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams tipButtonParams = (FrameLayout.LayoutParams) firstOpenTipButton.getLayoutParams();
            FrameLayout.LayoutParams tipContainerParams = (FrameLayout.LayoutParams) firstOpenTipContainer.getLayoutParams();
            firstOpenTipButton.setBackgroundResource(R.drawable.first_in_adv_random_en);
            tipButtonParams.width  = DisplayUtil.dip2px(this,123);
            tipButtonParams.height = DisplayUtil.dip2px(this,61);
            tipContainerParams.topMargin = DisplayUtil.dip2px(this,65);
            firstOpenTipButton.setLayoutParams(tipButtonParams);
            firstOpenTipContainer.setLayoutParams(tipContainerParams);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(700);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    firstOpenTipButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            firstOpenTipButton.startAnimation(fadeIn);
            // One tap hides both the catcher view and the tip. The view stays attached, but it is
            // GONE.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    firstOpenTipButton.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showFirstSelectTip(){
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same once-only pattern as the open tip, keyed on "FistSelectMakeUp".
        if (sp.getBoolean("FistSelectMakeUp", true)) {
            editor.putBoolean("FistSelectMakeUp", false);
            editor.apply();
            final View v = new View(this);
            addContentView(v,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 计算提示按钮的位置
            int margin = DisplayUtil.dip2px(this,55);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int areaWidth = (screenWidth-margin*2)/2;
            
            
            FrameLayout.LayoutParams layoutPara = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this,135),DisplayUtil.dip2px(this,36));
            layoutPara.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutPara.topMargin = DisplayUtil.dip2px(this,50);
            // Centres the 135 dp tip over the middle of the right half of the area left after 55
            // dp margins. On a 1080 px screen at density 3: margin 165, area (1080-330)/2 = 375,
            // tip 405, so rightMargin = 165 + 187 - 202 = 150.
            layoutPara.rightMargin = margin+areaWidth/2 -DisplayUtil.dip2px(this,135)/2;
            
            firstSelectTipButton.setLayoutParams(layoutPara);

            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(700);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    firstSelectTipButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            // 设置背景 
            firstSelectTipButton.setBackgroundResource(R.drawable.first_in_help_en);
            firstSelectTipButton.startAnimation(fadeIn);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v.setVisibility(View.GONE);
                    firstSelectTipButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 恢复上次保存的妆容，或应用传入的指定妆容
     */
    private void restoreSavedMakeUp() {
        // Empty strings are the defaults when nothing was saved yet; they lead to a random look
        // below.
        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        String savedGroupName = settings.getString("savedMakeUpGroupInfo", "");
        String savedLookName = settings.getString("savedMakeUpName", "");
        //加载显示数据
        Bundle extras = getIntent().getExtras();
        // A look requested by the caller overrides the saved one.
        String selectedLookName =extras.getString("selectedLookName");
        if (selectedLookName != null &&selectedLookName.length()>0) {
        	// If the look is known but belongs to no standard or custom group, the download screen
        	// opens with it preselected, and restore stops here.
        	if (containsItemName(selectedLookName)) {
        		savedLookName = selectedLookName;
        		savedGroupName = findGroupOf(savedLookName);
        		if (savedGroupName == null) {
        			// 没有组的妆容，请下载！！
        			Intent intent = new Intent(MNewFotoBeautyActivity.this, MaterialDownloadActivity.class);
                    intent.putExtra("selectedLook", selectedLookName);
                    startActivityForResult(intent, 8080);
                    return;
				}
			} else {
				// If the look is unknown everywhere and no cross groups are loaded, the download
				// screen opens; otherwise the saved look is used.
				ArrayList<CrazyCrossGroup> groups = CrazyCrossDataManager.getInstance().getCrazyCrossGroups();
	            if (groups == null || groups.size() < 1) {
	            	Intent intent = new Intent(MNewFotoBeautyActivity.this, MaterialDownloadActivity.class);
                    intent.putExtra("selectedLook", selectedLookName);
                    startActivityForResult(intent, 8080);
                    return;
				}
			}
		}
        // The saved pair must still exist; a removed group or look falls back to random.
        boolean checkedExists = hasLookInSaved(savedGroupName, savedLookName);
        // "wu" (cleared makeup) is never restored; a random look is chosen instead.
        if (savedGroupName.isEmpty() || savedGroupName.compareToIgnoreCase("wu") == 0 || savedLookName.isEmpty() ||  savedLookName.compareToIgnoreCase("wu") == 0 || checkedExists != true) {
            // 随机一下
            randomizeLook();
        }else {
        	// Selects the saved group in the theme list and the saved look in the detail list, in
        	// the same order randomizeLook uses.
        	currentGroupName = savedGroupName;
        	ArrayList<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getItems(currentGroupName);
        	themeScrollView.changeselectItemForRandom(currentGroupName);
        	themeDetailScrollView.setGroupName(currentGroupName);
        	themeDetailScrollView.setMakeUpWihtName(looks, savedLookName);
        	if(randomNameText != null){
        		// The first case-insensitive name match supplies the localised label.
        		for (MakeUpItem item : looks) {
					if (item.name.compareToIgnoreCase(savedLookName) == 0) {
						if(DisplayUtil.isTraditionalChinese()){
		        			randomNameText.setText(item.nameTw);
		        		}else if (DisplayUtil.isChinese()) {
		        			randomNameText.setText(item.nameCn);
		        		}else{
		        			randomNameText.setText(item.nameEn);
		        		}
						break;
					}
				}
        	}
        }
    }


    /**
     * 判断有没有这个妆容
     * @param groupName
     * @param lookName
     * @return
     */
    private boolean hasLookInSaved(String groupName,String lookName){

        // The first group matching the name decides the answer, and custom groups are only checked
        // when no standard group matches.
        ArrayList<MakeUpGroup> groups = CrazyCrossDataManager.getInstance().getGroups(this);

        for(MakeUpGroup group : groups){
            if(group.name.compareToIgnoreCase(groupName)==0){
                ArrayList<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getItems(groupName);
                for(MakeUpItem item : looks){
                    if(item.name.compareToIgnoreCase(lookName) == 0){
                        return true;
                    }
                }
                // Returning here means a same-named custom group is never consulted.
                return false;
            }
        }
        //添加定制化的妆容列表
        groups = CrazyCrossDataManager.getInstance().getCustomGroups();
        for(MakeUpGroup group : groups){
        	if(group.name.compareToIgnoreCase(groupName)==0){
                ArrayList<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getItems(groupName);
                for(MakeUpItem item : looks){
                    if(item.name.compareToIgnoreCase(lookName) == 0){
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 是否包含
     * @param itemName
     * @return
     */
    private boolean containsItemName(String itemName){
        // Checks standard group items first, then the cross-look groups. Matching ignores case.
        ArrayList<MakeUpGroup> groups = CrazyCrossDataManager.getInstance().getGroups(this);
        for(MakeUpGroup group : groups){
            boolean contain = false;
            for(MakeUpItem item : group.items){
                if(item.name.compareToIgnoreCase(itemName) == 0 ){
                    contain = true;
                    return contain;
                }
            }
        }

        // Cross groups may be null when none are loaded; that is treated as no match.
        ArrayList<CrazyCrossGroup> crossGroups = CrazyCrossDataManager.getInstance().getCrazyCrossGroups();

        if(crossGroups != null){
            for(CrazyCrossGroup group : crossGroups){
                for(CrazyCrossLook look : group.getLooks()){
                    if(look.getName().compareToIgnoreCase(itemName) == 0){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 查找妆容所在的组名
     * @param itemName
     * @return
     */
    private String findGroupOf(String itemName){
        // Custom groups are searched only when no standard group holds the look.
        ArrayList<MakeUpGroup> groups = CrazyCrossDataManager.getInstance().getGroups(this);
        for(MakeUpGroup group : groups){
            for(MakeUpItem item : group.items){
                if(item.name.compareToIgnoreCase(itemName) == 0 ){
                    return group.name;
                }
            }
        }
        
        groups = CrazyCrossDataManager.getInstance().getCustomGroups();
        for(MakeUpGroup group : groups){
        	for(MakeUpItem item : group.items){
        		if(item.name.compareToIgnoreCase(itemName) == 0 ){
        			return group.name;
        		}
        	}
        }
        // Null tells restoreSavedMakeUp to open the download screen for this look.
        return null;
    }

    /**
     * 加载图片，
     *
     * @param uri
     *
     * @return
     */
    public Bitmap loadBitmap(Uri uri) {

        // Null is returned when decoding throws, which makes onCreate finish.
        Bitmap origin = null;

        //压缩的范围
        int scale = 300;
        // Picks the pixel limit from the screen class. With type 1, size below 300 keeps 300 and
        // anything else gets 640. For other types, below 900 gets 800, below 1200 gets 960, and
        // the rest 1280.
        int type = ScreenUtil.getType();
        int size = ScreenUtil.getSize();

        if(type == 1){
            if (size < 300) {

            }else if (size < 600) {

                scale = 640;
            } else {

                scale = 640;
            }
        }
        else{

            if (size < 900) {

                scale = 800;
            } else if (size < 1200) {

                scale = 960;
            } else {

                scale = 1280;
            }
        }

        try {

            // Decodes, rotates by the stored orientation and bounds the long side to scale.
            origin = decodeScaled(uri, scale);
        }catch (Exception e) {

            e.printStackTrace();
            return null;
        }
        return origin;
    }

    /**
     * 根据uri解码bitmap，按旋转角度旋转并缩放到限制大小内
     */
    private Bitmap decodeScaled(Uri uri, int limit) throws IOException {

        Bitmap bitmap = null;

        int rotation = -1;

        // file URIs read EXIF orientation and content URIs query MediaStore; any other scheme
        // keeps -1, meaning no rotation.
        String scheme = uri.getScheme();

        if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {

            ExifInterface exif = new ExifInterface(uri.getPath());
            rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotation = ExifOrientationUtil.toDegrees(rotation);

        } else if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {

            // Returns -1 when the provider gives no row; that value skips rotation below.
            rotation = getImageOrientation(this,uri);
        }

        // Two streams are opened because the decoder reads bounds and pixels separately, and one
        // stream cannot be rewound.
        InputStream boundsStream = getContentResolver().openInputStream(uri);

        InputStream dataStream = getContentResolver().openInputStream(uri);

        bitmap = BitmapDecoder.decode(boundsStream,dataStream,limit, limit);

        //如果有旋转角度，旋转生成图片
        if(rotation != -1 && rotation != 0){

            // createBitmap with a matrix sizes its output to hold the rotated image, so a
            // 90-degree turn swaps width and height.
            Matrix matrix = new Matrix();

            int pivotX = bitmap.getWidth();

            int pivotY = bitmap.getHeight();

            matrix.setRotate(rotation, pivotX, pivotY);

            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);

            bitmap = rotateBitmap;

        }

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        //生成的图片大小是否超过限制
        if(bitmap!= null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > limit){

            // Caps the long side at limit and keeps the aspect. For example, 1600x1200 with limit
            // 1280: ratio 1.333, width 1280, height 960.
            float ratio = (float) bitmap.getWidth() /bitmap.getHeight();

            if(ratio > 1.0f){

                if(width > limit){

                    width = limit;

                }

                height = (int) (width/ratio);

            }else{

                if(height > limit){

                    height = limit;
                }

                width = (int) (height*ratio);
            }
        }

        // 宽高取偶数
        if(width%2 != 0 || height%2 != 0 ){

            // Odd sides drop by one pixel, so 1279x959 becomes 1278x958.
            if(width%2 != 0 ){
                width -- ;
            }

            if(height%2 != 0){
                height -- ;
            }
        }

        // The final scale also applies the even-size rounding when no limit was hit.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 获取图片的rotate
     *
     * @param context
     *
     * @param imageUri
     *
     * @return 旋转角度，取不到时为-1
     *
     */
    protected static int getImageOrientation(Context context, Uri imageUri) {

        Cursor cursor = null;

        try{

            // Only the ORIENTATION column is requested. A null cursor, or a cursor with no rows,
            // gives -1.
            cursor = context.getContentResolver().query(imageUri,new String[]{MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

            if (cursor == null){

                return -1;
            }

            // Degrees from the first row are returned as they are.
            if (cursor.moveToFirst()){

                return cursor.getInt(0);
            }else{

                return -1;
            }

        }
        finally{

            // The finally block closes the cursor on every return path, including the early ones.
            if(cursor!=null){

                cursor.close();
            }
        }
    }

    /** 打开微调页面 */
    private void openFineTune() {
        logMakeUpClick("Fine—tune_Clicked");
        Analytics.getInstance().logPage(MakeUpApplication.appContext, "主题装细调页面");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new fine-tune fragment is only added when the back stack is empty, so repeated taps
        // don't stack copies.
        int entryCount = fragmentManager.getBackStackEntryCount();
        if(entryCount < 1) {
        	FragmentTransaction transaction = fragmentManager.beginTransaction();
        	MakeUpAdjustDetailFragment fragment = MakeUpAdjustDetailFragment.newInstance();
        	// The callback gives the fragment the engine, the current bitmap and the filtered
        	// layers, and receives its result through onApply.
        	fragment.setCallback(makeUpCallback);
        	transaction.setCustomAnimations(R.anim.fragment_push_in_from_bottom, R.anim.fragment_push_out_from_bottom, R.anim.fragment_push_in_from_bottom, R.anim.fragment_push_out_from_bottom);
        	transaction.add(R.id.layout_fragment, fragment);
        	transaction.addToBackStack(null);
        	// Committing allowing state loss avoids an exception when the state is already saved,
        	// at the cost of possibly dropping the transaction.
        	transaction.commitAllowingStateLoss();
		}
    }
    /** 打开手动找脸 */
    private void openFindFace() {
        // Adds the manual eye-placement fragment with the BASIC_BEAUTY_TAG tag. The exit animation
        // slides it out downward.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MNewFindFaceFragment fragment = MNewFindFaceFragment.newInstance();
        fragment.setListener(findFaceListener);
        transaction.setCustomAnimations(0, R.anim.abc_slide_out_bottom, 0, R.anim.abc_slide_out_bottom);
        // It lives in the same container and on the same back stack as fine-tune, so goBack closes
        // whichever is on top.
        transaction.add(R.id.layout_fragment, fragment, BASIC_BEAUTY_TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    /** fragment回调接口 */
    private MNewFindFaceFragment.FindFaceListener findFaceListener = new MNewFindFaceFragment.FindFaceListener() {
        @Override
        public void onSave(PointF eyeLeft, PointF eyeRight) {
            FlurryAgent.logEvent("Manual_Find_Face_Save_Clicked");
            // The fragment closes first; the eye points are then given to the engine on the UI
            // thread.
            goBack();
            if(faceDetector != null){
                FacePoint left = new FacePoint();
                left.setX(eyeLeft.x);
                left.setY(eyeLeft.y);
                FacePoint right = new FacePoint();
                right.setX(eyeRight.x);
                right.setY(eyeRight.y);
                // Manual eye points replace detection, so the preset pass below can run without a
                // detected face.
                faceDetector.setEyePoints(left, right);
                showLoading(true);
                // 在线程里重新处理人脸
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Null params call the preset without the FaceParams that detectFaces
                        // builds. Fast mode is set after this pass.
                        faceDetector.process(DetectConfig.PRESET,null);
                        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
                        boolean isFastPhone = settings.getBoolean("isfastphone", false);
                        faceDetector.setFastMode(isFastPhone);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same follow-up as a successful detection: restore the look, show
                                // the one-time tip, then hide the loading UI.
                                restoreSavedMakeUp();
                                showFirstOpenTip();
                                hideLoading();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public Bitmap getBitmap() {
            return workingBitmap;
        }

        @Override
        public void onBack() {
            FlurryAgent.logEvent("Manual_Find_Face_Back_Clicked");
            exitWithSave();
        }
    };

    public void goBack(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An empty back stack means no fragment is open, so back closes the activity.
        if(fragmentManager.getBackStackEntryCount() > 0){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            try{
                int entryId = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId();
                // Pops the top entry by its id, inclusive, and runs the pop at once. If state is
                // already saved this throws IllegalStateException, and the activity finishes
                // instead.
                fragmentManager.popBackStackImmediate(entryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transaction.commitAllowingStateLoss();
            }catch (IllegalStateException e){
                finish();
            }
        }else{
            finish();
        }
    }
    /** fragment回调接口 */
    private FineTuneCallback makeUpCallback = new FineTuneCallback() {
        @Override
        public EditState getEditState() {
            // The fragment gets the live engine and works on it directly.
            return faceDetector;
        }

        @Override
        public Bitmap getBitmap() {
            return workingBitmap;
        }

        @Override
        public void onApply(Bitmap resultBitmap) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            touchImageView.setImageBitmap(resultBitmap);
            // The fragment's result becomes the bitmap that is saved and shared. A later render
            // from the sliders or toggles will replace it with a fresh render from the original.
            workingBitmap = resultBitmap;
            // 关闭细调
            goBack();
        }

        @Override
        public void onClose() {
            // 直接退出细调
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager.getBackStackEntryCount() == 1){
            }
            goBack();
        }

        @Override
        public ArrayList<MakeUpLayer> getMakeUpLayers() {
            // Part toggles apply to fine-tune as well, since it receives the filtered list.
            return getActiveMakeUps();
        }

        @Override
        public float getMakeUpStrength() {
            return makeUpValue;
        }

        @Override
        public FilterInfo getFilterInfo() {
            return filterInfo;
        }

        @Override
        public String getLookName() {
            return currentLookName;
        }

        @Override
        public int getMode() {
            return 0;
        }

        @Override
        public MakeUpType getMakeUpType() {
            return null;
        }
    };

    private Fragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment topFragment = null;
        if(fragmentManager != null){
            // The last fragment in the manager's list is taken as the top one. A null or empty
            // list gives null.
            List<Fragment> fragments = fragmentManager.getFragments();
            if(fragments != null && fragments.size() > 0)
                topFragment = fragments.get(fragments.size() - 1);
        }
        return topFragment;
    }
    /**
     * 保存图片并返回
     */
    private void saveAndReturn() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentMakeupBar", "" + makeUpValue);
        params.put("currentBaseBar", "" + baseValue);
        // Logs both strengths, along with currentLook added by logMakeUpEvent.
        logMakeUpEvent("savebmp", params);
        //记录选择过的妆容
        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Persisting before the save lets the next launch restore this group and look even if the
        // save fails.
        editor.putString("savedMakeUpGroupInfo", currentGroupName);
        editor.putString("savedMakeUpName", currentLook);
        editor.apply();
        showLoading(true);
        // File writing runs on a new thread, not the worker, so it is not queued behind makeup
        // tasks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves workingBitmap as it is at this moment. A null path reports failure and
                // keeps the activity open.
                File imagePath = ImageFileSaver.save(workingBitmap);
                if (imagePath == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MNewFotoBeautyActivity.this, R.string.photo_share_save_fail, Toast.LENGTH_SHORT).show();
                            hideLoading();
                        }
                    });
                    return;
                }
                ImageFileSaver.scanFile(imagePath.getAbsolutePath(), MNewFotoBeautyActivity.this);
                final Uri imageUri = Uri.fromFile(imagePath);
                final String path = imagePath.getAbsolutePath();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The path of a successful save is never empty here; on success the
                        // activity exits through exitWithSave.
                        if(!path.equals("")){
                        	exitWithSave();
                        }
                        hideLoading();
                    }
                });
            }
        }).start();
    }

    private void shareAndSave() {
        // 输出usage log
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentMakeupBar", "" + makeUpValue);
        params.put("currentBaseBar", "" + baseValue);
        // A non-empty "recommendResId" extra tags the event as a recommended look; otherwise
        // "Home" is logged.
        String recommendLookName = getIntent().getExtras().getString("recommendResId", "");
        if (recommendLookName != null && !recommendLookName.isEmpty()) {
            params.put("recommendRes", recommendLookName);
        }else {
            params.put("recommendRes", "Home");
        }
        logMakeUpEvent("shareBmp", params);
        
        if (recommendLookName != null && !recommendLookName.isEmpty()) {
        	FlurryAgent.logEvent("recommendResSaveBmp");
            Analytics.getInstance().logEventWithValue(MakeUpApplication.appContext, "有效事件", "推荐分享图片", currentLook);

        }else {
            Analytics.getInstance().logEventWithValue(MakeUpApplication.appContext, "有效事件", "主题装分享图片", currentLook);
        }

        //记录选择过的妆容
        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("savedMakeUpGroupInfo", currentGroupName);
        editor.putString("savedMakeUpName", currentLook);
        editor.apply();
        
        // Captures the whole content view for the share screen's cached screenshot, before the
        // loading UI covers it.
        final Bitmap screenshot = captureView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    	Bitmap temp = captureView(previewLayout);
    	// The preview capture includes the watermark view; if the capture failed, the bare
    	// workingBitmap is used.
    	final Bitmap output = (temp != null)?temp:workingBitmap;
    	showLoading(true);
    	// With a recommendation target URI, the image is written there and the activity returns
    	// instead of saving a new file.
    	if(recommendKey != null){
    		final Uri outputUri = Uri.parse(recommendKey);
    		new Thread(new Runnable() {
                @Override
                public void run() {
                	boolean result = true;
                	try {
						// JPEG at quality 100. Any exception makes the result false, but the
						// result is still set and the activity still finishes.
						OutputStream os = getContentResolver().openOutputStream(outputUri);
						output.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.close();
					} catch (Exception e) {
						result = false;
						e.printStackTrace();
					}
                	Intent intent  = new Intent();
                	intent.putExtra(SAVE_THREE_SUCCESS_KEY, result);
                	// Result code 1244 carries the success flag back to the caller.
                	setResult(1244, intent);
                	runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            finish();
                        }
                    });
                }
            }).start();
    	}else{

    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				// Saves the output; on failure the user sees a toast and the activity stays
    				// open.
    				File imagePath = ImageFileSaver.save(output);
    				if (imagePath == null) {
    					runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							Toast.makeText(MNewFotoBeautyActivity.this, R.string.photo_share_save_fail, Toast.LENGTH_SHORT).show();
    							hideLoading();
    						}
    					});
    					return;
    				}else {
    					// 保存成功的就给screenShot缓存数据
    					try {
							if (screenshot != null) {
								// The cached share screenshot is half size and compressed at 50,
								// stored under "screenshot". Failures only get logged, so the save
								// itself still proceeds.
								Bitmap screenShotShare = BitmapDecoder.resize(screenshot, screenshot.getWidth()/2, screenshot.getHeight()/2);
								screenShotShare = BitmapDecoder.compress(screenShotShare, 50);
								ScreenshotCache.getInstance().put("screenshot", screenShotShare);
							}
						} catch (Exception e) {
							Crashlytics.logException(e);
						}
    				}
    				
    				ImageFileSaver.scanFile(imagePath.getAbsolutePath(), MNewFotoBeautyActivity.this);
    				final Uri imageUri = Uri.fromFile(imagePath);
    				final String path = imagePath.getAbsolutePath();
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						if(!path.equals("")){
    							// A normal launch opens the share screen with the saved path.
    							// Callers that asked for a return get the file URI with RESULT_OK
    							// instead.
    							if (!fromLibraryReturn) {

    								Intent intent = new Intent(MNewFotoBeautyActivity.this, NewPhotoShareActivity.class);
    								intent.putExtra("image_file_path", path);
    								intent.putExtra("PhotoShareActivity_ToShareImageUri", path);
    								intent.putExtra(ActivityCameraNew.FROM_CAMERA_KEY, fromCamera);
    								startActivity(intent);
    								overridePendingTransition(R.anim.activity_open_enter_downtoup, 0);


                                    // Entry codes 10, 11 and 12 each log their own save event; any
                                    // other code logs nothing.
                                    switch (sourceType){
                                        case 10:
                                            logMakeUpClick("PhotoSave_Camera_Library");
                                            break;
                                        case 11:
                                            logMakeUpClick("PhotoSave_Camera");

                                            break;
                                        case 12:
                                            logMakeUpClick("PhotoSave_Library");
                                            break;
                                        default:
                                            break;
                                    }
    							}else {
    								// The URI is returned as a string under RETURN_IMAGE_URI_KEY.
    								Intent intent = new Intent();
    								intent.putExtra(RETURN_IMAGE_URI_KEY, imageUri.toString());
    								setResult(RESULT_OK, intent);
    								finish();
    							}
    						}
    						hideLoading();
    					}
    				});
    			}
    		}).start();
    	}
    }
    /** 分享图片 */
    private boolean checkPermissionAndShare(){
        // Returns true when sharing ran directly; it returns false when a permission request was
        // issued or when the check threw.
        boolean needRequestPermission = true;
        try{
            // Below Android 6.0 (API 23) storage permission is granted at install, so sharing
            // starts straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                shareAndSave();
            }else{
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 253 ties the answer to onRequestPermissionsResult, which shares
                    // once the permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 253);
                    needRequestPermission = false;
                }else{
                    shareAndSave();
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
            // If the check throws, sharing is still attempted.
            shareAndSave();
            needRequestPermission = false;
        }
        return needRequestPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 253: {
                // Only the first result is checked, since one permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareAndSave();
                }else{
                    Toast.makeText(this,"Permission denied!!",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    // 检测不到人脸时弹出的对话框
    protected void showFaceDefectDialog() {
        // At most one dialog is built; the reference is cleared whenever it is dismissed.
        if (errorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MNewFotoBeautyActivity.this);
            // The identity comparison works because imageSource is only ever assigned from the
            // literals in onCreate.
            builder.setMessage(imageSource == "camera" ? getText(R.string.tip_defect_face_camera) : getText(R.string.tip_defect_face_library));
            builder.setTitle(getText(R.string.tip));
            builder.setCancelable(false);
            builder.setPositiveButton(getText(R.string.text_find_face), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    logMakeUpClick("choose find face manually");
                    // Manual face finding opens the eye-placement fragment, and its onSave
                    // restarts processing.
                    openFindFace();
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                }
            });
            builder.setNegativeButton(imageSource == "camera" ? getText(R.string.retake) : getText(R.string.reselect), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    logMakeUpClick("choose retake");
                    // Retake or reselect simply closes the editor so that the caller can pick
                    // again.
                    finish();
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }

                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back also closes the editor. Returning false does not consume the key,
                    // because the dialog is made non-cancelable above.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        Log.v("", "HOME has been pressed yet2");
                        logMakeUpClick("choose retake");
                        finish();
                        if (errorDialog != null) {
                            errorDialog.dismiss();
                            errorDialog = null;
                        }
                    }
                    return false;
                }
            });
            errorDialog = builder.create();
            // Showing after the window is gone throws BadTokenException; the editor then closes.
            try {
                errorDialog.show();
            } catch (WindowManager.BadTokenException e) {
                finish();
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置屏幕亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fixed 80% brightness applies only to this window while it is shown.
        lp.screenBrightness = 0.8f;
        getWindow().setAttributes(lp);
        
        Analytics.getInstance().logPage(MakeUpApplication.appContext, "主题妆页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Dismisses dialogs still attached so they don't outlive the window.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        try {
			if(editBackDialog != null){
				// The ad wall is only destroyed when the back dialog existed and had an ad.
				if(EditBackDialog.hasAd && FotoAdFactory.editBackDlgAdView != null){
                    FotoAdFactory.editBackDlgAdView.destroyAdWall();
					FotoAdFactory.editBackDlgAdView = null;
                }
				editBackDialog.dismiss();
				editBackDialog = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
        
        // Clears the shared bitmap holder and the look data, so the next editor loads them again.
        BitmapHolder.getInstance().clear();
        CrazyCrossDataManager.getInstance().clear();
    }

    private EditBackDialog editBackDialog;

    /**
     * 显示标准编辑退出对话框.
     * @return 是否显示了对话框
     */
    private boolean showEditBackDialog() {
        boolean dialogShowing = false;
        // Shown only when the app state asks for it and the "NeedBackTip" preference, true by
        // default, is still set. The return value tells callers whether to stop their own exit.
        if (ApplicationState.needEditBack() && PreferenceUtils.getBoolean(ApplicationState.getmContext(), "NeedBackTip", true)) {
            if (editBackDialog !=null ) {
                editBackDialog=null;
            }
            // A fresh dialog is built on each call; any old reference is dropped first.
            editBackDialog = new EditBackDialog.Builder(MNewFotoBeautyActivity.this).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.editback_discard_txt:
                            // Discard releases the engine on the worker behind pending work, then
                            // finishes and dismisses on the UI thread.
                            EditBackDialog.discarded = true;
                            worker.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if(faceDetector != null){
                                        faceDetector.release();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            editBackDialog.dismiss();
                                        }
                                    });
                                }
                            });
                            break;
                        case R.id.editback_keep_txt:
                            // Keep just dismisses the dialog and leaves the editor open.
                            editBackDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            }).create();
            editBackDialog.show();
            dialogShowing = true;
        }
        return dialogShowing;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v(TAG, "HOME has been pressed yet");
        // The top fragment is looked up before the error dialog branch, but it is only used when
        // no error dialog is up.
        Fragment topFragment = getTopFragment();
        // With the no-face dialog up, any key closes the editor.
        if (errorDialog != null) {
            finish();
            errorDialog.dismiss();
            errorDialog = null;
            System.out.println("HOME has been pressed yet1");
            return false;
        } else {
            if(topFragment != null){
                if (topFragment.getView() != null&&topFragment.getView().getTag() != null) {
                    String tag = (String) topFragment.getView().getTag();
                    // Fragments are identified by their root view's tag. The face fragment gets
                    // the key, but handling carries on to the back dialog.
                    if(tag.compareToIgnoreCase("MNewFindFaceFragment") == 0){
                        MNewFindFaceFragment fragment = (MNewFindFaceFragment)topFragment;
                        fragment.onKeyDown(keyCode, event);
                    }
                    // The fine-tune fragment handles the key itself, and the activity stops here.
                    if(tag.compareToIgnoreCase("MakeUpAdjustDetailFragment") == 0){
                        MakeUpAdjustDetailFragment fragment = (MakeUpAdjustDetailFragment)topFragment;
                        fragment.onKeyDown(keyCode, event);
                        return false;
                    }
                }
                // If the back dialog appears, the key is not passed on, so the default back action
                // does not also finish the activity.
                if(showEditBackDialog()){
                	return false;
                }
                return super.onKeyDown(keyCode, event);
            } else {
            	if(showEditBackDialog()){
            		return false;
            	}
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries a group id string and an optional look name from the download screen.
        if (resultCode == RESULT_OK) {

            Bundle extras = data.getExtras();
            final String selectedLookGroup = extras.getString("selectesGroupId");
            final String nameLook = extras.getString("selectItemEnName");
            try {
                // A non-numeric id or an unknown group throws here, and the catch below ignores
                // it, leaving the lists reset.
                final int groupId = Integer.parseInt(selectedLookGroup);
                isFirstLoad = true;
                // The download path loads the group by id and selects a look directly from its
                // item list.
                final MakeUpGroup group = CrazyCrossDataManager.getInstance().getGroupById(groupId);
                currentGroupName = group.name;

                // The theme list is rebuilt right away; selection waits 100 ms so the rebuilt list
                // is in place.
                themeScrollView.resetView();

                // Posted on the UI handler, so the selection runs on the main thread after the
                // reset.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        themeScrollView.changeselectItemForRandom(group.name);
                        // 妆容,从store拿到的 妆容列表
                        ArrayList<MakeUpItem> looks = group.items;
                        // 随机一个 随机数 唯0-99
                        int itemIndex = ((int) (Math.random() * 100)) % looks.size();
                        // nameLook 是从store页面传回来的
                        if (nameLook != null &&nameLook.length()>0) {
                        	// A requested look that exists in the group is selected. Otherwise a
                        	// random index from 0 to 99 modulo the size is used, for example 57 %
                        	// 5 = 2.
                        	if (containsItem(looks, nameLook)) {
                        		themeDetailScrollView.setMakeUpWihtName(looks, nameLook);
                        	} else {
                        		themeDetailScrollView.setMakeUpWihtName(looks, looks.get(itemIndex).name);
                        	}
						} else {
							themeDetailScrollView.setMakeUpWihtName(looks, looks.get(itemIndex).name);
						}
                    }
                }, 100);
            }catch (Exception e){
            }
        }else {
            // Cancel, or any other result, rebuilds the list and reselects the current group after
            // 100 ms.
            themeScrollView.resetView();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without a current group there is nothing to reselect.
                    if(currentGroupName == null || currentGroupName.length() <= 0)
                    {
                        return;
                    }
                    themeScrollView.changeselectItemForRandom(currentGroupName);
                    ArrayList<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getItems(currentGroupName);
                    // The current item is looked up by its localised name. Without a current item,
                    // a random look is chosen.
                    if(currentItem != null){
                        String nameOfItem = currentItem.nameEn;
                        if(DisplayUtil.isChinese()){
                            nameOfItem = currentItem.nameCn;
                        }else if (DisplayUtil.isTraditionalChinese()) {
                            nameOfItem = currentItem.nameTw;
                        }
                        // The random fallback index is computed up front and used when the name is
                        // empty or not found.
                        int itemIndex = ((int) (Math.random() * 100)) % looks.size();
                        if (nameOfItem != null &&nameOfItem.length()>0) {
                            isFirstLoad = true;
                            if (containsItem(looks, nameOfItem)) {
                                themeDetailScrollView.setMakeUpWihtName(looks, nameOfItem);
                            } else {
                                themeDetailScrollView.setMakeUpWihtName(looks, looks.get(itemIndex).name);
                            }
                        } else {
                            themeDetailScrollView.setMakeUpWihtName(looks, looks.get(itemIndex).name);
                        }
                    }else{
                        // 随机一下
                        randomizeLook();
                    }
                }
            }, 100);
        }
    }

    private boolean containsItem(ArrayList<MakeUpItem> items, String name) {
    	// Null or empty names never match. Otherwise the first case-insensitive match on item.name
    	// returns true.
    	if (name == null || name.length() <= 0) {
			return false;
		}
        for(MakeUpItem item : items){
            if(item.name.compareToIgnoreCase(name) == 0){
            	return true;
            }
        }
    	return false;
	}

    private void logMakeUpEvent(String eventName,Map<String,String> param)
    {

		// The caller's map gets currentLook added to it before logging, and the event name gets a
		// "Makeup_" prefix.
		param.put("currentLook", currentLook);
		FlurryAgent.logEvent("Makeup_"+eventName,param) ;

    }

    private void logMakeUpClick(String evnaetName)
    {
        // Builds a one-entry map with currentLook, using the same "Makeup_" prefix as
        // logMakeUpEvent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentLook",currentLook) ;
        FlurryAgent.logEvent("Makeup_" + evnaetName,params) ;
    }
}
