package com.brinedor.recommendapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calmedex.activity.mainpage.ViewMainPage1;
import com.lanvenex.camera.R;

import unnamed.HomeResources;

/**
 * The top of the home page, above the function list: the settings button, the page of home
 * buttons and the container of the home-wall ad, over the home picture.
 */
public class RecommendHeadView extends FrameLayout {

    public View layout_function;
    public FrameLayout adContainerLayout;
    public ImageView mUserSetting;
    public ViewMainPage1 viewMainPage1;

    public RecommendHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_head, this, true);
        layout_function = findViewById(R.id.layout_function);
        adContainerLayout = (FrameLayout) findViewById(R.id.ad_container);
        mUserSetting = (ImageView) findViewById(R.id.user_setting);
        viewMainPage1 = (ViewMainPage1) findViewById(R.id.view_main_page1);
        if (HomeResources.homepageBg != 0) {
            setBackgroundResource(HomeResources.homepageBg);
        }
    }

    /** The home page is left: its button panel stops animating. */
    public void viewStoped() {
        viewMainPage1.pauseTimer();
    }

    /** The home page shows again: its button panel animates. */
    public void animationMonkey() {
        viewMainPage1.startTimer();
    }
}
