package com.brinedor.fotovariant.fotoads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DisplayUtil;

/**
 * A banner ad: the screen's width less a margin, 90 dp high. Until an ad fills it, it can show
 * the app's own default banner.
 */
public class FotoAdBanner extends FrameLayout {

    protected int width;
    protected int height;

    public FotoAdBanner(Context context) {
        super(context);
        measureBanner();
    }

    public FotoAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureBanner();
    }

    public FotoAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measureBanner();
    }

    private void measureBanner() {
        width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 32);
        height = DisplayUtil.dip2px(getContext(), 90);
    }

    /** Shows the app's own banner: its name on its colour. */
    public void createDefaultBanner() {
        TextView banner = new TextView(getContext());
        banner.setText(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
        banner.setTextColor(Color.WHITE);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
        addView(banner, new LayoutParams(width, height, Gravity.CENTER));
    }

    /** Loads the banner's ad anew; a banner with no ad source keeps what it shows. */
    public void refreshBanner() {
    }
}
