package com.pelnotra.hdvideoplayer.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    public void setViewHandleId(int id) {
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
        };
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
