/*
 * Provides one static entry point that renders a view with AppUtils.generateBitmap and passes the
 * bitmap straight to WXEntryActivity.shareImageCircle.
 */
package com.fenlatia.xqiao.share;

import android.content.Context;
import android.view.View;

import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

/**
 * 微信分享：把一个没有加到界面上的 view 画成图片，交给 WXEntryActivity 分享
 */
public class WeixinShare {

    /** 分享到微信朋友圈 */
    public static void shareImageCircle(Context context, View view) {
        WXEntryActivity.shareImageCircle(AppUtils.generateBitmap(context, view));
    }
}
