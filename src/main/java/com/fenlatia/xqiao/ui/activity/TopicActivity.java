/*
 * Fills a RecyclerView in a vertical linear layout with 30 newly built DbTopic items, shown
 * through TopicAdapter with the item_topic layout. Items slide in from the bottom as they first
 * appear. init() depends on rvTopic already being bound.
 */
package com.fenlatia.xqiao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.model.db.DbTopic;
import com.fenlatia.xqiao.ui.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;

    private List<DbTopic> mTopics;
    private TopicAdapter mTopicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

    public void init() {
        mTopics = new ArrayList<>();
        // Exactly 30 default-constructed items are added; nothing is loaded from storage or the
        // network.
        for (int i = 0; i < 30; i++) {
            mTopics.add(new DbTopic());
        }
        mTopicAdapter = new TopicAdapter(R.layout.item_topic, mTopics);
        // Set before the adapter is attached, so the first rows shown already use the slide-in
        // animation.
        mTopicAdapter.openLoadAnimation(new SlideInBottomAnimation());
        rvTopic.setLayoutManager(new LinearLayoutManager(this));
        rvTopic.setAdapter(mTopicAdapter);
    }
}
