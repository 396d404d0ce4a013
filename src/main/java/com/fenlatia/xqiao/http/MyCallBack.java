/*
 * Turns Retrofit's two callbacks into three outcomes for subclasses: onSuccess for a 200 with a
 * parsed body, onError with a status code and a display message, and onFail for transport
 * failures. The message comes from the server's 400 error JSON when it parses, and from the app's
 * generic service-error string otherwise.
 */
package com.fenlatia.xqiao.http;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.util.LogUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallBack<T> implements Callback<T> {
    private static final String TAG = "MyCallBack";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        LogUtil.d(TAG, "onResponse");
        // Only an exact 200 counts as success: a 201 or 204 falls to the default branch and
        // reaches onError with the generic message.
        switch (response.code()) {
            case 200:
                // A 200 without a body only logs; no subclass method runs.
                if(response.body()!=null) {
                    onSuccess(call, response.body());
                }else{
                    LogUtils.e("response.body() is null");
                }
                break;
            // A 401 reaches no subclass method.
            case 401:
                break;
            case 400:
                try {
                    String errorJson = response.errorBody().string();
                    LogUtil.e(TAG,"response: "+ errorJson);
                    ErrorBean errorBean = null;
                    try {
                        // Gson returns null for empty text and throws on malformed JSON; either
                        // way errorBean stays null and the generic string is used.
                        errorBean = new Gson().fromJson(errorJson,ErrorBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    onError(call, response.code(), errorBean != null ? errorBean.getMessage()
                            : MyApplication.getInstance().getString(R.string.error_service_exception));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                onError(call, response.code(), MyApplication.getInstance().getString(R.string.error_service_exception));
                break;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.e(TAG,"onFailure:"+t.toString());
        onFail(call, t);
    }

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(Call<T> call, int code, String msg);

    public abstract void onFail(Call<T> call, Throwable t);


}
