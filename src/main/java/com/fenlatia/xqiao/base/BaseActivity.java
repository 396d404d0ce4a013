package com.fenlatia.xqiao.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.AppErrorBean;
import com.fenlatia.xqiao.model.http.AppErrorBody;
import com.fenlatia.xqiao.util.LogUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds the views, uses the
 * layout's toolbar as the action bar and fixes the orientation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackIcon());
        }
    }

    public abstract int getLayoutId();

    /** 是否显示返回按钮 */
    public boolean isShowBackIcon() {
        return true;
    }

    /** false: 横屏 */
    public boolean isPortrait() {
        return true;
    }

    /** 把 app 的出错信息传到服务器 */
    public void appErrorUpload(String content) {
        AppErrorBody body = new AppErrorBody();
        body.setContext(content);
        RetrofitHelper.getInstance().getApiService().errorLog(body).enqueue(new MyCallBack<AppErrorBean>() {
            @Override
            public void onSuccess(Call<AppErrorBean> call, AppErrorBean response) {
                LogUtil.d(TAG, "app error: " + response.toString());
            }

            @Override
            public void onError(Call<AppErrorBean> call, int code, String msg) {
                LogUtil.e(TAG, "app error: code: " + code + " ,message: " + msg);
            }

            @Override
            public void onFail(Call<AppErrorBean> call, Throwable t) {
                LogUtil.d(TAG, "app error: " + t.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
