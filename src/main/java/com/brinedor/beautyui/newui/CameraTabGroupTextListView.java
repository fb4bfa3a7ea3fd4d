/*
 * Shows a horizontal list of text tabs for choosing a camera tab group, with two blank padding
 * entries on each side of the real tabs. The adapter's item list holds the selection: each item
 * carries a selected flag. Taps, horizontal swipes and programmatic calls all rewrite those flags,
 * refresh the adapter and then smooth-scroll the selected child to the middle of the view. A
 * registered listener hears of the new group on taps, swipes and setCurTabSelect, but not on
 * setGroupSelected. On the first layout pass the list scrolls to whichever item starts out
 * selected.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvenex.camera.R;
import com.brinedor.beautyui.library.widget.AdapterView;
import com.brinedor.beautyui.library.widget.HListView;

import java.util.ArrayList;

import unnamed.TabGroupItem;

public class CameraTabGroupTextListView extends HListView
{
    private String TAG = "CameraTabGroupTextListView";

    private GroupListAdapter groupListAdapter;

    public interface OnTabGroupSelectedListener
    {
        void onTabGroupSelected(CameraTabGroup tabGroup);
    }

    /**
     * Receives the chosen group. It stays null until setListener is called, and while it is null a
     * tap changes nothing, although swipes still move the selection.
     */
    OnTabGroupSelectedListener mListener;

    /**
     * Makes layoutChildren run the initial centring only once per view instance; later layouts
     * leave the scroll position alone.
     */
    private boolean mFirstTimeLayoutCenterItem = false;

    /**
     * Minimum horizontal travel, in touch pixels, between down and up before a release counts as a
     * swipe. A finger lifted 60 px left of where it went down triggers scrollToLeft; 40 px
     * triggers nothing extra.
     */
    static final int TRIGGER_DELTA = 50;

    /**
     * Holds the position of the last ACTION_DOWN. It is static, so every instance of this view
     * shares it.
     */
    static float historicX = Float.NaN, historicY = Float.NaN;

    /**
     * Only logs the position, and reports the long press as handled by returning true.
     */
    private OnItemLongClickListener mItemLongClickListener = new OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            Log.e(TAG, "position1:" + position);
            return true;
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Log.e(TAG, "position1:" + position);
            // The position indexes straight into the adapter list, so the padding slots 0, 1, 4
            // and 5 can be tapped; the check below filters them out by their Kunknow group.
            TabGroupItem item = groupListAdapter.items.get(position);
            // Ignores padding entries, battle items and a tap on the tab that is already selected,
            // so the listener fires only on a real change.
            if (item.group != CameraTabGroup.Kunknow && !item.battle)
            {
                if (null != mListener && !item.selected)
                {
                    // Updates the flags and starts centring before the listener hears of the new
                    // group.
                    groupItemSelected(item.group);
                    mListener.onTabGroupSelected(item.group);
                }
            }

        }
    };


    public CameraTabGroupTextListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    /**
     * The adapter is attached before setArrayList fills it, so the notifyDataSetChanged inside
     * replaceItems reaches this view.
     */
    private void init()
    {
        groupListAdapter = new GroupListAdapter();
        setAdapter(groupListAdapter);
        setArrayList();

        // Sets the list's own choice mode to 0; which tab is selected is kept only in the items'
        // selected flags.
        setChoiceMode(0);
        setOnItemClickListener(mItemClickListener);
        setOnItemLongClickListener(mItemLongClickListener);
    }

    @Override
    protected void layoutChildren()
    {
        super.layoutChildren();

        // Centring waits until super.layoutChildren has created child views, because before that
        // getSelectedView has nothing to measure.
        if (mFirstTimeLayoutCenterItem == false)
        {
            initSelectedFilterGroupPositionOneTime();
            mFirstTimeLayoutCenterItem = true;
        }
    }

    /**
     * Finds the first item flagged selected, makes it the list's selected position and scrolls it
     * to the middle over 300 ms. With the default list this is Makeup at index 2. If no item is
     * flagged, nothing happens.
     */
    public void initSelectedFilterGroupPositionOneTime()
    {
        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            if (groupListAdapter.items.get(i).selected)
            {
                setSelectedPositionInt(i);

                TabGroupTextItemView v = (TabGroupTextItemView) getSelectedView();
                if (v != null)
                {
                    int left = v.getLeft();
                    int right = v.getRight();
                    int width = getWidth();
                    // Scrolls by the distance from the child's centre to the list's centre. A
                    // child spanning 400 to 600 in a 720-wide list gives 500 - 360 = 140 px.
                    smoothScrollBy((right + left)/ 2 - width / 2, 300);
                }
                break;
            }
        }
    }

    /**
     * Works like the one-time version but uses setSelectionInt. If the selected child has no view
     * yet, it forces one layoutChildren pass and measures again; if there is still no view,
     * nothing scrolls.
     */
    public void centerSelectedFilterGroupPosition()
    {
        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            if (groupListAdapter.items.get(i).selected)
            {
                setSelectionInt(i);
                break;
            }
        }

        TabGroupTextItemView v = (TabGroupTextItemView) getSelectedView();
        if (v != null)
        {
            int left = v.getLeft();
            int right = v.getRight();
            int width = getWidth();
            smoothScrollBy((right + left)/ 2 - width / 2, 300);
        }
        else
        {
            // Runs layout directly so the newly selected position gets a child view to measure.
            layoutChildren();
            v = (TabGroupTextItemView) getSelectedView();
            if (v != null)
            {
                int left = v.getLeft();
                int right = v.getRight();
                int width = getWidth();
                smoothScrollBy((right + left)/ 2 - width / 2, 300);
            }
        }
    }

    public void setListener(OnTabGroupSelectedListener listener)
    {
        this.mListener = listener;
    }

    // 设置默认选择
    public void setGroupSelected(CameraTabGroup tabGroup)
    {
        // Unlike setCurTabSelect, this does not notify the listener, so a default can be restored
        // without triggering the host.
        groupItemSelected(tabGroup);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event)
    {
        // Records where a touch starts; on release it compares horizontal travel with
        // TRIGGER_DELTA to step the selection by one tab. Every event is still passed to
        // HListView, so scrolling and item clicks keep working.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                historicX = event.getX();
                historicY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A leftward drag advances the selection to the next item on the right.
                if (event.getX() - historicX < -TRIGGER_DELTA)
                {
                    scrollToLeft();
                    break;
                }
                else if (event.getX() - historicX > TRIGGER_DELTA)
                {
                    scrollToRight();
                    break;
                }
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Moves the selection from the first selected item to the one after it, unless that one is
     * padding. With the default list, swiping left from Makeup (2) selects Beauty (3); from
     * Beauty, index 4 is padding, so the selection stays. The listener is told the new group, then
     * setGroupSelected re-marks it and centres it.
     */
    public void scrollToLeft()
    {
        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            TabGroupItem tempItem = groupListAdapter.items.get(i);
            if (tempItem.selected)
            {
                // Depends on padding after every real tab, so that i + 1 stays within the list for
                // any selectable item.
                TabGroupItem nextItem = groupListAdapter.items.get(1 + i);
                if (nextItem.group == CameraTabGroup.Kunknow)
                {
                }

                if (nextItem != null && nextItem.group != CameraTabGroup.Kunknow)
                {
                    tempItem.selected = false;
                    nextItem.selected = true;
                    groupListAdapter.notifyDataSetChanged();
                    if (mListener != null)
                    {
                        mListener.onTabGroupSelected(nextItem.group);
                    }
                    setGroupSelected(nextItem.group);
                }
                break;
            }
        }

    }

    /**
     * Mirror of scrollToLeft going one item back: from Beauty (3) it selects Makeup (2); from
     * Makeup, index 1 is padding, so nothing changes.
     */
    public void scrollToRight()
    {
        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            TabGroupItem tempItem = groupListAdapter.items.get(i);
            if (tempItem.selected)
            {
                TabGroupItem nextItem = groupListAdapter.items.get(i - 1);
                if (nextItem.group == CameraTabGroup.Kunknow)
                {
                }

                if (nextItem != null && nextItem.group != CameraTabGroup.Kunknow)
                {
                    tempItem.selected = false;
                    nextItem.selected = true;
                    groupListAdapter.notifyDataSetChanged();
                    if (mListener != null)
                    {
                        mListener.onTabGroupSelected(nextItem.group);
                    }
                    setGroupSelected(nextItem.group);
                }
                break;
            }
        }
    }

    /**
     * Selects a tab from code and, unlike setGroupSelected, notifies the listener first, before
     * the list's flags change.
     */
    public void setCurTabSelect(CameraTabGroup tabGroup)

    {
        if (mListener != null)
        {
            mListener.onTabGroupSelected(tabGroup);
        }
        setGroupSelected(tabGroup);

    }

    // ========================================================
    // ListView Data source
    // ========================================================

    private void groupItemSelected(CameraTabGroup groupInfo)
    {
        // Clears every flag first so that at most one item stays selected; if no item has the
        // given group, all flags stay cleared.
        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            groupListAdapter.items.get(i).selected = false;
        }

        for (int i = 0; i < groupListAdapter.items.size(); ++i)
        {
            if (groupListAdapter.items.get(i).group == groupInfo)
            {
                groupListAdapter.items.get(i).selected = true;
                break;
            }
        }

        groupListAdapter.notifyDataSetChanged();
        // Centring runs after notifyDataSetChanged so that it works from the refreshed flags.
        centerSelectedFilterGroupPosition();
    }

    /**
     * Adapter whose public items list the enclosing view reads and mutates directly; each row's
     * index serves as its id and its tag.
     */
    class GroupListAdapter extends BaseAdapter
    {
        public ArrayList<TabGroupItem> items;

        public GroupListAdapter() { items = new ArrayList<TabGroupItem>(); }

        /**
         * Copies the given entries into the existing list instead of keeping the caller's list,
         * then refreshes the attached views.
         */
        public void replaceItems(ArrayList<TabGroupItem> list)
        {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int i)
        {
            // Returns null only for an empty list; any other out-of-range index is left to
            // ArrayList.get, which throws.
            return items.size() <= 0 ? null : items.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            TabGroupItem itemInfo = items.get(i);
            // Reuses the passed-in row when there is one, expecting it to be a
            // TabGroupTextItemView; otherwise it creates a new one.
            TabGroupTextItemView itemView = (TabGroupTextItemView) view;
            if (itemView == null)
            {
                itemView = new TabGroupTextItemView(getContext(), null);
            }
            itemView.setGroupName(itemInfo.name);
            itemView.setIsBattle(itemInfo.battle);
            itemView.setIsSelected(itemInfo.selected);
            itemView.setTag(Integer.valueOf(i));
            return itemView;
        }
    }

    /**
     * Builds the fixed list of six items at indices 0 to 5: two blank Kunknow padding entries,
     * Makeup (selected by default), Beauty, then two more padding entries. The padding lets each
     * real tab scroll to the middle and marks the ends that taps and swipes refuse to select.
     */
    private void setArrayList()
    {
        ArrayList<TabGroupItem> resultItems = new ArrayList<TabGroupItem>();

        TabGroupItem firstPadding = new TabGroupItem();
        firstPadding.name = "";
        firstPadding.battle = false;
        firstPadding.selected = false;
        firstPadding.group = CameraTabGroup.Kunknow;

        resultItems.add(0, firstPadding);

        TabGroupItem secondPadding = new TabGroupItem();
        secondPadding.name = "";
        secondPadding.battle = false;
        secondPadding.selected = false;
        secondPadding.group = CameraTabGroup.Kunknow;
        resultItems.add(1, secondPadding);

        TabGroupItem makeupItem = new TabGroupItem();
        makeupItem.name = getResources().getString(R.string.tab_makeup);
        makeupItem.battle = false;
        makeupItem.selected = true;
        makeupItem.group = CameraTabGroup.Makeup;
        resultItems.add(2, makeupItem);

        TabGroupItem beautyItem = new TabGroupItem();
        beautyItem.name =  getResources().getString(com.lanvenex.camera.R.string.tab_beauty);
        beautyItem.battle = false;
        beautyItem.selected = false;
        beautyItem.group = CameraTabGroup.Beauty;
        resultItems.add(3, beautyItem);

        TabGroupItem secondLastPadding = new TabGroupItem();
        secondLastPadding.name = "";
        secondLastPadding.battle = false;
        secondLastPadding.selected = false;
        secondLastPadding.group = CameraTabGroup.Kunknow;
        resultItems.add(4, secondLastPadding);

        TabGroupItem lastPadding = new TabGroupItem();
        lastPadding.name = "";
        lastPadding.battle = false;
        lastPadding.selected = false;
        lastPadding.group = CameraTabGroup.Kunknow;
        resultItems.add(5, lastPadding);

        groupListAdapter.replaceItems(resultItems);
    }

}
