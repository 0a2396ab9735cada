/*
 * Support LinearLayoutManager that keeps the RecyclerView it serves, so callers can set that
 * view's over-scroll mode through the manager.
 */
package com.velvabex.zww.widget;

import android.support.v7.widget.RecyclerView;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    private final RecyclerView mView;

    public LinearLayoutManager(RecyclerView view, int orientation, boolean reverseLayout) {
        super(view.getContext(), orientation, reverseLayout);
        mView = view;
    }

    public void setOverScrollMode(int overScrollMode) {
        mView.setOverScrollMode(overScrollMode);
    }
}
