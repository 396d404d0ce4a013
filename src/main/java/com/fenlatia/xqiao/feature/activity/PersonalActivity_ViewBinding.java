package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View ivPersonalAvatarView;

  private View llPersonalLogoutView;

  private View llPersonalTreadmillView;

  private View llPersonalCoverView;

  private View llPersonalPersonalInfoView;

  private View llPersonalTopicView;

  private View llPersonalMessageView;

  private View llPersonalCollectView;

  private View llPersonalBoxView;

  private View llPersonalWifiAnalyzerView;

  private View llPersonalDeviceUpdateView;

  private View llPersonalAboutView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_personal_avatar, "field 'ivPersonalAvatar' and method 'onClick'");
    target.ivPersonalAvatar = Utils.castView(view, R.id.iv_personal_avatar, "field 'ivPersonalAvatar'", CircleImageView.class);
    ivPersonalAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPersonCover = Utils.findRequiredViewAsType(source, R.id.iv_person_cover, "field 'ivPersonCover'", ImageView.class);
    target.tvPersonalSort = Utils.findRequiredViewAsType(source, R.id.tv_personal_sort, "field 'tvPersonalSort'", TextView.class);
    target.tvPersonalDistance = Utils.findRequiredViewAsType(source, R.id.tv_personal_distance, "field 'tvPersonalDistance'", TextView.class);
    target.tvPersonalNick = Utils.findRequiredViewAsType(source, R.id.tv_personal_nick, "field 'tvPersonalNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_logout, "method 'onClick'");
    llPersonalLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_treadmill, "method 'onClick'");
    llPersonalTreadmillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_cover, "method 'onClick'");
    llPersonalCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_personal_info, "method 'onClick'");
    llPersonalPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_topic, "method 'onClick'");
    llPersonalTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_message, "method 'onClick'");
    llPersonalMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_collect, "method 'onClick'");
    llPersonalCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_box, "method 'onClick'");
    llPersonalBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_wifi_analyzer, "method 'onClick'");
    llPersonalWifiAnalyzerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_device_update, "method 'onClick'");
    llPersonalDeviceUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_about, "method 'onClick'");
    llPersonalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonalAvatar = null;
    target.ivPersonCover = null;
    target.tvPersonalSort = null;
    target.tvPersonalDistance = null;
    target.tvPersonalNick = null;

    ivPersonalAvatarView.setOnClickListener(null);
    ivPersonalAvatarView = null;
    llPersonalLogoutView.setOnClickListener(null);
    llPersonalLogoutView = null;
    llPersonalTreadmillView.setOnClickListener(null);
    llPersonalTreadmillView = null;
    llPersonalCoverView.setOnClickListener(null);
    llPersonalCoverView = null;
    llPersonalPersonalInfoView.setOnClickListener(null);
    llPersonalPersonalInfoView = null;
    llPersonalTopicView.setOnClickListener(null);
    llPersonalTopicView = null;
    llPersonalMessageView.setOnClickListener(null);
    llPersonalMessageView = null;
    llPersonalCollectView.setOnClickListener(null);
    llPersonalCollectView = null;
    llPersonalBoxView.setOnClickListener(null);
    llPersonalBoxView = null;
    llPersonalWifiAnalyzerView.setOnClickListener(null);
    llPersonalWifiAnalyzerView = null;
    llPersonalDeviceUpdateView.setOnClickListener(null);
    llPersonalDeviceUpdateView = null;
    llPersonalAboutView.setOnClickListener(null);
    llPersonalAboutView = null;
  }
}
