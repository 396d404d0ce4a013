/*
 * Plain stand-in for the Alink device SDK (login): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. There is no Alink session to end, so logging out succeeds at once.
 */
package com.aliyun.alink.business.login;

import android.app.Activity;

public class AlinkLoginBusiness {
    private static final AlinkLoginBusiness INSTANCE = new AlinkLoginBusiness();

    public static AlinkLoginBusiness getInstance() {
        return INSTANCE;
    }

    public void logout(Activity activity, IAlinkLoginCallback callback) {
        callback.onSuccess();
    }
}
