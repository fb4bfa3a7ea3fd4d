package com.daltezo.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.brinedor.ad.ApplicationState;
import com.daltezo.poem.activity.PoemActivity;
import com.daltezo.poem.view.PoemAdView;
import com.daltezo.poem.view.PoemPicView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import swipedeck.SwipeDeck;
import unnamed.ResourceIds;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PoemActivityTest {

    private PoemActivity poem;

    @Before
    public void open() {
        ApplicationState.init(RuntimeEnvironment.getApplication(), true, "SplashScreenActivity", "MakeUpMainActivity");
        poem = Robolectric.buildActivity(PoemActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipingTheCardsAwayClosesTheScreen() {
        SwipeDeck deck = (SwipeDeck) poem.findViewById(ResourceIds.id.swipe_deck);
        View top = deck.getChildAt(deck.getChildCount() - 1);
        assertTrue(top instanceof PoemAdView);
        assertEquals("Ad poem_card", ((TextView) top.findViewById(R.id.poem_ad_title)).getText().toString());

        swipe(deck, -deck.getWidth());
        assertEquals(1, deck.getChildCount());
        assertTrue(deck.getChildAt(0) instanceof PoemPicView);
        assertFalse(poem.isFinishing());

        swipe(deck, deck.getWidth());
        assertTrue(poem.isFinishing());
    }

    @Test
    public void withAdsRemovedThePictureCardTakesTheAdCardsPlace() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationState", 0).edit().putBoolean("adRemoved", true).apply();
        PoemActivity noAds = Robolectric.buildActivity(PoemActivity.class, new Intent()).setup().get();
        SwipeDeck deck = (SwipeDeck) noAds.findViewById(ResourceIds.id.swipe_deck);
        assertEquals(2, deck.getChildCount());
        assertTrue(deck.getChildAt(1) instanceof PoemPicView);
    }

    @Test
    public void offAndTheHomeKeyCloseTheScreen() {
        View off = poem.findViewById(ResourceIds.id.btn_off);
        assertEquals(View.INVISIBLE, off.getVisibility());
        poem.findViewById(ResourceIds.id.btn_setting).performClick();
        assertEquals(View.VISIBLE, off.getVisibility());
        off.performClick();
        assertTrue(poem.isFinishing());

        PoemActivity again = Robolectric.buildActivity(PoemActivity.class, new Intent()).setup().get();
        again.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinishing());
    }

    private static void swipe(View deck, float distance) {
        long now = SystemClock.uptimeMillis();
        float x = deck.getWidth() / 2f;
        float y = deck.getHeight() / 2f;
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + distance / 2, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + distance, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + distance, y, 0));
    }
}
