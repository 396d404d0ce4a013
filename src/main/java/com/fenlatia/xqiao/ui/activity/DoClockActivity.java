/*
 * Shows a web page in a JavaScript-enabled WebView. actionStart puts the title, token and address
 * into the Intent extras, and onCreate reads them back to build the URL it loads.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DoClockActivity extends BaseActivity {

  private static final String TAG = "WebViewActivity";
  @BindView(R.id.cw_webView)
  WebView cwWebView;

  private String mTitle;
  private String mToken;
  private String mHost;

  /**
   * These extra keys are shared by actionStart and onCreate, so renaming one side alone loses that
   * value.
   */
  private static final String TITLE = "title";
  private static final String TOKEN = "token";
  private static final String HOST = "host";


  @Override
  public int getLayoutId() {
    return R.layout.activity_doclock;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    mTitle = intent.getStringExtra(TITLE);
    mToken = intent.getStringExtra(TOKEN);
    mHost = intent.getStringExtra(HOST);

    // The token is sent as a query parameter, so host x and token ab load x?token=ab. A missing
    // extra becomes the text null through string concatenation.
    String url = mHost + "?token=" + mToken;

    WebSettings webSettings = cwWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    cwWebView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
      }
    });
    cwWebView.loadUrl(url);
  }

  /**
   * 显示WebView页面
   *
   * @param context   上下文对象
   * @param title     界面标题
   * @param token     唯一标识
   * @param httpsUrl 连接地址
   */
  public static void actionStart(Context context, String title, String token, String httpsUrl) {
    Intent intent = new Intent(context, DoClockActivity.class);
    intent.putExtra(TITLE, title);
    intent.putExtra(TOKEN, token);
    intent.putExtra(HOST, httpsUrl);
    context.startActivity(intent);
  }
}
