/*
 * A title-less, non-cancelable dialog with one of two layouts chosen by DialogType. SeeTreadmill
 * shows cancel and enter buttons, and enter opens a fixed web address in an app that handles web
 * links. Any other type shows a single button that only closes the dialog. setDialogType must be
 * called before the dialog is first shown, because onCreate reads the type just once.
 */
package com.fenlatia.xqiao.ui.view;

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

import com.fenlatia.xqiao.R;

public class ImageDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button cancel;
    private Button enter;
    private Button noWifiEnter;
    /**
     * Null until setDialogType is called; a null type falls through to the no-Wi-Fi layout.
     */
    private DialogType dialogType;

    public ImageDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        // Only the buttons of the chosen layout are looked up; the other button fields stay null.
        if (dialogType == DialogType.SeeTreadmill) {
            layout = inflater.inflate(R.layout.dialog_image, null);
            cancel = (Button) layout.findViewById(R.id.image_dialog_cancel);
            enter = (Button) layout.findViewById(R.id.image_dialog_enter);
            cancel.setOnClickListener(this);
            enter.setOnClickListener(this);
        } else {
            layout = inflater.inflate(R.layout.dialog_no_wifi, null);
            noWifiEnter = (Button) layout.findViewById(R.id.no_wifi_enter);
            noWifiEnter.setOnClickListener(this);
        }
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // The back key and touches outside do not close the dialog; only the buttons call dismiss.
        setCancelable(false);
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_dialog_enter:
                Intent intent = new Intent();
                // An ACTION_VIEW intent with an http URI is resolved by whatever app handles web
                // links.
                intent.setAction("android.intent.action.VIEW");
                Uri content_uri_browsers = Uri.parse("http://www.vendor.example");
                intent.setData(content_uri_browsers);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.image_dialog_cancel:
            case R.id.no_wifi_enter:
                dismiss();
                break;
        }
    }

    public enum DialogType {
        NoWifi, SeeTreadmill
    }
}
