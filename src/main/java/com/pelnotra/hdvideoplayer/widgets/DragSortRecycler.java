package com.pelnotra.hdvideoplayer.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag to reorder: a touch on a row's handle (setViewHandleId) lifts the row, its picture follows
 * the finger, and on release the listener hears where it moved from and to.
 */
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    private int handleId;
    private OnItemMovedListener moveListener;
    /** Adapter position of the lifted row; -1 while nothing is dragged. */
    private int from = -1;
    private Bitmap floating;
    /** Finger y minus the lifted row's top. */
    private float grabOffset;
    private float fingerY;
    private final Paint paint = new Paint();

    public DragSortRecycler() {
        // 200 of 255, so the lifted picture is drawn partly transparent.
        paint.setAlpha(200);
    }

    public void setViewHandleId(int id) {
        handleId = id;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        moveListener = listener;
    }

    /**
     * Keeps the lifted row drawn where the finger is while the list scrolls.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (from != -1) {
                    // Redraws so onDrawOver repaints the picture at the finger during a scroll.
                    recyclerView.invalidate();
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // While a drag is active, every event is claimed and handled here. The gesture stays with
        // this listener until up or cancel.
        if (from != -1) {
            onTouchEvent(rv, e);
            return true;
        }
        // Only a down can start a drag.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = row == null ? null : row.findViewById(handleId);
        if (handle == null) {
            return false;
        }
        // The handle's drawing rect is in its own coordinates. It is moved into the list's
        // coordinates before it is compared with the touch point.
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        rv.offsetDescendantRectToMyCoords(handle, bounds);
        if (!bounds.contains((int) e.getX(), (int) e.getY())) {
            return false;
        }
        from = rv.getChildAdapterPosition(row);
        // The row is snapshotted once. The row itself stays in the list, and this picture is what
        // follows the finger.
        floating = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floating));
        // Keeping this offset stops the picture from jumping so that its top sits under the
        // finger.
        grabOffset = e.getY() - row.getTop();
        fingerY = e.getY();
        rv.invalidate();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        fingerY = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancel counts as a move to the same place, so the listener is not called.
            int to = action == MotionEvent.ACTION_UP ? targetPosition(rv) : from;
            int moved = from;
            // The drag state is cleared before the listener runs. The listener therefore never
            // sees a drag in progress.
            from = -1;
            floating = null;
            if (to != moved && moveListener != null) {
                moveListener.onItemMoved(moved, to);
            }
        }
        rv.invalidate();
    }

    /**
     * The position of the last row whose top is above the middle of the lifted row.
     */
    private int targetPosition(RecyclerView rv) {
        // For example, finger 250, offset 20 and height 60 give middle 260, the centre of the
        // picture.
        float middle = fingerY - grabOffset + floating.getHeight() / 2f;
        // Starts from the first attached row. If no later row's top is at or above the middle,
        // that first row is the target.
        int to = rv.getChildAdapterPosition(rv.getChildAt(0));
        for (int i = 1; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getTop() <= middle) {
                to = rv.getChildAdapterPosition(child);
            }
        }
        return to;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (floating != null) {
            // Always drawn at x 0, following only the finger's y.
            c.drawBitmap(floating, 0, fingerY - grabOffset, paint);
        }
    }
}
