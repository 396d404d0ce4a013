/*
 * Shows a two-tab collection screen in which a radio group switches the fl_collect container
 * between an ArticleFragment, created with a "tag" argument of NUTRITION, and a PartnerFragment.
 * Each switch builds one fragment transaction that detaches every known fragment and then attaches
 * the chosen one, adding it under its tag first if it does not exist yet. init looks the fragments
 * up by tag before installing the listener, so fragments the FragmentManager restored are reused
 * instead of being added again. Checking the nutrition button then selects the first tab through
 * that listener.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.fragment.ArticleFragment;
import com.fenlatia.xqiao.feature.fragment.PartnerFragment;

public class CollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * NUTRITION and PARTNER pick the tab in initFragment, and NUTRITION (3) is also handed to
     * ArticleFragment as its "tag" argument.
     */
    private static final int GEEK = 2;
    private static final int NUTRITION = 3;
    private static final int OTHER = 4;
    private static final int PARTNER = 5;
    @BindView(R.id.rg_collect_list)
    RadioGroup rgCollectList;
    @BindView(R.id.rb_collect_list_nutrition)
    RadioButton rbCollectListNutrition;

    /**
     * Null until found by tag in init or created by initFragment; from then on they are reused for
     * every later switch.
     */
    private ArticleFragment mNutritionFragment;
    private PartnerFragment mPartnerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        // These tags must match the ones passed to ft.add in initFragment, or a restored fragment
        // would be missed and a second copy added.
        mNutritionFragment = (ArticleFragment) getSupportFragmentManager().findFragmentByTag("nutrition");
        mPartnerFragment = (PartnerFragment) getSupportFragmentManager().findFragmentByTag("partner");
        rgCollectList.setOnCheckedChangeListener(this);
        // Must follow setOnCheckedChangeListener: checked any earlier, the first tab would be
        // selected with no fragment shown.
        rbCollectListNutrition.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Any other id leaves the container as it is.
        switch (id) {
            case R.id.rb_collect_list_nutrition:
                initFragment(NUTRITION);
                break;
            case R.id.rb_collect_list_partner:
                initFragment(PARTNER);
                break;
        }
    }

    private void initFragment(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Detaching both first means at most one fragment is attached after commit. A detach and
        // an attach of the same fragment in one transaction leave it attached.
        hideFragment(ft);
        switch (type) {
            case NUTRITION:
                if (mNutritionFragment == null) {
                    mNutritionFragment = new ArticleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", NUTRITION);
                    mNutritionFragment.setArguments(bundle);
                    // The tag must equal the one init looks up.
                    ft.add(R.id.fl_collect, mNutritionFragment, "nutrition");
                }
                // Runs for new and existing fragments alike; an existing one was detached earlier
                // in this same transaction.
                ft.attach(mNutritionFragment);

                break;
            case PARTNER:
                if (mPartnerFragment == null) {
                    mPartnerFragment = new PartnerFragment();
                    ft.add(R.id.fl_collect, mPartnerFragment, "partner");
                }
                ft.attach(mPartnerFragment);

                break;
            default:
                break;
        }
        // FragmentManager applies the transaction asynchronously, not before commit returns.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (mNutritionFragment != null) {
            ft.detach(mNutritionFragment);
        }
        if (mPartnerFragment != null) {
            ft.detach(mPartnerFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }
}
