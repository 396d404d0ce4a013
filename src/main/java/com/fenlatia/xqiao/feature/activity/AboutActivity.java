/*
 * Shows the about screen and fills its version text with the app's version name, formatted through
 * the about_version_name string resource.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.util.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads tvVersionName, so it must run after super.onCreate, the only step before it
        // here.
        init();
    }

    public void init() {
        String name = getString(R.string.about_version_name, AppUtils.getAppVersionName(this));
        tvVersionName.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
