/*
 * Builds one OkHttp client and one Retrofit proxy of IcxApis for the process, and hands that proxy
 * out to callers. The client's interceptor stamps each request with the value from getToken. The
 * token is read again on every request, so a token saved later takes effect on the next call
 * without rebuilding the client. Calls made through the proxy can be stopped with cancel.
 */
package com.fenlatia.xqiao.http;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. Every request carries the stored token; a 401 goes to
 * TokenAuthenticator. The server address is the api_base_url setting, which the system property
 * xqiao.api.base_url overrides.
 */
public class RetrofitHelper {
    private static RetrofitHelper sInstance;

    private final IcxApis mApiService;

    /**
     * Runs only from getInstance and needs MyApplication.getInstance() to be set first. The
     * default base URL is read from resources even when the system property is present, because
     * the default argument is evaluated before the lookup. Retrofit rejects a base URL that does
     * not end in a slash.
     */
    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any Authorization value already on the request instead
                        // of adding a second one.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", getToken()).build());
                    }
                })
                .authenticator(new TokenAuthenticator())
                .build();
        String baseUrl = System.getProperty("xqiao.api.base_url",
                MyApplication.getInstance().getString(R.string.api_base_url));
        mApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IcxApis.class);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * clients.
     */
    public static synchronized RetrofitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitHelper();
        }
        return sInstance;
    }

    public IcxApis getApiService() {
        return mApiService;
    }

    /** 取消请求，call 可以为 null */
    public void cancel(Call<?> call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /** Authorization 请求头的值 */
    public static String getToken() {
        return "Bearer " + SharedPreferenceUtil.getToken();
    }
}
