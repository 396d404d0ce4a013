/*
 * Shows an indeterminate progress dialog with an empty title and the app's wait message. The three
 * public overloads supply defaults (cancelable true, no listener) and all pass into one private
 * builder, which adapts the platform cancel callback to the small OnCancelListener interface.
 */
package com.fenlatia.xqiao.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenlatia.xqiao.R;

public class ProgressDialogUtil {
    public static ProgressDialog show(Context context) {
        return show(context, true, null);
    }

    public static ProgressDialog show(Context context, boolean cancelable) {
        return show(context, cancelable, null);
    }

    public static ProgressDialog show(Context context, OnCancelListener onCancelListener) {
        return show(context, true, onCancelListener);
    }

    /**
     * The isDialog flag is passed to ProgressDialog.show as its cancelable argument, so false
     * keeps back-press from cancelling the dialog.
     */
    private static ProgressDialog show(Context context, boolean isDialog, final OnCancelListener onCancelListener) {
        return ProgressDialog.show(
                context,
                "",
                context.getString(R.string.app_progress_dialog_wait),
                true, isDialog,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // A null listener is allowed; the cancel is then simply ignored.
                        if (onCancelListener != null) {
                            onCancelListener.onCanceled(dialogInterface);
                        }
                    }
                });
    }

    public interface OnCancelListener {
        void onCanceled(DialogInterface dialog);
    }
}
