package com.fenlatia.xqiao.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @Test
    public void checkInPageOpensWithTheStoredToken() {
        SharedPreferenceUtil.putToken("tok1");
        SharedPreferenceUtil.putUserId(7);
        Activity from = Robolectric.setupActivity(Activity.class);
        String host = from.getString(R.string.api_base_url) + "doClock";
        DoClockActivity.actionStart(from, "打卡", SharedPreferenceUtil.getToken(), host);

        DoClockActivity page = Robolectric.buildActivity(DoClockActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.cw_webView);
        assertEquals(host + "?token=tok1", shadowOf((WebView) x5.getView()).getLastLoadedUrl());
    }

    @Test
    public void topicsMessagesMagicBoxAndAboutOpen() {
        RecyclerView topics = Robolectric.setupActivity(TopicActivity.class).findViewById(R.id.rv_topic);
        assertEquals(30, topics.getAdapter().getItemCount());
        RecyclerView messages = Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.rv_message);
        assertEquals(50, messages.getAdapter().getItemCount());
        assertEquals("魔盒", Robolectric.setupActivity(MagicBoxActivity.class).getSupportActionBar().getTitle());
        TextView version = Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.tv_version_name);
        assertEquals("版本：1.0", version.getText().toString());
    }
}
