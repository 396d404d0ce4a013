/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener (com.chad.library.adapter.base.listener):
 * watches taps on a RecyclerView that uses a BaseQuickAdapter and reports the tapped item, or the tapped child
 * view that the item registered with addOnClickListener, with its position in the adapter's data. A press held
 * for the long-press time before it is let go is a long click on the item.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private float mDownX;
    private float mDownY;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - mDownX) <= slop && Math.abs(e.getY() - mDownY) <= slop) {
                // A long click is only found when the finger lifts after the long-press timeout
                // has passed; the library's gesture detector reports it while the finger is still
                // down.
                onTap(rv, e.getX(), e.getY(),
                        e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout());
            }
        }
        return false;
    }

    private void onTap(RecyclerView rv, float x, float y, boolean longPress) {
        View child = rv.findChildViewUnder(x, y);
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int position = adapter.getDataPosition(holder);
        if (position < 0) {
            return;
        }
        if (longPress) {
            onItemLongClick(adapter, child, position);
            return;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = child.findViewById(id);
            if (view != null && view.isShown() && contains(view, x, y, rv)) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        onItemClick(adapter, child, position);
    }

    private static boolean contains(View view, float x, float y, RecyclerView rv) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        rv.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) x, (int) y);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
