/*
 * Runs the beauty editing screen. It gets the bitmap and edit state from its host activity through
 * FragmentCallback, shows the bitmap, and passes tool choices, apply, cancel and preview requests
 * back to the host. Undo and redo go through the BitmapHolder singleton: the fragment swaps its
 * current bitmap with the stored one and refreshes the action bar's buttons. Two tabs switch
 * between the adjust and pro-edit panels, and holding the compare button shows the original image.
 * A progress overlay is shown when the view is built and on accept, and hidden on each resume.
 */
package com.brinedor.beautyui.newui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.beautyui.BeautyAdjutItemView;
import com.brinedor.beautyui.ProEidtActionBarView;
import com.brinedor.beautyui.TBeautyAdjustScrollView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lanvenex.camera.R;

import unnamed.BitmapHolder;
import unnamed.EditState;

public class MNewBeautyMainFragment extends Fragment {

    public final String tag = "MNewBeautyMainFragment";

    public interface FragmentCallback{
        Bitmap loadBitmap();
        EditState getEditState();
        void onApply(Bitmap bitmap);
        void onCancel();
        void onPreview(Bitmap bitmap);
        void onToolSelected(TBeautyAdjustScrollView.MainToolState state);
    }

    /**
     * Set in onAttach only when the activity implements FragmentCallback; every use checks it for
     * null.
     */
    FragmentCallback callback;

    /**
     * The bitmap currently shown as the edit result; undo and redo replace it, and it is restored
     * after a compare touch.
     */
    Bitmap bitmap = null;
    private MNewTouchImageView touchImageView;
    private ProEidtActionBarView actionBar;
    private TBeautyAdjustScrollView adjustScrollView;
    private MNewProEditScrollView proEditScrollView;
    private EditState editState;
    private FrameLayout progressLayout;
    private BeautyAdjutItemView oneKeyItem;
    private ImageView compareView;
    private Button adjustTab;
    private Button proEditTab;
    private ExecutorService executor = Executors.newSingleThreadExecutor();;
    private boolean progressShown = false;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (activity instanceof FragmentCallback) callback = (FragmentCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beauty_main, container, false);

        adjustScrollView = (TBeautyAdjustScrollView) view.findViewById(R.id.adjust_scroll);
        proEditScrollView = (MNewProEditScrollView) view.findViewById(R.id.pro_edit_scroll);
        actionBar = (ProEidtActionBarView) view.findViewById(R.id.beauty_action_bar);
        touchImageView = (MNewTouchImageView) view.findViewById(R.id.beauty_image);
        progressLayout = (FrameLayout) view.findViewById(R.id.beauty_progress);
        oneKeyItem = (BeautyAdjutItemView) view.findViewById(R.id.one_key_item);
        compareView = (ImageView) view.findViewById(R.id.beauty_compare);
        adjustTab = (Button) view.findViewById(R.id.adjust_tab);
        proEditTab = (Button) view.findViewById(R.id.pro_edit_tab);
        progressLayout.setVisibility(View.GONE);

        if (callback != null)
        {
            bitmap = callback.loadBitmap();
            editState = callback.getEditState();
            // Without both a bitmap and an edit state there is nothing to edit, so the host is
            // asked to cancel; the views are still wired up below.
            if (bitmap == null || editState == null)
            {
                callback.onCancel();
            }
            else
            {
                touchImageView.setImageBitmap(bitmap);
            }
        }

        adjustTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tabs hide the other panel with INVISIBLE rather than GONE, so it keeps its
                // space in the layout. The active tab gets the unselected_bg text colour and the
                // other tab color_truegray.
                adjustScrollView.setVisibility(View.VISIBLE);
                proEditScrollView.setVisibility(View.INVISIBLE);
                adjustTab.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.unselected_bg));
                proEditTab.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.color_truegray));
            }
        });

        proEditTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adjustScrollView.setVisibility(View.INVISIBLE);
                proEditScrollView.setVisibility(View.VISIBLE);
                proEditTab.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.unselected_bg));
                adjustTab.setTextColor(getResources().getColor(com.lanvenex.camera.R.color.color_truegray));
            }
        });

        // The undo and redo buttons start in the state BitmapHolder reports, because history may
        // already exist from earlier edits.
        actionBar.updateBackState(BitmapHolder.getInstance().canUndo(),BitmapHolder.getInstance().canRedo());

        compareView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Pressing shows the original bitmap and moving keeps it. Any other action, such
                // as up or cancel, restores the current bitmap after 300 ms. Every event is
                // consumed.
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        Bitmap originalBitmap = BitmapHolder.getInstance().getOriginalBitmap();
                        if (originalBitmap != null)
                        {
                            touchImageView.setImageBitmap(originalBitmap);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        // The Runnable reads the bitmap field when it runs, so an undo or redo
                        // during those 300 ms shows up in the restored image.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                touchImageView.setImageBitmap(bitmap);
                            }
                        },300);
                        break;
                }
                return true;
            }
        });

        // Sets the one-key item's label and icon, plus the same pair of text colours the tabs use.
        oneKeyItem.setResourceID(R.string.beauty_onekey,com.lanvenex.camera.R.drawable.btn_autobeauty,getResources().getColor(com.lanvenex.camera.R.color.unselected_bg),getResources().getColor(com.lanvenex.camera.R.color.color_truegray));
        oneKeyItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (callback != null)
                {
                    callback.onToolSelected(TBeautyAdjustScrollView.MainToolState.OneKey);
                }
            }
        });

        actionBar.setOnAcceptListener(new ProEidtActionBarView.OnAcceptListener()
        {
            @Override
            public void onCancel()
            {
                if (callback != null)
                {
                    callback.onCancel();
                }
            }

            @Override
            public void onAccept()
            {
                // The overlay appears even when there is no callback or bitmap to apply.
                showProgress();
                if (callback != null && bitmap != null)
                {
                    callback.onApply(bitmap);
                }
            }

            // Redo and undo pass the bitmap to the host as a preview and make it this panel's
            // bitmap; the step taken back becomes the other one.
            @Override
            public void onRedo()
            {
                // The redo bitmap is read before setBitmap, which receives the current bitmap as
                // its second argument, so neither image is lost when the field is overwritten.
                if (BitmapHolder.getInstance().canRedo())
                {
                    Bitmap redoBitmap = BitmapHolder.getInstance().getRedoBitmap();
                    BitmapHolder.getInstance().setBitmap(BitmapHolder.getInstance().getOriginalBitmap(), bitmap, false, null);
                    bitmap = redoBitmap;
                    // Button states are refreshed after setBitmap so they reflect the holder's new
                    // history.
                    actionBar.updateBackState(BitmapHolder.getInstance().canUndo(), BitmapHolder.getInstance().canRedo());
                    if (callback != null)
                    {
                        callback.onPreview(redoBitmap);
                    }
                }
            }

            @Override
            public void onUndo()
            {
                if (BitmapHolder.getInstance().canUndo())
                {
                    Bitmap undoBitmap = BitmapHolder.getInstance().getUndoBitmap();
                    // Undo passes the current bitmap as the fourth argument instead, with null in
                    // the second.
                    BitmapHolder.getInstance().setBitmap(BitmapHolder.getInstance().getOriginalBitmap(), null, false, bitmap);
                    bitmap = undoBitmap;
                    actionBar.updateBackState(BitmapHolder.getInstance().canUndo(), BitmapHolder.getInstance().canRedo());
                    if (callback != null)
                    {
                        callback.onPreview(undoBitmap);
                    }
                }
            }

        });

        // Tool choices in the adjust panel go unchanged to the host, as the one-key item's do.
        adjustScrollView.setCallback(new TBeautyAdjustScrollView.Callback()
        {
            @Override
            public void onToolStateSelected(TBeautyAdjustScrollView adjustScrollView, TBeautyAdjustScrollView.MainToolState state)
            {
                if (callback != null)
                {
                    callback.onToolSelected(state);
                }
            }
        });


        // The overlay shown here is hidden again in onResume.
        if(!progressShown)
            showProgress();

        return view;
    }

    private void showProgress()
    {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Hiding before super.onResume clears the overlay shown by onCreateView or onAccept each
        // time the fragment resumes.
        hideProgress();
        super.onResume();
    }

}
