package com.brinedor.recommendapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.recommendapp.view.RecommendRootListItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecommendFuncListener;

/**
 * The home page's function list: one row for each recommended function or app; a tap on a row
 * tells the listener.
 */
public class RootFuncAdapter extends BaseAdapter {

    private final ArrayList<Object> items = new ArrayList<Object>();
    private RecommendFuncListener listener;

    public void setListener(RecommendFuncListener listener) {
        this.listener = listener;
    }

    public void setDatalist(List<Object> dataList) {
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendRootListItemView row = convertView instanceof RecommendRootListItemView
                ? (RecommendRootListItemView) convertView : new RecommendRootListItemView(parent.getContext());
        final Object item = items.get(position);
        row.setItem(item);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (item instanceof RecommendFuncInfo) {
                    listener.onFuncItemClicked((RecommendFuncInfo) item);
                } else {
                    listener.onAppItemClicked((RecommendAppInfo) item);
                }
            }
        });
        return row;
    }
}
