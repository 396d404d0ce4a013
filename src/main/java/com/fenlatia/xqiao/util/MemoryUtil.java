/*
 * Hides the soft keyboard and clears the focus of an activity's focused view. It does nothing when
 * there is no input method service or no focused view.
 */
package com.fenlatia.xqiao.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class MemoryUtil {
    /** 输入法持有最后获得焦点的 view，退出界面时释放，避免 Activity 泄漏 */
    public static void releaseInputMethodManagerFocus(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            activity.getCurrentFocus().clearFocus();
        }
    }
}
