package com.brinedor.recommendapp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.lanvenex.camera.R;

/**
 * A row of the home page's function list: the item's picture and title. The picture is set once
 * the list stops scrolling (startImageLoaders).
 */
public class RecommendRootListItemView extends LinearLayout {

    private static final int[] FUNCTION_ICONS = {R.drawable.func_camera, R.drawable.func_album, R.drawable.func_crazy, R.drawable.func_paintlab};

    private final ImageView icon;
    private final TextView title;
    private int iconRes;

    public RecommendRootListItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setPadding(size / 4, 0, 0, 0);
        addView(title);
    }

    public void setItem(Object item) {
        if (item instanceof RecommendFuncInfo) {
            RecommendFuncInfo info = (RecommendFuncInfo) item;
            title.setText(info.title);
            iconRes = FUNCTION_ICONS[Math.max(0, Math.min(3, info.functype))];
        } else {
            title.setText(((RecommendAppInfo) item).title);
            iconRes = R.drawable.icon;
        }
        icon.setImageDrawable(null);
    }

    /** The row whose pictures load once scrolling stops. */
    public RecommendRootListItemView getRecyleView() {
        return this;
    }

    public void startImageLoaders() {
        icon.setImageResource(iconRes);
    }
}
