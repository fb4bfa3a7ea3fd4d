package com.lanvenex.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import unnamed.BitmapHolder;
import unnamed.EditState;
import unnamed.FineTuneCallback;
import unnamed.MakeUpLayer;

/**
 * The fine-tune panel of both editors: one strength bar for each part of the look (or for the part
 * being edited), drawn on the photo as it moves; Apply hands the picture to the editor, Close
 * leaves it as it was.
 */
public class MakeUpAdjustDetailFragment extends Fragment {

    private FineTuneCallback callback;
    private ImageView preview;
    private Bitmap result;

    public static MakeUpAdjustDetailFragment newInstance() {
        return new MakeUpAdjustDetailFragment();
    }

    public void setCallback(FineTuneCallback callback) {
        this.callback = callback;
    }

    public FineTuneCallback getCallback() {
        return callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_adjust_detail, container, false);
        root.setTag("MakeUpAdjustDetailFragment");
        if (callback == null) {
            return root;
        }
        preview = (ImageView) root.findViewById(R.id.adjust_preview);
        preview.setImageBitmap(callback.getBitmap());
        LinearLayout bars = (LinearLayout) root.findViewById(R.id.adjust_bars);
        for (MakeUpLayer layer : callback.getMakeUpLayers()) {
            if (callback.getMakeUpType() == null || callback.getMakeUpType() == layer.type) {
                addBar(bars, new MakeUpLayer(layer));
            }
        }
        root.findViewById(R.id.adjust_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onApply(result != null ? result : callback.getBitmap());
            }
        });
        root.findViewById(R.id.adjust_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
        return root;
    }

    /** A bar for the copy of a layer: it sets the copy's strength and draws the look again. */
    private void addBar(LinearLayout bars, final MakeUpLayer layer) {
        TextView label = new TextView(getActivity());
        label.setText(layer.type.name());
        bars.addView(label);
        SeekBar bar = new SeekBar(getActivity());
        bar.setMax(100);
        final int last = layer.strengths.size() - 1;
        bar.setProgress(last < 0 ? 100 : (int) (layer.strengths.get(last) * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (last < 0) {
                    layer.strengths.add(0f);
                }
                layer.strengths.set(Math.max(last, 0), seekBar.getProgress() / 100f);
                render(layer);
            }
        });
        bars.addView(bar);
    }

    private void render(MakeUpLayer layer) {
        EditState engine = callback.getEditState();
        Bitmap original = BitmapHolder.getInstance().getBitmap();
        if (engine == null || original == null) {
            return;
        }
        engine.updateLayer(layer, callback.getMakeUpStrength());
        result = original.copy(Bitmap.Config.ARGB_8888, true);
        engine.render(result);
        preview.setImageBitmap(result);
    }

    /** Back closes the panel. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
            callback.onClose();
            return true;
        }
        return false;
    }
}
