/*
 * Binds the views of a PersonalActivity layout into the activity's fields and sends clicks on
 * twelve of them to the activity's single onClick method. The constructor does every lookup
 * against one root view and writes each result straight into the target. It also keeps its own
 * reference to each clickable view so that unbind can later detach the listeners. Twenty-one
 * target fields are filled, and nine of them get no listener. The constructor must run before
 * unbind, and unbind may run only once per instance, because it clears the target it checks.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of PersonalActivity be bound with the same field assignments,
 * since every field written here is reached through the PersonalActivity bound.
 */
public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null at the end of unbind; a null value is how unbind
   * detects that it has already run. It is protected, so a subclass binding can reach the same
   * target.
   */
  protected T target;

  /**
   * Each of the twelve view fields below holds one view that received a click listener, kept only
   * so unbind can remove that listener; views without a listener are not kept here.
   */
  private View view2131755168;

  private View view2131755255;

  private View view2131755257;

  private View view2131755258;

  private View view2131755259;

  private View view2131755261;

  private View view2131755262;

  private View view2131755169;

  private View view2131755254;

  private View view2131755174;

  private View view2131755260;

  private View view2131755256;

  /**
   * Must be called on the UI thread with a source view whose hierarchy contains every id looked up
   * below. A missing id or a view of the wrong class makes the ButterKnife lookup throw
   * IllegalStateException naming the field, so a layout change that drops or retypes one of these
   * views fails here rather than later with a null.
   */
  @UiThread
  public PersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, so the same reference can be cast into the target
    // field and also kept locally for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_personal_cover, "field 'llPersonalCover' and method 'onClick'");
    target.llPersonalCover = Utils.castView(view, R.id.ll_personal_cover, "field 'llPersonalCover'", LinearLayout.class);
    view2131755168 = view;
    // Every listener forwards the clicked view to target.onClick, so the activity must tell the
    // views apart by the passed view or its id. The debouncing base class ignores a further click
    // that arrives before the re-enable it posts after the first click has run, so a quick double
    // tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener use the typed lookup, which finds and casts in one call and keeps
    // no local reference.
    target.ablPersonalCover = Utils.findRequiredViewAsType(source, R.id.abl_personal_cover, "field 'ablPersonalCover'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_collect, "field 'llPersonalCollect' and method 'onClick'");
    target.llPersonalCollect = Utils.castView(view, R.id.ll_personal_collect, "field 'llPersonalCollect'", LinearLayout.class);
    view2131755255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_box, "field 'llPersonalBox' and method 'onClick'");
    target.llPersonalBox = Utils.castView(view, R.id.ll_personal_box, "field 'llPersonalBox'", LinearLayout.class);
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_topic, "field 'llPersonalTopic' and method 'onClick'");
    target.llPersonalTopic = Utils.castView(view, R.id.ll_personal_topic, "field 'llPersonalTopic'", LinearLayout.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_message, "field 'llPersonalMessage' and method 'onClick'");
    target.llPersonalMessage = Utils.castView(view, R.id.ll_personal_message, "field 'llPersonalMessage'", LinearLayout.class);
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_about, "field 'llPersonalAbout' and method 'onClick'");
    target.llPersonalAbout = Utils.castView(view, R.id.ll_personal_about, "field 'llPersonalAbout'", LinearLayout.class);
    view2131755261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_logout, "field 'llPersonalLogout' and method 'onClick'");
    target.llPersonalLogout = Utils.castView(view, R.id.ll_personal_logout, "field 'llPersonalLogout'", LinearLayout.class);
    view2131755262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This scroll container is only assigned; it gets no listener and so has no matching field in
    // this class.
    target.contentPersonal = Utils.findRequiredViewAsType(source, R.id.content_personal, "field 'contentPersonal'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_personal_avatar, "field 'ivPersonalAvatar' and method 'onClick'");
    target.ivPersonalAvatar = Utils.castView(view, R.id.iv_personal_avatar, "field 'ivPersonalAvatar'", CircleImageView.class);
    view2131755169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_personal_info, "field 'llPersonalPersonalInfo' and method 'onClick'");
    target.llPersonalPersonalInfo = Utils.castView(view, R.id.ll_personal_personal_info, "field 'llPersonalPersonalInfo'", LinearLayout.class);
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPersonCover = Utils.findRequiredViewAsType(source, R.id.iv_person_cover, "field 'ivPersonCover'", ImageView.class);
    target.tvPersonalDate = Utils.findRequiredViewAsType(source, R.id.tv_personal_date, "field 'tvPersonalDate'", TextView.class);
    // The sign-in text view is clickable like the row layouts, so it goes through the same find,
    // cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.tv_personal_sign_in, "field 'tvPersonalSignIn' and method 'onClick'");
    target.tvPersonalSignIn = Utils.castView(view, R.id.tv_personal_sign_in, "field 'tvPersonalSignIn'", TextView.class);
    view2131755174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContinuousSignInDay = Utils.findRequiredViewAsType(source, R.id.tv_continuous_sign_in_day, "field 'tvContinuousSignInDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_device_update, "field 'llPersonalDeviceUpdate' and method 'onClick'");
    target.llPersonalDeviceUpdate = Utils.castView(view, R.id.ll_personal_device_update, "field 'llPersonalDeviceUpdate'", LinearLayout.class);
    view2131755260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPersonalNick = Utils.findRequiredViewAsType(source, R.id.tv_personal_nick, "field 'tvPersonalNick'", TextView.class);
    target.tvPersonalTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_title, "field 'tvPersonalTitle'", TextView.class);
    target.tvPersonalSort = Utils.findRequiredViewAsType(source, R.id.tv_personal_sort, "field 'tvPersonalSort'", TextView.class);
    target.tvPersonalDistance = Utils.findRequiredViewAsType(source, R.id.tv_personal_distance, "field 'tvPersonalDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_treadmill, "field 'llPersonalTreadmill' and method 'onClick'");
    target.llPersonalTreadmill = Utils.castView(view, R.id.ll_personal_treadmill, "field 'llPersonalTreadmill'", LinearLayout.class);
    view2131755256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overriding code must call super, since only this method nulls the activity's view fields and
   * detaches the twelve listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second call the target is already null, so this throws instead of failing on the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its references to the views once the layout is
    // torn down; any later access from the activity then sees null.
    target.llPersonalCover = null;
    target.ablPersonalCover = null;
    target.llPersonalCollect = null;
    target.llPersonalBox = null;
    target.llPersonalTopic = null;
    target.llPersonalMessage = null;
    target.llPersonalAbout = null;
    target.llPersonalLogout = null;
    target.contentPersonal = null;
    target.ivPersonalAvatar = null;
    target.llPersonalPersonalInfo = null;
    target.ivPersonCover = null;
    target.tvPersonalDate = null;
    target.tvPersonalSignIn = null;
    target.tvContinuousSignInDay = null;
    target.llPersonalDeviceUpdate = null;
    target.tvPersonalNick = null;
    target.tvPersonalTitle = null;
    target.tvPersonalSort = null;
    target.tvPersonalDistance = null;
    target.llPersonalTreadmill = null;

    // Removing each listener drops the anonymous listener, which holds the final target reference,
    // so the view no longer keeps the activity reachable through it.
    view2131755168.setOnClickListener(null);
    view2131755168 = null;
    view2131755255.setOnClickListener(null);
    view2131755255 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
    view2131755262.setOnClickListener(null);
    view2131755262 = null;
    view2131755169.setOnClickListener(null);
    view2131755169 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
    view2131755174.setOnClickListener(null);
    view2131755174 = null;
    view2131755260.setOnClickListener(null);
    view2131755260 = null;
    view2131755256.setOnClickListener(null);
    view2131755256 = null;

    // This is done last, so the guard above only trips after every step of this call has finished.
    this.target = null;
  }
}
