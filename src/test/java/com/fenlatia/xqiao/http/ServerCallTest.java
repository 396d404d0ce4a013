/*
 * Sends requests through the app's Retrofit api service to the server reached via StandIns and
 * checks how MyCallBack sorts each response into its success, error or failure callback. It also
 * checks how an expired or unknown token is handled. The asynchronous tests block in result()
 * until one callback fires. The last test calls execute() synchronously to see the raw 401 after a
 * failed token refresh.
 */
package com.fenlatia.xqiao.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenlatia.xqiao.StandIns;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.model.http.RunInfoBody;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.model.http.UserBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {
    private final IcxApis mApi = RetrofitHelper.getInstance().getApiService();

    /** Enqueues the call and returns what MyCallBack reported: the body, "code message" or the failure. */
    private <T> Object result(Call<T> call) throws Exception {
        // Set by whichever callback fires; null means none has fired yet, which is what waitUntil
        // polls on.
        final AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new MyCallBack<T>() {
            @Override
            public void onSuccess(Call<T> call, T response) {
                result.set(response);
            }

            @Override
            public void onError(Call<T> call, int code, String msg) {
                // Joins code and message with a space, so a 400 with message "no plan 99" reads
                // "400 no plan 99".
                result.set(code + " " + msg);
            }

            @Override
            public void onFail(Call<T> call, Throwable t) {
                result.set(t);
            }
        });
        StandIns.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void profileEditReachesOnSuccess() throws Exception {
        StandIns.signIn();
        UserBody body = new UserBody();
        body.setBirthday("1990-01-01");
        body.setWeight(60);
        body.setAdcode(310104);

        // The cast holds only when onSuccess fired; an error string or a Throwable would throw
        // ClassCastException here.
        UserBean.DataBean user = ((UserBean) result(mApi.userEdit(body))).getData();

        assertEquals(60, user.getWeight());
        assertEquals("上海市", user.getCity_name());
    }

    @Test
    public void errorBodyReachesOnError() throws Exception {
        StandIns.signIn();
        RunInfoBody body = new RunInfoBody();
        body.setPlan_id(99);

        assertEquals("400 no plan 99", result(mApi.runInfo(body)));
    }

    @Test
    public void expiredTokenIsRenewed() throws Exception {
        StandIns.signIn();
        String token = SharedPreferenceUtil.getToken();
        // Every token expires on the server, so the next call fails authentication; a UserBean
        // result together with a changed stored token shows the call was retried with a renewed
        // token.
        StandIns.server().expireTokens();

        assertEquals(UserBean.class, result(mApi.user()).getClass());
        assertNotEquals(token, SharedPreferenceUtil.getToken());
    }

    @Test
    public void failedRefreshLogsOut() throws Exception {
        // The server is started without signing in, so the stored token is one it never issued and
        // the refresh cannot succeed.
        StandIns.server();
        SharedPreferenceUtil.putToken("never-issued");

        assertEquals(401, mApi.user().execute().code());
        // After the 401 the stored token has been emptied, which is what a failed refresh leaves
        // behind.
        assertEquals("", SharedPreferenceUtil.getToken());
    }
}
