package com.fenlatia.xqiao;

import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.WxLoginBean;
import com.fenlatia.xqiao.model.http.WxLoginBody;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** Test support shared by the screen tests: the server stand-in, a signed-in user, waiting for callbacks. */
public final class StandIns {
    /** the running server, kept where every Robolectric sandbox (class loader) of the JVM sees it */
    private static final String RUNNING = "xqiao.standin.server";
    private static StandInServer sServer;
    private static int sUsers;

    /**
     * The server stand-in on the port of the app's api_base_url setting, one at a time in the JVM.
     * A server that another sandbox started answers to its own class loader only, so it is stopped
     * and this sandbox starts a fresh one.
     */
    public static synchronized StandInServer server() throws Exception {
        Object running = System.getProperties().get(RUNNING);
        if (sServer == null || running != sServer) {
            if (running != null) {
                running.getClass().getMethod("stop").invoke(running);
            }
            sServer = new StandInServer(URI.create(System.getProperty("xqiao.api.base_url",
                    MyApplication.getInstance().getString(R.string.api_base_url))).getPort());
            System.getProperties().put(RUNNING, sServer);
        }
        return sServer;
    }

    /** Logs a new user in through the app's client and keeps what WXEntryActivity keeps. */
    public static void signIn() throws Exception {
        server();
        WxLoginBean.DataBean data = RetrofitHelper.getInstance().getApiService()
                .wxLogin(new WxLoginBody("test-user-" + ++sUsers)).execute().body().getData();
        SharedPreferenceUtil.putToken(data.getToken());
        SharedPreferenceUtil.putUserId(data.getUser_id());
        SharedPreferenceUtil.putUserAvatar(data.getAvatar());
        SharedPreferenceUtil.putCityId(data.getCity_id());
        SharedPreferenceUtil.putSessionId(data.getSds_token());
    }

    /** Runs the main looper, where Retrofit delivers callbacks, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
