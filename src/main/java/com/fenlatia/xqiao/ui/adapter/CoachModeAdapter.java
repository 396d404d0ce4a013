/*
 * Lists run plans and highlights the plan whose id matches the value given to setLastRunId; each
 * plan name is passed through AppUtils.splitString on a colon before it is shown. The adapter also
 * holds a default Realm instance tied to its attachment: it is opened in the constructor, closed
 * on detach and reopened on attach when closed.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRunPlan;
import com.fenlatia.xqiao.util.AppUtils;

import io.realm.Realm;

import java.util.List;

public class CoachModeAdapter extends BaseQuickAdapter<DbRunPlan, BaseViewHolder> {

    private Realm mRealm;

    /**
     * Stays 0 until setLastRunId is called.
     */
    private int mLastPlanId;

    public CoachModeAdapter(int layoutResId, @Nullable List<DbRunPlan> data) {
        super(layoutResId, data);

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reopens only when there is no instance or it was closed, so no second instance is opened
        // while one is open.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRunPlan item) {
        if (item.getId() == mLastPlanId) {
            helper.getView(R.id.tv_coach_mode_plan_item).setSelected(true);
        } else {
            helper.getView(R.id.tv_coach_mode_plan_item).setSelected(false);
        }
        helper.setText(R.id.tv_coach_mode_name, AppUtils.splitString(item.getPlan_name(), ":"));
    }

    /**
     * Stores the id and rebinds every row, so the old highlight clears and the new one is set.
     */
    public void setLastRunId(int last_system_plan_id) {
        mLastPlanId = last_system_plan_id;
        notifyDataSetChanged();
    }
}
