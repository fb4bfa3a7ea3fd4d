/*
 * Stand-in for the SwipeDeck card-stack view (swipedeck.SwipeDeck, not served by any registry
 * here): a small working card stack. The adapter's cards lie on top of each other, the first on
 * top; dragging the top card sideways past a quarter of the width, or a call, removes it and
 * reports it to the callback, which also hears when the deck runs out. While a card is dragged,
 * its left or right image (views the caller names by id) shows how far.
 */
package swipedeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {

    /** The callback: a(position) swiped left, b(position) swiped right, a() deck empty, c(position) may the card be swiped. */
    public interface b {
        void a(long positionInAdapter);

        void b(long positionInAdapter);

        void a();

        boolean c(long positionInAdapter);
    }

    private static final int CARDS_SHOWN = 3;

    private Adapter adapter;
    private b callback;
    private int leftImage;
    private int rightImage;
    private int top;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            render();
        }
    };

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        top = 0;
        render();
    }

    public void setCallback(b callback) {
        this.callback = callback;
    }

    public void setLeftImage(int viewId) {
        leftImage = viewId;
    }

    public void setRightImage(int viewId) {
        rightImage = viewId;
    }

    public void swipeTopCardLeft(int duration) {
        swipe(true);
    }

    public void swipeTopCardRight(int duration) {
        swipe(false);
    }

    private void render() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getCount(), top + CARDS_SHOWN) - 1;
        for (int position = last; position >= top; position--) {
            addView(adapter.getView(position, null, this));
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void swipe(boolean left) {
        if (adapter == null || top >= adapter.getCount()) {
            return;
        }
        if (callback != null && !callback.c(top)) {
            return;
        }
        long id = adapter.getItemId(top);
        top++;
        render();
        if (callback != null) {
            if (left) {
                callback.a(id);
            } else {
                callback.b(id);
            }
            if (top >= adapter.getCount()) {
                callback.a();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                showImage(card, leftImage, dx < 0 ? -dx : 0);
                showImage(card, rightImage, dx > 0 ? dx : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(dx) > getWidth() / 4f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    swipe(dx < 0);
                } else {
                    card.setTranslationX(0);
                    showImage(card, leftImage, 0);
                    showImage(card, rightImage, 0);
                }
                return true;
            default:
                return false;
        }
    }

    private void showImage(View card, int viewId, float distance) {
        View image = viewId == 0 ? null : card.findViewById(viewId);
        if (image != null) {
            image.setAlpha(getWidth() == 0 ? 0 : Math.min(1f, distance / (getWidth() / 4f)));
        }
    }
}
