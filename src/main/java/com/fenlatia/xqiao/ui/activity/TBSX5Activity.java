/*
 * Shows one article inside a Tencent X5 WebView, built from the article id, title, abstract and
 * host that actionStart passes as intent extras. init() forms the page URL from the host, the
 * article id and the stored user id, asks the server whether the article is collected, routes link
 * clicks, exposes this activity to page scripts as "app" and loads the page. The "more" button
 * opens a popup whose collect entries send a collect request and update the shared isCollect flag,
 * and whose share entry opens a bottom sheet that posts the same URL to WeChat. getToken hands the
 * stored token to page script only while the current page is on the article host or on the
 * clock-in page recorded by onPageStarted. onDestroy cancels both pending requests and destroys
 * the WebView.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.ArticleCollectBody;
import com.fenlatia.xqiao.model.http.CollectBean;
import com.fenlatia.xqiao.model.http.IsCollectBean;
import com.fenlatia.xqiao.ui.fragment.BottomSheetShareFragment;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Call;

/**
 * The layout id comes from getLayoutId(); the two fields below are filled by view binding, not
 * assigned in this class.
 */
public class TBSX5Activity extends BaseActivity {
    @BindView(R.id.wv_tbs5)
    WebView wvTbs5;
    @BindView(R.id.iv_tbsx5_more)
    ImageView ivTbsx5More;

    /**
     * Rebuilt on every share tap in showMenu, so it only refers to the most recently shown sheet.
     */
    private BottomSheetShareFragment mBottomSheetShareFragment;

    /**
     * Both calls are kept in fields so onDestroy can cancel whichever request is still running.
     */
    private Call<CollectBean> mCollectCall;
    private Call<IsCollectBean> mIsCollectCall;
    private String mTitle;
    private String mAbstract;
    private String mUrl;
    private String mHost;
    /**
     * volatile because onPageStarted writes it while getToken, called from page script through the
     * JavaScript bridge, reads it and may run on a different thread.
     */
    private volatile String mPageUrl;

    /**
     * Stays 0 when the extra is missing, and 0 is then sent in the URL and in both requests.
     */
    private int mArticleId;
    /**
     * Chooses which popup entry is visible; set from the status response and again from each
     * collect response.
     */
    private boolean isCollect = false;

    /**
     * These keys are shared by actionStart, which writes the extras, and init, which reads them.
     */
    private static final String ARTICLE_ID = "article_id";
    private static final String ARTICLE_TITLE = "article_title";
    private static final String ARTICLE_ABSTRACT = "article_abstract";
    private static final String ARTICLE_HOST = "article_host";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面支持透明度
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbsx5;
    }

    public void init() {
        Intent intent = getIntent();
        // getIntExtra falls back to 0; the string extras below become null when absent.
        mArticleId = intent.getIntExtra(ARTICLE_ID, 0);
        mTitle = intent.getStringExtra(ARTICLE_TITLE);
        mAbstract = intent.getStringExtra(ARTICLE_ABSTRACT);
        mHost = intent.getStringExtra(ARTICLE_HOST);

        // Example: host H, article 12 and user 5 give H?articleId=12&&userId=5; a null host puts
        // the text "null" at the start.
        mUrl = mHost + "?articleId=" + mArticleId + "&&userId=" + SharedPreferenceUtil.getUserId();

        // The status request runs while the page loads; until it succeeds isCollect stays false
        // and the popup offers "collect".
        getIsCollect();

        WebSettings webSettings = wvTbs5.getSettings();
        wvTbs5.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Records the URL of each page as it begins loading, which is the value getToken
                // checks.
                mPageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.e(TAG, url);
                Uri uri = Uri.parse(url);
                if (isDoClock(uri)) {
                    return false;
                }
                //调取系统浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "no activity for " + url);
                }
                return true;
            }
        });
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //js调用android方法
        wvTbs5.addJavascriptInterface(this, "app");
        //加载H5
        wvTbs5.loadUrl(mUrl);
    }

    //打卡页
    private static boolean isDoClock(Uri uri) {
        String path = uri.getPath();
        return "www.sports-app.example".equalsIgnoreCase(uri.getHost()) && path != null && path.startsWith("/doClock");
    }

    //    获取收藏状态
    private void getIsCollect() {
        mIsCollectCall = RetrofitHelper.getInstance().getApiService().ifCollect(mArticleId);
        mIsCollectCall.enqueue(new MyCallBack<IsCollectBean>() {
            @Override
            public void onSuccess(Call<IsCollectBean> call, IsCollectBean response) {
                isCollect = response.getLists().getIf_collect() == 1;
                invalidateOptionsMenu();
            }

            @Override
            public void onError(Call<IsCollectBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<IsCollectBean> call, Throwable t) {

            }
        });
    }

    //收藏or取消收藏
    private void postCollect() {
        mCollectCall = RetrofitHelper.getInstance().getApiService().collect(new ArticleCollectBody(mArticleId));
        mCollectCall.enqueue(new MyCallBack<CollectBean>() {
            @Override
            public void onSuccess(Call<CollectBean> call, CollectBean response) {
                isCollect = response.getData().getCollected_status() == 1;
                if (isCollect) {
                    ToastUtil.show(getString(R.string.article_detail_collect_success));
                } else {
                    ToastUtil.show(getString(R.string.article_detail_cancel_collect_success));
                }
                invalidateOptionsMenu();
            }

            @Override
            public void onError(Call<CollectBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<CollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * Start this screen only through here, so all four extras that init reads are set under the
     * right keys.
     */
    public static void actionStart(Context context, int id, String title, String Abstract, String host) {
        Intent intent = new Intent(context, TBSX5Activity.class);
        intent.putExtra(ARTICLE_ID, id);
        intent.putExtra(ARTICLE_TITLE, title);
        intent.putExtra(ARTICLE_ABSTRACT, Abstract);
        intent.putExtra(ARTICLE_HOST, host);
        context.startActivity(intent);
    }

    /**
     * Both requests are cancelled before the WebView is destroyed so their callbacks do not run
     * against a finished activity.
     */
    @Override
    protected void onDestroy() {
        RetrofitHelper.getInstance().cancel(mCollectCall);
        RetrofitHelper.getInstance().cancel(mIsCollectCall);
        wvTbs5.destroy();
        super.onDestroy();
    }

    @JavascriptInterface
    public int getArticleId() {
        return mArticleId;
    }

    @JavascriptInterface
    public String getToken() {
        //只给文章页和打卡页
        Uri page = Uri.parse(mPageUrl == null ? "" : mPageUrl);
        String host = page.getHost();
        if (host == null || !(host.equalsIgnoreCase(Uri.parse(String.valueOf(mHost)).getHost()) || isDoClock(page))) {
            return null;
        }
        return SharedPreferenceUtil.getToken();
    }

    @OnClick(R.id.iv_tbsx5_more)
    public void onViewClicked() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.popup_window_more, null);
        TextView tvCollect = (TextView) popupWindowView.findViewById(R.id.popup_window_more_collect);
        TextView tvCancelCollect = (TextView) popupWindowView.findViewById(R.id.popup_window_more_cancel_collect);
        TextView tvShare = (TextView) popupWindowView.findViewById(R.id.popup_window_more_share);
        LinearLayout llCollect = (LinearLayout) popupWindowView.findViewById(R.id.ll_popup_collect);
        LinearLayout llCancelCollect = (LinearLayout) popupWindowView.findViewById(R.id.ll_popup_cancel_collect);

        // 设置是否获取了收藏按钮和取消收藏按钮
        if (isCollect) {
            llCollect.setVisibility(View.GONE);
        } else {
            llCancelCollect.setVisibility(View.GONE);
        }

        // The final true makes the popup focusable, so it takes touch and key input until it is
        // dismissed.
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(TBSX5Activity.this, R.color.app_bg_translucent)));
        popupWindow.showAsDropDown(ivTbsx5More);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                postCollect();
            }
        });
        tvCancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                postCollect();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showMenu();
            }
        });
    }

    /**
     * Position 2 shares to WeChat moments and position 1 to a WeChat friend; any other position
     * does nothing. The shared link is mUrl, which includes the user id.
     */
    private void showMenu() {
        mBottomSheetShareFragment = new BottomSheetShareFragment();
        mBottomSheetShareFragment.setOnClickListener(new BottomSheetShareFragment.ClickShareListener() {
            @Override
            public void OnShareClicked(int position) {
                if (position == 2) {//朋友圈
                    WXEntryActivity.shareWebpageCircle(TBSX5Activity.this, mTitle, mAbstract, mUrl);
                } else if (position == 1) {//微信好友
                    WXEntryActivity.shareWebpageFriend(TBSX5Activity.this, mTitle, mAbstract, mUrl);
                }
            }
        });
        mBottomSheetShareFragment.show(getSupportFragmentManager(), "share");
    }
}
