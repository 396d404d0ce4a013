package com.fenlatia.xqiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void menuBehaviorSlidesTheViewAwayNoFurtherThanItsHeight() {
        View child = new View(RuntimeEnvironment.getApplication());
        child.layout(0, 0, 100, 100);
        MenuBehavior behavior = new MenuBehavior(RuntimeEnvironment.getApplication(), null);

        behavior.onNestedScroll(null, child, null, 0, 90, 0, 0);
        assertEquals(-90, child.getTop());
        behavior.onNestedScroll(null, child, null, 0, 30, 0, 0);
        assertEquals(-100, child.getTop());
        behavior.onNestedScroll(null, child, null, 0, -150, 0, 0);
        assertEquals(0, child.getTop());
    }

    @Test
    public void frameLayout21IsHalfAsHighAsItIsWide() {
        FrameLayout_21 layout = new FrameLayout_21(RuntimeEnvironment.getApplication());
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
        menu.onFinishInflate();
        assertEquals(View.GONE, item.getVisibility());

        button.performClick();
        assertTrue(menu.isMenuOpen());
        assertEquals(View.VISIBLE, item.getVisibility());

        menu.closeMenu();
        assertFalse(menu.isMenuOpen());
        assertEquals(View.GONE, item.getVisibility());
    }
}
