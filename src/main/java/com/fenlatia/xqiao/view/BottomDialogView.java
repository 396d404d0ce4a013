/*
 * Wraps an AlertDialog as a full-width bottom sheet of four share actions. beginBottomDialog shows
 * the dialog, then restyles its window, swaps in the share layout and routes taps on the four
 * buttons to this object. onClick forwards each tap to the OnClickListener given to setOnclick and
 * then cancels the dialog, so that listener must be set before the sheet is tapped.
 */
package com.fenlatia.xqiao.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlatia.xqiao.R;

public class BottomDialogView implements View.OnClickListener{
    private Activity mActivity;
    private AlertDialog mDialog;
    private OnClickListener clickListener;
    public BottomDialogView(Activity activity){
        mActivity = activity;
        // The dialog is created but not shown; its window is configured only after
        // beginBottomDialog calls show().
        mDialog = new AlertDialog.Builder(activity).create();
    }
    public static BottomDialogView create(Activity activity){
        return new BottomDialogView(activity);
    }
    public void beginBottomDialog(){
        // show() runs first so the dialog's own content is already installed when setContentView
        // replaces it with the share layout.
        mDialog.show();
        Window window=mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_stop_run_share);
            window.setGravity(Gravity.BOTTOM);//底部显示
            window.setWindowAnimations(R.style.MyDialog);//添加动画
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams=window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment, not OR, replaces every existing window flag with dim-behind alone.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//使dialog能有背景变暗
            window.setAttributes(layoutParams);
        }
        //分享事件
        window.findViewById(R.id.iv_run_weixin_friend).setOnClickListener(this);
        window.findViewById(R.id.iv_run_weixin_circle).setOnClickListener(this);
        window.findViewById(R.id.iv_run_do_clock).setOnClickListener(this);
        window.findViewById(R.id.iv_share_cancel).setOnClickListener(this);
    }
    public void shutDownDialog(){
        // Cancels only a dialog that is showing, so calling this twice, or before the first show,
        // does nothing.
        if (mDialog != null && mDialog.isShowing()){
            mDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the four buttons calls its listener method first and closes the sheet
        // afterwards; any other view id is ignored.
        int id = view.getId();
        if (id == R.id.iv_run_weixin_friend){
            clickListener.clickShareFriend();
            shutDownDialog();
        } else if (id == R.id.iv_run_weixin_circle){
            clickListener.clickShareCircle();
            shutDownDialog();
        } else if (id == R.id.iv_run_do_clock){
            clickListener.doClock();
            shutDownDialog();
        } else if (id == R.id.iv_share_cancel){
            clickListener.cancel_share();
            shutDownDialog();
        }
    }

    public void setOnclick(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface OnClickListener{
        void clickShareFriend();
        void clickShareCircle();
        void doClock();
        void cancel_share();
    }
}
