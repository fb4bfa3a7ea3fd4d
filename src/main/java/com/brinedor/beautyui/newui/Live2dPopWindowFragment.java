/*
 * Shows a pop-up with a video and two buttons, and both buttons only ask the hosting activity to
 * close it. The activity becomes the close listener in onAttach only if it implements
 * OnCloseListener; otherwise taps do nothing. The video is loaded from a resource URI and started
 * while the view is created. Any failure during that setup is caught and printed, so the view is
 * still returned.
 */
package com.brinedor.beautyui.newui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvenex.camera.R;

public class Live2dPopWindowFragment extends Fragment {

    public interface OnCloseListener
    {
        void onClose();
    }

    /**
     * Null unless the host activity implements OnCloseListener.
     */
    OnCloseListener closeListener;
    private Button closeButton;
    private Button enableButton;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (activity instanceof OnCloseListener) closeListener = (OnCloseListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live2d_pop, container, false);

        closeButton = (Button)view.findViewById(com.lanvenex.camera.R.id.closeBtn);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (closeListener != null)
                {
                    closeListener.onClose();
                }
            }
        });
        // The enable button does the same as the close button: it only asks the host to close.
        enableButton = (Button)view.findViewById(com.lanvenex.camera.R.id.enableBtn);
        enableButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (closeListener != null)
                {
                    closeListener.onClose();
                }
            }
        });

        try
        {
            VideoView videoView = (VideoView) view.findViewById(com.lanvenex.camera.R.id.videoView);
            videoView.setVideoPath("android.resource://com.lanvenex.camera/2131034184");
            // The controller is anchored to the video view so its playback controls appear over
            // it.
            MediaController mediaController = new MediaController(getContext());
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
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
        super.onResume();
    }

}
