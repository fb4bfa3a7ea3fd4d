/*
 * Builds a home-page panel by inflating a layout into this FrameLayout. Its feature buttons each
 * pass a string key to a HeartBeatListener and log analytics events, and the ad button's label is
 * filled when the ad library reports an item. resize() recomputes margins so that three button
 * widths and four equal gaps fill the screen width. startTimer runs a Timer whose task posts to a
 * Handler every five seconds to build a pair of animation sets, and pauseTimer cancels that task.
 * A private "setting" SharedPreferences file holds integer flags, and one of them decides at
 * construction whether the new badge is shown.
 */
package com.calmedex.activity.mainpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.camera.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.telnovex.application.MakeUpApplication;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Analytics;
import unnamed.DisplayUtil;
import unnamed.HeartBeatListener;
import unnamed.LayoutScaler;

public class ViewMainPage1 extends FrameLayout implements TAdButton.TAdButtonLisener {


	/**
     * 初始屏幕宽度，以此为参考给View内部的各个view设置大小，margin
     */
    int srcWidthDp = 320;

    /**
     * Label inside the ad button; onAdButtonDisplay writes the ad's display name into it.
     */
    TextView adButtonText;
    TAdButton adButton;
    FrameLayout adButtonContainer;

    View looksLibraryButton;
    View paintLabButton;
    View cameraButton;
    View makeupButton;
    /**
     * Looked up with the same id as adButtonContainer, so both fields refer to the same view.
     */
    View adContainer;
    View crazyButton;

    /**
     * Created lazily by startTimer on the calling thread, so timer ticks are posted back to that
     * thread's Looper.
     */
    private Handler myHandle;

    /**
     * Receives the string key of whichever feature button was tapped; it may be null, and each
     * click handler checks for that.
     */
    HeartBeatListener clickerListener;

    /**
     * Non-null only while a task is scheduled; startTimer and pauseTimer use it to tell whether
     * the timer is running.
     */
    private TimerTask myTimerTask;
    private Timer myTimer;

    /**
     * Badge view; it is hidden at construction once FirstShowCrazyNewFlag has been stored as 0.
     */
    private ImageView newFlag;

    Context mContext;


    public ViewMainPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this view, and the
        // findViewById calls after this line depend on that.
        inflater.inflate(R.layout.view_main_page1,this,true);

        SharedPreferences shared = MakeUpApplication.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);

        newFlag = (ImageView)findViewById(com.lanvenex.camera.R.id.btn_new);
        // The default of -1 means the key is missing, so the badge stays visible; only a stored 0,
        // written by hiddenNewFlag, hides it.
        if(shared.getInt("FirstShowCrazyNewFlag", -1) == 0)
        {
            newFlag.setVisibility(View.GONE);
        }

        initView();
    }


    /**
     * Calling this again while a task exists does nothing. The Handler is made with no arguments,
     * so the first call must come from a thread with a Looper, normally the UI thread.
     */
    public void startTimer()
    {

        if(myHandle == null)
        {
            myHandle = new Handler();
        }

        if(myTimer == null)
        {
            myTimer = new Timer();
        }

        if (myTimerTask == null)
        {
            // The Timer runs this on its own background thread, and the post moves the animation
            // work onto the Handler's thread.
            myTimerTask = new TimerTask() {
                @Override
                public void run() {
                    myHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationSet upLeftSet = new AnimationSet(false);
                            // Moves the view by half its own width and half its own height toward
                            // the upper left.
                            TranslateAnimation upLeftMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-0.5f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-0.5f);
                            upLeftMove.setDuration(1000);

                            // Shrinks the view to nothing around its top-left corner, pivot (0,0).
                            ScaleAnimation upLeftScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                            upLeftScale.setDuration(1500);

                            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                            fade.setDuration(1000);

                            upLeftSet.addAnimation(upLeftMove);
                            upLeftSet.addAnimation(upLeftScale);
                            upLeftSet.addAnimation(fade);

                            // A duration set on an AnimationSet is pushed to its children, so the
                            // 1500 ms scale also runs for 1000 ms.
                            upLeftSet.setDuration(1000);


                            AnimationSet downRightSet = new AnimationSet(false);
                            TranslateAnimation downRightMove = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.5f);
                            downRightMove.setDuration(1000);

                            // The pivot (1,1) is the bottom-right corner, which mirrors the
                            // upper-left set.
                            ScaleAnimation downRightScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                            downRightScale.setDuration(1500);

                            // The same fade instance is added to both sets.
                            downRightSet.addAnimation(fade);
                            downRightSet.addAnimation(downRightMove);
                            downRightSet.addAnimation(downRightScale);

                            downRightSet.setDuration(1000);
                            downRightSet.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });
                        }
                    });
                }
            };

            if(myTimer != null && myTimerTask != null)
            {
                // The first run comes after 5 seconds, and then it repeats every 5 seconds.
                myTimer.schedule(myTimerTask, 5000, 5000);
            }



        }
    }

    private void stopTimer()
    {
        // Stores 0 under FirstShowHot; it does not touch the Timer or its task.
        SharedPreferences shared = MakeUpApplication.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("FirstShowHot", 0);
        editor.apply();

    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so the field is cleared and the next
     * startTimer builds a new task on the same Timer.
     */
    public void pauseTimer()
    {
        if(myTimerTask != null)
        {
            myTimerTask.cancel();
            myTimerTask = null;
        }
    }

    /**
     * Only persists the flag, so newFlag disappears the next time this view is constructed, not
     * right away.
     */
    public void hiddenNewFlag()
    {
        SharedPreferences shared = MakeUpApplication.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("FirstShowCrazyNewFlag", 0);
        editor.apply();
    }

    public void initView()
    {
        adButtonText = (TextView)findViewById(com.lanvenex.camera.R.id.intabeauty_adbutton0_txt);

        adButton = (TAdButton)findViewById(com.lanvenex.camera.R.id.intabeauty_adbutton0);
        // Index 0 here matches the index used to register the button with the group and the index
        // checked in onAdButtonDisplay.
        adButton.setAdButtonLisener(0,this);
        adButtonContainer = (FrameLayout) findViewById(com.lanvenex.camera.R.id.telnovex_adbutton0_container);

        TAdButtonGroup.instance(MakeUpApplication.getInstance()).registerAdButton(adButton, 0);

        cameraButton = findViewById(com.lanvenex.camera.R.id.telnovex_camera);
        // Each button handler follows the same pattern: it forwards a key to clickerListener if
        // one is set, then logs to Flurry and/or Analytics.
        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "proedit");
                }
                FlurryAgent.logEvent("HomeButton_Camera");
                Analytics.getInstance().trackEvent(getContext(),"首页Button","相机");
            }
        });


        makeupButton = findViewById(com.lanvenex.camera.R.id.telnovex_library);
        makeupButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "makeup");
                }

                FlurryAgent.logEvent("HomeButton_makeup");
                Analytics.getInstance().trackEvent(getContext(),"首页Button","相册");
            }
        });


        paintLabButton = findViewById(com.lanvenex.camera.R.id.telnovex_library1);
        paintLabButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "prisma");
                }
                Analytics.getInstance().trackEvent(getContext(),"首页Button","百变大咖");

            }
        });

        looksLibraryButton = findViewById(com.lanvenex.camera.R.id.library_btn2);
        looksLibraryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "makeup_lib2");
                }
                Analytics.getInstance().trackEvent(getContext(),"首页Button","美妆素材");
            }
        });

        adContainer = findViewById(com.lanvenex.camera.R.id.telnovex_adbutton0_container) ;

        crazyButton = findViewById(com.lanvenex.camera.R.id.crazy_change);
        crazyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "pip");
                }

                FlurryAgent.logEvent("HomeButton_Camera");
                Analytics.getInstance().trackEvent(getContext(),"首页Button","百变大咖");
            }
        });


    }

    public void cancleAnimation()
    {
        stopTimer();
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it only stores
     * the listener the feature buttons report to; taps on this view itself are not handled.
     */
    public void setOnClickListener(HeartBeatListener listener) {
        clickerListener = listener;
    }


    /**
     * 给ButtonItem重新设置大小，布局参数
     */
    public void resize(){
        // Delegates to the two-argument version with 1 and 1.
        resize(1,1);
    }


    public void resize(int layinevent,int okayclick){
        int srcWidth = getResources().getDisplayMetrics().widthPixels;

        // 根据当前屏幕大小适当的进行缩放
        int viewwidth = DisplayUtil.getWidthPixels(MakeUpApplication.appContext);
        int viewheight = DisplayUtil.getHeightPixels(MakeUpApplication.appContext);

        // The shorter screen side is used, so the scale does not depend on orientation.
        if(viewwidth < viewheight)
            viewheight = viewwidth;
        // The cast forces float division. For a 1080×1920 screen, viewheight becomes 1080, giving
        // 1080/320 = 3.375.
        float  scaleRatio = (float)viewheight/srcWidthDp;


        View containerFrame = findViewById(com.lanvenex.camera.R.id.containerframe);

        LayoutScaler.scaleLayout((ViewGroup)containerFrame, scaleRatio);

        containerFrame.requestLayout();


        FrameLayout.LayoutParams cameraParams = (FrameLayout.LayoutParams)cameraButton.getLayoutParams();
        // These values are read after scaleLayout has run. The arithmetic below treats them as
        // pixel sizes, so the layout must give the buttons fixed dimensions.
        int width = cameraParams.width;
        int height = cameraParams.height;


        // 底部按钮间距
        int bottomMarginSide = (int)((srcWidth -  width * 3) / 4.0f);
        // The gap is the width left over after three buttons, split four ways. With srcWidth 1080
        // and width 300: (1080 − 900) / 4 = 45.
        cameraParams.leftMargin = bottomMarginSide;

        setMargin(cameraParams,bottomMarginSide,0);



        cameraButton.requestLayout();


        FrameLayout.LayoutParams libraryParams = (FrameLayout.LayoutParams)paintLabButton.getLayoutParams();


        libraryParams.rightMargin = bottomMarginSide;
        setMargin(libraryParams,bottomMarginSide,2);



        paintLabButton.requestLayout();


        FrameLayout.LayoutParams crazyParams = (FrameLayout.LayoutParams)crazyButton.getLayoutParams();
        crazyParams.leftMargin = bottomMarginSide;
        // Places the second row one gap below the first row plus one button height; with the
        // example numbers that is 45×2 + 300 = 390.
        crazyParams.topMargin = bottomMarginSide*2 + height;
        setMargin(crazyParams,bottomMarginSide,0);


        crazyButton.requestLayout();

        FrameLayout.LayoutParams newFlagParams = (FrameLayout.LayoutParams)newFlag.getLayoutParams();
        // Puts the badge one and a half button widths plus one gap from the left: 300 + 150 + 45 =
        // 495.
        newFlagParams.leftMargin = width + width/2 + bottomMarginSide;
        setMargin(newFlagParams,newFlagParams.leftMargin,0);


        newFlag.requestLayout();

        //广告位置设置
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams)adButtonContainer.getLayoutParams();
        adParams.rightMargin = bottomMarginSide;
        setMargin(adParams,bottomMarginSide,2);
        adButtonContainer.requestLayout();

        //containerFrame的高度
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams)containerFrame.getLayoutParams();
        // Two button rows and three gaps: 600 + 135 = 735 with the example numbers.
        containerParams.height = height*2+bottomMarginSide*3;
        containerFrame.requestLayout();

        int statusBanHeight = (int)(DisplayUtil.dpToPx(MakeUpApplication.appContext, 70.0f)*scaleRatio);

        int marginTop =bottomMarginSide +statusBanHeight;



    }



    private void setMargin(FrameLayout.LayoutParams layoutParams, int bottomMarginSide, int side) {
        // Start and end margins only exist from API 17 on; on older versions only the left and
        // right margins set by the callers apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // A side of 0 sets the start margin; any other value sets the end margin.
            if(side==0)
                layoutParams.setMarginStart(bottomMarginSide);
            else
                layoutParams.setMarginEnd(bottomMarginSide);

        }
    }


    @Override
    public void onAdButtonDisplay(int index, TAdItem adItem) {
        adItem.getDisplayName();
        // Only slot 0 is registered by initView, and its label may not exist yet, hence the null
        // check.
        if(index == 0)
        {
            if(adButtonText != null)
            {
                adButtonText.setText(adItem.getDisplayName());
            }

        }
    }
}
