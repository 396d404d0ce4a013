/*
 * Receives the WeChat SDK's replies for login and sharing, and offers static helpers that start
 * those requests through the shared MyApplication.wxApi instance. For login, requestWXLogin sends
 * an auth request tagged "xiaoqiao". The SDK later opens this activity, and onCreate or
 * onNewIntent hand the intent back to wxApi, which calls onResp. An approved auth reply with the
 * same state passes its code to requestWxLogin, which posts it to the server, saves the returned
 * session values and broadcasts the "com.fenlatia.xqiao.login" action with a success flag before
 * closing. The share helpers build an image or webpage message and send it through the same wxApi.
 */
package com.fenlatia.xqiao.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbUser;
import com.fenlatia.xqiao.model.http.WxLoginBean;
import com.fenlatia.xqiao.model.http.WxLoginBody;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;

/**
 * 微信api接口回调
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Shared by the instance callbacks and the static share helpers for every log line.
     */
    private static final String TAG = "WXEntryActivity";

    // 微信登录请求的Call对象
    private Call<WxLoginBean> mWxLoginBeanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "WXEntryActivity called");
        MyApplication.wxApi.handleIntent(getIntent(), this);   //交给微信SDK处理回调
    }

    //app已经在运行中而被再次打开
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() on the next line return the new callback
        // rather than the one the activity was first created with, so the new reply is what gets
        // handled.
        setIntent(intent);
        MyApplication.wxApi.handleIntent(getIntent(), this);   //交给微信SDK处理回调
    }

    //接收微信的请求和响应：授权登录/分享到微信终端，获取回调结果
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * The result is chosen first by errCode and then by the request type; any other error code
     * falls to default and does nothing.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "code: " + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:  //用户同意
                LogUtil.i(TAG, "用户同意");
                int type = resp.getType();
                // Type 1 is an auth reply, which the cast relies on; the code is exchanged only
                // when state matches the "xiaoqiao" value sent by requestWXLogin, tying the reply
                // to that request.
                if (type == 1) { // 微信登录返回信息
                    SendAuth.Resp authResp=(SendAuth.Resp)resp;
                    LogUtil.i(TAG,"微信登陆");
                    if(authResp.state.equals("xiaoqiao"))//参数一致才返回
                    requestWxLogin(authResp.code);
                }
                // Type 2 is the reply to a share request; nothing is left to do, so the activity
                // just closes.
                if (type == 2) { //微信分享返回信息
                    finish();
                    LogUtil.d(TAG, "finish WXEntryActivity");
                    LogUtil.i(TAG,"微信分享");
                }
                break;
            // Cancel and deny both close the activity without sending the login broadcast.
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                finish();
                LogUtil.d(TAG, "finish WXEntryActivity");
                LogUtil.d(TAG, "用户取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝
                finish();
                LogUtil.d(TAG, "finish WXEntryActivity");
                LogUtil.d(TAG, "用户拒绝");
                break;
            default:
                break;
        }
    }

    //根据code请求登录接口，获取用户信息
    private void requestWxLogin(String code) {
        //请求成功/失败发送广播
        final Intent intent = new Intent();
        intent.setAction("com.fenlatia.xqiao.login");
        // The one-time auth code is the only request content; enqueue runs the call asynchronously
        // and reports back through one of the three callbacks below.
        mWxLoginBeanCall = RetrofitHelper.getInstance().getApiService().wxLogin(new WxLoginBody(code));
        mWxLoginBeanCall.enqueue(new MyCallBack<WxLoginBean>() {
            // The intent is final so that each callback can set its own success extra on it before
            // broadcasting.
            @Override
            public void onSuccess(Call<WxLoginBean> call, WxLoginBean wxLoginBean) {
                // 保存信息
                RealmHelper.delete(DbUser.class);//先把旧用户信息全部删掉
                // Old DbUser rows are removed before the new token, user id, avatar, city id and
                // sds_token are stored, so records from a previous account are not left beside the
                // new session.
                SharedPreferenceUtil.putToken(wxLoginBean.getData().getToken());
                SharedPreferenceUtil.putUserId(wxLoginBean.getData().getUser_id());
                SharedPreferenceUtil.putUserAvatar(wxLoginBean.getData().getAvatar());
                SharedPreferenceUtil.putCityId(wxLoginBean.getData().getCity_id());
                SharedPreferenceUtil.putSessionId(wxLoginBean.getData().getSds_token());

                LogUtils.d(TAG, ":current call this method second");
                // Receivers of the login action read "success": true here, false in onError and
                // onFail.
                intent.putExtra("success", true);
                sendBroadcast(intent);
                LogUtils.i(TAG, "login success");
                finish();
                LogUtil.d(TAG, "finish WXEntryActivity");
            }
            @Override
            public void onError(Call<WxLoginBean> call, int errorCode, String msg) {
                // On a server error the message is shown as a toast, then failure is broadcast.
                ToastUtil.show(msg);

                //发送的广播成功标志
                intent.putExtra("success", false);
                sendBroadcast(intent);
                LogUtils.i(TAG, "login failure");
                finish();
                LogUtil.d(TAG, "finish WXEntryActivity");
            }
            @Override
            public void onFail(Call<WxLoginBean> call, Throwable t) {
                // A transport failure broadcasts success=false and closes the activity; no toast
                // is shown.
                intent.putExtra("success", false);
                sendBroadcast(intent);
                finish();
                LogUtil.d(TAG, "finish WXEntryActivity");
            }
        });
    }
    //发起微信登录
    public static void requestWXLogin(Context content) {
        // The scope asks for user info permission; the state set here must equal the value checked
        // in onResp or the code is never exchanged.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xiaoqiao";//微信登陆的参数
        MyApplication.wxApi.sendReq(req);
        //会回调到本wxactivity的onresp方法中
    }
    /**
     * 分享图片给微信好友
     */
    public static void shareImageFriend(Bitmap bmp) {
        LogUtils.i(TAG, "分享图片到微信朋友");
        // WXSceneSession sends to a single chat, while the circle variant uses WXSceneTimeline;
        // shareImage recycles the passed bitmap, so callers must not use it afterwards.
        shareImage(bmp, SendMessageToWX.Req.WXSceneSession);
    }
    /**
     * 分享图片到微信朋友圈
     */
    public static void shareImageCircle(Bitmap bmp) {
        LogUtils.i(TAG, "分享图片到微信朋友圈");
        shareImage(bmp, SendMessageToWX.Req.WXSceneTimeline);
    }
    /**
     * 分享链接给微信好友
     */
    public static void shareWebpageFriend(Context context, String title, String content, String url) {
        LogUtils.i(TAG, "分享网页到微信朋友");
        // Despite its name, shareText sends a webpage link with title and description.
        shareText(context, title, content, url, SendMessageToWX.Req.WXSceneSession);
    }
    /**
     * 分享链接到微信朋友圈
     */
    public static void shareWebpageCircle(Context context, String title, String content, String url) {
        LogUtils.i(TAG, "分享网页到微信朋友圈");
        shareText(context, title, content, url, SendMessageToWX.Req.WXSceneTimeline);
    }
    private static String buildTransaction(final String type) {
        // For example "img" gives "img" followed by the current milliseconds; null gives only the
        // milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    //分享图片
    private static void shareImage(Bitmap bmp, int flag) {
        //缩放到540宽
        Bitmap  bitmap = Bitmap.createScaledBitmap(bmp, 540, (int)(bmp.getHeight() * 540.0F / bmp.getWidth()), true);
        // For a 1080x1920 source the image becomes 540x960 (1920*540/1080); the log uses integer
        // division, so at 4 bytes per pixel its 2,073,600 bytes print as 1M.
        LogUtil.d(TAG, "分享大图：" + (bitmap.getByteCount()/1024/1024) + "M, 宽度：" + bitmap.getWidth() + ", " + "高度：" + bitmap.getHeight());

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, (int)(bmp.getHeight() * 120.0F / bmp.getWidth()), true);
        // The 120-wide thumbnail (213 high for a 1080x1920 source, 213.3 truncated) is made before
        // the source is recycled, because recycling frees the source pixels that both scaled
        // copies are drawn from.
        bmp.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        LogUtil.d(TAG, "分享缩略图: " + (thumbBmp.getByteCount()/1024) +"K, 宽度：" + thumbBmp.getWidth() + ", " + "高度：" + thumbBmp.getHeight());
        // The small bitmap travels as thumbData, while the 540-wide copy travels inside the
        // WXImageObject.
        msg.thumbData = AppUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        //调用api接口，发送数据到微信
        MyApplication.wxApi.sendReq(req);
    }
    //分享网页
    private static void shareText(Context context, String title, String content, String url, int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Webpage shares use the launcher icon as their thumbnail, decoded fresh on each call.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = AppUtils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        //调用api接口，发送数据到微信
        MyApplication.wxApi.sendReq(req);
    }

}
