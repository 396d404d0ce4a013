/*
 * Builds the message screen by filling a list with fifty freshly created DbMessage objects and
 * handing it to a MessageAdapter. The adapter uses the item_message row layout and a
 * slide-in-from-bottom animation, and the list is shown in a vertical linear layout.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.MessageAdapter;
import com.fenlatia.xqiao.model.db.DbMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

  @BindView(R.id.rv_message)
  RecyclerView rvMessage;
  @BindView(R.id.srl_message)
  SwipeRefreshLayout srlMessage;

  private MessageAdapter mMessageAdapter;

  /**
   * Holds the placeholder items given to the adapter.
   */
  private List<DbMessage> mMessages;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    init();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_message;
  }

  public void init() {
    mMessages = new ArrayList<>();
    // Adds fifty default-constructed entries, so every row is built from a DbMessage with no
    // values set.
    for (int i = 0; i < 50; i++) {
      DbMessage message = new DbMessage();
      mMessages.add(message);
    }

    mMessageAdapter = new MessageAdapter(R.layout.item_message, mMessages);
    // Rows slide in from the bottom as the adapter first shows them.
    mMessageAdapter.openLoadAnimation(new SlideInBottomAnimation());
    // Gives the list a vertical linear layout.
    rvMessage.setLayoutManager(new LinearLayoutManager(this));
    rvMessage.setAdapter(mMessageAdapter);
  }
}
