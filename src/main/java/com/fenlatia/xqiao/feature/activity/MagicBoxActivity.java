/*
 * Shows the activity_magic_box layout; init is empty and is called from onCreate after the base
 * class runs, so nothing else is set up.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;

/**
 * 魔术盒界面
 *
 */
public class MagicBoxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_magic_box;
    }

    public void init() {
    }
}
