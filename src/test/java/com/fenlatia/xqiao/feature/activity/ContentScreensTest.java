/*
 * Exercises the content screens against the server from StandIns. These are the article web page
 * with its more menu, collect and WeChat share, the check-in page, the collection lists, partner
 * links, the share target for links from other apps, geek and nutrition articles, and a few
 * screens with fixed content. Most tests sign in, open an activity through Robolectric, then use
 * waitUntil until server answers reach the views. The helpers at the bottom read row text, reopen
 * the popup menu, and deliver clicks and taps, each followed by a main-looper run so that the
 * queued handlers take effect.
 */
package com.fenlatia.xqiao.feature.activity;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.IcxApis;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.model.http.ArticleCollectBody;
import com.fenlatia.xqiao.model.http.PartnerAddBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @Test
    public void articlePageCollectsTheArticleAndSharesItToWeChat() throws Exception {
        StandIns.signIn();
        Activity from = Robolectric.setupActivity(Activity.class);
        // actionStart gets a plain calling activity, so the Intent it starts can be read back with
        // getNextStartedActivity and used to build the real TBSX5Activity with the extras it
        // packs.
        TBSX5Activity.actionStart(from, 301, "晨跑前吃什么", "一根香蕉", base() + "info");
        final TBSX5Activity page = Robolectric.buildActivity(TBSX5Activity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.wv_tbs5);
        // The expected URL is the info host followed by articleId=301 and the signed-in user's id,
        // joined exactly as the page joins them.
        String url = base() + "info?articleId=301&&userId=" + SharedPreferenceUtil.getUserId();
        // The smtt WebView wraps a platform WebView, and that WebView's shadow records the last
        // URL loaded.
        assertEquals(url, shadowOf((WebView) x5.getView()).getLastLoadedUrl());

        // not collected yet: the menu offers 收藏; the server's answer decides the new state
        waitUntil(() -> shown(more(page), R.id.ll_popup_collect));
        more(page).getContentView().findViewById(R.id.popup_window_more_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(more(page), R.id.ll_popup_cancel_collect));

        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Replaces the app's WeChat API with a proxy that records the first argument of each call
        // as a SendMessageToWX.Req, so the test can read what the share sent.
        MyApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> sent.add((SendMessageToWX.Req) args[0]));
        more(page).getContentView().findViewById(R.id.popup_window_more_share).performClick();
        // The share sheet is a DialogFragment whose transaction runs on the main looper, so the
        // looper has to run before the fragment can be found by its tag shareData.
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("shareData");
        click(sheet.getView().findViewById(R.id.iv_share_circle));
        // The circle button must pick the Timeline scene, carry the article title, and point at
        // the same URL the page loaded.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertEquals("晨跑前吃什么", sent.get(0).message.title);
        assertEquals(url, ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);

        // opened again, the page asks the server and offers 取消收藏
        TBSX5Activity again = Robolectric.buildActivity(TBSX5Activity.class, page.getIntent()).setup().get();
        waitUntil(() -> shown(more(again), R.id.ll_popup_cancel_collect));
    }

    @Test
    public void checkInPageOpensWithTheStoredToken() throws Exception {
        StandIns.signIn();
        Activity from = Robolectric.setupActivity(Activity.class);
        // The token is passed in the start call, and the page must append it as the token query
        // parameter of the doClock URL.
        DoClockActivity.actionStart(from, "打卡", SharedPreferenceUtil.getToken(), base() + "doClock");

        DoClockActivity page = Robolectric.buildActivity(DoClockActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.cw_webView);
        assertEquals(base() + "doClock?token=" + SharedPreferenceUtil.getToken(),
                shadowOf((WebView) x5.getView()).getLastLoadedUrl());
    }

    @Test
    public void collectionsShowTheCollectedArticleAndTheUsersPartnerLinks() throws Exception {
        StandIns.signIn();
        IcxApis api = RetrofitHelper.getInstance().getApiService();
        // The data is set up through the app's own API client before the screen opens: article 301
        // is collected and a type 1 partner link is added for this user.
        api.collect(new ArticleCollectBody(301)).execute();
        PartnerAddBody link = new PartnerAddBody();
        link.setShares_url("http://127.0.0.1/v/7");
        link.setTitle("我的跑步视频");
        link.setType(1);
        api.partnerAdd(link).execute();

        CollectActivity collect = Robolectric.setupActivity(CollectActivity.class);
        final RecyclerView articles = collect.findViewById(R.id.rv_collect_article);
        waitUntil(() -> "晨跑前吃什么".equals(text(articles, 0, R.id.tv_item_main_title)));
        // The row starts at the server's count of 11; tapping the likes area must raise it to 12
        // and select the likes icon.
        assertEquals("11", text(articles, 0, R.id.tv_item_main_likes));
        tap(articles, articles.getChildAt(0).findViewById(R.id.ll_item_main_likes));
        waitUntil(() -> "12".equals(text(articles, 0, R.id.tv_item_main_likes)));
        assertTrue(articles.getChildAt(0).findViewById(R.id.iv_item_main_likes).isSelected());

        ((RadioButton) collect.findViewById(R.id.rb_collect_list_partner)).setChecked(true);
        // Checking the partner radio button switches lists, and the looper run lets the switch and
        // its request be handled.
        ShadowLooper.idleMainLooper();
        final RecyclerView partners = collect.findViewById(R.id.rv_collect_partner);
        // The title is shown with a trailing space, so the expected text keeps it.
        waitUntil(() -> "我的跑步视频 ".equals(text(partners, 0, R.id.tv_partner_title)));
        // Tapping a partner row must start a plain ACTION_VIEW intent for its URL.
        tap(partners, partners.getChildAt(0));
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/v/7", open.getDataString());
    }

    @Test
    public void partnersAreFilteredLikedAndOpened() throws Exception {
        StandIns.signIn();
        PortraitPartnerActivity screen = Robolectric.setupActivity(PortraitPartnerActivity.class);
        final RecyclerView list = screen.findViewById(R.id.rv_collect_partner);
        // The first row's like count is read from the screen as the baseline, so the check below
        // does not depend on the server's starting count.
        waitUntil(() -> text(list, 0, R.id.tv_partner_star) != null);
        int likes = Integer.parseInt(text(list, 0, R.id.tv_partner_star));
        tap(list, list.getChildAt(0).findViewById(R.id.iv_partner_star));
        waitUntil(() -> String.valueOf(likes + 1).equals(text(list, 0, R.id.tv_partner_star)));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_partner_star).isSelected());

        // The expected URL is taken from the first item of the adapter's data, the item behind the
        // tapped row.
        tap(list, list.getChildAt(0).findViewById(R.id.tv_partner_title));
        DbPartner first = (DbPartner) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        assertEquals(first.getUrl(), shadowOf(screen).getNextStartedActivity().getDataString());

        // the music tab shows music links (type 2) only, as they are paged in
        ((RadioButton) screen.findViewById(R.id.rb_partner_music)).setChecked(true);
        waitUntil(() -> "慢跑歌单 ".equals(text(list, 0, R.id.tv_partner_title)));
        // The check runs over all of the adapter's data loaded so far, not only the rows on
        // screen, and every item must be type 2.
        for (Object partner : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            assertEquals(2, ((DbPartner) partner).getType());
        }
    }

    @Test
    public void aLinkSharedFromAnotherAppIsAddedToThePartners() throws Exception {
        StandIns.signIn();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "跑步听的歌 http://127.0.0.1/song/42 来自音乐");
        // With the intent tied to this package, resolveActivity answers only from the app's own
        // manifest, which must send plain-text ACTION_SEND to PartnerShareActivity.
        share.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PartnerShareActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(share, 0).activityInfo.name);

        PartnerShareActivity screen = Robolectric.buildActivity(PartnerShareActivity.class,
                share.setClass(RuntimeEnvironment.getApplication(), PartnerShareActivity.class)).setup().get();
        // The screen must pull the bare link out of the shared text and drop the words around it.
        assertEquals("http://127.0.0.1/song/42", ((EditText) screen.findViewById(R.id.edtTxt_partner_share_url)).getText().toString());
        ((EditText) screen.findViewById(R.id.edtTxt_partner_share_theme)).setText("跑步歌单");
        // a tag must be chosen before anything is sent
        click(screen.findViewById(R.id.btn_partner_share_submit));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.rb_partner_share_tag_music)).setChecked(true);
        click(screen.findViewById(R.id.btn_partner_share_submit));
        waitUntil(screen::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Page 0 of the user's partner collect list must hold the new link first, with the typed
        // theme as title and type 2 from the music tag.
        DbPartnerCollect added = RetrofitHelper.getInstance().getApiService().partnerCollectList(0).execute()
                .body().getLists().getLists().get(0);
        assertEquals("http://127.0.0.1/song/42", added.getUrl());
        assertEquals("跑步歌单", added.getTitle());
        assertEquals(2, added.getType());
    }

    @Test
    public void geekArticlesAreFilteredByTagLikedAndOpenedAndNutritionListsItsOwn() throws Exception {
        StandIns.signIn();
        GeekActivity geek = Robolectric.setupActivity(GeekActivity.class);
        final RecyclerView tags = geek.findViewById(R.id.rv_geek_tag);
        final RecyclerView list = geek.findViewById(R.id.rv_geek);
        // The tags and the articles load separately, so one wait covers both the third tag and the
        // first article.
        waitUntil(() -> "装备".equals(text(tags, 2, R.id.tv_item_tag)) && text(list, 0, R.id.tv_item_main_title) != null);
        assertEquals("全部", text(tags, 0, R.id.tv_item_tag));

        // Tapping the third tag filters the list to that tag's articles, which the server holds
        // exactly one of, and marks the tag's text view selected.
        tap(tags, tags.getChildAt(2));
        waitUntil(() -> "跑鞋的缓震怎么选".equals(text(list, 0, R.id.tv_item_main_title)));
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertTrue(tags.getChildAt(2).findViewById(R.id.tv_item_tag).isSelected());
        int likes = Integer.parseInt(text(list, 0, R.id.tv_item_main_likes));
        tap(list, list.getChildAt(0).findViewById(R.id.ll_item_main_likes));
        waitUntil(() -> String.valueOf(likes + 1).equals(text(list, 0, R.id.tv_item_main_likes)));

        // Tapping the title must start TBSX5Activity with the article id 202 and the info host as
        // extras; the first test shows how the page builds its URL from these.
        tap(list, list.getChildAt(0).findViewById(R.id.tv_item_main_title));
        Intent open = shadowOf(geek).getNextStartedActivity();
        assertEquals(TBSX5Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(202, open.getIntExtra("article_id", 0));
        assertEquals(base() + "info", open.getStringExtra("article_host"));

        // Nutrition has its own screen and list, which must show the nutrition article.
        final RecyclerView nutrition = Robolectric.setupActivity(NutritionActivity.class).findViewById(R.id.rv_nutrition);
        waitUntil(() -> "晨跑前吃什么".equals(text(nutrition, 0, R.id.tv_item_main_title)));
    }

    @Test
    public void topicsMessagesMagicBoxAndAboutOpen() {
        // These checks neither sign in nor wait: each list must already hold its items, 30 and 50,
        // once setupActivity returns.
        RecyclerView topics = Robolectric.setupActivity(TopicActivity.class).findViewById(R.id.rv_topic);
        assertEquals(30, topics.getAdapter().getItemCount());
        RecyclerView messages = Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.rv_message);
        assertEquals(50, messages.getAdapter().getItemCount());
        assertEquals("魔盒", Robolectric.setupActivity(MagicBoxActivity.class).getSupportActionBar().getTitle());
        TextView version = Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.tv_version_name);
        assertEquals("版本：1.0", version.getText().toString());
    }

    /**
     * Takes the xqiao.api.base_url system property when it is set, and the app's api_base_url
     * string otherwise, the same choice StandIns.server() makes for its port.
     */
    private static String base() {
        return System.getProperty("xqiao.api.base_url", RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
    }

    /** the text of a view in the row at that position on screen, or null while there is none */
    private static String text(RecyclerView list, int row, int id) {
        // getChildAt counts the row views attached to the list, not adapter positions, so row 0 is
        // the first row on screen.
        View child = list.getChildAt(row);
        TextView view = child == null ? null : child.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** the article page's more menu, opened afresh */
    private static PopupWindow more(TBSX5Activity page) {
        // A popup left open by an earlier call is dismissed first, so getLatestPopupWindow returns
        // the one this click opens, built from the page's current state.
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (last != null) {
            last.dismiss();
        }
        ShadowLooper.idleMainLooper();
        click(page.findViewById(R.id.iv_tbsx5_more));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean shown(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** a click, then the main looper runs: ButterKnife takes no further click until it has */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** a tap (down and up) on the list at the middle of the view, which is in one of its rows */
    public static void tap(RecyclerView list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        // Both events carry the same timestamp, so the gesture is a quick tap and not a long
        // press.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
