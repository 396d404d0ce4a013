/*
 * Makes the first child a button that shows or hides every other child. After inflation, the first
 * child gets a click listener and the other items are hidden. openMenu and closeMenu set the flag
 * and change the items' visibility, and the click toggles between them based on the flag.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 首页菜单：第一个子 view 是菜单按钮，点它展开或收起其余的菜单项
 */
public class MainMenuLayout extends LinearLayout {
    /**
     * True while the items are visible; it starts false, which matches the items hidden in
     * onFinishInflate.
     */
    private boolean mMenuOpen;

    public MainMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must have at least one child when inflated, or getChildAt(0) returns null
        // here.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuOpen) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        setItemsVisibility(GONE);
    }

    public boolean isMenuOpen() {
        return mMenuOpen;
    }

    public void openMenu() {
        mMenuOpen = true;
        setItemsVisibility(VISIBLE);
    }

    public void closeMenu() {
        mMenuOpen = false;
        setItemsVisibility(GONE);
    }

    private void setItemsVisibility(int visibility) {
        // Starts at 1 to skip the toggle button, which always stays visible.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
