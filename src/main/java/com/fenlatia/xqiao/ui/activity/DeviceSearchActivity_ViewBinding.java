/*
 * Attaches the views of a DeviceSearchActivity to its fields and wires the search button's click
 * to the activity's onClick(). The constructor must run before the activity touches any bound
 * field, and unbind() reverses every assignment. Each lookup fails at once if its id is missing or
 * the view has the wrong type, and the quoted text names the field in that error.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.ui.view.LinearProgress2;

public class DeviceSearchActivity_ViewBinding<T extends DeviceSearchActivity> implements Unbinder {

    /**
     * The activity whose fields are filled; it is set back to null by unbind(), which is how a
     * second unbind() is detected.
     */
    protected T target;

    /**
     * Keeps the search button so unbind() can remove the click listener it installed.
     */
    private View viewBtnDeviceSearch;

    @UiThread
    public DeviceSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivDeviceSearchDevice = Utils.findRequiredViewAsType(source, R.id.iv_device_search_device, "field 'ivDeviceSearchDevice'", ImageView.class);
        target.tvDeviceSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_device_search_tips, "field 'tvDeviceSearchTips'", TextView.class);
        // The button is found once and used for both the field and the click handler, so its
        // description names both of them.
        View view = Utils
                .findRequiredView(source, R.id.btn_device_search, "field 'btnDeviceSearch' and method 'onClick'");
        target.btnDeviceSearch = Utils
                .castView(view, R.id.btn_device_search, "field 'btnDeviceSearch'", Button.class);
        viewBtnDeviceSearch = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvDeviceSearchFirstInfo = Utils
                .findRequiredViewAsType(source, R.id.tv_device_search_first_info, "field 'tvDeviceSearchFirstInfo'", TextView.class);
        target.rvDeviceSearchList = Utils
                .findRequiredViewAsType(source, R.id.rv_device_search_list, "field 'rvDeviceSearchList'", RecyclerView.class);
        target.btnDeviceSearchFinish = Utils
                .findRequiredViewAsType(source, R.id.btn_device_search_finish, "field 'btnDeviceSearchFinish'", Button.class);
        target.viewDeviceSearchProgress = Utils
                .findRequiredViewAsType(source, R.id.view_device_search_progress, "field 'viewDeviceSearchProgress'", LinearProgress2.class);
        target.ivDeviceSearchFinish = Utils
                .findRequiredViewAsType(source, R.id.iv_device_search_finish, "field 'ivDeviceSearchFinish'", ImageView.class);
        target.tvDeviceSearchPercent = Utils
                .findRequiredViewAsType(source, R.id.tv_device_search_percent, "field 'tvDeviceSearchPercent'", TextView.class);
    }

    /**
     * Any subclass that overrides this must call it. A second call throws, because target is
     * already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views after it is done with
        // them.
        target.ivDeviceSearchDevice = null;
        target.tvDeviceSearchTips = null;
        target.btnDeviceSearch = null;
        target.toolbar = null;
        target.tvDeviceSearchFirstInfo = null;
        target.rvDeviceSearchList = null;
        target.btnDeviceSearchFinish = null;
        target.viewDeviceSearchProgress = null;
        target.ivDeviceSearchFinish = null;
        target.tvDeviceSearchPercent = null;

        viewBtnDeviceSearch.setOnClickListener(null);
        viewBtnDeviceSearch = null;

        this.target = null;
    }
}
