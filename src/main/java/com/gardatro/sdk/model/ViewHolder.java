/*
 * Row holder for list adapters: get inflates a new row and tags its root with the holder when
 * there is nothing to recycle, otherwise returns the holder stored on the recycled view. findView
 * caches child lookups by id in a SparseArray.
 */
package com.gardatro.sdk.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> views;
    private View rootView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // convertView must be a row made here; any other tag makes this cast fail.
        return (ViewHolder) convertView.getTag();
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getRootView() {
        return rootView;
    }

}
