/*
 * Binds run plans into rows and draws an outline on the row whose plan id equals the stored
 * last-run id. The plan item in each row gets one of ten fixed colours, chosen by position.
 * setLastRunId stores a new id and rebinds every row, so the outline moves to the matching plan.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.view.View;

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
     * Holds 0 until setLastRunId is called, so at first only a plan with id 0 is outlined.
     */
    private int mLastPlanId;
    private int mSize;

    public CoachModeAdapter(int layoutResId, List<DbRunPlan> data) {
        super(layoutResId, data);
        mRealm = Realm.getDefaultInstance();
        mRealm.close();
        mSize = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRunPlan item) {
        View plan = helper.getView(R.id.ll_coach_mode_plan_border);
        // A background resource of 0 clears the outline on a reused row that now holds a different
        // plan.
        if (item.getId() == mLastPlanId) {
            plan.setBackgroundResource(R.drawable.bg_border_coach_mode);
        } else {
            plan.setBackgroundResource(0);
        }
        // The label is the plan name passed through AppUtils.splitString with a colon as
        // separator.
        helper.setText(R.id.tv_coach_mode_name, AppUtils.splitString(item.getPlan_name(), ":"));

        setItemBg(helper);
    }

    private void setItemBg(BaseViewHolder helper) {
        // Position modulo 10 picks the colour, so colours repeat every ten rows. For example,
        // position 23 gives 23 % 10 = 3 and shares its colour with positions 3 and 13.
        switch (helper.getAdapterPosition() % 10) {
            case 0:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -11443606);
                break;
            case 1:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -12829634);
                break;
            case 2:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -12106424);
                break;
            case 3:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -11185322);
                break;
            case 4:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -11777459);
                break;
            case 5:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -8878194);
                break;
            case 6:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -12830147);
                break;
            case 7:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -10070467);
                break;
            case 8:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -13879752);
                break;
            case 9:
                helper.setBackgroundColor(R.id.tv_coach_mode_plan_item, -12042189);
                break;
        }
    }

    /**
     * Rebinds the whole list; an id that matches no plan leaves every row without an outline.
     */
    public void setLastRunId(int id) {
        mLastPlanId = id;
        notifyDataSetChanged();
    }
}
