package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvenex.camera.R;

/**
 * An edit panel's action bar: cancel, undo, redo and accept; undo and redo are enabled as the
 * panel says.
 */
public class ProEidtActionBarView extends LinearLayout {

    public interface OnAcceptListener {
        void onCancel();

        void onAccept();

        void onRedo();

        void onUndo();
    }

    private final Button undo;
    private final Button redo;
    private OnAcceptListener listener;

    public ProEidtActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton(R.string.cancel, 0);
        undo = addButton(R.string.undo, 1);
        redo = addButton(R.string.redo, 2);
        addButton(R.string.apply, 3);
    }

    private Button addButton(int text, final int action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (action == 0) {
                    listener.onCancel();
                } else if (action == 1) {
                    listener.onUndo();
                } else if (action == 2) {
                    listener.onRedo();
                } else {
                    listener.onAccept();
                }
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void updateBackState(boolean canUndo, boolean canRedo) {
        undo.setEnabled(canUndo);
        redo.setEnabled(canRedo);
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        this.listener = listener;
    }
}
