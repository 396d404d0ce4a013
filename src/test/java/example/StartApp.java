package example;

import static com.fenlatia.xqiao.StandIns.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.feature.activity.MainActivity;
import com.fenlatia.xqiao.feature.activity.SplashActivity;
import com.fenlatia.xqiao.feature.login.LoginActivity;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import standin.server.StandInServer;
import standin.treadmill.StandInTreadmill;

/**
 * The app's start (README): Robolectric plays the phone. With the server and treadmill stand-ins
 * running, it opens the launcher activity and prints what the first screen shows; then it does
 * WeChat's part of the login (hands WXEntryActivity the SendAuth answer as WeChat delivers it)
 * and prints the home screen that the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer(URI.create(app.getString(R.string.api_base_url)).getPort());
        StandInTreadmill treadmill = new StandInTreadmill(1000);
        treadmill.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            print("First screen: " + login.getClass().getSimpleName(), login.getWindow().getDecorView());

            Intent fromWeChat = weChatLogin("wechat-user-1");
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
            waitUntil(login::isFinishing);
            final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            final RecyclerView feed = main.findViewById(R.id.rv_main);
            waitUntil(() -> feed.getAdapter().getItemCount() > 1);
            print("After the WeChat login: " + main.getClass().getSimpleName(), main.getWindow().getDecorView());
        } finally {
            treadmill.stop();
            server.stop();
        }
    }

    /**
     * WeChat's part: the user agrees to log in and WeChat answers the app's SendAuth request with a
     * code, through the SDK's own message channel. Returns the intent that opens WXEntryActivity.
     */
    public static Intent weChatLogin(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "xiaoqiao";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void print(String title, View root) {
        System.out.println("==== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
