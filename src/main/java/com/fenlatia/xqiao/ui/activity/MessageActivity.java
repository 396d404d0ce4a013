/*
 * Shows a vertical list of messages in a RecyclerView. init fills the list with fifty DbMessage
 * objects built by the default constructor, hands them to MessageAdapter using the item_message
 * row layout, turns on a slide-in-from-bottom animation as rows appear, and attaches a linear
 * layout manager and the adapter to the bound list view.
 */
package com.fenlatia.xqiao.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.model.db.DbMessage;
import com.fenlatia.xqiao.ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.srl_message)
    SwipeRefreshLayout srlMessage;

    /**
     * Created in init around mMessages, so both refer to the same list.
     */
    private MessageAdapter mMessageAdapter;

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
        // Fifty entries built with the default constructor, carrying whatever default field values
        // DbMessage has.
        for (int i = 0; i < 50; i++) {
            DbMessage dbMessage = new DbMessage();
            mMessages.add(dbMessage);
        }
        mMessageAdapter = new MessageAdapter(R.layout.item_message, mMessages);
        // Rows slide in from the bottom the first time they are shown.
        mMessageAdapter.openLoadAnimation(new SlideInBottomAnimation());
        rvMessage.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
        rvMessage.setAdapter(mMessageAdapter);
    }
}
