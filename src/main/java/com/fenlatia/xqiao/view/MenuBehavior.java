/*
 * Shifts the child view up or down by the amount of vertical nested scrolling that the scrolling
 * content consumes, so the child slides off the top as content scrolls up and comes back when it
 * scrolls down. onStartNestedScroll accepts only vertical scrolls, onNestedScroll passes the
 * consumed dy to offset, and offset keeps the running position in offsetTotal.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class MenuBehavior extends CoordinatorLayout.Behavior<View> {
    private int offsetTotal = 0;
    private boolean scrolling = false;
    public MenuBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        return super.onDependentViewChanged(coordinatorLayout, child, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the consumed distance moves the child; unconsumed distance past the content's edge
        // is ignored.
        offset(child, dyConsumed);

    }

    // Slides the view up by up to its own height as content scrolls, and back down again
    private void offset(View child, int dy) {
        final int oldOffset = offsetTotal;
        // Clamped to between minus the child's height and zero; with height 100, dy 30 gives -30,
        // then dy 90 gives -100 rather than -120, and dy -50 brings it back to -50.
        offsetTotal = Math.min(Math.max(offsetTotal - dy, -child.getHeight()), 0);
        if (oldOffset == offsetTotal) {
            scrolling = false;
            return;
        } else {
            // offsetTopAndBottom is relative, so only the change since the last call is applied.
            child.offsetTopAndBottom(offsetTotal - oldOffset);
        }
        scrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Rejecting other axes means horizontal-only scrolls never reach onNestedScroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
