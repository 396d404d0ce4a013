/*
 * Shows a modal, untitled dialog in one of two layouts chosen by DialogType: a cancel/enter pair
 * or a single confirm button. The type must be set with setDialogType before the dialog is first
 * shown, because onCreate reads it once to pick the layout and wire up the clicks. Tapping enter
 * posts a notOwn request through the shared Retrofit service, then opens a web page in an external
 * viewer and dismisses. Every other handled button only dismisses.
 */
package com.fenlatia.xqiao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.ErrorBean;

import retrofit2.Call;

public class ImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Context used both to get the layout inflater and to start the browser intent.
     */
    private Context mContext;
    private Button cancel, enter, noWifiEnter;
    private DialogType dialogType;

    public ImageDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or NoWifi type falls through to the single-button layout.
        if (dialogType == DialogType.SeeTreadmill) {
            view = inflater.inflate(R.layout.dialog_image, null);
            cancel = view.findViewById(R.id.image_dialog_cancel);
            enter = view.findViewById(R.id.image_dialog_enter);
            cancel.setOnClickListener(this);
            enter.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.dialog_no_wifi, null);
            noWifiEnter = view.findViewById(R.id.no_wifi_enter);
            noWifiEnter.setOnClickListener(this);
        }
        // Must run before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Back presses and outside taps cannot close the dialog, so only the buttons dismiss it.
        setCancelable(false);
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_dialog_cancel:
            case R.id.no_wifi_enter:
                dismiss();
                break;
            case R.id.image_dialog_enter:
                // The request is queued asynchronously and only logged. The browser opens and the
                // dialog closes without waiting for its result.
                RetrofitHelper.getInstance().getApiService().notOwn().enqueue(new MyCallBack<ErrorBean>() {
              @Override
              public void onSuccess(Call<ErrorBean> call, ErrorBean response) {
                LogUtils.i("record not own success");
              }

              @Override
              public void onError(Call<ErrorBean> call, int code, String msg) {
                LogUtils.e("record not own error");
              }

              @Override
              public void onFail(Call<ErrorBean> call, Throwable t) {
              }
            });

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.vendor.example");
                intent.setData(content_url);
                mContext.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    public enum DialogType {
        NoWifi, SeeTreadmill
    }
}
