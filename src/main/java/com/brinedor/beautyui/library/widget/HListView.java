package com.brinedor.beautyui.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontal list: the adapter's views side by side, scrolled with a finger; a tap or a long
 * press on one is reported with its position.
 */
public class HListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int selectedPosition = -1;
    private int choiceMode;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX());
                return position >= 0 && performItemClick(getChildAt(position), position, adapter.getItemId(position));
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX());
                if (position >= 0) {
                    performItemLongClick(getChildAt(position), position, adapter.getItemId(position));
                }
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        requestLayout();
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    protected void setSelectedPositionInt(int position) {
        selectedPosition = position;
    }

    protected void setSelectionInt(int position) {
        selectedPosition = position;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    /** Takes the adapter's views again (the old ones are handed back to it) and lays them out in a row. */
    protected void layoutChildren() {
        if (adapter == null) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < adapter.getCount(); i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams() != null ? child.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                addViewInLayout(child, i, params, true);
            }
        }
        while (getChildCount() > adapter.getCount()) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (adapter != null && adapter.getCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View first = adapter.getView(0, getChildCount() > 0 ? getChildAt(0) : null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = first.getMeasuredHeight();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /** Scrolls the row by this many pixels over this many milliseconds. */
    public void smoothScrollBy(int distance, int duration) {
        scroller.startScroll(getScrollX(), 0, clamp(getScrollX() + distance) - getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private int clamp(int scrollX) {
        int content = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        return Math.max(0, Math.min(scrollX, Math.max(0, content - getWidth())));
    }

    private int positionAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
