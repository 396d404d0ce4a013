/*
 * Shows one article as a web page in a Tencent X5 WebView and lets the user bookmark ("collect")
 * or share it. actionStart puts the article id, title, abstract and base URL into the intent. init
 * reads them back, builds the page URL with the stored user id, asks the server whether the
 * article is collected, and loads the page. Links other than the doClock address are handed to
 * other apps. The page can call back into the activity through a JavaScript object named "app",
 * and getToken checks the last started page URL before it returns a token. The "more" popup reads
 * isCollect to choose which bookmark item to show. Pending requests are cancelled and the WebView
 * is destroyed in onDestroy.
 */
package com.fenlatia.xqiao.feature.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.fragment.BottomSheetShareFragment;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.ArticleCollectBody;
import com.fenlatia.xqiao.model.http.CollectBean;
import com.fenlatia.xqiao.model.http.IsCollectBean;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Call;

/**
 * 腾讯x5浏览器内核
 */
public class TBSX5Activity extends BaseActivity {
    /**
     * Set by TBSX5Activity_ViewBinding during BaseActivity setup; init() relies on it already
     * being bound.
     */
    @BindView(R.id.wv_tbs5)
    WebView wvTbs5;

    @BindView(R.id.iv_tbsx5_more)
    ImageView ivTbsx5More;

    /**
     * Extra keys shared by actionStart, which writes them, and init, which reads them.
     */
    private static final String ARTICLE_ID = "article_id";
    private static final String ARTICLE_TITLE = "article_title";
    private static final String ARTICLE_ABSTRACT = "article_abstract";
    private static final String ARTICLE_HOST = "article_host";
    /**
     * A link whose host matches this (any letter case) and whose path starts with DO_CLOCK_PATH
     * stays inside the WebView and may receive the token.
     */
    private static final String DO_CLOCK_HOST = "www.fenlatia.com";
    private static final String DO_CLOCK_PATH = "/doClock";

    private String mUrl;//要加载的文章的url
    private int mArticleId;
    private String mTitle;
    private String mAbstract;
    private String mHost;
    /**
     * Volatile so a write in onPageStarted is visible to getToken on whichever thread the
     * JavaScript bridge calls it.
     */
    private volatile String mPageUrl;

    /**
     * Stays false until the ifCollect reply arrives or a collect request succeeds, so a popup
     * opened before then offers "collect".
     */
    private boolean isCollect = false;

    private BottomSheetShareFragment mBottomSheetShareFragment;
    /**
     * Both requests are kept so onDestroy can cancel them; mCollectCall stays null if the user
     * never tapped a bookmark item.
     */
    private Call<CollectBean> mCollectCall;
    private Call<IsCollectBean> mIsCollectCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbsx5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        Intent intent = getIntent();
        // A missing extra gives id 0, and that value is used in the URL, the ifCollect request and
        // getArticleId.
        mArticleId = intent.getIntExtra(ARTICLE_ID, 0);
        mTitle = intent.getStringExtra(ARTICLE_TITLE);
        mAbstract = intent.getStringExtra(ARTICLE_ABSTRACT);
        mHost = intent.getStringExtra(ARTICLE_HOST);
        mUrl = mHost + "?articleId=" + mArticleId + "&&userId=" + SharedPreferenceUtil.getUserId();
        //判断是否收藏过
        getIsCollect();
        WebSettings webSettings = wvTbs5.getSettings();
        wvTbs5.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Records the URL of every page that starts loading, including redirects and links
                // kept inside the view; getToken checks this value.
                mPageUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtil.e(TAG, s);
                // Returning false lets the WebView load the URL itself. Returning true means it
                // was handed to ACTION_VIEW; if no app can open the URI, nothing opens.
                if (isDoClockUrl(s)) {
                    return false;
                } else {
                    // Any non-doClock link goes here, even one on the article's own host, so the
                    // user leaves the WebView for it.
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(TAG, "no activity for " + s);
                    }
                    return true;
                }
            }
        });
        webSettings.setJavaScriptEnabled(true);
        // Pages reach the @JavascriptInterface methods below as app.getArticleId() and
        // app.getToken(). Both the client and the bridge are set before loadUrl so the first page
        // already has them.
        wvTbs5.addJavascriptInterface(TBSX5Activity.this, "app");
        wvTbs5.loadUrl(mUrl);
    }

    private static boolean isDoClockUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return DO_CLOCK_HOST.equalsIgnoreCase(uri.getHost()) && path != null && path.startsWith(DO_CLOCK_PATH);
    }

    /**
     * True when the URL's host equals the host of mHost, ignoring case, or when it is a doClock
     * URL. If mHost has no host part, articleHost is null and only doClock URLs pass.
     */
    private boolean isArticlePage(String url) {
        if (url == null || mHost == null) {
            return false;
        }
        String pageHost = Uri.parse(url).getHost();
        String articleHost = Uri.parse(mHost).getHost();
        return pageHost != null && (pageHost.equalsIgnoreCase(articleHost) || isDoClockUrl(url));
    }

    /**
     * 判断是否被收藏
     */
    private void getIsCollect() {
        // Runs once, from init; the reply decides which bookmark item the popup shows.
        mIsCollectCall = RetrofitHelper.getInstance().getApiService().ifCollect(mArticleId);
        mIsCollectCall.enqueue(new MyCallBack<IsCollectBean>() {
            @Override
            public void onSuccess(Call<IsCollectBean> call, IsCollectBean response) {
                // Only if_collect == 1 means collected; any other value means not collected. The
                // popup reads isCollect again each time it opens.
                isCollect = response.getLists().getIf_collect() == 1;
                invalidateOptionsMenu();
            }

            @Override
            public void onError(Call<IsCollectBean> call, int errorCode, String errorMsg) {
                // On onError a message is shown; onFail is silent, so after a network failure
                // isCollect keeps its previous value.
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onFail(Call<IsCollectBean> call, Throwable t) {

            }
        });
    }

    private void postCollect() {
        // Both popup items send this same request. The new state comes from collected_status in
        // the reply, not from which item was tapped.
        mCollectCall = RetrofitHelper.getInstance().getApiService().collect(new ArticleCollectBody(mArticleId));
        mCollectCall.enqueue(new MyCallBack<CollectBean>() {
            @Override
            public void onSuccess(Call<CollectBean> call, CollectBean response) {
                // Like ifCollect, only 1 counts as collected; the toast text follows the state the
                // server returned.
                isCollect = response.getData().getCollected_status() == 1;
                if (isCollect) {
                    ToastUtil.show(getString(R.string.article_detail_collect_success));
                } else {
                    ToastUtil.show(getString(R.string.article_detail_cancel_collect_success));
                }
                invalidateOptionsMenu();
            }

            @Override
            public void onError(Call<CollectBean> call, int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onFail(Call<CollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * The host argument is the article page's base URL; init appends the article and user ids to
     * it.
     */
    public static void actionStart(Context context, int articleId, String title, String articleAbstract, String host) {
        Intent intent = new Intent(context, TBSX5Activity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(ARTICLE_TITLE, title);
        intent.putExtra(ARTICLE_ABSTRACT, articleAbstract);
        intent.putExtra(ARTICLE_HOST, host);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Hands both requests to RetrofitHelper.cancel before the WebView is torn down.
        RetrofitHelper.getInstance().cancel(mCollectCall);
        RetrofitHelper.getInstance().cancel(mIsCollectCall);
        if (wvTbs5 != null) {
            // Detaches the WebView from its parent before destroy(), so the layout no longer holds
            // a destroyed view.
            if (wvTbs5.getParent() instanceof ViewGroup) {
                ((ViewGroup) wvTbs5.getParent()).removeView(wvTbs5);
            }
            wvTbs5.destroy();
        }
        super.onDestroy();
    }

    /*====================向 H5 中注入方法====================*/

    @JavascriptInterface
    public int getArticleId() {
        // Returns the id from the intent and does not check the current page, so any page loaded
        // in the view can read it.
        return mArticleId;
    }

    @JavascriptInterface
    public String getToken() {
        // mPageUrl is the last page that started loading. After the user moves to a page on
        // another host, the bridge returns null instead of the token.
        if (!isArticlePage(mPageUrl)) {
            return null;
        }
        return SharedPreferenceUtil.getToken();
    }

    @OnClick(R.id.iv_tbsx5_more)
    public void onViewClicked() {
        // The popup is built from scratch on each tap, so it always reflects the current
        // isCollect.
        View popupView = getLayoutInflater().inflate(R.layout.popup_window_more, null);
        TextView tvCollect = popupView.findViewById(R.id.popup_window_more_collect);
        TextView tvCancelCollect = popupView.findViewById(R.id.popup_window_more_cancel_collect);
        TextView tvShare = popupView.findViewById(R.id.popup_window_more_share);
        LinearLayout llCollect = popupView.findViewById(R.id.ll_popup_collect);
        LinearLayout llCancelCollect = popupView.findViewById(R.id.ll_popup_cancel_collect);
        // Exactly one of the two bookmark rows stays visible, chosen from isCollect at the moment
        // the popup opens.
        if (isCollect) {
            llCollect.setVisibility(View.GONE);
        } else {
            llCancelCollect.setVisibility(View.GONE);
        }
        // The popup is focusable (last argument true), and it has a background drawable, so back
        // or a touch outside closes it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.app_bg_translucent)));
        // Shifts the popup 24 dp to the left of the "more" icon, converted to pixels for this
        // screen.
        popupWindow.showAsDropDown(ivTbsx5More, AppUtils.dp2px(this, -24), 0);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item closes the popup first and then starts its action.
                popupWindow.dismiss();
                postCollect();
            }
        });
        tvCancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                postCollect();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showMenu();
            }
        });
    }

    /**
     * 分享功能
     */
    private void showMenu() {
        // A new sheet is created for every share.
        mBottomSheetShareFragment = new BottomSheetShareFragment();
        mBottomSheetShareFragment.setOnClickListener(new BottomSheetShareFragment.ClickShareListener() {
            @Override
            public void OnShareClicked(int SHARE_MEDIA) {
                // CIRCLE and FRIEND are the only handled values; any other value does nothing.
                // Both send the same title, abstract and full page URL.
                if (SHARE_MEDIA == BottomSheetShareFragment.CIRCLE) {
                    //微信朋友圈
                    WXEntryActivity.shareWebpageCircle(TBSX5Activity.this, mTitle, mAbstract, mUrl);
                } else if (SHARE_MEDIA == BottomSheetShareFragment.FRIEND) {
                    //微信好友
                    WXEntryActivity.shareWebpageFriend(TBSX5Activity.this, mTitle, mAbstract, mUrl);
                }
            }
        });
        // Shown through the support fragment manager under the tag "shareData".
        mBottomSheetShareFragment.show(getSupportFragmentManager(), "shareData");
    }
}
