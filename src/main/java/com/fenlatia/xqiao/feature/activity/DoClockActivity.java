/*
 * Opens a page in the Tencent X5 WebView, using a host URL and token passed as intent extras.
 * actionStart packs the title, token and host into an Intent. onCreate reads them back and loads
 * host?token=… with JavaScript on, keeping every redirect inside the view.
 */
package com.fenlatia.xqiao.feature.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DoClockActivity extends BaseActivity{

    @BindView(R.id.cw_webView)
    WebView cwWebView;
    private static final String TOKEN = "token";
    private static final String HOST = "host";
    private static final String TITLE = "title";
    private static final String TAG = "WebViewActivity";

    private String mTitle;
    private String mToken;
    private String mHost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mToken = intent.getStringExtra(TOKEN);
        mHost = intent.getStringExtra(HOST);
        String url = mHost + "?token=" + mToken;
        cwWebView.getSettings().setJavaScriptEnabled(true);
        // Returning false keeps every redirect inside this WebView rather than handing it to
        // another app.
        cwWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false意味着请求过程里不管有多少次的跳转请求（即新的请求地址）均交给webView自己处理，这也是此方法的默认处理
                // 返回true说明你自己想根据url做新的跳转
                return false;
            }
        });
        cwWebView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doclock;
    }

    /**
     * This is the entry point for other screens. The three extras it writes are the only inputs
     * onCreate reads.
     */
    public static void actionStart(Context context, String title, String token, String host) {
        Intent intent = new Intent(context, DoClockActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TOKEN, token);
        intent.putExtra(HOST, host);
        context.startActivity(intent);
    }
}
