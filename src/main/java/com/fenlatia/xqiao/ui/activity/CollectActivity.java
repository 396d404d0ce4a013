/*
 * Shows one of four collection lists in the fl_collect frame and switches between them from a
 * radio group. init registers this activity as the group listener before checking the nutrition
 * button, so that first check runs onCheckedChanged and builds the starting list. Each switch is
 * one transaction: hideFragment detaches every fragment created so far, then initFragment creates
 * the chosen one on first use, adds it once and attaches it. The fragments live in fields and are
 * reused, so each tab keeps one instance after it is first shown.
 */
package com.fenlatia.xqiao.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.ui.fragment.ArticleFragment;
import com.fenlatia.xqiao.ui.fragment.PartnerFragment;

public class CollectActivity extends BaseActivity implements
    RadioGroup.OnCheckedChangeListener {

  @BindView(R.id.rg_collect_list)
  RadioGroup rgCollectList;
  @BindView(R.id.rb_collect_list_nutrition)
  RadioButton rbCollectListNutrition;
  @BindView(R.id.rb_collect_list_partner)
  RadioButton rbCollectListPartner;
  @BindView(R.id.rb_collect_list_geek)
  RadioButton rbCollectListGeek;
  @BindView(R.id.rb_collect_list_other)
  RadioButton rbCollectListOther;
  /**
   * Tab codes passed to initFragment; the three article codes also go to ArticleFragment as its
   * "tag" argument.
   */
  private static final int GEEK = 2;
  private static final int NUTRITION = 3;
  private static final int OTHER=4;
  private static final int PARTNER = 5;
  private ArticleFragment mGeekFragment;
  private ArticleFragment mNutritionFragment;
  private PartnerFragment mPartnerFragment;
  private ArticleFragment mOtherFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_collect;
  }

  public void init() {
    rgCollectList.setOnCheckedChangeListener(this);
    // The listener is set first, so this check fires onCheckedChanged and shows the nutrition list
    // at start.
    rbCollectListNutrition.setChecked(true);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // Any other id, such as -1 when the group is cleared, matches no case and changes nothing.
    switch (checkedId) {
      case R.id.rb_collect_list_nutrition:
        initFragment(NUTRITION);
        break;
      case R.id.rb_collect_list_geek:
        initFragment(GEEK);
        break;
      case R.id.rb_collect_list_partner:
        initFragment(PARTNER);
        break;
      case R.id.rb_collect_list_other:
        initFragment(OTHER);
        break;
    }
  }

  private void initFragment(int index) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Detaching everything first leaves only the fragment attached below visible after commit.
    hideFragment(transaction);
    switch (index) {
      case GEEK:
        if (mGeekFragment == null) {
          mGeekFragment = new ArticleFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("tag", GEEK);
          mGeekFragment.setArguments(bundle);
          // Add happens once per fragment; later selections find the field set and only reattach.
          transaction.add(R.id.fl_collect, mGeekFragment);
        }
        // Reattaching after the detach in hideFragment makes this the one fragment shown.
        transaction.attach(mGeekFragment);
        break;
      case NUTRITION:
        if (mNutritionFragment == null) {
          mNutritionFragment = new ArticleFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("tag", NUTRITION);
          mNutritionFragment.setArguments(bundle);
          transaction.add(R.id.fl_collect, mNutritionFragment);
        }
        transaction.attach(mNutritionFragment);
        break;
      case PARTNER:
        if (mPartnerFragment == null) {
          // Unlike the article tabs, the partner fragment gets no arguments.
          mPartnerFragment = new PartnerFragment();
          transaction.add(R.id.fl_collect, mPartnerFragment);
        }
        transaction.attach(mPartnerFragment);
        break;
      case OTHER:
        if (mOtherFragment == null) {
          mOtherFragment = new ArticleFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("tag", OTHER);
          mOtherFragment.setArguments(bundle);
          transaction.add(R.id.fl_collect, mOtherFragment);
        }
        transaction.attach(mOtherFragment);
        break;
    }
    transaction.commit();
  }

  /**
   * Detaches rather than removes, so fragments stay in the manager as reusable instances; a null
   * field is a tab not yet shown.
   */
  private void hideFragment(FragmentTransaction transaction) {
    if (mNutritionFragment != null) {
      transaction.detach(mNutritionFragment);
    }
    if (mPartnerFragment != null) {
      transaction.detach(mPartnerFragment);
    }
    if (mGeekFragment != null) {
      transaction.detach(mGeekFragment);
    }
    if (mOtherFragment != null) {
      transaction.detach(mOtherFragment);
    }
  }
}
