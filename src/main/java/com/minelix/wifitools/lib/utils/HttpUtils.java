/*
 * Posts JSON through one shared OkHttp client and returns the response body as a string. getHttp
 * creates the single instance lazily. postRequest runs the blocking call on a new daemon thread
 * and waits at most TIMEOUT seconds for it, so a caller on the main thread is held no longer than
 * that. Any failure or timeout gives null after logging.
 */
package com.minelix.wifitools.lib.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** 一次请求最多等的秒数：调用方在主线程上等 */
    private static final int TIMEOUT = 3;
    /**
     * Created on the first getHttp call and then reused, so every request shares the one client.
     */
    private static HttpUtils sHttp;

    /**
     * callTimeout limits the whole call, from connecting to reading the body, to the same 3
     * seconds the caller waits.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .callTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized HttpUtils getHttp() {
        if (sHttp == null) {
            sHttp = new HttpUtils();
        }
        return sHttp;
    }

    /**
     * POST 一段 JSON，返回应答的正文；失败或超时返回 null。
     * 请求在自己的线程上发（Android 不许在主线程上联网），这里最多等 TIMEOUT 秒。
     */
    public String postRequest(String url, String json) {
        // The Call is created outside the task, so the catch block can still cancel it.
        final Call call = mClient.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try (Response response = call.execute()) {
                    // Returns the body for any HTTP status, since the status code is not checked.
                    // try-with-resources closes the response after the body is read.
                    return response.body().string();
                }
            }
        });
        Thread thread = new Thread(task, TAG);
        // A daemon thread does not keep the JVM alive if the request is still hanging.
        thread.setDaemon(true);
        thread.start();
        try {
            // A timeout throws TimeoutException, and an exception inside call() arrives wrapped in
            // ExecutionException; the catch below handles both.
            return task.get(TIMEOUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Cancels the call so the background thread stops working on a result that will no
            // longer be used.
            call.cancel();
            LogUtils.e(TAG, "post " + url + " failed: " + e);
            return null;
        }
    }
}
