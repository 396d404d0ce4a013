package com.fenlatia.xqiao.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.fenlatia.xqiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.realm.Realm;

public class MyApplication extends Application {

    private static MyApplication sInstance;

    /** 微信api，登录和分享都通过它 */
    public static IWXAPI wxApi;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        Realm.init(this);
        String appId = getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
    }
}
