/*
 * Loads one photo, fits it to the screen, detects faces and then lets the user layer makeup looks,
 * per-part makeup, stickers and face-beauty values over it before saving. Edits first change
 * shared fields (currentLook, currentLayer, activeLayers, pendingLayers and the beauty values).
 * Each edit then queues one job on the single-thread executor. That job drives makeupEngine, calls
 * renderInto on a fresh copy of originalBitmap and posts the copy back to the UI thread as
 * workingBitmap. Face detection must finish before any look is applied, which is why
 * selectInitialLook is only reached from detection, face-selection or manual-eye callbacks. Saving
 * captures the on-screen image area and writes it either to a caller-supplied URI or to a new file
 * that is then shared.
 */
package com.lanvenex.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.camera.MakeUpAdvDownload.MakeUpAdvanceManageHadDownloadCell;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.beautyui.NewTouchImageView;
import com.brinedor.beautyui.TBeautyAdjustScrollView;
import com.brinedor.beautyui.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.beautyui.newui.MNewFindFaceFragment;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.fotobeauty.FullscreenActivity;
import com.brinedor.fotobeauty.NewPhotoShareActivity;
import com.brinedor.sketch.info.TTieZhiInfo;
import com.brinedor.sketch.view.TTieZhiComposeView;
import com.telnovex.application.MakeUpApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Analytics;
import unnamed.AnimationHelper;
import unnamed.BitmapDecoder;
import unnamed.BitmapHolder;
import unnamed.ConfirmDialog;
import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossLook;
import unnamed.CustomDialog;
import unnamed.DecorateInfo;
import unnamed.DetectConfig;
import unnamed.DisplayUtil;
import unnamed.EditBackDialog;
import unnamed.EditState;
import unnamed.EventLogger;
import unnamed.ExifOrientationUtil;
import unnamed.FaceDetectResult;
import unnamed.FaceKeyPointInfo;
import unnamed.FacePoint;
import unnamed.FaceRect;
import unnamed.FaceRectList;
import unnamed.FilterInfo;
import unnamed.FineTuneCallback;
import unnamed.ImageFileSaver;
import unnamed.ImageWorker;
import unnamed.LoadingDialog;
import unnamed.MakeUpItem;
import unnamed.MakeUpLayer;
import unnamed.MakeUpType;
import unnamed.MakeupPatch;
import unnamed.MakeupTemplate;
import unnamed.PreferenceUtils;
import unnamed.SchemeLauncher;
import unnamed.ScreenUtil;
import unnamed.ScreenshotCache;
import unnamed.StickerItem;
import unnamed.UsageCounter;
import unnamed.WatermarkManager;

/**
 * The shared edit state below is read and written both on the UI thread and inside executor jobs.
 * Because the executor has one thread, engine calls run strictly in the order they were queued, so
 * a later edit always renders after an earlier one. UI fields are touched only after
 * runOnUiThread.
 */
public class FotoMakeupAdvanceActivity extends FullscreenActivity {

    static {
        // created once when the class is loaded
        new EditState();
    }

    /**
     * These are public, non-final intent and result keys. Any launching screen must put its extras
     * under exactly these string values, so changing a value breaks callers that still use the old
     * one, while renaming the field does not.
     */
    public static String sourceKey = "sorce_from_where";
    public static String selectedUriKey = "FotoBeautyActivity_SelectedImageUri";
    public static String needReturnUriKey = "FotoBeautyActivity_NeedReturnUri";
    public static String returnUriKey = "FotoBeautyActivity_ReturnImageUri";
    public static String flurrySourceKey = "use_for_flurry";
    /**
     * The result extra written in saveImage when outputUri is set. It is sent with result code
     * 1244 and a boolean that is true only when the JPEG stream was written and closed without an
     * exception.
     */
    public static String saveSuccessKey = "save_three_success";
    /**
     * Read into outputUri in onCreate. When this extra is present, saving writes the JPEG to that
     * URI and returns a result; when it is absent, saving creates a new file and opens the share
     * screen.
     */
    public static String threeUriKey = "activitycamera_threeuri";
    /**
     * When onCreate finds any non-null value under this key, it clicks editorButton so the screen
     * opens on the beauty panel, and it sets isInitialTabSet so the first strength-bar update does
     * not slide the horizontal bar up over that panel.
     */
    public static String tabBeautyKey = "tab_beauty";

    // The photo's URI, its source and the entry, under the names MakeUpMainActivity passes them.
    public static String EXTRA_IMAGE_URL = selectedUriKey;
    public static String EXTRA_SOURCE_TYPE = sourceKey;
    public static String EXTRA_ENTRY_CODE = flurrySourceKey;

    /**
     * Soften values for the four one-key beauty levels. A level button copies its value into
     * softenValue, and updateOneKeyButtons later finds the selected level by exact float equality,
     * so a value reached through the slider marks a level only when it equals one of these floats
     * exactly.
     */
    public static float levelOneSoften = 0.2f;
    public static float levelTwoSoften = 0.3f;
    public static float levelThreeSoften = 0.4f;
    public static float levelFourSoften = 0.5f;

    /**
     * As initialized, every slim-face level is 0, so choosing a one-key level leaves slimming at
     * zero and only the slider can raise it.
     */
    public static float levelOneSlim = 0.0f;
    public static float levelTwoSlim = 0.0f;
    public static float levelThreeSlim = 0.0f;
    public static float levelFourSlim = 0.0f;

    /**
     * As initialized, the big-eye levels are all 0 as well; one-key levels therefore never enlarge
     * eyes unless these statics are changed elsewhere.
     */
    public static float levelOneBigEye = 0.0f;
    public static float levelTwoBigEye = 0.0f;
    public static float levelThreeBigEye = 0.0f;
    public static float levelFourBigEye = 0.0f;

    /**
     * Clear-eye strength per one-key level, rising from 0.3 at level one to 0.7 at level four;
     * level one's value is also the default for clearEyeValue.
     */
    public static float levelOneClear = 0.3f;
    public static float levelTwoClear = 0.4f;
    public static float levelThreeClear = 0.6f;
    public static float levelFourClear = 0.7f;

    /**
     * Eye-bag strength per one-key level, 0.4 to 0.7; level one's value is the starting
     * eyeBagValue, so a fresh session opens matching level one.
     */
    public static float levelOneEyeBag = 0.4f;
    public static float levelTwoEyeBag = 0.5f;
    public static float levelThreeEyeBag = 0.6f;
    public static float levelFourEyeBag = 0.7f;

    /**
     * Request code passed to requestPermissions in saveWithPermission and matched in
     * onRequestPermissionsResult, which saves only when the first grant result is
     * PERMISSION_GRANTED.
     */
    private static final int REQUEST_WRITE_STORAGE = 253;

    private String outputUri;
    private TTieZhiComposeView stickerView;
    /**
     * Entry code read from the flurrySourceKey extra, default 0. saveImage maps only 10, 11 and 12
     * to distinct save events; any other value logs nothing extra.
     */
    private int flurrySource;
    /**
     * The base photo every render starts from: jobs copy it as ARGB_8888 and render into the copy,
     * so edits do not accumulate on the base. The one exception is switching to another face after
     * the first choice, where the current result is drawn into this bitmap and reloaded, so
     * earlier makeup becomes part of the base.
     */
    Bitmap originalBitmap;
    /**
     * The latest rendered result. It is what the image view shows, what the compare button and
     * touch listener restore after showing originalBitmap, and what the fine-tune and find-face
     * fragments receive from getBitmap.
     */
    private Bitmap workingBitmap;
    private NewTouchImageView mainImageView;
    private FrameLayout waitingContainer;
    private Button compareButton;
    private Button partButton;
    private MakeUpAdvBottomBarView bottomBar;
    private ImageView backButton;
    private MakeupTemplate currentTemplate;
    private MakeupPatch currentPatch;
    private MakeUpType currentMakeupType;
    private LinearLayout colorLayout;
    private ScrollView colorScrollView;
    private TBeautyAdjustScrollView beautyScrollView;
    private Button faceBeautyButton;
    private Button editorButton;
    private SeekBar beautySeekBar;
    /**
     * The beauty tool currently chosen in the beauty scroll view. applyBeautyValue returns early
     * while this is null, so the beauty slider does nothing until a tool has been selected.
     */
    private TBeautyAdjustScrollView.MainToolState currentBeautyState;
    private FrameLayout beautyPanel;
    private LinearLayout oneKeyPanel;
    private OneKeyLevelButton levelNoneButton;
    private OneKeyLevelButton levelOneButton;
    private OneKeyLevelButton levelTwoButton;
    private OneKeyLevelButton levelThreeButton;
    private OneKeyLevelButton levelFourButton;
    /**
     * Snapshots taken when switching to the beauty panel, so that returning to the makeup bar
     * fades back in only the strength bars that were showing before.
     */
    private boolean seekBarWasVisible;
    private boolean horizontalSeekBarWasVisible;
    /**
     * Size of the sticker view captured in updateFaceKeyPoints' layout listener. layoutImageArea
     * rescales stickers by new size over this size, and skips rescaling while either is 0, which
     * is the case before the first layout.
     */
    private int stickerWidth;
    private int stickerHeight;
    private FrameLayout imageArea;
    private String sourceType;
    private FrameLayout seekBarContainer;
    private FrameLayout horizontalSeekBarContainer;
    private FrameLayout leftToolContainer;
    private FrameLayout rightToolContainer;
    private SeekBar strengthSeekBar;
    private SeekBar horizontalSeekBar;
    private ImageView nextButton;
    private TextView labelText;
    /**
     * The whole look being edited: its layers, overall strength and the nine beauty values. Null
     * means no look; several paths create an empty MakeUpItem on demand so beauty values have
     * somewhere to live.
     */
    private MakeUpItem currentLook;
    /**
     * The layer for the makeup part currently selected. Its last strengths entry is the one both
     * seek bars show and edit.
     */
    private MakeUpLayer currentLayer;
    private boolean isCustomized;
    private Button adjustTipButton;
    private FrameLayout faceSelectContainer;
    private View shadeView;
    private ImageView changeFaceButton;
    private FrameLayout changeFaceContainer;
    /**
     * Where the current single-finger press started; the move handler compares against it to tell
     * a hold from a drag.
     */
    private PointF touchDownPoint;
    private LoadingDialog loadingDialog;
    private ImageWorker imageWorker;
    private ImageView noNetworkImage;
    private String initialTab;
    private HadDownloadItemShowAdapter downloadAdapter;
    private NewTouchImageView watermarkView;
    private EditBackDialog editBackDialog;
    /**
     * Created lazily by scheduleShowOriginal and reused, so removeCallbacks can cancel the exact
     * instance that was posted.
     */
    private Runnable showOriginalRunnable;

    private final String logTag = "FotoMakeupAdvanceActivity";
    private final String makeupFragmentTag = "makeupadv";
    private final String mainFragmentTag = "mainfrag";
    private boolean returnUriMode = false;
    private boolean fromCamera = false;
    private boolean initialized = false;
    /**
     * Engine holding the loaded photo, detected faces and applied makeup. All calls that change it
     * are queued on executor so they never overlap.
     */
    private EditState makeupEngine = null;
    /**
     * One worker thread, so every render, detection and release runs in submission order; for
     * example a release queued in onDestroy waits behind any render still queued.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Gate for the part button: it opens the fine-tune fragment only while this is false and sets
     * it true first, so a second tap before the fragment is gone does nothing. selectInitialLook
     * and popFragmentOrFinish with a non-empty back stack set it false again.
     */
    private boolean isReadyToBack = true;
    /**
     * The layers currently applied by the engine, kept in step by every render job.
     * getActiveLayers hands the fine-tune fragment a new list holding them, and applyFaceMakeup
     * re-applies them when no look exists.
     */
    private ArrayList<MakeUpLayer> activeLayers = new ArrayList<MakeUpLayer>();
    /**
     * Strength in 0..1 from the last released seek bar, e.g. progress 65 gives 0.65;
     * applyStrengthChange writes it into the look or the current layer.
     */
    private float currentStrength = 1.0f;
    /**
     * True while the bottom bar is working on whole looks, false while a single part is selected.
     * Renders branch on it to choose between applyLook or applyLayers and per-layer updates.
     */
    private boolean isGlobalLook = true;
    /**
     * True after an adjust type is chosen, meaning stickers take touches. The tool bar stays
     * hidden and the face selector animation pivots at 0.5 instead of 0.68 while it is set.
     */
    private boolean isAdjusting = false;
    /**
     * How far the horizontal bar's bottom margin was raised when it was last shown: 0 when the
     * editor tab was selected, otherwise the 35dp offset. Hiding subtracts exactly this, so show
     * and hide stay balanced.
     */
    private int horizontalSeekBarShift = 0;
    private boolean isToolBarShown = true;
    /**
     * Mirror of all sticker infos in stickerView, rebuilt after each sticker change. While it is
     * non-empty, finger moves on the image do not touch the preview.
     */
    private ArrayList<DecorateInfo> decorations = new ArrayList<DecorateInfo>();
    /**
     * Ratio of displayed width to photo width passed with the face key points. For example a
     * 1080px-wide sticker view over a 720px photo gives 1.5.
     */
    private float faceScale = -1;
    private int selectedFaceIndex = 0;
    /**
     * True while the user still has to make the first choice among several faces. It changes what
     * a tap does: detect on the chosen face and start a look, versus move existing makeup onto
     * another face.
     */
    private boolean isChangingFace = false;
    /**
     * Multiplier on a look's soften value when whole-look layers are applied. It becomes 0.5 when
     * more than one face is found, e.g. soften 0.4 is applied as 0.2.
     */
    private float saveScale = 1.0f;
    /**
     * Layers previewed but not yet committed. They are merged into one layer for each render, and
     * removePendingLayer matches entries by name.
     */
    private ArrayList<MakeUpLayer> pendingLayers = new ArrayList<MakeUpLayer>();
    /**
     * Set when selectInitialLook picks a look programmatically, so the next onLookSelected
     * callback clears it instead of showing the first-use tip.
     */
    private boolean skipFirstSelect = false;
    private int currentIndex = 0;
    boolean isBeautyMode = true;
    boolean isFirstEdit = true;
    private boolean faceDetected = false;
    /**
     * Template index of the last eyebrow choice, reported by logBrowAnalytics when the saved look
     * has an eyebrow layer.
     */
    private int browIndex = 0;
    private ArrayList<CrazyCrossLook> downloadedItems = new ArrayList<>();

    /**
     * Beauty values kept outside currentLook so they survive a change of look: onLookSelected
     * copies all nine into each newly chosen look. Defaults match one-key level one.
     */
    private float softenValue = levelOneSoften;
    private float slimFaceValue = levelOneSlim;
    private float bigEyeValue = levelOneBigEye;
    private float eyeBagValue = levelOneEyeBag;
    private float enhanceNoseValue = 0.0f;
    private float slimNoseValue = 0.0f;
    private float clearEyeValue = levelOneClear;
    private float smileValue = 0.0f;
    private float whiteTeethValue = 0.0f;

    private boolean noNetworkTipShowing = false;
    private boolean isDeleteMode = false;
    /**
     * Set when the activity opens on the beauty panel. It stops the first hide-side update and
     * hideStrengthBars from moving the horizontal bar, and applyStrengthProgress clears it after
     * its first non-show call.
     */
    private Boolean isInitialTabSet = false;

    /**
     * Watermark read from WatermarkManager in onCreate; drawWatermark shows nothing when it is
     * null or not enabled.
     */
    StickerItem watermarkItem = null;

    /**
     * Renders only when a drag ends, not on each progress step, so a long drag queues one executor
     * job instead of dozens.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == strengthSeekBar) {
                // Progress 0..100 becomes 0..1; e.g. releasing at 40 sets strength 0.4 for the
                // look or for the current layer.
                currentStrength = seekBar.getProgress() / 100.0f;
                applyStrengthChange();
            }
            // The horizontal bar is handled the same way; only one of the two bars is visible at a
            // time.
            if (seekBar == horizontalSeekBar) {
                currentStrength = seekBar.getProgress() / 100.0f;
                applyStrengthChange();
            }
        }
    };

    /**
     * Only the next button is handled; it saves through the permission check.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnnext:
                    saveWithPermission();
                    break;
                default:
                    break;
            }
        }
    };

    private Handler handler = new Handler();

    /**
     * A press held on the image shows the original after 100 ms, and release always restores the
     * edited result. A single finger moving 20px or more on either axis from the press point
     * cancels the pending switch; e.g. press at (100,100) then move to (115,110) keeps the timer,
     * while (125,100) cancels it. A second finger cancels at once. Returning true keeps receiving
     * the rest of the gesture.
     */
    private View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint = new PointF(event.getX(), event.getY());
                    scheduleShowOriginal();
                    break;
                case MotionEvent.ACTION_UP:
                    touchDownPoint = null;
                    handler.removeCallbacks(showOriginalRunnable);
                    mainImageView.setImageBitmap(workingBitmap);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While stickers exist, moves are ignored entirely, so a pending show-original
                    // timer is not cancelled by dragging.
                    if (decorations != null && decorations.size() != 0) {
                        break;
                    }
                    // touchDownPoint was set on ACTION_DOWN, so this single-finger check always
                    // has a reference point.
                    if (event.getPointerCount() == 1) {
                        // small moves keep showing the original image
                        if (Math.abs(event.getX() - touchDownPoint.x) < 20
                                && Math.abs(event.getY() - touchDownPoint.y) < 20) {
                            break;
                        }
                        cancelShowOriginal();
                        mainImageView.setImageBitmap(workingBitmap);
                        break;
                    }
                    mainImageView.setImageBitmap(workingBitmap);
                    break;
                // A second finger means pinch or pan, so the before/after preview is dropped
                // immediately.
                case MotionEvent.ACTION_POINTER_DOWN:
                    cancelShowOriginal();
                    mainImageView.setImageBitmap(workingBitmap);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Listener for the manual eye-placement fragment used when automatic detection finds no face.
     * It closes the fragment, passes the two eye points to the engine and then runs detection off
     * the UI thread.
     */
    private MNewFindFaceFragment.FindFaceListener findFaceCallback = new MNewFindFaceFragment.FindFaceListener() {
        @Override
        public void onSave(PointF left, PointF right) {
            FlurryAgent.logEvent("Manual_Find_Face_Save_Clicked");

            // The fragment is removed before the engine work is queued, so the user sees the image
            // again under the loading dialog.
            popFragmentOrFinish();
            if (makeupEngine != null) {

                FacePoint p1 = new FacePoint();
                p1.setX(left.x);
                p1.setY(left.y);

                FacePoint p2 = new FacePoint();
                p2.setX(right.x);
                p2.setY(right.y);

                makeupEngine.setEyePoints(p1, p2);

                showLoading(true);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Detection runs on the chosen face using the manual eye points. The
                        // fast-mode flag from the benchmark is applied afterwards, so it affects
                        // the renders that follow.
                        makeupEngine.detect(DetectConfig.SELECTED_FACE, null);
                        boolean isfastPhone = getSharedPreferences("setting", MODE_PRIVATE).getBoolean("isfastphone", false);
                        makeupEngine.setFastMode(isfastPhone);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only after detection has finished are key points sent to the
                                // sticker view and a starting look applied, since both need face
                                // results.
                                updateFaceKeyPoints();
                                selectInitialLook();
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
            handleExit();
        }
    };

    /**
     * Bridge for the fine-tune fragment: it reads the engine, bitmap, layers, strength and face
     * index live from this activity, and getMakeUpType returns null in whole-look mode so the
     * fragment treats the edit as global.
     */
    private FineTuneCallback fineTuneCallback = new FineTuneCallback() {
        @Override
        public EditState getEngine() {
            return makeupEngine;
        }

        @Override
        public Bitmap getBitmap() {
            return workingBitmap;
        }

        @Override
        public void onSave(Bitmap bitmap) {
            FlurryAgent.logEvent("Fine-tune_Save_clicked");

            getSupportFragmentManager();
            mainImageView.setImageBitmap(bitmap);
            workingBitmap = bitmap;
            popFragmentOrFinish();
        }

        // Just closes the fragment; workingBitmap keeps whatever it held before fine-tuning.
        @Override
        public void onBack() {
            FlurryAgent.logEvent("Fine-tune_Back_Clikced");

            getSupportFragmentManager().getBackStackEntryCount();
            popFragmentOrFinish();
        }

        @Override
        public ArrayList<MakeUpLayer> getLayers() {
            return getActiveLayers();
        }

        @Override
        public float getStrength() {
            return currentStrength;
        }

        @Override
        public FilterInfo getFilterInfo() {
            return null;
        }

        @Override
        public String getFilterName() {
            return null;
        }

        @Override
        public int getFaceIndex() {
            return selectedFaceIndex;
        }

        @Override
        public MakeUpType getMakeUpType() {
            return (isGlobalLook ? null : currentMakeupType);
        }
    };

    private AlertDialog errorDialog = null;
    private ArrayList<CrazyCrossLook> deletingItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("advance", "----onStart---");
        // This benchmark runs synchronously on the UI thread, but only while fewer than 100 checks
        // have been stored and the phone has not yet been marked fast.
        runFastPhoneCheck();

        setContentView(R.layout.activity_makeupadv);
        initBeautyPanel();

        noNetworkImage = (ImageView)findViewById(R.id.nonetwork);
        noNetworkImage.setVisibility(View.GONE);

        // Outside Chinese locales the no-network image is swapped for its English drawable before
        // it is ever shown.
        if(!DisplayUtil.isChinese()) {
            noNetworkImage.setImageResource(R.drawable.gr_notnetwork_en);
        }
        colorLayout = (LinearLayout)findViewById(R.id.showColor);
        colorScrollView = (ScrollView)findViewById(R.id.showColorcontainter);
        faceSelectContainer = (FrameLayout)findViewById(R.id.selectfacecontent);
        changeFaceButton = (ImageView)findViewById(R.id.changeface);
        changeFaceContainer = (FrameLayout)findViewById(R.id.changefacebuttoncontent);
        adjustTipButton = (Button)findViewById(R.id.adjustTip);
        labelText = (TextView)findViewById(R.id.labelname);
        imageArea = (FrameLayout)findViewById(R.id.ly_imgae_area);
        mainImageView = (NewTouchImageView)findViewById(R.id.imageview_touch);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        // The sticker layer is added over the photo at full size. Touch handling starts off, so
        // sticker touches are only taken after an adjust type is chosen.
        stickerView = new TTieZhiComposeView(this);
        stickerView.changeTouchHandleResult(false);
        stickerView.setComposeHandleLisener(new TTieZhiComposeView.ComposeHandleListener() {
            @Override
            public void onTieZhiClicked(TTieZhiInfo tTieZhiInfo) {

            }

            // decorations is rebuilt from the view on every change rather than patched, so it
            // always mirrors what stickerView holds.
            @Override
            public void onTieZhiChanged(TTieZhiInfo tTieZhiInfo) {
                decorations.clear();
                decorations.addAll(stickerView.getAllViewInfo());
                bottomBar.handleSelectedDecorateInfo(decorations);
            }
        });
        imageArea.addView(stickerView, params);

        waitingContainer = (FrameLayout)findViewById(R.id.waittingcontainer);
        // The waiting overlay consumes every touch, blocking input while a render started with
        // showLoading(false) is running.
        waitingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        compareButton = (Button)findViewById(R.id.btncompare);
        backButton = (ImageView) findViewById(R.id.btnback);
        seekBarContainer = (FrameLayout)findViewById(R.id.seekbarcontainer);
        // Both strength-bar containers swallow touches so taps between the bar's thumb and edges
        // do not reach the image-area listener underneath.
        seekBarContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        horizontalSeekBarContainer = (FrameLayout)findViewById(R.id.horizontalseekbarcontainer);
        horizontalSeekBarContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        leftToolContainer = (FrameLayout)findViewById(R.id.rbbtncontainer);
        rightToolContainer = (FrameLayout)findViewById(R.id.rtbtncontainer);
        strengthSeekBar = (SeekBar)findViewById(R.id.seekbar_caizhuang);
        horizontalSeekBar = (SeekBar)findViewById(R.id.horizontalseekbar);
        nextButton = (ImageView)findViewById(R.id.btnnext);
        strengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        horizontalSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mainImageView.setClickable(false);
        nextButton.setOnClickListener(buttonClickListener);
        imageArea.setOnTouchListener(imageTouchListener);

        bottomBar = (MakeUpAdvBottomBarView)findViewById(R.id.makeuplcontianer);
        bottomBar.setImageWorker(getImageWorker());

        partButton = (Button)findViewById(R.id.btnpart);
        // Opens fine-tuning at most once per ready state; see isReadyToBack.
        partButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReadyToBack) {
                    isReadyToBack = true;
                    showFineTuneFragment();
                }
            }
        });
        // Back goes through handleExit, which may show the edit-back dialog instead of leaving.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("MakeUPAdv_Back_Clicked");
                handleExit();
            }
        });
        bottomBar.setDownloadInfoListener(new MakeUpAdvBottomBarView.DownloadInfoListener() {
            @Override
            public void onNeedUpdate() {
                showOnlineUpdateDialog();
            }

            @Override
            public void onNeedRate(CrazyCrossLook look) {
                showTryItDialog(look);
            }

            @Override
            public void onNoNetwork(CrazyCrossLook look) {
                showNoNetworkTip();
            }

            // Builds the failure toast from the look's name in the current language: simplified
            // Chinese, then traditional, else English, followed by the failure string.
            @Override
            public void onDownloadFailed(CrazyCrossLook look) {
                look.getNameEn();
                String tip = "";
                if(DisplayUtil.isSimplifiedChinese()) {
                    tip = look.getName();
                }else if(DisplayUtil.isTraditionalChinese()){
                    tip = look.getNameTw();
                }else {
                    tip = look.getNameEn();
                }
                tip += getResources().getString(R.string.download_failed);
                Toast.makeText(FotoMakeupAdvanceActivity.this,tip, Toast.LENGTH_SHORT).show();
            }
        });
        bottomBar.setListener(new MakeUpAdvBottomBarView.Listener() {
            @Override
            public void onLookSelected(Object object, boolean isGlobal, boolean customized) {
                isGlobalLook = isGlobal;
                isCustomized = customized;
                // The first selection made programmatically at startup clears the flag; later user
                // selections show the one-time tip.
                if(skipFirstSelect) {
                    skipFirstSelect = false;
                } else {
                    showFirstSelectHelp();
                }
                if(isGlobal) {
                    currentLook = new MakeUpItem((MakeUpItem) object);
                    currentLook.soften = softenValue;
                    currentLook.slimFace = slimFaceValue;
                    currentLook.slimNose = slimNoseValue;
                    currentLook.smile = smileValue;
                    currentLook.enhanceNose = enhanceNoseValue;
                    currentLook.bigEye = bigEyeValue;
                    currentLook.clearEye = clearEyeValue;
                    currentLook.eyeBag = eyeBagValue;
                    currentLook.whiteTeeth = whiteTeethValue;
                    strengthSeekBar.setProgress((int)(currentLook.strength*100));
                } else {
                    currentLayer = (MakeUpLayer) object;
                    // A layer can hold several strengths; the last one is the one the seek bars
                    // control.
                    strengthSeekBar.setProgress((int)(currentLayer.strengths.get(currentLayer.strengths.size() - 1)*100));
                }
                showToolBar(null);
                currentStrength = strengthSeekBar.getProgress() / 100.0f;
                applyStrengthProgress((int)(currentStrength*100), false);
                syncLookLayers();
            }

            @Override
            public void onDecorateSelected(Object object, MakeUpType makeUpType) {
                if(stickerView!=null) {
                    DecorateInfo decorateInfo = new DecorateInfo((DecorateInfo)object);
                    for (TTieZhiInfo tTieZhiInfo: decorateInfo.stickers) {
                        if(tTieZhiInfo!=null) {
                            stickerView.changeCurTieZhiWithInfo(tTieZhiInfo);
                        }
                    }
                    decorations.clear();
                    decorations.addAll(stickerView.getAllViewInfo());
                    bottomBar.handleSelectedDecorateInfo(decorations);
                }
            }

            @Override
            public void onMakeUpTypeSelected(MakeUpType makeUpType, boolean customized, boolean isGlobal) {
                isGlobalLook = isGlobal;
                isCustomized = customized;
                isAdjusting = false;
                stickerView.changeSelectedMakeUpType(makeUpType);
                stickerView.changeTouchHandleResult(false);
                currentMakeupType = makeUpType;
                if(!skipFirstSelect){
                    showFirstSelectHelp();
                }
                currentTemplate = null;
                currentPatch = null;
                currentLayer = null;
                if(!isGlobal) {
                    if(currentLook!=null) {
                        for (MakeUpLayer layer: currentLook.layers){
                            if(layer!=null && layer.type.equals(makeUpType)) {
                                currentLayer = layer;
                                currentTemplate = findTemplateByName(currentLayer.templateName);
                                syncStrengthBar(makeUpType, customized);
                                break;
                            }
                        }
                    } else if(activeLayers!=null && activeLayers.size()>0) {
                        for (MakeUpLayer layer: activeLayers){
                            if(layer!=null && layer.type.equals(makeUpType)) {
                                currentLayer = layer;
                                currentTemplate = findTemplateByName(currentLayer.templateName);
                                syncStrengthBar(makeUpType, customized);
                                break;
                            }
                        }
                    }
                }
                // In part mode the tool bar hides when this part has no layer yet or when the type
                // is decoration or eyelash, which have no strength to adjust.
                if((!isGlobal && currentLayer==null) || (!isGlobal && !isAdjustableType(makeUpType))) {
                    hideToolBar();
                } else {
                    showToolBar(makeUpType);
                }
            }

            @Override
            public void onAdjustTypeSelected(MakeUpType makeUpType) {
                isAdjusting = true;
                hideStrengthBars();
                stickerView.changeTouchHandleResult(true);
                stickerView.changeSelectedMakeUpType(makeUpType);
                hideToolBar();
                mainImageView.resetImage();
                watermarkView.resetImage();
            }

            @Override
            public void onPendingLayerAdded(Object object) {
                pendingLayers.add(new MakeUpLayer((MakeUpLayer) object));
                applyPendingRender();
            }

            @Override
            public void onPendingLayerRemoved(Object object) {
                // Removes every pending layer with the same name, ignoring case, one per pass,
                // until removePendingLayer reports no match.
                while(removePendingLayer((MakeUpLayer)object)) {
                }
                applyPendingRender();
            }

            @Override
            public void onTemplateSelected(Object object, int index) {
                if(object!=null) {
                    currentTemplate = (MakeupTemplate)object;
                    if(currentLayer==null) {
                        currentLayer = new MakeUpLayer();
                    }
                    currentIndex = index;
                    CrazyCrossDataManager.getInstance().applyTemplate(currentLayer, (MakeupTemplate) object, currentMakeupType, currentIndex);
                    strengthSeekBar.setProgress((int)(currentLayer.strengths.get(currentLayer.strengths.size()-1)*100));
                    if(currentMakeupType!=null && currentMakeupType==MakeUpType.EYEBROW) {
                        browIndex = currentIndex;
                    }
                    applyStrengthProgress(strengthSeekBar.getProgress(), true);
                    showToolBar(currentMakeupType);
                    syncLookLayers();
                }
            }

            @Override
            public void onTemplateApplied(Object object, int index) {
                if(object!=null) {
                    if(currentLayer==null) {
                        currentLayer = new MakeUpLayer();
                    }
                    currentIndex = index;
                    CrazyCrossDataManager.getInstance().applyTemplate(currentLayer, (MakeupTemplate) object, currentMakeupType, index);
                    strengthSeekBar.setProgress((int) (currentLayer.strengths.get(currentLayer.strengths.size() - 1) * 100));
                    applyStrengthProgress((int) (currentLayer.strengths.get(currentLayer.strengths.size() - 1) * 100), false);
                    showToolBar(currentMakeupType);
                    syncLookLayers();
                }
            }

            @Override
            public void onPatchSelected(Object object, boolean global, int index) {
                if(object!=null) {
                    currentPatch = ((MakeupPatch)object);
                    if(currentLayer==null) {
                        currentLayer = new MakeUpLayer();
                    }
                    if(global) {
                        if(currentTemplate==null) {
                            currentTemplate = findTemplateByName(currentPatch.templateName);
                        }
                        if(currentTemplate!=null) {
                            CrazyCrossDataManager.getInstance().applyTemplate(currentLayer, currentTemplate, currentMakeupType, index);
                            CrazyCrossDataManager.getInstance().applyPatch(currentLayer, currentPatch, currentMakeupType);
                            strengthSeekBar.setProgress((int)(currentLayer.strengths.get(currentLayer.strengths.size() - 1)*100));
                        }

                    } else {
                        CrazyCrossDataManager.getInstance().replacePatch(currentLayer, currentPatch, currentMakeupType);
                        horizontalSeekBar.setProgress((int) (currentLayer.strengths.get(currentLayer.strengths.size() - 1) * 100));
                        strengthSeekBar.setProgress((int) (currentLayer.strengths.get(currentLayer.strengths.size() - 1) * 100));
                    }
                    if(currentMakeupType!=null && currentMakeupType==MakeUpType.EYEBROW) {
                        browIndex = currentIndex;
                    }
                    applyStrengthProgress(strengthSeekBar.getProgress(), global);
                    showToolBar(currentMakeupType);
                    syncLookLayers();
                }
            }
        });

        bottomBar.setWuListener(new MakeUpAdvBottomBarView.WuListener() {
            @Override
            public void onMakeUpCleared(MakeUpType makeUpType, boolean isGlobal) {
                boolean hasUsed = false;
                isGlobalLook = isGlobal;
                currentPatch = null;
                currentTemplate = null;
                if(isGlobal) {
                    currentLook = null;
                } else {
                    new HashMap<MakeUpType, MakeUpLayer>();
                    if(currentLook!=null) {
                        Iterator<MakeUpLayer> iterator = currentLook.layers.iterator();
                        while (iterator.hasNext()) {
                            MakeUpLayer layer = iterator.next();
                            if (layer != null && layer.type == makeUpType) {
                                iterator.remove();
                            }
                        }
                        // With a look present, re-applying the look's remaining layers removes the
                        // part, so no single-layer removal is needed.
                        hasUsed = false;
                    } else {
                        if(currentLayer == null) {
                            hasUsed = false;
                        } else {
                            hasUsed = currentLayer.type.equals(makeUpType);
                        }
                    }
                    // Both image views are reset, so the preview returns to its unzoomed fit.
                    mainImageView.resetImage();
                    watermarkView.resetImage();
                }
                hideStrengthBars();
                hideToolBar();
                if(makeupEngine!=null) {
                    renderWithLayers(hasUsed);
                }
            }

            @Override
            public void onDecorateCleared(MakeUpType makeUpType) {
                if(decorations!=null) {
                    Iterator<DecorateInfo> iterator = decorations.iterator();
                    while (iterator.hasNext()) {
                        DecorateInfo decorateInfo = iterator.next();
                        if(decorateInfo.type==makeUpType.getValue()) {
                            iterator.remove();
                        }
                    }
                    stickerView.deleteViewWithType(makeUpType.getValue());
                }
            }

            @Override
            public void onPendingLayersCleared() {
                commitPendingLayers();
                pendingLayers.clear();
            }
        });
        bottomBar.setSeekBarListen(new MakeUpAdvBottomBarView.SeekBarListener() {
            @Override
            public void onHide() {
                hideStrengthBars();
            }

            @Override
            public void onShow(MakeUpType makeUpType, boolean global, boolean customized) {
                int progress = 0;
                if(global) {
                    progress = (int)(currentLook.strength*100);
                } else {
                    if(currentLook!=null) {
                        for (MakeUpLayer layer: currentLook.layers){
                            if(layer.type.equals(makeUpType)) {
                                progress = (int)(layer.strengths.get(layer.strengths.size()-1)*100);
                                break;
                            }
                        }
                    } else if(activeLayers!=null) {
                        for (MakeUpLayer layer: activeLayers){
                            if(layer.type.equals(makeUpType)) {
                                progress = (int)(layer.strengths.get(layer.strengths.size()-1)*100);
                                break;
                            }
                        }
                    }
                }
                applyStrengthProgress(progress, customized);
            }
        });

        bottomBar.setDownLoadButtonListener(new MakeUpAdvBottomBarView.DownloadButtonListener() {
            @Override
            public void onDownloadClicked() {
            }

            @Override
            public void onManageClicked() {
                showMaterialManager();
            }
        });

        waitingContainer.setVisibility(View.GONE);
        // Holding the compare button shows the untouched photo; any action other than MOVE, such
        // as UP or CANCEL, restores the edited result.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (originalBitmap != null) {
                            mainImageView.setImageBitmap(originalBitmap);
                        }
                        break;
                    default:
                        mainImageView.setImageBitmap(workingBitmap);
                }
                return true;
            }
        });


        makeupEngine = new EditState();
        if(originalBitmap == null) {

            initialized = false;
            if(!initialized) {
                Bundle bundle = this.getIntent().getExtras();
                String intentAction = getIntent().getAction();
                String intentType = getIntent().getType();
                String uri = null;
                // Without extras there is no photo source, so the activity closes at once.
                if(bundle==null){
                    this.finish();
                    return;
                }
                outputUri = bundle.getString(threeUriKey);
                fromCamera = bundle.getBoolean(ActivityCameraNew.EXTRA_FROM_CAMERA);
                flurrySource = bundle.getInt(FotoMakeupAdvanceActivity.flurrySourceKey, 0);
                // Source codes: 1 takes the camera frame from BitmapHolder, 2 decodes the gallery
                // URI, 3 decodes it mirrored, and anything else reads the URI or a shared image.
                int whereFrom = bundle.getInt(FotoMakeupAdvanceActivity.sourceKey, 0);
                initialTab = bundle.getString(FotoMakeupAdvanceActivity.tabBeautyKey);
                if(initialTab!=null) {
                    editorButton.performClick();
                    isInitialTabSet = true;
                }

                if (whereFrom == 1) {   //came from camera
                    sourceType = "camera";
                    Log.i("whereFrom", ""+whereFrom);
                    originalBitmap = BitmapHolder.getInstance().getCameraBitmap();
                } else if(whereFrom == 2){
                    sourceType = "library";
                    Log.i("whereFrom", ""+whereFrom);
                    uri = bundle.getString(selectedUriKey);
                    originalBitmap = loadBitmapFromUri(Uri.parse(uri));
                    if (originalBitmap == null) {
                        this.finish();
                    }
                }else if(whereFrom == 3){
                    sourceType = "library";
                    Log.i("whereFrom", ""+whereFrom);
                    uri = bundle.getString(selectedUriKey);
                    originalBitmap = loadMirroredBitmap(Uri.parse(uri));
                    if (originalBitmap == null) {
                        this.finish();
                    }
                }else {
                    sourceType = "library";
                    Log.i("whereFrom", "else");
                    uri = bundle.getString(selectedUriKey);
                    // Any non-null value under needReturnUriKey turns on return-URI mode, where
                    // saving returns the file URI instead of opening the share screen.
                    if (bundle.getString(needReturnUriKey) != null) {
                        returnUriMode = true;
                    }

                    // A share intent with an image MIME type overrides the extra URI with
                    // EXTRA_STREAM; a share without a stream closes the activity.
                    if(Intent.ACTION_SEND.equals(intentAction) && intentType != null){
                        if (intentType.startsWith("image/")) {
                            Uri uriFromShare = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                            if (uriFromShare == null) {
                                this.finish();
                                return;
                            }
                            uri = uriFromShare.toString();
                        }
                    }

                    if (uri == null) {
                        this.finish();
                        return;
                    }
                    originalBitmap = loadBitmapFromUri(Uri.parse(uri));
                }

            }else {
                originalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.gr_bg);
            }

            if(originalBitmap == null) {
                this.finish();
                return;
            }

            // workingBitmap starts as a mutable copy, so the first edits never draw into the base
            // photo.
            workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapHolder.getInstance().setBitmap(originalBitmap, null, false, null);
            mainImageView.setImageBitmap(originalBitmap);
        }

        // Fits the photo inside the screen minus the area's margins and centres it by adding half
        // of the unused space to each margin. Example: a 1080x1920 screen with zero margins and a
        // 4:3 landscape photo (ratio 1.333 > 0.5625) gives height 1080/1.333 = 810, and the 1110px
        // left over becomes 555px top and bottom.
        float ratio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageArea.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float adjustedWidth = metrics.widthPixels - (lp.leftMargin + lp.rightMargin);
        float adjustedHeight = metrics.heightPixels - (lp.topMargin + lp.bottomMargin);
        float width = adjustedWidth;
        float height = adjustedHeight;
        if (ratio > adjustedWidth / adjustedHeight) {
            height = adjustedWidth / ratio;
        }
        else {
            width = adjustedHeight * ratio;
        }
        float remainingWidth = adjustedWidth - width;
        float remainingHeight = adjustedHeight - height;
        lp.width = (int)width;
        lp.height = (int)height;
        lp.topMargin += remainingHeight / 2;
        lp.leftMargin += remainingWidth / 2;
        lp.bottomMargin += remainingHeight / 2;
        lp.rightMargin += remainingWidth / 2;
        imageArea.setLayoutParams(lp);

        // Detection is queued after sizing, so the face-selector overlay built later can map face
        // rects using the final area size and margins.
        detectFaces();

        // The listener removes itself on its first call; the version check picks the API name that
        // exists on the device.
        mainImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mainImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        bottomBar.showRandomOnkey(false, false);

        watermarkView = (NewTouchImageView)this.findViewById(R.id.watermark_touch_touch);
        watermarkItem = WatermarkManager.getInstance().getCurrentWatermark();
        // The watermark is sized from the photo's aspect ratio, so it needs originalBitmap already
        // loaded.
        drawWatermark(watermarkItem, originalBitmap);
        watermarkView.bringToFront();
        watermarkView.setClickable(true);
        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        FotoAdFactory.createEditBackDlgAD(null, this);
        StaticFlurryEvent.logFabricEvent("EditBackDlg", "Activity", this.getClass().getSimpleName() );
    }

    final void animateFooterOut() {
        Animation footerAnimation = AnimationUtils.loadAnimation(this,
                R.anim.footer_disappear);
        footerAnimation.setAnimationListener(new Animation.AnimationListener() {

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

    private void noopHook()
    {
    }


    /**
     * Shows the watermark at the bottom-right of the watermark view's parent, sized from the
     * photo's on-screen fit. It takes 70% of the watermark bitmap's size and scales it by fit
     * width / 900, or fit height / 900 when the fit is wider than tall.
     */
    private void drawWatermark(StickerItem item, Bitmap originalBitmap) {
        if (item == null || originalBitmap == null) {
            watermarkView.setImageBitmap(null);
            return;
        }
        else if (!item.enabled) {
            watermarkView.setImageBitmap(null);
            return;
        }

        // get grid view rect based on bitmap aspect ratio
        float ratio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();
        float maxWidth = DisplayUtil.getScreenWidth(this);
        float maxHeight = DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(this, 110);
        float gridWidth = maxWidth;
        float gridHeight = maxHeight;
        // The fit area is the screen minus 110dp. Example: screen 1080x1700 after the deduction
        // and a square photo: 1.0 is not below 1080/1700, so the fit is 1080x1080.
        if (ratio < maxWidth / maxHeight) {
            gridWidth = gridHeight * ratio;
        }
        else {
            gridHeight = gridWidth / ratio;
        }

        Bitmap bm = item.getBitmap(this);
        // Continuing the example: a 300x100 watermark becomes 210x70, then times 1080/900 = 1.2
        // gives 252x84.
        int width =  (int) (0.7f * bm.getWidth());
        int height = (int) (0.7f * bm.getHeight());

        // adjust watermark size based on canvas size
        double scaleX = gridWidth / 900.0f;
        double scaleY = gridWidth / 900.0f;
        // For landscape fits the smaller side drives scaling, so the watermark keeps the same
        // share of the picture's height.
        if (gridWidth > gridHeight) {
            scaleX = scaleY = gridHeight / 900.0f;
        }
        width *= scaleX;
        height *= scaleY;

        // get destination rect based on canvas size
        int x = (int) gridWidth - width;

        RectF dstRect = new RectF();
        dstRect.left = x;
        dstRect.top = gridHeight - height - 0;
        dstRect.bottom = gridHeight - 0;
        dstRect.right = x + width;

        Rect srcRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());

        // adjust watermark rect within canvas bounds
        if (dstRect.left > gridWidth) {
            dstRect.left = gridWidth - 1;
        }
        if (dstRect.right > gridWidth) {
            dstRect.right = gridWidth;
        }
        if (dstRect.top > gridHeight) {
            dstRect.top = gridHeight - 1;
        }
        if (dstRect.bottom > gridHeight) {
            dstRect.bottom = gridHeight;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        try {
            // Only the computed width and height plus bottom-right gravity decide what the user
            // sees; the bitmap is handed over unscaled to the view.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
            frameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            watermarkView.setLayoutParams(frameParams);
            watermarkView.setImageBitmap(bm);
            watermarkView.setVisibility(View.VISIBLE);

        }catch (Throwable e)
        {
            e.printStackTrace();
        }


    }


    /**
     * Replaces everything in the content frame with a manager page: a 44dp header holding back and
     * an edit/delete toggle, and below it a list of downloaded looks bound to downloadAdapter.
     */
    void showMaterialManager() {

        final FrameLayout contentContainer = (FrameLayout)findViewById(R.id.content_frame);
        contentContainer.removeAllViews();

        FrameLayout topContainer = new FrameLayout(this);
        topContainer.setBackgroundColor(getResources().getColor(R.color.makeupbottombg));
        // An empty click listener makes the header consume taps so they do not reach views
        // underneath.
        topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final FrameLayout cancelButton = new FrameLayout(this);
        cancelButton.setBackgroundResource(R.drawable.btn_edit_cancel);
        TextView cancelWord = new TextView(this);
        cancelWord.setText(R.string.back);
        cancelWord.setTextColor(Color.BLACK);
        cancelButton.addView(cancelWord, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Back closes the page, leaves delete mode and forgets any looks marked for deletion.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentContainer.getChildCount()>0) {
                    contentContainer.removeAllViews();
                }
                isDeleteMode = false;
                deletingItems.clear();

            }
        });
        FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.width = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        cancelParams.height = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        cancelParams.gravity = Gravity.LEFT;
        cancelParams.leftMargin = DisplayUtil.dip2px(MakeUpApplication.appContext, 6);
        topContainer.addView(cancelButton, cancelParams);

        final FrameLayout deleteFrame = new FrameLayout(this);
        FrameLayout.LayoutParams deleteFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        deleteFrameParams.width = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        deleteFrameParams.height = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        deleteFrameParams.gravity = Gravity.RIGHT;
        deleteFrameParams.rightMargin = DisplayUtil.dip2px(MakeUpApplication.appContext, 15);

        final TextView deleteButton = new TextView(this);

        FrameLayout.LayoutParams deleteTxtParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        deleteButton.setText(getResources().getString(R.string.material_edit));
        deleteButton.setTextColor(getResources().getColor(R.color.makeup_adv_beauty_text_color));
        deleteTxtParams.gravity = Gravity.CENTER;
        deleteFrame.addView(deleteButton,deleteTxtParams);
        topContainer.addView(deleteFrame,deleteFrameParams);

        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topParams.height = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        contentContainer.addView(topContainer, topParams);

        ListView listView = new ListView(this);
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        downloadAdapter = new HadDownloadItemShowAdapter();
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.makeup_adv_manager_divider_color)));
        listView.setDividerHeight(2);
        listView.setAdapter(downloadAdapter);
        // The list of downloaded looks is refreshed from the data manager each time the page
        // opens, before the adapter is notified.
        downloadedItems = CrazyCrossDataManager.getInstance().getDownloadedLooks();
        downloadAdapter.notifyDataSetChanged();

        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.topMargin = DisplayUtil.dip2px(MakeUpApplication.appContext, 44);
        contentContainer.addView(listView, listParams);
        // First tap switches to delete mode and relabels the button. Second tap deletes every
        // marked look's files, removes its preference entry keyed by id from the "seting"
        // preferences, restores the label and refreshes the bottom bar in whole-look mode.
        deleteFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isDeleteMode) {
                    deleteButton.setText(getResources().getString(R.string.material_delete));
                } else {
                    deleteButton.setText(getResources().getString(R.string.material_edit));
                    SharedPreferences beautySettings = MakeUpApplication.appContext.getSharedPreferences("seting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = beautySettings.edit();
                    for (CrazyCrossLook item:deletingItems) {
                        deleteDownloadedItem(item);
                        editor.remove(item.getId()+"");
                    }
                    deletingItems.clear();
                    editor.apply();
                    if(isGlobalLook)
                    {
                        bottomBar.showRandomOnkey(false, false);
                    }
                }
                isDeleteMode = !isDeleteMode;
                downloadAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds the look's folder as config root + makeupconfig/ + category/ + name/, skipping empty
     * or null parts; e.g. category "lips" and name "red" give root + "makeupconfig/lips/red/".
     * Only plain files directly inside are removed, and File.delete on the folder succeeds only
     * once it is empty.
     */
    void deleteDownloadedItem(CrazyCrossLook look)
    {
        String deletePath= CrazyCrossDataManager.getInstance().getConfigRoot()+"makeupconfig/";

        if(look.getCategory()!=null && look.getCategory().compareToIgnoreCase("") != 0 )
        {
            deletePath+=look.getCategory()+"/";
        }

        if(look.getName()!=null && look.getName().compareToIgnoreCase("") != 0 )
        {
            deletePath+=look.getName()+"/";
        }

        File deleteRootFile = new File(deletePath);

        if(deleteRootFile!=null && deleteRootFile.exists() && deleteRootFile.isDirectory()) {
            for (File file:deleteRootFile.listFiles()) {
                if(file.isFile()) {
                    file.delete();
                }
            }
        }
        deleteRootFile.delete();
    }


    /**
     * Decodes the URI bounded to 1280x1280, rotates by -90 degrees and then flips horizontally.
     * Any exception returns null, which onCreate treats as a reason to close.
     */
    public Bitmap loadMirroredBitmap(Uri uri) {
        Bitmap mirrored;
        try {
            Bitmap decoded = BitmapDecoder.decodeStream(getContentResolver().openInputStream(uri), getContentResolver().openInputStream(uri), 1280, 1280);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, decoded.getWidth(), decoded.getHeight());
            matrix.postScale(-1, 1);
            mirrored = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            mirrored = null;
        }
        return mirrored;
    }

    /**
     * Removes only the first pending layer whose name matches, ignoring case, and reports whether
     * one was found, so callers can loop to remove all duplicates.
     */
    private boolean removePendingLayer(MakeUpLayer layer) {
        boolean hasRemoved = false;
        for(int i=0;i<pendingLayers.size();++i) {
            MakeUpLayer oldLayer = pendingLayers.get(i);
            if(oldLayer.name.compareToIgnoreCase(layer.name)==0) {
                pendingLayers.remove(oldLayer);
                hasRemoved = true;
                break;
            }
        }
        return hasRemoved;
    }

    /**
     * Sets the vertical bar to the current layer's last strength times 100, or 0 when there is no
     * current layer.
     */
    private void syncStrengthBar(MakeUpType makeUpType, boolean isCustomized) {
        float progress = 0;
        if(currentLayer!=null) {
            progress = currentLayer.strengths.get(currentLayer.strengths.size() - 1)*100;
        }

        strengthSeekBar.setProgress((int) (progress));
    }

    /**
     * Slides the right tool container down by the part button's height. Only when the type is null
     * or adjustable, adjust mode is off and the container is not already visible, so repeated
     * calls do not replay the animation.
     */
    private void showToolBar(MakeUpType makeUpType) {
        if((makeUpType == null || isAdjustableType(makeUpType)) && !isAdjusting
                && rightToolContainer.getVisibility() != View.VISIBLE) {
            isToolBarShown = true;
            int originalHeight = partButton.getHeight();
            AnimationHelper.getInstance().slideVertical(rightToolContainer, 300, -originalHeight, 0, 0.0f, 1.0f, true);
        }
    }

    /**
     * Refits the image area above a bottom band of 30dp plus 171dp when a strength bar is shown or
     * 141dp when not, and centres it horizontally. Stickers are then rescaled by new size over the
     * size captured at layout, e.g. a 1080-wide sticker view fitted to 960 scales x by 0.889.
     */
    private void layoutImageArea(boolean toolBarShown) {
        int offsetHeight;
        if(toolBarShown) {
            offsetHeight = DisplayUtil.dip2px(MakeUpApplication.appContext, 171);
        } else {
            offsetHeight = DisplayUtil.dip2px(MakeUpApplication.appContext, 141);
        }
        float ratio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageArea.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float adjustedWidth = metrics.widthPixels;
        float adjustedHeight = metrics.heightPixels - (DisplayUtil.dip2px(MakeUpApplication.appContext, 30) + offsetHeight);
        float width = adjustedWidth;
        float height = adjustedHeight;
        if (ratio > adjustedWidth / adjustedHeight) {
            height = adjustedWidth / ratio;
        }
        else {
            width = adjustedHeight * ratio;
        }
        float remainingWidth = adjustedWidth - width;
        float remainingHeight = adjustedHeight - height;
        lp.width = (int)width;
        lp.height = (int)height;
        lp.topMargin = 0;
        lp.leftMargin = (int)(remainingWidth / 2);
        lp.rightMargin = (int)(remainingWidth / 2);
        lp.bottomMargin = offsetHeight + DisplayUtil.dip2px(MakeUpApplication.appContext, 30);
        imageArea.setLayoutParams(lp);

        if(stickerWidth!=0 && stickerHeight!=0) {
            int drawableWidth = stickerView.getWidth();
            int drawableHeight = stickerView.getHeight();
            float scaleW = 1.0f * width / stickerWidth;
            float scaleH = 1.0f * height / stickerHeight;
            stickerView.scaleXY(scaleW, scaleH);
        }
    }

    /**
     * The reverse of showToolBar, run only while the container is visible, so it is safe to call
     * repeatedly.
     */
    private void hideToolBar() {
        if(rightToolContainer.getVisibility() == View.VISIBLE) {
            isToolBarShown = false;
            int originalHeight = partButton.getHeight();
            AnimationHelper.getInstance().slideVertical(rightToolContainer, 300, 0, -originalHeight, 1.0f, 0.0f, false);
        }
    }

    /**
     * show = true puts the value on the vertical bar, slides it in from the right and refits the
     * image area for a taller band. show = false hides that bar and shows the horizontal bar
     * instead. Offset is 35dp, e.g. 105px at density 3; each margin change made when showing is
     * undone by the same amount when hiding.
     */
    private void applyStrengthProgress(int progress, boolean show) {
        int offset = DisplayUtil.dip2px(this, 35);

        if(show) {
            // 直接显示强度
            strengthSeekBar.setProgress(progress);
            if(seekBarContainer.getVisibility()!=View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)seekBarContainer.getLayoutParams();
                lp.rightMargin += offset;
                seekBarContainer.setLayoutParams(lp);
                AnimationHelper.getInstance().slideHorizontal(seekBarContainer, 300, offset, 0, true);
                seekBarContainer.setVisibility(View.VISIBLE);
                layoutImageArea(show);
            }

            // Only one strength bar shows at a time, so showing the vertical bar takes down the
            // horizontal one, undoing its recorded shift.
            if(horizontalSeekBarContainer.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)horizontalSeekBarContainer.getLayoutParams();
                lp.bottomMargin -= horizontalSeekBarShift;
                horizontalSeekBarContainer.setLayoutParams(lp);
                AnimationHelper.getInstance().slideVertical(horizontalSeekBarContainer, 300, 0, offset, 1.0f, 0.0f, false);
                horizontalSeekBarContainer.setVisibility(View.GONE);
            }
        } else {
            if(seekBarContainer.getVisibility()==View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)seekBarContainer.getLayoutParams();
                lp.rightMargin -= offset;
                seekBarContainer.setLayoutParams(lp);
                AnimationHelper.getInstance().slideHorizontal(seekBarContainer, 300, 0, offset, false);
                seekBarContainer.setVisibility(View.GONE);
                layoutImageArea(show);
            }
            horizontalSeekBar.setProgress(progress);
            // On the first update after opening on the beauty panel, the horizontal bar is not
            // brought up; the flag is cleared below so later calls behave normally.
            if(horizontalSeekBarContainer.getVisibility()!=View.VISIBLE && !isInitialTabSet) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)horizontalSeekBarContainer.getLayoutParams();
                // When the editor tab is selected, the margin is left unchanged and the bar is
                // brought up fully transparent. This matches the editor panel covering the bottom
                // bar. The shift is kept so that hiding the bar undoes just that.
                horizontalSeekBarShift = editorButton.isSelected() ? 0 : offset;
                lp.bottomMargin += horizontalSeekBarShift;
                horizontalSeekBarContainer.setLayoutParams(lp);
                if(editorButton.isSelected()){
                    AnimationHelper.getInstance().slideVertical(horizontalSeekBarContainer, 300, offset, 0, 0.0f, 0.0f, !editorButton.isSelected());
                    horizontalSeekBarContainer.setVisibility(View.VISIBLE);
                }else {
                    AnimationHelper.getInstance().slideVertical(horizontalSeekBarContainer, 300, offset, 0, 0.0f, 1.0f, !editorButton.isSelected());
                    horizontalSeekBarContainer.setVisibility(View.VISIBLE);
                }
            }
            // Cleared on every hide-side call, so only the very first one is skipped.
            isInitialTabSet = false;
        }
    }

    /**
     * Hides whichever strength bar is showing, undoing the same margin changes made when it was
     * shown, and refits the image area for the smaller band.
     */
    private void hideStrengthBars() {
        int offset = DisplayUtil.dip2px(this, 35);
        if(seekBarContainer.getVisibility()==View.VISIBLE) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)seekBarContainer.getLayoutParams();
            lp.rightMargin -= offset;
            seekBarContainer.setLayoutParams(lp);
            AnimationHelper.getInstance().slideHorizontal(seekBarContainer, 300, 0, offset, false);
            layoutImageArea(false);
            seekBarContainer.setVisibility(View.GONE);
        }
        if(horizontalSeekBarContainer.getVisibility()==View.VISIBLE && !isInitialTabSet) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)horizontalSeekBarContainer.getLayoutParams();
            lp.bottomMargin -= horizontalSeekBarShift;
            horizontalSeekBarContainer.setLayoutParams(lp);
            AnimationHelper.getInstance().slideVertical(horizontalSeekBarContainer, 300, 0, offset, 1.0f, 0.0f, false);
            horizontalSeekBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tip once per install: the preference flag is cleared at once, and a full-screen
     * transparent view is added so that any tap hides both it and the tip.
     */
    private void showFirstSelectHelp(){
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        boolean isFirst = sharedPreferences.getBoolean("FistSelectMakeUp",true);
        if(isFirst){
            final View helpView = new View(this);
            this.addContentView(helpView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sharedPreferencesEditor.putBoolean("FistSelectMakeUp", false);
            sharedPreferencesEditor.apply();
            // show help image

            adjustTipButton.setVisibility(View.VISIBLE);
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(700);
            adjustTipButton.setBackgroundResource(R.drawable.first_in_adv_help_en);
            adjustTipButton.startAnimation(alphaAnimation);
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpView.setVisibility(View.GONE);
                    adjustTipButton.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Shows the leave-confirmation dialog only when the app state asks for it and the NeedBackTip
     * preference is not false, and returns whether it did. Callers fall back to their own exit
     * when it returns false.
     */
    private boolean maybeShowEditBackDialog() {
        boolean didShowEBD = false;
        if (ApplicationState.needEditBack()
                && PreferenceUtils.getBoolean(ApplicationState.getmContext(), "NeedBackTip", true)) {
            if(editBackDialog!=null)
            {
                editBackDialog = null;
            }
            editBackDialog = new EditBackDialog.Builder(this).setClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            switch (v.getId()) {
                                case R.id.editback_discard_txt:
                                {
                                    // Discard releases the engine on the executor, so the release
                                    // waits for queued renders, and finishes only after that.
                                    EditBackDialog.discardClicked = true;
                                    executor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (makeupEngine != null) {
                                                makeupEngine.release();
                                            }
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    finish();
                                                    editBackDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }

                                break;
                                case R.id.editback_keep_txt:
                                    editBackDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
            ).create();

            editBackDialog.show();
            didShowEBD = true;
        }
        return didShowEBD;
    }

    /**
     * Without the confirmation dialog, exit still releases the engine on the executor first and
     * then finishes on the UI thread behind a loading dialog.
     */
    private void handleExit() {
        if(!maybeShowEditBackDialog()) {
            showLoading(true);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (makeupEngine != null) {
                        makeupEngine.release();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            finish();
                            hideLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * Chooses what to remove after a clear. Global: the engine is cleared and look, layer and
     * active list are dropped. With a look: its remaining layers are re-applied. Otherwise, when
     * the cleared part was the current layer, that single layer is removed. The overlay loader is
     * used rather than the modal dialog.
     */
    private void renderWithLayers(final boolean hasUsed) {
        showLoading(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    if(isGlobalLook) {
                        makeupEngine.clearMakeup();
                        currentLook = null;
                        currentLayer = null;
                        // removeAll of the list itself empties it, the same as clear.
                        activeLayers.removeAll(activeLayers);
                    } else if(currentLook!=null) {
                        makeupEngine.applyLayers(currentLook.layers, currentLook.strength, true, currentLook.soften*saveScale);
                        activeLayers.clear();
                        activeLayers.addAll(currentLook.layers);
                    } else  if(hasUsed) {
                        makeupEngine.removeLayer(currentLayer);
                        activeLayers.remove(currentLayer);
                        currentLayer = null;
                    }
                }
                // Rendering always starts from a fresh copy of the base photo, so removed makeup
                // does not linger in the result.
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * The pending list is copied first, because the caller clears it straight after this returns.
     * The copies are merged into one layer: the first layer's copy plus path 0 and strength 0 of
     * each later one; e.g. pending A, B, C give A's paths followed by B's first and C's first.
     * That merged layer is passed to removeLayer before rendering.
     */
    private void commitPendingLayers() {
        showLoading(false);
        final ArrayList<MakeUpLayer> pendingLayers = new ArrayList<MakeUpLayer>(this.pendingLayers);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null && pendingLayers!=null && pendingLayers.size()>0) {
                    MakeUpLayer layer = new MakeUpLayer(pendingLayers.get(0));
                    for(int i=1;i<pendingLayers.size();++i) {
                        MakeUpLayer oneLayer = pendingLayers.get(i);
                        layer.paths.add(oneLayer.paths.get(0).toString());
                        layer.strengths.add(oneLayer.strengths.get(0));
                    }
                    makeupEngine.removeLayer(layer);
                }
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Applies every layer of currentLook with its overall strength and soften scaled by saveScale,
     * then renders; used when a saved or downloaded look is restored at startup.
     */
    private void applyLookLayers() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    makeupEngine.applyLayers(currentLook.layers, currentLook.strength, true, currentLook.soften * saveScale);
                }
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Whole-look mode applies currentLook and copies its layers. Part mode first applies
     * currentLayer, with strength 0.5 when the look's strength is below 0.01 (e.g. 0.005),
     * otherwise the look's strength. It then drops nulls and the first layer of this type from the
     * look and appends currentLayer.
     */
    private void syncLookLayers() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    if(!isGlobalLook) {
                        if(currentLook==null) {
                            currentLook = new MakeUpItem();
                        }
                        if (currentLook.strength < 0.01) {
                            makeupEngine.applyLayer(currentLayer, 0.5f);
                        } else {
                            makeupEngine.applyLayer(currentLayer, currentLook.strength);
                        }
                        Iterator<MakeUpLayer> iterator = currentLook.layers.iterator();
                        while (iterator.hasNext()) {
                            MakeUpLayer layer = iterator.next();
                            if(layer==null) {
                                iterator.remove();
                            }
                            else if(currentMakeupType == layer.type) {
                                iterator.remove();
                                break;
                            }
                        }
                        if(currentLayer!=null) {
                            currentLook.layers.add(currentLayer);
                            activeLayers.clear();
                            if(currentLook!=null && currentLook.layers!=null) {
                                activeLayers.addAll(currentLook.layers);
                            }
                        }
                        // activeLayers ends with currentLayer exactly once: nulls and same-type
                        // entries are dropped, then currentLayer is appended last.
                        Iterator<MakeUpLayer> activeIterator = activeLayers.iterator();
                        while (activeIterator.hasNext()) {
                            MakeUpLayer layer = activeIterator.next();
                            if(layer==null) {
                                activeIterator.remove();
                            }
                            else if(currentLayer!=null && currentLayer.type.equals(layer.type)) {
                                activeIterator.remove();
                            }
                        }
                        if(currentLayer!=null) {
                            activeLayers.add(currentLayer);
                        }
                    } else {
                        makeupEngine.applyLook(currentLook, true);
                        activeLayers.clear();
                        if(currentLook!=null && currentLook.layers!=null) {
                            activeLayers.addAll(currentLook.layers);
                        }
                    }
                }
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Writes currentStrength into the look (whole-look) or into the current layer's last strength
     * (part), updates the engine, and rebuilds activeLayers with that layer replacing any of the
     * same type. Without a look, layers are updated at 0.5; with one, at the look's strength
     * unless it is under 0.01.
     */
    private void applyStrengthChange() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    if(isGlobalLook) {
                        if(currentLook!=null) {
                            currentLook.strength = currentStrength;
                            makeupEngine.updateLook(currentLook, true);
                            activeLayers.removeAll(activeLayers);
                            activeLayers.addAll(currentLook.layers);
                        }
                    }
                    else if(currentLayer!=null) {
                        int size = currentLayer.strengths.size();
                        // Only the last strength is replaced; earlier entries for multi-path
                        // layers keep their values.
                        currentLayer.strengths.set(size - 1, new Float(currentStrength));
                        if(currentLook == null) {
                            makeupEngine.updateLayer(currentLayer, 0.5f);
                            Iterator<MakeUpLayer> iterator = activeLayers.iterator();
                            while (iterator.hasNext()) {
                                MakeUpLayer layer = iterator.next();
                                if(currentLayer!= null && currentLayer.type.equals(layer.type)) {
                                    iterator.remove();
                                }
                            }
                            activeLayers.add(currentLayer);
                        } else {
                            if (currentLook.strength < 0.01) {
                                makeupEngine.updateLayer(currentLayer, 0.5f);
                            } else {
                                makeupEngine.updateLayer(currentLayer, currentLook.strength);
                            }
                            activeLayers.clear();
                            activeLayers.addAll(currentLook.layers);
                            Iterator<MakeUpLayer> iterator = activeLayers.iterator();
                            while (iterator.hasNext()) {
                                MakeUpLayer layer = iterator.next();
                                if(currentLayer!= null && currentLayer.type.equals(layer.type)) {
                                    iterator.remove();
                                }
                            }
                            activeLayers.add(currentLayer);
                        }
                    }
                }
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Merges pending layers the same way as commitPendingLayers and applies the result with
     * strength 0.5 and 0.2 for the last argument, then renders. When the list is empty the engine
     * is left as it is and only re-rendered.
     */
    private void applyPendingRender() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null && pendingLayers!=null && pendingLayers.size()>0) {
                    MakeUpLayer layer = new MakeUpLayer(pendingLayers.get(0));
                    for(int i=1;i<pendingLayers.size();++i) {
                        MakeUpLayer oneLayer = pendingLayers.get(i);
                        layer.paths.add(oneLayer.paths.get(0).toString());
                        layer.strengths.add(oneLayer.strengths.get(0));
                    }
                    makeupEngine.applyLayer(layer, 0.5f, true, 0.2f);
                }
                final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                makeupEngine.renderInto(rendered);
                runOnUiThread(new Runnable() {
                    public void run() {
                        workingBitmap = rendered;
                        mainImageView.setImageBitmap(workingBitmap);
                        hideLoading();
                    }
                });
            }
        });
    }

    // shows the original image after a short press on the image area
    private void scheduleShowOriginal() {
        // The Runnable is created once and reused, so removeCallbacks in the touch listener
        // cancels the instance that was posted.
        if (showOriginalRunnable == null) {
            showOriginalRunnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainImageView.setImageBitmap(originalBitmap);
                        }
                    });
                }
            };
        }
        // 100 ms separates a deliberate hold from a tap: a quick tap releases before this fires
        // and never flashes the original.
        handler.postDelayed(showOriginalRunnable, 100);
    }

    private void cancelShowOriginal() {
        if (showOriginalRunnable != null) {
            handler.removeCallbacks(showOriginalRunnable);
        }
    }

    /**
     * A new list, so the fine-tune fragment can add or remove entries without changing
     * activeLayers; the layer objects themselves are shared.
     */
    private ArrayList<MakeUpLayer> getActiveLayers() {
        ArrayList<MakeUpLayer> layers = new ArrayList<MakeUpLayer>();
        layers.addAll(activeLayers);
        return layers;
    }

    /**
     * true shows a modal loading dialog, created at most once until hidden; false only raises the
     * touch-blocking overlay. hideLoading clears both, so either mode can be ended the same way.
     */
    private void showLoading(boolean usingBackgroundThread) {
        if (usingBackgroundThread) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.showDialog(FotoMakeupAdvanceActivity.this, null, true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideLoading();
                    }
                }, false);
            }
        } else {
            waitingContainer.bringToFront();
            waitingContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        waitingContainer.setVisibility(View.GONE);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Benchmarks detection on a plain 200x200 grey bitmap using thread CPU time; under 200 ms
     * marks the phone fast, e.g. 150 ms sets isfastphone. The check counter rises on each run, so
     * the test stops after 100 launches or once the phone is marked fast.
     */
    private void runFastPhoneCheck() {

        try {

            SharedPreferences beautySettings = getSharedPreferences("setting", MODE_PRIVATE);
            SharedPreferences.Editor editor = beautySettings.edit();

            int checkCount = beautySettings.getInt("checkcount", 0);

            if (checkCount < 100 && !beautySettings.getBoolean("isfastphone", false)) {
                Bitmap t = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(t);
                canvas.drawColor(Color.GRAY);
                EditState engine = new EditState();
                engine.loadImage(this.getAssets(), t);
                engine.setFastMode(true);
                long startNanos = Debug.threadCpuTimeNanos();
                engine.detect(DetectConfig.BENCHMARK, null);
                engine.release();
                if ((Debug.threadCpuTimeNanos() - startNanos) / 1000000L < 200L) {
                    editor.putBoolean("isfastphone", true);
                    editor.apply();
                }
                ++checkCount;
                editor.putInt("checkcount", checkCount);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            if (makeupEngine != null) makeupEngine.setFastMode(false);
        }
    }

    /**
     * Off the UI thread: loads the photo into the engine, applies fast mode, counts faces and logs
     * the count. Exactly one face is selected and fully detected right away. Back on the UI
     * thread, 0 faces shows the no-face dialog, 1 starts editing, and more than one opens the face
     * selector with saveScale 0.5.
     */
    private void detectFaces() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {

                makeupEngine.loadImage(getAssets(), originalBitmap);
                SharedPreferences beautySettings = getSharedPreferences("setting", MODE_PRIVATE);
                boolean isFastPhone = beautySettings.getBoolean("isfastphone", false);
                makeupEngine.setFastMode(isFastPhone);
                int faceCount = makeupEngine.getFaceCount();
                Map map = new HashMap();
                map.put("facecount:", "" + faceCount);
                FlurryAgent.logEvent("Facedetectadv", map);
                if (faceCount == 1) {
                    makeupEngine.selectFace(0);
                    makeupEngine.detect(DetectConfig.SELECTED_FACE, null);
                }
                faceDetected = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read again on the UI thread; the engine was not changed in
                        // between because this job is the only work in flight.
                        int detectedFacesNumber = makeupEngine.getFaceCount();
                        if (detectedFacesNumber <= 0) {
                            showDefectDialog();
                        } else if (detectedFacesNumber == 1) {
                            if (initialTab == null) {
                                faceBeautyButton.setSelected(true);
                            }
                            updateFaceKeyPoints();
                            selectInitialLook();
                        } else {
                            saveScale = 0.5f;
                            isChangingFace = true;
                            showFaceSelector();
                            changeFaceContainer.setVisibility(View.VISIBLE);
                            changeFaceButton.setVisibility(View.VISIBLE);
                            changeFaceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isChangingFace = false;
                                    stickerView.deleteSelected();
                                    FlurryAgent.logEvent("ChangeFaceButtonClicked");
                                    showFaceSelector();
                                }
                            });
                        }
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Overlays a dimmed copy of the screen with a clear hole and a tagged button per face,
     * animating in from a pivot at 0.68 of the width, or 0.5 while adjusting or with the tool bar
     * hidden. Taps outside every button close the overlay; during the first choice they also
     * select face 0.
     */
    private void showFaceSelector() {
        final FaceRectList faceRects = new FaceRectList();
        makeupEngine.getFaceRects(faceRects);

        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        faceSelectContainer.addView(imageView, params);

        Bitmap image = buildFaceMaskBitmap(faceRects);

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        float ratio = 0.68f;
        if (isAdjusting || !isToolBarShown) {
            ratio = 0.5f;
        }
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0.05f, 1, Animation.RELATIVE_TO_SELF, ratio, Animation.RELATIVE_TO_SELF, 0.05f);
        animation.setDuration(300);
        faceSelectContainer.startAnimation(animation);
        if (image != null) {

            shadeView = new View(this);
            shadeView.setBackgroundColor(getResources().getColor(R.color.black_80));

            params.gravity = Gravity.TOP;
            params.width = image.getWidth();
            params.height = image.getHeight();

            imageView.setLayoutParams(params);
            imageView.setBackgroundDrawable(new BitmapDrawable(image));
            faceSelectContainer.setVisibility(View.VISIBLE);

            final float ratioFinal = ratio;
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_DOWN:
                            Point p = new Point((int) event.getX(), (int) event.getY());

                            // touches on a face button are handled by the button
                            for (int i = 0; i < faceRects.getCount(); ++i) {
                                Rect hit = new Rect();
                                // Buttons carry Integer tags 0..count-1 from buildFaceMaskBitmap,
                                // and findViewWithTag compares with equals, so the boxed i finds
                                // them.
                                faceSelectContainer.findViewWithTag(i).getHitRect(hit);
                                if (hit.contains(p.x, p.y)) {
                                    return false;
                                }
                            }
                            // Only while the first choice is pending and face 0 is still selected
                            // does a tap outside the buttons commit face 0; after the first
                            // choice, such a tap only closes the overlay.
                            if (selectedFaceIndex == 0 && isChangingFace) {
                                showLoading(true);
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This branch bakes the current result into the base photo
                                        // and reloads it, so makeup on the previous face is kept
                                        // before another face is selected.
                                        if (!isChangingFace) {
                                            makeupEngine.renderInto(originalBitmap);
                                            makeupEngine.reloadImage(getAssets(), originalBitmap);
                                        }
                                        makeupEngine.selectFace(0);
                                        if (isChangingFace) {
                                            isChangingFace = false;
                                            makeupEngine.detect(DetectConfig.SELECTED_FACE, null);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    faceBeautyButton.setBackgroundResource(R.drawable.btn_makeupadv_type_selected);
                                                    updateFaceKeyPoints();
                                                    selectInitialLook();
                                                }
                                            });
                                        } else {
                                            applyFaceMakeup();
                                        }
                                    }
                                });
                            }
                            ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0.05f, Animation.RELATIVE_TO_SELF, ratioFinal, Animation.RELATIVE_TO_SELF, 0.05f);
                            animation.setDuration(300);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    faceSelectContainer.removeAllViews();
                                    faceSelectContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            faceSelectContainer.startAnimation(animation);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Draws a full-screen overlay at alpha 204, using the real display size when available, and
     * cuts a rounded clear hole for each face. Face rects are in photo pixels and are scaled by
     * area width / photo width plus the area's margins; e.g. a 1080-wide area over a 720px photo
     * gives 1.5, so a face at x=100, width 80 becomes a 120px button at 150px plus the left
     * margin.
     */
    private Bitmap buildFaceMaskBitmap(final FaceRectList faceRects) {
        WindowManager manager = getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();

        Display display = manager.getDefaultDisplay();
        Point size = new Point();

        try {
            display.getRealSize(size);
            width = size.x;
            height = size.y;
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        final float ratio = (!isAdjusting && isToolBarShown ? 0.68f : 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageArea.getLayoutParams();
        float areaWidth = 1.0f * lp.width;
        int imageWidth = originalBitmap.getWidth();

        try {
            float actualRatio = areaWidth / imageWidth;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(4);
            paint.setARGB(204, 0, 0, 0);
            canvas.drawRect(0, 0, width, height, paint);

            for (int i = 0; i < faceRects.getCount(); ++i) {
                // CLEAR erases the dark fill, leaving a see-through window over each face.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                FaceRect faceRect = faceRects.get(i);

                Button button = new Button(this);
                button.setTag(Integer.valueOf(i));

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = (int) (faceRect.getWidth() * actualRatio);
                params.height = (int) (faceRect.getHeight() * actualRatio);
                params.leftMargin = (int) (faceRect.getLeft() * actualRatio) + lp.leftMargin;
                params.gravity = Gravity.LEFT;
                params.topMargin = (int) (faceRect.getTop() * actualRatio) + lp.topMargin;

                faceSelectContainer.addView(button);
                button.setBackgroundResource(R.drawable.broken_line_rounded_rectangle);
                button.setLayoutParams(params);
                button.setSelected(i == selectedFaceIndex);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts when it picks a different face, or always during the first
                        // choice even if it is the same face.
                        if (selectedFaceIndex != Integer.valueOf(v.getTag().toString()).intValue() || isChangingFace) {
                            FlurryAgent.logEvent("ChangeFaceAndSelectedANewFace");
                            showLoading(true);

                            selectedFaceIndex = Integer.valueOf(v.getTag().toString());
                            for (int i = 0; i < faceRects.getCount(); ++i) {
                                faceSelectContainer.findViewWithTag(i).setSelected(false);
                            }
                            v.setSelected(true);
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Not the first choice: the current result is drawn into
                                    // originalBitmap and reloaded, so makeup on the old face stays
                                    // before the engine moves to the new face and applyFaceMakeup
                                    // re-applies the edits there.
                                    if (!isChangingFace) {
                                        makeupEngine.renderInto(originalBitmap);
                                        makeupEngine.reloadImage(getAssets(), originalBitmap);
                                    }
                                    makeupEngine.selectFace(selectedFaceIndex);
                                    if (isChangingFace) {
                                        makeupEngine.detect(DetectConfig.SELECTED_FACE, null);
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isChangingFace) {
                                                isChangingFace = false;
                                                if (initialTab == null) {
                                                    faceBeautyButton.setSelected(true);
                                                }
                                                updateFaceKeyPoints();
                                                selectInitialLook();
                                            } else {
                                                applyFaceMakeup();
                                            }

                                        }
                                    });
                                }
                            });
                        }

                        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0.05f, Animation.RELATIVE_TO_SELF, ratio, Animation.RELATIVE_TO_SELF, 0.05f);
                        animation.setDuration(300);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                faceSelectContainer.removeAllViews();
                                faceSelectContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        faceSelectContainer.startAnimation(animation);
                    }
                });

                TextView textView = new TextView(this);

                FrameLayout.LayoutParams textViewparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Places the hint 50px less than the image area's bottom margin up from the bottom
                // edge, so it sits in the band below the photo.
                textViewparams.bottomMargin = lp.bottomMargin - 50;
                faceSelectContainer.addView(textView, textViewparams);
                textView.setText(R.string.selected_a_face_to_makeup);
                textView.setBackgroundResource(R.drawable.select_face_text_circle_bg);

                textView.setLayoutParams(textViewparams);

                // The hint is only needed for the first choice; afterwards the overlay is used for
                // changing faces and the text is hidden.
                if (!isChangingFace) {
                    textView.setVisibility(View.GONE);
                }
                RectF oval = new RectF();

                // On API 17 and later the hole's left edge is read as the start margin, otherwise
                // as leftMargin; right and bottom come from leftMargin or topMargin plus size.
                oval.left = marginForSide(params, 0);
                oval.top = params.topMargin;
                oval.right = params.leftMargin + params.width;
                oval.bottom = params.topMargin + params.height;

                canvas.drawRoundRect(oval, 5, 5, paint);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        } catch (OutOfMemoryError e) {
            Crashlytics.logException(e);
        }

        return bitmap;

    }

    /**
     * Index 0 asks for the start margin and any other index for the end margin; before API 17 both
     * return leftMargin.
     */
    private int marginForSide(FrameLayout.LayoutParams lp, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (index == 0 ? lp.getMarginStart() : lp.getMarginEnd());
        }
        return lp.leftMargin;
    }

    /**
     * After moving to another face: with a look, all its layers are re-applied with the look's
     * strength and scaled soften; without one, each active layer is re-applied with its own last
     * strength and 0.2 for the last argument.
     */
    private void applyFaceMakeup() {
        showLoading(true);
        if (currentLook != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    makeupEngine.applyLayers(currentLook.layers, currentLook.strength, true, currentLook.soften * saveScale);
                    final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    makeupEngine.renderInto(rendered);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            workingBitmap = rendered;
                            mainImageView.setImageBitmap(workingBitmap);
                            hideLoading();
                        }
                    });
                }
            });
        }

        else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (MakeUpLayer layer : activeLayers) {
                        makeupEngine.applyLayer(layer, layer.strengths.get(layer.strengths.size() - 1), true, 0.2f);
                    }
                    final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    makeupEngine.renderInto(rendered);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            workingBitmap = rendered;
                            mainImageView.setImageBitmap(workingBitmap);
                            hideLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * Enables the part button and picks the starting look. The name comes from the saveLookName
     * preference written on save and is overridden by the selectedLookName extra when that names
     * an existing look. A built-in name applies that look; a numeric name matches a downloaded
     * look by id, which is applied if its files are present and otherwise only selected in the
     * bar. With no match, the bar shows the current look or a random one.
     */
    private void selectInitialLook() {
        boolean hadHandled = false;
        partButton.setEnabled(true);
        partButton.setClickable(true);
        isReadyToBack = false;
        String selected = getSharedPreferences("setting", MODE_PRIVATE).getString("saveLookName", "");
        String dataName = getIntent().getExtras().getString("selectedLookName");
        if(dataName!=null && dataName.length()>0 && hasLookNamed(dataName)) {
            selected = dataName;
        }
        Log.e("selectedLook",selected);
        boolean hasSelected = hasLookNamed(selected);

        if(!selected.isEmpty() && hasSelected) {
            // The loop does not stop at the first match, and activeLayers is appended to, not
            // cleared.
            for (MakeUpItem item : CrazyCrossDataManager.getInstance().getLooks(this)) {
                if(item.name.compareToIgnoreCase(selected) == 0) {
                    currentLook = new MakeUpItem(item);
                    activeLayers.addAll(currentLook.layers);
                    bottomBar.setSelectedLookByInfo(item);
                    applyLookLayers();
                    hadHandled = true;
                }
            }
            try{
                // Non-numeric names throw here and are silently ignored, which ends the search
                // with no look applied.
                int lookId = Integer.parseInt(selected);
                if(!hadHandled && bottomBar.isHadGetDownloadHasResult()) {
                    for(CrazyCrossLook item: CrazyCrossDataManager.getInstance().getDownloadedLooks()) {
                        if(item.getId() == lookId) {
                            if (CrazyCrossDataManager.getInstance().isLookDownloaded(item)) {
                                currentLook = CrazyCrossDataManager.getInstance().loadLook(item);
                                activeLayers.addAll(currentLook.layers);
                                bottomBar.setSelectedLookByInfo(currentLook);
                                applyLookLayers();
                                return;
                            }
                            Log.e("advance",selected);
                            bottomBar.setSelectedLookByItemId(selected);
                            return;
                        }
                    }
                }
            }catch (Exception e) {
            }
        } else {
            // The bar selection below triggers onLookSelected, and this flag keeps that
            // programmatic choice from showing the first-use tip.
            skipFirstSelect = true;
            if(bottomBar.isHadGetDownloadHasResult()) {
                if (currentLook != null) {
                    bottomBar.setSelectedLookByInfo(currentLook);
                } else {
                    bottomBar.showRandomOnkey(true, true);
                }
            } else {
                if (currentLook != null) {
                    bottomBar.setSelectedLookByInfo(currentLook);
                } else {
                    bottomBar.showRandomOnkey(true, true);
                }
            }
        }
    }

    /**
     * True when a built-in look has this name ignoring case, or, once the bar has its download
     * result, when the name parses as the id of a downloaded look; names that do not parse give
     * false.
     */
    private boolean hasLookNamed(String name) {
        for (MakeUpItem item : CrazyCrossDataManager.getInstance().getLooks(this)) {
            if(item.name.compareToIgnoreCase(name) == 0) {
                return true;
            }
        }
        if(bottomBar.isHadGetDownloadHasResult()) {
            try{
                int lookId = Integer.parseInt(name);
                for(CrazyCrossLook item: CrazyCrossDataManager.getInstance().getDownloadedLooks()) {
                    if(item.getId() == lookId) {
                        return true;
                    }
                }
            }catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Sends the chosen face's key points to the sticker view now, scaled by screen width / photo
     * width. The layout listener stays registered, so each later layout sends them again scaled by
     * the sticker view's real width, e.g. 1080 / 720 = 1.5, and records the sticker size for
     * layoutImageArea.
     */
    private void updateFaceKeyPoints() {
        if (stickerView != null) {
            stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    stickerWidth = stickerView.getWidth();
                    stickerHeight = stickerView.getHeight();
                    FaceDetectResult lastFaceDetectResults = new FaceDetectResult();
                    makeupEngine.getFaceResult(lastFaceDetectResults, selectedFaceIndex);
                    faceScale = 1.0f * stickerView.getWidth() / originalBitmap.getWidth();
                    FaceKeyPointInfo keyPointInfo = new FaceKeyPointInfo(lastFaceDetectResults);
                    keyPointInfo.setScale(faceScale);
                    stickerView.setFaceKeyPoint(keyPointInfo);
                }
            });
        }

        FaceDetectResult lastFaceDetectResults = new FaceDetectResult();
        makeupEngine.getFaceResult(lastFaceDetectResults, selectedFaceIndex);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        faceScale = 1.0f * manager.getDefaultDisplay().getWidth() / originalBitmap.getWidth();
        FaceKeyPointInfo keyPointInfo = new FaceKeyPointInfo(lastFaceDetectResults);
        keyPointInfo.setScale(faceScale);
        stickerView.setFaceKeyPoint(keyPointInfo);
    }

    /**
     * Chooses the decode bound from device level and screen width: level 1 uses 640 when the width
     * is at least 300, else 300. Other levels use 800 below 900px, 960 below 1200px, otherwise
     * 1280; e.g. a 1080px screen gives 960. Decode failures return null.
     */
    public Bitmap loadBitmapFromUri(Uri uri) {
        int targetSize = 300;
        int screenScaleMode = ScreenUtil.getDeviceLevel();
        int screenSize = ScreenUtil.getScreenWidth();
        if(screenScaleMode==1) {
            if(screenSize>=300){
                targetSize = (screenSize>=600?640:640);
            }
        } else {
            targetSize = (screenSize>=900?(screenSize>=1200?1280:960):800);
        }
        Bitmap bitmap = null;
        try {
            bitmap = decodeBitmapScaled(uri, targetSize);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Reads rotation from EXIF for file URIs or the MediaStore orientation column for content
     * URIs, decodes within maxSize, rotates, caps the longer side at maxSize and rounds both sides
     * down to even. Example: 1281x961 with maxSize 1280 gives ratio 1.333, width 1280, height 960.
     * A 1279x959 image stays under the cap and becomes 1278x958.
     */
    private Bitmap decodeBitmapScaled(Uri uri, int maxSize) throws IOException {
        Bitmap result = null;
        String scheme = uri.getScheme();
        int orientation = -1;
        if (scheme.equalsIgnoreCase("file")) {
            ExifInterface exif = new ExifInterface(uri.getPath());
            int orientationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            orientation = ExifOrientationUtil.toDegrees(orientationExif);
        }
        else if (scheme.equalsIgnoreCase("content")) {
            orientation = queryOrientation(this, uri);
        }

        result = BitmapDecoder.decodeStream(getContentResolver().openInputStream(uri), getContentResolver().openInputStream(uri), maxSize, maxSize);
        // -1 means the orientation could not be read and 0 means none; both skip rotation.
        if (orientation != -1 && orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation, result.getWidth(), result.getHeight());
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        }

        int width = result.getWidth();
        int height = result.getHeight();
        if (result != null && Math.max(result.getWidth(), result.getHeight()) > maxSize) {
            float ratio = result.getWidth() / (float)result.getHeight();
            if (ratio > 1) {
                width = Math.min(width, maxSize);
                height = (int)(width / ratio);
            } else {
                height = Math.min(height, maxSize);
                width = (int)(height * ratio);
            }
        }

        // keep both dimensions even
        if (width % 2 != 0 || height % 2 != 0) {
            if (width % 2 != 0) {
                width -= 1;
            }

            if (height % 2 != 0) {
                height -= 1;
            }
        }

        result = Bitmap.createScaledBitmap(result, width, height, true);
        return result;
    }

    /**
     * Returns the first row's orientation column, or -1 when the query gives no cursor or no rows;
     * the cursor is closed on every path.
     */
    protected static int queryOrientation(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.ORIENTATION }, null, null, null);
            if (cursor == null) {
                return -1;
            }
            if (!cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getInt(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rebuilds the fine-tune callback with the same behaviour as the field initializer;
     * onConfigurationChanged calls it when the field is null before re-attaching it to a fragment.
     */
    private void createFineTuneCallback() {
        fineTuneCallback = new FineTuneCallback() {
            @Override
            public EditState getEngine() {
                return makeupEngine;
            }

            @Override
            public Bitmap getBitmap() {
                return workingBitmap;
            }

            @Override
            public void onSave(Bitmap bitmap) {
                FlurryAgent.logEvent("Fine-tune_Save_clicked");

                getSupportFragmentManager();
                mainImageView.setImageBitmap(bitmap);
                workingBitmap = bitmap;
                popFragmentOrFinish();
            }

            @Override
            public void onBack() {
                FlurryAgent.logEvent("Fine-tune_Back_Clikced");

                getSupportFragmentManager().getBackStackEntryCount();
                popFragmentOrFinish();
            }

            @Override
            public ArrayList<MakeUpLayer> getLayers() {
                return getActiveLayers();
            }

            @Override
            public float getStrength() {
                return currentStrength;
            }

            @Override
            public FilterInfo getFilterInfo() {
                return null;
            }

            @Override
            public String getFilterName() {
                return null;
            }

            @Override
            public int getFaceIndex() {
                return selectedFaceIndex;
            }

            @Override
            public MakeUpType getMakeUpType() {
                return (isGlobalLook ? null : currentMakeupType);
            }
        };
    }

    /**
     * Pushes the fine-tune fragment over the content frame with the callback attached and a
     * back-stack entry. commitAllowingStateLoss avoids the exception a plain commit throws after
     * the state has been saved.
     */
    private void showFineTuneFragment() {
        FlurryAgent.logEvent("MakeUpAdv_Fine\u2014tune_Clicked");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MakeUpAdjustDetailFragment fragment = MakeUpAdjustDetailFragment.newInstance();
        fragment.setCallback(fineTuneCallback);
        transaction.setCustomAnimations(R.anim.fragment_push_in_from_bottom, R.anim.fragment_push_out_from_bottom,
                R.anim.fragment_push_in_from_bottom, R.anim.fragment_push_out_from_bottom);
        transaction.add(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern for manual eye placement, tagged with the makeup fragment tag and using
     * fade-out exit animations.
     */
    private void showFindFaceFragment() {
        FlurryAgent.logEvent("Manual_Find_Face_Clicked");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MNewFindFaceFragment fragment = MNewFindFaceFragment.newInstance();
        fragment.setListener(findFaceCallback);
        transaction.setCustomAnimations(0, R.anim.fade_out, 0, R.anim.fade_out);
        transaction.add(R.id.content_frame, fragment, makeupFragmentTag);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * With fragments on the back stack, removes the top fragment, or pops the last entry when no
     * fragment is found, and keeps fine-tuning available. With an empty stack it finishes the
     * activity.
     */
    public void popFragmentOrFinish()
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount()>0) {
            isReadyToBack = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = topFragment();
            if(fragment!=null) {
                transaction.remove(fragment);
            } else {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1);
                fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            transaction.commitAllowingStateLoss();
        } else {
            isReadyToBack = true;
            finish();
        }
    }
    /**
     * The last entry of getFragments, or null when there are none.
     */
    private Fragment topFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment top = null;
        if(fragmentManager!=null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if(fragments!=null && fragments.size()>0) {
                top = fragments.get(fragments.size()-1);
            }
        }
        return top;
    }
    /**
     * Draws the view's current state into a new bitmap of its size; any exception returns null,
     * and saveImage then does nothing further.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
        } catch (Exception e) {
        }
        return bitmap;
    }
    /**
     * Logs analytics, captures the image area as it is shown, remembers the look's name for the
     * next session and then writes the result on a new thread. With outputUri the result is a JPEG
     * at quality 100 and the activity closes with result code 1244. Otherwise it goes to a new
     * file that is then shared or, in return-URI mode, sent back as the result.
     */
    private void saveImage() {
        logSaveAnalytics();
        logDecorateAnalytics();
        logBeautyAnalytics();
        logBrowAnalytics();
        // The sticker selection is cleared before the capture, so selection handles are not in
        // the saved image.
        stickerView.deleteSelected();
        final Bitmap screenshotBitmap = captureView(imageArea);
        showLoading(true);
        // The screenshot taken just above is kept separately for the half-size thumbnail; this
        // capture is the one that gets saved.
        final Bitmap resultBitmap = captureView(imageArea);
        if (resultBitmap != null) {
            if (currentLook != null) {
                SharedPreferences seting = getSharedPreferences("setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = seting.edit();
                editor.putString("saveLookName", currentLook.name);
                editor.apply();
            }
            if (outputUri != null) {
                final Uri targetUri = Uri.parse(outputUri);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean saveSuccess;
                        try {
                            OutputStream os = getContentResolver().openOutputStream(targetUri);
                            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                            saveSuccess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveSuccess = false;
                        }
                        Intent intent = new Intent();
                        intent.putExtra(saveSuccessKey, saveSuccess);
                        // The result carries success or failure and is set before finish runs on
                        // the UI thread, so the caller always receives it.
                        setResult(1244, intent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                FotoMakeupAdvanceActivity.this.finish();
                            }
                        });
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final File photo = ImageFileSaver.saveBitmap(resultBitmap);
                        if (photo == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FotoMakeupAdvanceActivity.this, R.string.photo_share_save_fail, Toast.LENGTH_SHORT).show();
                                    hideLoading();
                                }
                            });
                        } else {
                            try {
                                if (screenshotBitmap!=null)
                                {
                                    // The thumbnail is half the capture's width and height at
                                    // quality 50, cached under "screenshot"; failures are logged
                                    // and do not stop the save.
                                    Bitmap thumbnail = BitmapDecoder.compressBitmap(BitmapDecoder.scale(screenshotBitmap, screenshotBitmap.getWidth()/2, screenshotBitmap.getHeight()/2), 50);
                                    ScreenshotCache.getInstance().put("screenshot", thumbnail);
                                }
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }

                            // The new file is passed to the media scanner so it appears in the
                            // gallery.
                            ImageFileSaver.scanFile(photo.getAbsolutePath(), FotoMakeupAdvanceActivity.this);
                            final Uri photoUri = Uri.fromFile(photo);
                            final String path = photo.getAbsolutePath();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!path.equals("")) {
                                        if (!returnUriMode) {
                                            Intent shareIntent = new Intent(FotoMakeupAdvanceActivity.this, NewPhotoShareActivity.class);
                                            shareIntent.putExtra("image_file_path", path);
                                            shareIntent.putExtra(ActivityCameraNew.EXTRA_FROM_CAMERA, fromCamera);
                                            FotoMakeupAdvanceActivity.this.startActivity(shareIntent);
                                            FotoMakeupAdvanceActivity.this.overridePendingTransition(R.anim.activity_open_enter_downtoup, 0);
                                            // Entry codes 10, 11 and 12 map to
                                            // camera-then-library, camera and library save events.
                                            switch (flurrySource) {
                                                case 10:
                                                    FlurryAgent.logEvent("PhotoSave_Camera_Library");
                                                    break;
                                                case 11:
                                                    FlurryAgent.logEvent("PhotoSave_Camera");
                                                    break;
                                                case 12:
                                                    FlurryAgent.logEvent("PhotoSave_Library");
                                                    break;
                                                default: break;
                                            }
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra(returnUriKey, photoUri.toString());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                    hideLoading();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Before Android M it saves directly. On M and later it saves only when write permission is
     * already held, otherwise it requests it and returns false, and the save continues in
     * onRequestPermissionsResult. If the check itself throws, it still saves and returns false.
     */
    private boolean saveWithPermission() {
        boolean isOperated = true;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                saveImage();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
                isOperated = false;
            } else {
                saveImage();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            saveImage();
            isOperated = false;
        }

        return isOperated;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A grant saves immediately; a denial or an empty result array only shows a toast.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Shown at most once while errorDialog is set. Message and negative label depend on whether
     * the source was the camera. Positive opens manual eye placement, negative and back finish the
     * activity. BadTokenException is caught because the activity window may already be gone.
     */
    protected void showDefectDialog() {
        if (errorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    sourceType.compareToIgnoreCase("camera") == 0 ? getText(R.string.tip_defect_face_camera) : getText(R.string.tip_defect_face_library));
            builder.setTitle(getText(R.string.tip));
            builder.setCancelable(false);
            builder.setPositiveButton(getText(R.string.manual_save_location), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showFindFaceFragment();
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                }
            });
            builder.setNegativeButton(
                    sourceType.compareToIgnoreCase("camera") == 0 ? getText(R.string.retake)
                            : getText(R.string.reselect),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FotoMakeupAdvanceActivity.this.finish();
                            if (errorDialog != null) {
                                errorDialog.dismiss();
                                errorDialog = null;
                            }

                        }
                    });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.v("", "HOME has been pressed yet2");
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
            try {
                errorDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Only logs the pause; edit state is kept in fields and not saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().logEvent(MakeUpApplication.appContext, "事件监听", "美颜美妆页面", "onpause");
        Log.e("advance", "----onPause---");
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixes window brightness at 0.8 while editing.
        params.screenBrightness = 0.8f;
        getWindow().setAttributes(params);
        Log.e("advance", "----onResume---");
        restoreFragmentState();
        Analytics.getInstance().logPageView(MakeUpApplication.appContext, "美颜美妆页面");
        Analytics.getInstance().logEvent(MakeUpApplication.appContext, "事件监听", "美颜美妆页面", "onresume");
    }

    /**
     * A fine-tune or find-face fragment on top whose callback or listener is null cannot report
     * back, because callbacks are only set by showFineTuneFragment and showFindFaceFragment. Such
     * a fragment is popped; the top fragment is read once, before either pop.
     */
    private void restoreFragmentState() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount()>0) {
            isReadyToBack = false;
            Fragment top = topFragment();
            if(top!=null) {
                if(top instanceof MakeUpAdjustDetailFragment && ((MakeUpAdjustDetailFragment)top).getCallback()==null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1);
                    fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.commitAllowingStateLoss();
                }
                if(top instanceof MNewFindFaceFragment && ((MNewFindFaceFragment)top).getListener()==null){
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1);
                    fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Dismisses dialogs so that no window outlives the activity, and releases the engine after
     * the queued work. The shared bitmap holder and the data manager are then cleared for the next
     * session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("advance", "====onDestroy====");

        if(errorDialog !=null)
        {
            errorDialog.dismiss();
            errorDialog = null;
        }

        if(loadingDialog!=null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        try {
            if(editBackDialog != null) {
                if(EditBackDialog.adWallShown && FotoAdFactory.editBackDlgAdView != null) {
                    FotoAdFactory.editBackDlgAdView.destroyAdWall();
                    FotoAdFactory.editBackDlgAdView = null;
                }
                editBackDialog.dismiss();
                editBackDialog = null;
            }
        }catch (Throwable e)
        {
            e.printStackTrace();
        }


        // Release is queued behind any render still waiting on the single thread, so it runs after
        // them.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    makeupEngine.release();
                }
            }
        });

        // Clears the shared bitmap holder and data manager for the next session; this happens
        // right away, not after the release job.
        BitmapHolder.getInstance().clear();
        CrazyCrossDataManager.getInstance().release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("advance","----onConfigurationChanged---");
        super.onConfigurationChanged(newConfig);
        // A top fragment whose view tag names the fine-tune fragment gets the callback
        // re-attached, creating it first when the field is null.
        Fragment fragment = topFragment();
        if(fragment!=null
                && fragment.getView()!=null
                && fragment.getView().getTag()!=null
                && ((String)fragment.getView().getTag()).compareToIgnoreCase("MakeUpAdjustDetailFragment")==0) {
            MakeUpAdjustDetailFragment adjustFragment = (MakeUpAdjustDetailFragment) fragment;
            if(fineTuneCallback==null) {
                createFineTuneCallback();
            }
            adjustFragment.setCallback(fineTuneCallback);
        }
    }

    /**
     * Back handling in order: a no-face dialog closes the activity; an open face selector during
     * the first choice asks to leave, otherwise it only closes; with no fragment, back asks to
     * leave. Fine-tune fragments get the key and stop it. Find-face fragments get it and then the
     * leave check still runs. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Fragment top = topFragment();
        boolean nextKey = false;
        if(errorDialog!=null) {
            finish();
            errorDialog.dismiss();
            errorDialog = null;
            System.out.println("HOME has been pressed yet1");
            return nextKey;
        }
        if(faceSelectContainer.getVisibility()==View.VISIBLE) {
            if (isChangingFace) {
                // During the first face choice there is nothing to go back to, so back is treated
                // as leaving the screen.
                nextKey = maybeShowEditBackDialog() ? false : super.onKeyDown(keyCode, event) ;
            } else {
                ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.05f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        faceSelectContainer.removeAllViews();
                        faceSelectContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                faceSelectContainer.startAnimation(animation);
                nextKey = false;
            }
        } else if(top==null) {
            nextKey = maybeShowEditBackDialog() ? false : super.onKeyDown(keyCode, event);
        } else {
            if(top.getView()!=null && top.getView().getTag()!=null ) {
                String tag = (String)top.getView().getTag();
                if(tag.compareToIgnoreCase("MNewFindFaceFragment")==0) {
                    ((MNewFindFaceFragment)top).onKeyDown(keyCode, event);
                }
                if(tag.compareToIgnoreCase("MakeUpAdjustDetailFragment")==0) {
                    ((MakeUpAdjustDetailFragment)top).onKeyDown(keyCode, event);
                    return false;
                }
            }
            nextKey = maybeShowEditBackDialog() ? false : super.onKeyDown(keyCode, event) ;
        }
        return nextKey;
    }


    /**
     * Logs the saved look's name and strength in tenths, truncated; e.g. 0.75 is sent as 7. The
     * recommendation id extra, or Home when it is empty, is logged too and selects which save
     * event is also reported to Analytics.
     */
    private void logSaveAnalytics()
    {
        try {
            Map map = new HashMap();
            if (currentLook == null) {
                map.put("currentLook", "none");
            }else {
                map.put("currentLook", currentLook.name);
                map.put("currentLook_barvalue", "" + (int) (currentLook.strength * 10));
            }
            String rcRes = getIntent().getExtras().getString("recommendResId","");
            if(rcRes!=null && rcRes.compareToIgnoreCase("")!=0)
            {
                map.put("recommendRes", rcRes);
            }else {
                map.put("recommendRes", "Home");
            }

            if(rcRes!=null && !rcRes.isEmpty())
            {
                FlurryAgent.logEvent("recommendResSaveBmp");
                if (currentLook == null) {
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "推荐分享图片", "None");
                } else {
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "推荐分享图片", currentLook.name);
                }
            }else {
                if (currentLook == null) {
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "美容美妆分享图片", "None");
                } else {
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "有效事件", "美容美妆分享图片", currentLook.name);
                }
            }

            FlurryAgent.logEvent("MakeupAdv_Savebmp",map);
        }catch (Exception ex)
        {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Sends one event per decoration, reusing the same map so each event carries only that
     * decoration's id, and then one total event.
     */
    void logDecorateAnalytics()
    {
        try
        {
            if(decorations!=null && decorations.size()>0)
            {
                Map map = new HashMap();
                for (DecorateInfo decoType:decorations) {
                    map.put("decorate_id",""+decoType.id);
                    FlurryAgent.logEvent("MakeupAdv_Savebmp_Decorate_id",map);
                    Answers.getInstance().logCustom(new CustomEvent("MakeupAdv_Savebmp_Decorate_id")
                            .putCustomAttribute("decorate_id", "" + decoType.id));

                }
                FlurryAgent.logEvent("MakeupAdv_Decorate_total");
                Answers.getInstance().logCustom(new CustomEvent("MakeupAdv_Decorate_total"));
                Log.e("fotomakeup", "MakeupAdv_Decorate_total");
            }
        }catch (Exception ex)
        {
            FlurryAgent.logEvent("MakeupAdv_Decorate_total_crash");
            Answers.getInstance().logCustom(new CustomEvent("MakeupAdv_Decorate_total_crash"));

            Crashlytics.logException(ex);

        }

    }


    /**
     * Reports each beauty value times 10, truncated, e.g. soften 0.35 as 3; nothing is logged
     * without a look.
     */
    void logBeautyAnalytics() {
        try
        {
            if(currentLook!=null)
            {
                Map map = new HashMap();
                map.put("currentLook_bootomvalue",""+(int)(currentLook.soften*10));
                map.put("currentLook_bigEyevalue",""+(int)(currentLook.bigEye*10));
                map.put("currentLook_slimfacevalue",""+(int)(currentLook.slimFace*10));
                map.put("currentLook_slimnosevalue",""+(int)(currentLook.slimNose*10));
                map.put("currentLook_enhancevalue",""+(int)(currentLook.enhanceNose*10));
                map.put("currentLook_eyeBagvalue",""+(int)(currentLook.eyeBag*10));
                map.put("currentLook_clearvalue",""+(int)(currentLook.clearEye*10));
                map.put("currentLook_laughvalue",""+(int)(currentLook.smile*10));
                map.put("currentLook_whiteTeethvalue",""+(int)(currentLook.whiteTeeth*10));

                FlurryAgent.logEvent("MakeupAdv_saveBeauty", map);
            }
        }catch (Exception ex)
        {
            FlurryAgent.logEvent("MakeupAdv_Beauty_crash");
            Answers.getInstance().logCustom(new CustomEvent("MakeupAdv_Beauty_crash"));

            Crashlytics.logException(ex);
        }

    }

    /**
     * Logs browIndex once for each eyebrow layer in the saved look.
     */
    void logBrowAnalytics() {
        try
        {
            if(currentLook!=null && currentLook.layers!=null && currentLook.layers.size()>0)
            {
                for (MakeUpLayer layer:currentLook.layers) {
                    if (layer.type == MakeUpType.EYEBROW) {
                        Map map = new HashMap();
                        map.put("currentLook_browType", "" + browIndex);
                        FlurryAgent.logEvent("MakeupAdv_Savebmp_browType", map);
                    }
                }
            }
        }catch (Exception ex)
        {
            FlurryAgent.logEvent("MakeupAdv_Beauty_crash");
            Answers.getInstance().logCustom(new CustomEvent("MakeupAdv_Savebmp_browType_crash"));
            Crashlytics.logException(ex);

        }
    }

    /**
     * Looks the name up, ignoring case, in the template list for the current part; only eyebrow,
     * eye line, eye shadow and eyelash have lists, so any other part or a null name gives null.
     */
    private MakeupTemplate findTemplateByName(String name) {
        MakeupTemplate result = null;
        if(name!=null) {
            List<MakeupTemplate> templates = null;
            if (currentMakeupType==MakeUpType.EYEBROW) {
                templates = CrazyCrossDataManager.getInstance().getEyebrowTemplates();
            } else if (currentMakeupType==MakeUpType.EYE_LINE) {
                templates = CrazyCrossDataManager.getInstance().getEyeLineTemplates();
            } else if (currentMakeupType==MakeUpType.EYE_SHADOW) {
                templates = CrazyCrossDataManager.getInstance().getEyeShadowTemplates();
            } else if (currentMakeupType==MakeUpType.EYELASH) {
                templates = CrazyCrossDataManager.getInstance().getEyelashTemplates();
            }
            if(templates!=null) {
                // the last matching template wins
                for (MakeupTemplate item: templates){
                    if(item!=null && name.compareToIgnoreCase(item.name)==0) {
                        result = item;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Decoration and eyelash have no strength to adjust, so the tool bar and bars stay hidden for
     * them.
     */
    private boolean isAdjustableType(MakeUpType type) {
        return type != MakeUpType.DECORATION && type != MakeUpType.EYELASH;
    }

    /**
     * Shows the slider for the chosen tool with its stored value; soften is stored on a 0..0.6
     * scale, so 0.3 shows as 50. One-key hides the slider and shows the level buttons with the
     * matching level selected.
     */
    private void onBeautyStateChanged(TBeautyAdjustScrollView.MainToolState state) {
        this.currentBeautyState = state;
        beautySeekBar.setVisibility(View.VISIBLE);
        oneKeyPanel.setVisibility(View.GONE);
        switch (state){
            case Soften:
                beautySeekBar.setProgress((int)(softenValue/0.6*100));
                break;
            case OneKey:
                beautySeekBar.setVisibility(View.GONE);
                oneKeyPanel.setVisibility(View.VISIBLE);
                updateOneKeyButtons();
                break;
            case SlimFace:
                beautySeekBar.setProgress((int)(slimFaceValue*100));
                break;
            case BigEye:
                beautySeekBar.setProgress((int)(bigEyeValue*100));
                break;
            case EyeBag:
                beautySeekBar.setProgress((int)(eyeBagValue*100));
                break;
            case EnhanceNose:
                beautySeekBar.setProgress((int)(enhanceNoseValue*100));
                break;
            case SlimNose:
                beautySeekBar.setProgress((int)(slimNoseValue*100));
                break;
            case ClearEye:
                beautySeekBar.setProgress((int)(clearEyeValue*100));
                break;
            case Smile:
                beautySeekBar.setProgress((int)(smileValue*100));
                break;
            case WhiteTeeth:
                beautySeekBar.setProgress((int)(whiteTeethValue*100));
                break;
            default:
                break;
        }
    }

    /**
     * A level button is marked only when the four extras (smile, white teeth, enhance nose, slim
     * nose) are 0 and all five level values equal that level's exactly. For example, any non-zero
     * smile leaves every level, including none, unmarked.
     */
    private void updateOneKeyButtons() {
        clearOneKeySelection();
        if(0==smileValue && 0==whiteTeethValue && 0==enhanceNoseValue && 0==slimNoseValue) {
            if(softenValue == levelOneSoften && bigEyeValue == levelOneBigEye && levelOneClear == clearEyeValue && levelOneSlim == slimFaceValue && levelOneEyeBag==eyeBagValue) {
                levelOneButton.setSelected(true);
            }
            if(softenValue == levelTwoSoften && bigEyeValue == levelTwoBigEye && levelTwoClear == clearEyeValue && levelTwoSlim == slimFaceValue && levelTwoEyeBag==eyeBagValue) {
                levelTwoButton.setSelected(true);
            }
            if(softenValue == levelThreeSoften && bigEyeValue == levelThreeBigEye && levelThreeClear == clearEyeValue && levelThreeSlim == slimFaceValue && levelThreeEyeBag==eyeBagValue) {
                levelThreeButton.setSelected(true);
            }
            if(softenValue == levelFourSoften && bigEyeValue == levelFourBigEye && levelFourClear == clearEyeValue && levelFourSlim == slimFaceValue && levelFourEyeBag==eyeBagValue) {
                levelFourButton.setSelected(true);
            }
            if(softenValue == 0 && bigEyeValue == 0 && 0 == clearEyeValue && 0 == slimFaceValue && 0 == eyeBagValue) {
                levelNoneButton.setSelected(true);
            }
        } else {
            clearOneKeySelection();
        }
    }

    /**
     * Maps slider progress to 0..1 and stores it in both the field and currentLook, which is
     * created when missing. Soften is scaled to 0..0.6, e.g. 50 gives 0.3. OneKey, MakeUp, QuBan
     * and Crop store nothing, yet still trigger a render.
     */
    private void applyBeautyValue(int progress) {
        if(currentBeautyState== null) {
            return;
        }
        if(currentLook==null) {
            currentLook = new MakeUpItem();
        }
        float actualValue = progress / 100.0f;
        switch (currentBeautyState) {
            case Soften:
                float soften = (float)(actualValue*0.6);
                currentLook.soften = soften;
                softenValue = soften;
                break;
            case OneKey:
            case MakeUp:
            case QuBan:
            case Crop:
                break;
            case SlimFace:
                slimFaceValue = actualValue;
                currentLook.slimFace = actualValue;
                break;
            case BigEye:
                bigEyeValue = actualValue;
                currentLook.bigEye = actualValue;
                break;
            case EyeBag:
                eyeBagValue = actualValue;
                currentLook.eyeBag = actualValue;
                break;
            case EnhanceNose:
                enhanceNoseValue = actualValue;
                currentLook.enhanceNose = actualValue;
                break;
            case SlimNose:
                slimNoseValue = actualValue;
                currentLook.slimNose = actualValue;
                break;
            case ClearEye:
                clearEyeValue = actualValue;
                currentLook.clearEye = actualValue;
                break;
            case Smile:
                smileValue = actualValue;
                currentLook.smile = actualValue;
                break;
            case WhiteTeeth:
                whiteTeethValue = actualValue;
                currentLook.whiteTeeth = actualValue;
                break;
            default:
                softenValue = actualValue;
                currentLook.soften = actualValue;
                break;
        }
        renderPreview();
    }
    private void clearOneKeySelection() {
        (levelNoneButton).setSelected(false);
        (levelOneButton).setSelected(false);
        (levelTwoButton).setSelected(false);
        (levelThreeButton).setSelected(false);
        (levelFourButton).setSelected(false);
    }

    /**
     * Copies all nine beauty fields into currentLook and renders; callers create currentLook first
     * because this reads it without a null check.
     */
    private void applyLookValues() {
        currentLook.soften = softenValue;
        currentLook.slimFace = slimFaceValue;
        currentLook.slimNose = slimNoseValue;
        currentLook.smile = smileValue;
        currentLook.enhanceNose = enhanceNoseValue;
        currentLook.bigEye = bigEyeValue;
        currentLook.clearEye = clearEyeValue;
        currentLook.eyeBag = eyeBagValue;
        currentLook.whiteTeeth = whiteTeethValue;
        renderPreview();
    }

    /**
     * Applies the whole look, rebuilds activeLayers from its layers and renders; the loading
     * dialog is hidden only by the render's UI step.
     */
    private void renderPreview() {
        showLoading(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (makeupEngine != null) {
                    makeupEngine.applyLook(currentLook, true);
                    activeLayers.clear();
                    if(currentLook!=null && currentLook.layers!=null) {
                        activeLayers.addAll(currentLook.layers);
                    }
                    final Bitmap rendered = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    makeupEngine.renderInto(rendered);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            workingBitmap = rendered;
                            mainImageView.setImageBitmap(workingBitmap);
                            hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires the beauty panel: tool changes, five one-key level buttons, the slider and the two
     * tabs. Each level button sets all nine beauty values, five from that level's statics and four
     * to zero, and renders once. A button already selected does nothing.
     */
    private void initBeautyPanel() {
        beautyScrollView = (TBeautyAdjustScrollView) findViewById(R.id.beautycontianer);
        beautyScrollView.setCallback(new TBeautyAdjustScrollView.Callback() {
            @Override
            public void onToolStateChanged(TBeautyAdjustScrollView v, TBeautyAdjustScrollView.MainToolState newState) {
                try {
                    EventLogger.logEvent("MakeUpAdvBeauty", "BeautyAdjusts", newState.toString());
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "MakeUpAdvBeauty", "BeautyAdjusts", newState.toString());
                } catch (Exception ex) {

                }
                onBeautyStateChanged(newState);
            }
        });

        oneKeyPanel = (LinearLayout)findViewById(R.id.oneKeybeautylevel);


        levelNoneButton = (OneKeyLevelButton) findViewById(R.id.onekeylevel_wu);
        levelOneButton = (OneKeyLevelButton) findViewById(R.id.onekeylevel_one);
        levelTwoButton = (OneKeyLevelButton) findViewById(R.id.onekeylevel_two);
        levelThreeButton = (OneKeyLevelButton) findViewById(R.id.onekeylevel_three);
        levelFourButton = (OneKeyLevelButton) findViewById(R.id.onekeylevel_four);
        String wuStr = getResources().getString(R.string.wu);
        levelNoneButton.setText(wuStr);
        levelOneButton.setText("1");
        levelTwoButton.setText("2");
        levelThreeButton.setText("3");
        levelFourButton.setText("4");
        levelNoneButton.setTextSize(12);
        levelOneButton.setTextSize(18);
        levelTwoButton.setTextSize(18);
        levelThreeButton.setTextSize(18);
        levelFourButton.setTextSize(18);

        levelFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    if(currentLook == null) {
                        currentLook = new MakeUpItem();
                    }
                    clearOneKeySelection();
                    levelFourButton.setSelected(true);

                    softenValue = levelFourSoften;
                    slimFaceValue = levelFourSlim;
                    bigEyeValue = levelFourBigEye;
                    eyeBagValue = levelFourEyeBag;
                    clearEyeValue = levelFourClear;
                    enhanceNoseValue = 0;
                    slimNoseValue = 0;
                    smileValue = 0;
                    whiteTeethValue = 0;
                    applyLookValues();
                }
            }
        });

        levelThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    if(currentLook == null) {
                        currentLook = new MakeUpItem();
                    }
                    clearOneKeySelection();
                    levelThreeButton.setSelected(true);
                    softenValue = levelThreeSoften;
                    slimFaceValue = levelThreeSlim;
                    bigEyeValue = levelThreeBigEye;
                    eyeBagValue = levelThreeEyeBag;
                    clearEyeValue = levelThreeClear;
                    enhanceNoseValue = 0;
                    slimNoseValue = 0;
                    smileValue = 0;
                    whiteTeethValue = 0;
                    applyLookValues();
                }
            }
        });

        levelTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    if(currentLook == null) {
                        currentLook = new MakeUpItem();
                    }
                    clearOneKeySelection();
                    levelTwoButton.setSelected(true);
                    softenValue = levelTwoSoften;
                    slimFaceValue = levelTwoSlim;
                    bigEyeValue = levelTwoBigEye;
                    eyeBagValue = levelTwoEyeBag;
                    clearEyeValue = levelTwoClear;
                    enhanceNoseValue = 0;
                    slimNoseValue = 0;
                    smileValue = 0;
                    whiteTeethValue = 0;
                    applyLookValues();
                }
            }
        });

        levelOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    if(currentLook == null) {
                        currentLook = new MakeUpItem();
                    }
                    clearOneKeySelection();
                    levelOneButton.setSelected(true);
                    softenValue = levelOneSoften;
                    slimFaceValue = levelOneSlim;
                    bigEyeValue = levelOneBigEye;
                    eyeBagValue = levelOneEyeBag;
                    clearEyeValue = levelOneClear;
                    enhanceNoseValue = 0;
                    slimNoseValue = 0;
                    smileValue = 0;
                    whiteTeethValue = 0;
                    applyLookValues();
                }
            }
        });

        levelNoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    if(currentLook == null ) {
                        currentLook = new MakeUpItem();
                    }
                    clearOneKeySelection();
                    levelNoneButton.setSelected(true);
                    softenValue = 0;
                    slimFaceValue = 0;
                    bigEyeValue = 0;
                    eyeBagValue = 0;
                    clearEyeValue = 0;
                    enhanceNoseValue = 0;
                    slimNoseValue = 0;
                    smileValue = 0;
                    whiteTeethValue = 0;
                    applyLookValues();

                }
            }
        });

        beautyPanel = (FrameLayout)findViewById(R.id.beauty);
        beautyPanel.setVisibility(View.GONE);
        beautySeekBar = (SeekBar)findViewById(R.id.beautyseekbar);
        // The beauty slider applies only when the drag ends, so one render is queued per
        // adjustment.
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == beautySeekBar) {
                    applyBeautyValue(seekBar.getProgress());
                }
            }
        });

        faceBeautyButton = (Button)findViewById(R.id.face_beauty);
        editorButton = (Button)findViewById(R.id.editor);
        // Returns from the beauty panel to the makeup bar. isBeautyMode is true while the bottom
        // bar is shown, so the fades run only when coming back from the panel. Strength bars
        // reappear only if they were showing when the panel opened.
        faceBeautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceBeautyButton.setSelected(true);
                editorButton.setSelected(false);
                try {
                    EventLogger.logEvent("MakeUpAdvBeauty","BeautyType","makeupButton");
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "MakeUpAdvBeauty","BeautyType","makeupButton");
                }catch (Exception ex)
                {

                }
                if(!isBeautyMode){
                    // Sticker touch handling comes back only when adjust mode was active before
                    // leaving.
                    if (isAdjusting) {
                        stickerView.changeTouchHandleResult(true);
                    }
                    AnimationHelper.getInstance().fade(1, 0, 300, beautyPanel, new AnimationHelper.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            beautyPanel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                    AnimationHelper.getInstance().fade(0, 1, 300, bottomBar, new AnimationHelper.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            bottomBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onStart() {

                        }
                    });

                    if (seekBarWasVisible) {
                        AnimationHelper.getInstance().fade(0, 1, 300, seekBarContainer, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                seekBarContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                    if (horizontalSeekBarWasVisible) {
                        AnimationHelper.getInstance().fade(0, 1, 300, horizontalSeekBarContainer, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                horizontalSeekBarContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                    }
                    faceBeautyButton.setTextColor(getResources().getColor(R.color.unselected_bg));
                    editorButton.setTextColor(getResources().getColor(R.color.makeup_adv_bottom_text_color));
                    isBeautyMode = true;
                }
            }
        });

        // Opens the beauty panel. Strength-bar visibility is recorded first so it can be restored.
        // The first opening selects one-key, which shows the level buttons with the current level
        // marked.
        editorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In adjust mode the sticker selection is reset and sticker touches are turned
                // off, since the panel covers the bottom bar.
                if(isAdjusting) {
                    stickerView.changeSelectedMakeUpType(MakeUpType.NONE);
                    stickerView.changeTouchHandleResult(false);
                }
                try{
                    EventLogger.logEvent("MakeUpAdvBeauty","BeautyType","beautyButton");
                    Analytics.getInstance().logEvent(MakeUpApplication.appContext, "MakeUpAdvBeauty","BeautyType","beautyButton");
                }catch (Exception ex)
                {

                }
                editorButton.setSelected(true);
                faceBeautyButton.setSelected(false);
                if(isBeautyMode) {
                    seekBarWasVisible = seekBarContainer.getVisibility() == View.VISIBLE;
                    horizontalSeekBarWasVisible = horizontalSeekBarContainer.getVisibility() == View.VISIBLE;

                    AnimationHelper.getInstance().fade(0, 1, 300, beautyPanel, new AnimationHelper.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            beautyPanel.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                    if(bottomBar.getVisibility()==View.VISIBLE) {
                        AnimationHelper.getInstance().fade(1, 0, 300, bottomBar, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                bottomBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStart() {

                            }
                        });

                    }
                    seekBarContainer.setVisibility(View.GONE);
                    if(horizontalSeekBarContainer.getVisibility() == View.VISIBLE) {
                        AnimationHelper.getInstance().fade(1, 0, 300, horizontalSeekBarContainer, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                horizontalSeekBarContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                    editorButton.setTextColor(getResources().getColor(R.color.unselected_bg));
                    faceBeautyButton.setTextColor(getResources().getColor(R.color.makeup_adv_bottom_text_color));
                    isBeautyMode = false;

                    if (isFirstEdit) {
                        isFirstEdit = false;
                        beautyScrollView.selectOneKey();
                    }
                }
            }
        });
    }

    /**
     * Built once and shared by the bottom bar and manager cells: disk cache on, PNG format, memory
     * cache 5% of the heap, 320 passed to the worker's constructor.
     */
    private ImageWorker getImageWorker() {
        if(imageWorker==null) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, ImageCache.DEFAULT_CACHE_DIR);
            cacheParams.diskCacheEnabled = true;
            cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
            cacheParams.setMemCacheSizePercent(0.05f);

            imageWorker = new ImageWorker(this, 320);
            imageWorker.addImageCache(getSupportFragmentManager(), cacheParams);
        }
        return imageWorker;
    }

    /**
     * A dialog that cannot be cancelled by touch or back; the positive button launches the
     * online-update scheme and both buttons dismiss it.
     */
    private void showOnlineUpdateDialog(){
        CustomDialog dialog = new CustomDialog.Builder(this).setMessageColor(Color.GRAY).setButtonColor(getResources().getColor(R.color.unselected_bg))
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SchemeLauncher.launch(FotoMakeupAdvanceActivity.this, SchemeLauncher.ONLINE_UPDATE);
                        dialog.dismiss();
                    }
                })
                .setMessage(R.string.online_update_alert)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the store page for this app's own package. On success it records the rate attempt and
     * refreshes the manager list and the look's bar cell. No store app only logs the error; any
     * other failure also records a failed rate.
     */
    private void showTryItDialog(final CrazyCrossLook item) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(R.string.try_it_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String packageName = getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
                    startActivity(intent);
                    UsageCounter.onRateOpened();
                    if (downloadAdapter != null) {
                        downloadAdapter.notifyDataSetChanged();
                    }
                    bottomBar.resetDownloadOneKeyView(item);
                } catch (ActivityNotFoundException ex) {
                    Crashlytics.logException(ex);

                }catch (Exception e) {
                    Crashlytics.logException(e);
                    UsageCounter.onRateFailed();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Posts to the UI thread so callers on any thread can use it. It fades the image in over 1 s
     * and out over 1 s, and the flag ignores new requests until the fade-out ends.
     */
    private void showNoNetworkTip(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!noNetworkTipShowing) {
                    noNetworkTipShowing = true;
                    noNetworkImage.setVisibility(View.VISIBLE);
                    if(!DisplayUtil.isChinese()) {
                        noNetworkImage.setImageResource(R.drawable.gr_notnetwork_en);
                    }
                    AlphaAnimation animation  = new AlphaAnimation(0.0f,1.0f);
                    animation.setDuration(1000);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            noNetworkImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            AlphaAnimation fadeOut  = new AlphaAnimation(1.0f,0.0f);
                            fadeOut.setDuration(1000);
                            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    noNetworkTipShowing = false;
                                    noNetworkImage.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            noNetworkImage.startAnimation(fadeOut);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    noNetworkImage.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Adapter over downloadedItems for the manager page; cells are reused and re-bound with their
     * look, listeners and the current delete mode on each call.
     */
    public class HadDownloadItemShowAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return downloadedItems.size();
        }

        @Override
        public Object getItem(int i) {
            return downloadedItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Positions beyond the list return the recycled view unchanged.
            View reuseView;
            if (i < downloadedItems.size()) {
                final CrazyCrossLook look = downloadedItems.get(i);
                if (view == null) {
                    reuseView = new MakeUpAdvanceManageHadDownloadCell(FotoMakeupAdvanceActivity.this);

                    ((MakeUpAdvanceManageHadDownloadCell)reuseView).setImageWorker(getImageWorker());

                }else {
                    reuseView = view;
                }
                MakeUpAdvanceManageHadDownloadCell cell = (MakeUpAdvanceManageHadDownloadCell)reuseView;

                ((MakeUpAdvanceManageHadDownloadCell)reuseView).setDataInfo(look);
                ((MakeUpAdvanceManageHadDownloadCell)reuseView).setmListener(new MakeUpAdvanceManageHadDownloadCell.CellListener() {
                    @Override
                    public void onResetLook(CrazyCrossLook look) {
                        bottomBar.resetDownloadOneKeyView(look);
                    }

                    @Override
                    public void onRefresh() {
                        bottomBar.showRandomOnkey(false, false);
                    }

                    @Override
                    public void onNeedUpdate() {
                        showOnlineUpdateDialog();
                    }

                    @Override
                    public void onNeedRate(CrazyCrossLook look) {
                        showTryItDialog(look);
                    }

                    @Override
                    public void onNoNetwork(CrazyCrossLook look) {
                        showNoNetworkTip();
                    }
                });
                cell.setIsShowDelete(isDeleteMode);
                // Only looks whose files are present can be marked. Each tap toggles the selection
                // and adds the look to, or removes it from, deletingItems, which the delete toggle
                // processes.
                cell.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CrazyCrossDataManager.getInstance().isLookDownloaded(look)) {
                            v.setSelected(!v.isSelected());
                            if(v.isSelected()){
                                deletingItems.add(look);
                            }else {
                                deletingItems.remove(look);
                            }
                        }
                    }
                });
            } else {
                reuseView = view;
            }
            return reuseView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }

    /**
     * A level button whose text turns white when selected and back to the beauty text colour when
     * not; both constructors inflate the same layout, so either creation path has textView set.
     */
    public class OneKeyBeautyButton extends FrameLayout {

        TextView textView;
        public OneKeyBeautyButton(Context context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.onekey_beauty_level_button, this, true);
            textView = (TextView)findViewById(R.id.text);
        }

        public OneKeyBeautyButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.onekey_beauty_level_button, this, true);
            textView = (TextView)findViewById(R.id.text);
        }


        /**
         * Skips setting text while textView is null.
         */
        public void setText(String str){
            if(textView !=null) {
                textView.setText(str);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // The superclass call runs first so the selected state is updated, then the text
            // colour follows it.
            super.setSelected(selected);
            if(selected) {
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setTextColor(getResources().getColor(R.color.makeup_adv_beauty_text_color));
            }
        }
    }

}
