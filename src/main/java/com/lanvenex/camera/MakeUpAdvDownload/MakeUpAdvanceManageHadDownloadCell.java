package com.lanvenex.camera.MakeUpAdvDownload;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.camera.R;

import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossLook;
import unnamed.DisplayUtil;
import unnamed.ImageWorker;
import unnamed.MakeUpItem;

/**
 * A row of the downloaded-looks manager: the look's picture and name, Download (or Reset, which
 * fetches its files again), and the delete mark of delete mode.
 */
public class MakeUpAdvanceManageHadDownloadCell extends LinearLayout {

    public interface CellListener {
        /** The look's files were fetched again. */
        void onResetLook(CrazyCrossLook look);

        /** A look was downloaded. */
        void onRefresh();

        void onNeedUpdate();

        void onNeedRate(CrazyCrossLook look);

        void onNoNetwork(CrazyCrossLook look);
    }

    private final ImageView icon;
    private final TextView name;
    private final Button action;
    private final Button deleteButton;
    private ImageWorker imageWorker;
    private CellListener listener;
    private CrazyCrossLook look;

    public MakeUpAdvanceManageHadDownloadCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        name = new TextView(context);
        name.setTextColor(getResources().getColor(R.color.makeup_adv_beauty_text_color));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        action = new Button(context);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        addView(action);
        deleteButton = new Button(context);
        deleteButton.setText(R.string.material_delete);
        deleteButton.setBackgroundResource(R.drawable.delete_mark_bg);
        addView(deleteButton);
    }

    public void setImageWorker(ImageWorker imageWorker) {
        this.imageWorker = imageWorker;
    }

    public void setmListener(CellListener listener) {
        this.listener = listener;
    }

    public void setDataInfo(CrazyCrossLook look) {
        this.look = look;
        CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        name.setText(look.getNameEn());
        boolean downloaded = manager.isLookDownloaded(look);
        action.setText(downloaded ? R.string.material_reset : R.string.material_download);
        MakeUpItem item = downloaded ? manager.loadLook(look) : null;
        if (item != null && !item.layers.isEmpty() && imageWorker != null) {
            imageWorker.loadImage(item.layers.get(0).paths.get(0), icon);
        } else {
            icon.setImageDrawable(null);
        }
        deleteButton.setSelected(false);
    }

    public void setIsShowDelete(boolean show) {
        deleteButton.setVisibility(show ? VISIBLE : GONE);
    }

    public View getDeleteButton() {
        return deleteButton;
    }

    /** Fetches the look's files, unless the look is locked or the device is offline. */
    private void download() {
        final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        if (!manager.isLookOffered(look)) {
            if ("update".equals(look.getLock())) {
                listener.onNeedUpdate();
            } else {
                listener.onNeedRate(look);
            }
            return;
        }
        if (!DisplayUtil.isNetworkAvailable(getContext())) {
            listener.onNoNetwork(look);
            return;
        }
        final CrazyCrossLook fetched = look;
        final boolean reset = manager.isLookDownloaded(fetched);
        action.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = manager.downloadLook(fetched);
                post(new Runnable() {
                    @Override
                    public void run() {
                        action.setEnabled(true);
                        if (done && reset) {
                            listener.onResetLook(fetched);
                        } else if (done) {
                            listener.onRefresh();
                        }
                        if (fetched == look) {
                            setDataInfo(look);
                        }
                    }
                });
            }
        }).start();
    }
}
