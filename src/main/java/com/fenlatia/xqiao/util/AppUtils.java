/*
 * Collects stateless static helpers used across the app. They cover pixel and screen sizes, the
 * version name, Wi-Fi state and settings, dates, text splitting, bitmap capture and encoding,
 * coordinate conversion, and logout. Apart from logout, none of them changes stored data.
 */
package com.fenlatia.xqiao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static int dp2px(Context context, int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            // A failed package lookup yields the empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void openWirelessSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** 今天的日期，如 2018.05.21 */
    public static String getDate() {
        return getDate("yyyy.MM.dd");
    }

    public static String getDate(String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** 把 "入门:5公里" 这样的名字按分隔符分成多行显示 */
    public static String splitString(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // TextUtils.split treats separator as a regular expression, so characters such as . or |
        // need escaping. "入门:5公里" split on ":" becomes "入门\n5公里".
        return TextUtils.join("\n", TextUtils.split(str, separator));
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // When needRecycle is true the bitmap must not be used after this call. Compression
            // has already finished, so the byte array is unaffected.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** 截取当前界面，不含状态栏 */
    public static Bitmap captureWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible display frame starts just below the status bar, so its top is taken as the
        // status bar height.
        int statusBarHeight = frame.top;
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, as before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Crops off the top strip. For a window 1920 px tall with a top of 72, the result starts
        // at y 72 and is 1848 px tall.
        return Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(),
                bitmap.getHeight() - statusBarHeight);
    }

    /** 把没有加到界面上的 view 按屏幕宽度排版后画成图片 */
    public static Bitmap generateBitmap(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is forced to the screen width and the height is left unspecified, so the view
        // takes whatever height its content needs. layout must follow measure before draw, or the
        // view has no size to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 搜索结果的坐标换成地图的坐标 */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 退出登录：清除保存的 token、用户和本地数据，回到登录页（新的任务，清空返回栈）。
     * 任何线程都可调用（TokenAuthenticator 在 OkHttp 的线程上调用）。
     */
    public static void logout() {
        SharedPreferenceUtil.removeAll();
        RealmHelper.removeAll();
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, LoginActivity.class);
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
