/*
 * OkHttp authenticator that, on a challenge, fetches a new token through refresh(), stores it and
 * retries the original request once with a fresh Authorization header; if the refresh fails, it
 * logs the user out and gives up.
 */
package com.fenlatia.xqiao.http;

import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.model.http.RefreshBean;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    private static final String TAG = "TokenAuthenticator";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        LogUtil.e(TAG, "status code: " + response.code());
        // A prior response means this request is already a retry, so returning null keeps a second
        // 401 from starting another refresh.
        if (response.priorResponse() != null) {
            return null;
        }
        // Blocks OkHttp's thread until refresh answers.
        retrofit2.Response<RefreshBean> tResponse = RetrofitHelper.getInstance().getApiService().refresh().execute();
        if (tResponse.body() != null && tResponse.body().getData() != null && tResponse.code() == 200) {
            LogUtil.e(TAG, "refresh success");
            SharedPreferenceUtil.putToken(tResponse.body().getData().getToken());//保存token
            return response.request().newBuilder().header("Authorization", RetrofitHelper.getToken()).build();
        } else {
            AppUtils.logout();
            return null;
        }
    }

}
