package com.android.common.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.common.adapter.BaseRecyclerAdapter;

/**
 * For lists whose rows are SlideItemLayouts: a touch that starts outside the row whose actions are
 * open closes that row, and the whole gesture is used up by it, so it neither clicks nor scrolls.
 */
public class ItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private boolean closing;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closing = false;
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                closing = ((BaseRecyclerAdapter) adapter).closeOpenedSlide(touched);
            }
        }
        return closing;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            closing = false;
        }
    }
}
