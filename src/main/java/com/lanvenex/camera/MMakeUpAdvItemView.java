/*
 * An item cell showing an icon with a title, a selection frame in rectangle or circle form,
 * several badge images and a progress bar. Construction inflates the layout and looks up every
 * child view. A compact mode shrinks the icon and hides the title. Callers then set content with
 * setIconAndTitle and drive badges, progress and selection through the setters. Each setter
 * changes only the visibility or state of its own child views. The isDownloading flag is stored
 * for callers and does not affect any view.
 */
package com.lanvenex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DisplayUtil;

public class MMakeUpAdvItemView extends FrameLayout {
    ImageView imgview, imgshare;
    TextView tx_tip;
    ImageView imgDownloadFlag;
    ImageView imgNewFlag;
    ImageView imgCircle;
    FrameLayout imgUpdate;
    NumberProgressBar progressBar;
    ImageView imgRect;

    /**
     * Stored only; no method here reads it to change the view, so callers keep this state in step
     * themselves.
     */
    boolean isDownloading = false;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public ImageView getImgview() {
        return imgview;
    }

    public MMakeUpAdvItemView(Context context) {
        super(context);
        init(true);
    }

    public MMakeUpAdvItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(true);
    }

    /**
     * Passing isWholeGroup as false picks the compact layout applied at the end of init.
     */
    public MMakeUpAdvItemView(Context context, AttributeSet attributeSet, boolean isWholeGroup) {
        super(context, attributeSet);
        init(isWholeGroup);
    }

    private void init(boolean isWholeGroup) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_makeupadv_itemview, this, true);
        tx_tip = (TextView) this.findViewById(R.id.item_text);
        imgview = (ImageView) this.findViewById(R.id.item_icon);
        imgRect = (ImageView) this.findViewById(R.id.item_rect);
        imgCircle = (ImageView) this.findViewById(R.id.item_circle);
        imgDownloadFlag = (ImageView) this.findViewById(R.id.downloadflag);
        imgNewFlag = (ImageView) this.findViewById(R.id.newlookflag);
        imgshare = (ImageView) this.findViewById(R.id.img_share);
        imgUpdate = (FrameLayout) this.findViewById(R.id.img_update);
        progressBar = (NumberProgressBar) this.findViewById(R.id.progress);

        // Compact mode forces the icon to a 47dp square (converted to pixels) and centers the
        // title with no bottom margin at 12sp. It also hides the title; setIconTextColor is what
        // makes it visible again.
        if (!isWholeGroup) {
            int size = DisplayUtil.dip2px(getContext(),47);
            LayoutParams imageLL = (LayoutParams) imgview.getLayoutParams();
            imageLL.width = size;
            imageLL.height = size;
            imgview.setLayoutParams(imageLL);
            LayoutParams txLL = (LayoutParams) tx_tip.getLayoutParams();
            txLL.bottomMargin = 0;
            txLL.gravity = Gravity.CENTER;
            tx_tip.setLayoutParams(txLL);
            tx_tip.setTextSize(12);
            tx_tip.setVisibility(View.INVISIBLE);
        }
    }

    public void setIconAndTitle(Bitmap bitmap, String text) {
        // A null bitmap keeps the previous image, but the title is always replaced.
        if (bitmap != null) {
            imgview.setImageBitmap(bitmap);
        }
        tx_tip.setText(text);
    }

    public void setIconTextColor(int color) {
        // Also reveals the title, undoing the hiding done by compact mode.
        tx_tip.setVisibility(View.VISIBLE);
        tx_tip.setTextColor(color);
    }

    public void showOrHiddenDownloadFlag(final boolean isShow) {
        // Badges use GONE so hidden ones take no space; the null checks cover a layout that lacks
        // a given badge view.
        if (imgDownloadFlag != null) {
            if (isShow) {
                imgDownloadFlag.setVisibility(View.VISIBLE);
            } else {
                imgDownloadFlag.setVisibility(View.GONE);
            }
        }
    }

    public void showOrHiddenNewFlag(final boolean isShow) {
        if (imgNewFlag != null) {
            if (isShow) {
                imgNewFlag.setVisibility(View.VISIBLE);
            } else {
                imgNewFlag.setVisibility(View.GONE);
            }
        }
    }

    public void showOrHiddenFiveFlag(final boolean isShow) {
        if (imgshare != null) {
            if (isShow) {
                imgshare.setVisibility(View.VISIBLE);
            } else {
                imgshare.setVisibility(View.GONE);
            }
        }
    }

    public void showOrHiddenUpdateFlag(final boolean isShow) {
        if (imgUpdate!= null) {
            if (isShow) {
                imgUpdate.setVisibility(View.VISIBLE);
            } else {
                imgUpdate.setVisibility(View.GONE);
            }
        }
    }
    public void showOrHiddenProgressBar(final boolean isShow) {
        if (progressBar != null) {
            if (isShow) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
    public void setProgressBarProgress(final int progress) {
        if (progressBar != null) {
           progressBar.setProgress(progress);
        }
    }

    /**
     * Both frames are deselected first, then only one is shown and carries the selection state.
     * Switching between rectangle and circle therefore never leaves the hidden frame marked
     * selected.
     */
    public void setSelectWithTepyIsOneKey(boolean isSelected, boolean isRect){
        imgRect.setSelected(false);
        imgCircle.setSelected(false);
        if (isRect){
            imgRect.setVisibility(View.VISIBLE);
            imgRect.setSelected(isSelected);
            imgCircle.setVisibility(View.INVISIBLE);
        }else {
            imgCircle.setVisibility(View.VISIBLE);
            imgCircle.setSelected(isSelected);
            imgRect.setVisibility(View.INVISIBLE);
        }
    }



}
