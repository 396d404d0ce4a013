/*
 * Builds and shows two-button alert dialogs whose button clicks go to a DialogCallBack, and builds
 * an unshown loading dialog that carries a message. showInfo, showWarn and showError all take the
 * same info title string and fill in the app's confirm and cancel labels through the private show.
 * That show passes everything on to the public overload.
 */
package com.fenlatia.xqiao.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenlatia.xqiao.R;

public class AlertDialogUtil {
    /**
     * Must not be null: both button listeners call it without a check, so a null callback throws
     * when a button is clicked.
     */
    public interface DialogCallBack {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    public static void showInfo(Context context, String content, final DialogCallBack dialogCallBack) {
        String title = context.getString(R.string.app_dialog_title_info);
        show(context, title, content, dialogCallBack);
    }

    private static void show(Context context, String title, String content, final DialogCallBack dialogCallBack) {
        String positiveText = context.getString(R.string.app_confirm);
        String negativeText = context.getString(R.string.app_cancel);
        show(context, title, content, positiveText, negativeText, dialogCallBack);
    }

    /**
     * The dialog is created and shown at once, and no reference comes back, so only the buttons or
     * the default cancel behaviour can close it.
     */
    public static void show(Context context, String title, String content, String positiveText,
                            String negativeText, final DialogCallBack dialogCallBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogCallBack.onPositiveClicked();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogCallBack.onNegativeClicked();
                    }
                })
                .create()
                .show();
    }

    /**
     * Uses the same title string and labels as showInfo, so the two produce the same dialog.
     */
    public static void showWarn(Context context, String content, final DialogCallBack dialogCallBack) {
        String title = context.getString(R.string.app_dialog_title_info);
        show(context, title, content, dialogCallBack);
    }

    /**
     * 弹出错误提示框
     */
    public static void showError(Context context, String content, final DialogCallBack dialogCallBack) {
        String title = context.getString(R.string.app_dialog_title_info);
        show(context, title, content, dialogCallBack);
    }

    /**
     * 创建带提示文字的加载Dialog（不会自动显示）
     *
     * @param context 上下文
     * @param content 显示内容
     * @return Dialog 返回创建好的Dialog
     */
    public static Dialog showDialog(Context context, String content) {
        // The caller owns the returned dialog and must call show and dismiss itself. The builder's
        // default leaves it cancelable with the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_progressbar, null);
        TextView tvMsg = dialogView.findViewById(R.id.loading_msg);
        tvMsg.setText(content);

        builder.setView(dialogView);

        return builder.create();

    }

}
