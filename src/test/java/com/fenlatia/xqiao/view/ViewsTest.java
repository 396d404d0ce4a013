/*
 * Builds the custom views in code under Robolectric and checks each through an effect that can be
 * seen: its position after scrolling, its measured size, child visibility, calls on a recording
 * canvas, or text in inflated views. Views that need an activity get one from Robolectric; the
 * others use the application context.
 */
package com.fenlatia.xqiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.RunDate;
import com.fenlatia.xqiao.share.RankShareBean;
import com.fenlatia.xqiao.share.ShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void menuBehaviorSlidesTheViewAwayNoFurtherThanItsHeight() {
        View child = new View(RuntimeEnvironment.getApplication());
        child.layout(0, 0, 100, 100);
        MenuBehavior behavior = new MenuBehavior(RuntimeEnvironment.getApplication(), null);

        // The nulls stand for the coordinator layout and the target, so only the child should
        // move, by dyConsumed: 90 puts its top at -90.
        behavior.onNestedScroll(null, child, null, 0, 90, 0, 0);
        assertEquals(-90, child.getTop());
        // A further 30 would reach -120, but the slide stops at the child's height of 100.
        behavior.onNestedScroll(null, child, null, 0, 30, 0, 0);
        assertEquals(-100, child.getTop());
        // Scrolling back by 150 would give +50, but the top stops at 0.
        behavior.onNestedScroll(null, child, null, 0, -150, 0, 0);
        assertEquals(0, child.getTop());
    }

    @Test
    public void frameLayout21IsHalfAsHighAsItIsWide() {
        FrameLayout_21 layout = new FrameLayout_21(RuntimeEnvironment.getApplication());
        // The 900 height spec is overridden. Half of the odd width 1081 is 540.5, and the expected
        // 540 shows it is rounded down.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1081, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertEquals(540, layout.getMeasuredHeight());
    }

    @Test
    public void mainMenuOpensFromItsButtonAndCloses() {
        MainMenuLayout menu = new MainMenuLayout(Robolectric.setupActivity(android.app.Activity.class), null);
        View button = new View(menu.getContext());
        View item = new View(menu.getContext());
        menu.addView(button);
        menu.addView(item);
        // The children are added in code, not inflated, so onFinishInflate is called by hand. The
        // test uses the first child as the menu button and expects the rest hidden until it is
        // clicked.
        menu.onFinishInflate();
        assertEquals(View.GONE, item.getVisibility());

        button.performClick();
        assertTrue(menu.isMenuOpen());
        assertEquals(View.VISIBLE, item.getVisibility());

        menu.closeMenu();
        assertFalse(menu.isMenuOpen());
        assertEquals(View.GONE, item.getVisibility());
    }

    @Test
    public void dateViewMarksAFinishedDay() {
        DateView dates = new DateView(Robolectric.setupActivity(android.app.Activity.class));
        RunDate done = new RunDate();
        done.setDay(3);
        // The test treats status 0 as a finished day. The view is measured and laid out before its
        // first cell is read.
        done.setStatus(0);
        dates.setData(Collections.singletonList(done));
        dates.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        dates.layout(0, 0, 500, 100);
        assertEquals(View.VISIBLE, dates.getChildAt(0).findViewById(R.id.iv_data_finish).getVisibility());
    }

    @Test
    public void arcLinearLayoutPaintsItsArcWithoutABackground() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(new ArcLinearLayout(parent.getContext()));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 50);
        // A one-element array lets the anonymous Canvas, which can only capture effectively final
        // locals, record the call.
        final boolean[] painted = {false};
        parent.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                painted[0] = true;
            }
        });
        // No background is set, so the circle must come from the view's own drawing.
        assertTrue(painted[0]);
    }

    @Test
    public void shareViewShowsTheRankAndContent() {
        RankShareBean bean = new RankShareBean();
        bean.setRank("5");
        bean.setContentTitle("月跑量");
        bean.setAvatarUrl("");
        ShareView share = new ShareView(Robolectric.setupActivity(android.app.Activity.class));
        share.setShareData(bean, null);
        assertEquals("5", ((TextView) share.getShareView().findViewById(R.id.tv_share_header_rank)).getText().toString());
        assertEquals("月跑量", ((TextView) share.getContentLayout().findViewById(R.id.tv_share_content_title)).getText().toString());
    }
}
