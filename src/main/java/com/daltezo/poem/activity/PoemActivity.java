/*
 * Shows a full-screen deck of two cards: card 0 is an ad card when the ad view has data, and card
 * 1 is a picture card. The activity finishes in three cases: the deck's no-argument callback
 * fires, the off button is tapped, or the system broadcasts that its dialogs are closing. The
 * receiver for that broadcast is registered in onCreate and unregistered in onDestroy. A display
 * event is logged and the show time stored on each creation.
 */
package com.daltezo.poem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.appInfo.FDeviceInfos;
import com.daltezo.poem.view.PoemAdView;
import com.daltezo.poem.view.PoemPicView;

import swipedeck.SwipeDeck;

import unnamed.AdLogger;
import unnamed.PoemRepository;
import unnamed.ResourceIds;

public class PoemActivity extends FragmentActivity {

    private final String TAG = "PoemActivity";

    private SwipeDeck swipeDeck;
    private SwipeDeckAdapter adapter;

    private TextView offButton;

    private ImageView settingButton;

    /**
     * Set by registerCloseReceiver and left null if registration threw, which onDestroy checks
     * before unregistering.
     */
    private CloseDialogReceiver closeDialogReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StaticFlurryEvent.logFabricEvent("displayPoem");

        setContentView(ResourceIds.layout.activity_poem);

        // The off button starts hidden and becomes visible only through the settings button, so
        // closing from here takes two taps.
        offButton = (TextView)findViewById(ResourceIds.id.btn_off);
        offButton.setVisibility(View.INVISIBLE);
        offButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The button is hidden again before finishing, and finish is wrapped so any throw
                // is logged instead of escaping the click handler.
                offButton.setVisibility(View.INVISIBLE);
                try {
                    finish();
                } catch (Throwable throwable) {
                    AdLogger.logError(throwable);
                }
            }
        });

        settingButton = (ImageView) findViewById(ResourceIds.id.btn_setting);
        settingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                offButton.setVisibility(View.VISIBLE);
                // bringToFront keeps the revealed button above the deck so it receives the tap.
                offButton.bringToFront();
            }
        });



        swipeDeck = (SwipeDeck) findViewById(ResourceIds.id.swipe_deck);
        adapter = new SwipeDeckAdapter(PoemActivity.this);

        // The left and right image ids come from the activity layout, and the adapter is attached
        // only when the deck view was found.
        if (swipeDeck != null) {
            swipeDeck.setLeftImage(ResourceIds.id.left_image);
            swipeDeck.setRightImage(ResourceIds.id.right_image);

            swipeDeck.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The single-argument callbacks only log the position, the no-argument callback ends the
        // activity, and c answers true for every position.
        swipeDeck.setCallback(new SwipeDeck.b() {
            @Override
            public void a(long position) {
                AdLogger.logInfo(TAG, "card was swiped left, position in adapter: " + position);
            }

            @Override
            public void b(long position) {
                AdLogger.logInfo(TAG, "card was swiped right, position in adapter: " + position);
            }

            @Override
            public void a() {
                finish();
            }

            @Override
            public boolean c(long positionInAdapter) {
                return true;
            }
        });

        // Errors are logged inside registerCloseReceiver, so onCreate carries on even if
        // registration fails.
        registerCloseReceiver();

        // Records the time the poem screen was shown.
        FDeviceInfos.setPoemShowTime(ApplicationState.getmContext(), System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered, and the catch logs that
        // rather than letting destruction fail.
        try {
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
            }

        } catch (Throwable throwable) {
            AdLogger.logError(throwable);
        }
    }

    private void registerCloseReceiver() {

        try {
            // 注册广播, 系统对话框关闭时结束页面
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            closeDialogReceiver = new CloseDialogReceiver();
            registerReceiver(closeDialogReceiver, filter);

        } catch (Throwable throwable) {
            AdLogger.logError(throwable);
        }
    }

    class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,Intent intent) {
            String action  = "";
            try {
                // Both the intent and its action are checked for null before the case-insensitive
                // comparison.
                if (intent != null && intent.getAction() != null) {
                    action = intent.getAction();

                    if (action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                        // As a non-static inner class, this finish call ends the enclosing
                        // PoemActivity.
                        finish();
                    }
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    /**
     * getView builds a new card view on every call; it falls back to convertView only for position
     * 0 when the ad view has no data.
     */
    public class SwipeDeckAdapter extends BaseAdapter {
        private Context context;

        public SwipeDeckAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count is fixed at two no matter how many items PoemRepository holds, so
            // positions are only ever 0 and 1.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // The bounds check returns null for a null or short list; with one item, for example,
            // getItem(0) returns it and getItem(1) returns null.
            if (PoemRepository.items != null && PoemRepository.items.size() > 0 && PoemRepository.items.size() > position) {
                return PoemRepository.items.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Position 1 always gets a fresh picture card.
            if (position == 1) {
                PoemPicView poemPicView = new PoemPicView(context);
                convertView = poemPicView;

            } else if (position == 0) {
                PoemAdView poemAdView = new PoemAdView(context);
                // If the ad view has no data, the recycled convertView is returned instead, or a
                // picture card when there is none.
                if (poemAdView.handleData()) {
                    convertView = poemAdView;
                } else if (convertView == null) {
                    convertView = new PoemPicView(context);
                }
            }

            return convertView;
        }
    }
}
