/*
 * Shows a vertical list of topics in a RecyclerView through TopicAdapter. init builds the data,
 * sets a slide-in-from-bottom animation and attaches the adapter.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.TopicAdapter;
import com.fenlatia.xqiao.model.db.DbTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页面
 */

public class TopicActivity extends BaseActivity {
  @BindView(R.id.rv_topic)
  RecyclerView rvTopic;

  private TopicAdapter mTopicAdapter;
  private List<DbTopic> mTopics;

  @Override
  public int getLayoutId() {
    return R.layout.activity_topic;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  public void init() {
    mTopics = new ArrayList<>();
    // The list holds 30 default-constructed DbTopic objects; nothing is loaded from elsewhere.
    for (int i = 0; i < 30; i++) {
      mTopics.add(new DbTopic());
    }
    mTopicAdapter = new TopicAdapter(R.layout.item_topic, mTopics);
    // The animation is set before the adapter is attached, so it applies to the first rows shown.
    mTopicAdapter.openLoadAnimation(new SlideInBottomAnimation());
    // A RecyclerView lays out no rows without a layout manager, so this must be set.
    rvTopic.setLayoutManager(new LinearLayoutManager(this));
    rvTopic.setAdapter(mTopicAdapter);
  }
}
