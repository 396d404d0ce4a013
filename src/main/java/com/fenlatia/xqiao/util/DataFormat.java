/*
 * Turns raw numeric values into display strings: pace as minutes and seconds, seconds as hh:mm:ss,
 * tenths as decimals, metres as kilometres, and string resources filled with arguments.
 */
package com.fenlatia.xqiao.util;

import android.support.annotation.StringRes;

import com.fenlatia.xqiao.app.MyApplication;

import java.util.Locale;

public class DataFormat {
    //d'm"/km
    public static String getFormatSpeedAllocation(double p) {
        // For p = 5.75, mins is 5 and the fraction 0.75 gives 45 seconds, so the output is 05'45".
        // The seconds are truncated, so 5.999 gives 05'59".
        int mins = (int) p;

        double second = mins;
        second = p - second;
        return String.format(Locale.getDefault(), "%02d",
                mins)+ "'" + String.format(Locale.getDefault(), "%02d",
                (int) (second * 60)) + "\"";
    }

    /**
     * 格式化处理时间为**:00:00
     */
    public static String getFormatTime(int time) {
        // 3725 seconds gives 1 h, 2 min and 5 s, so "01:02:05". Hours are not capped, so 360000
        // seconds gives "100:00:00".
        int pastHour = time / 3600;
        int pastMinute = time % 3600 / 60;
        int pastSeconds = time % 3600 % 60 ;

        return String.format(Locale.getDefault(), "%02d", pastHour)
                + ":" + String.format(Locale.getDefault(), "%02d", pastMinute)
                + ":" + String.format(Locale.getDefault(), "%02d", pastSeconds);
    }

    public static String getFormatSPeed(int speed) {
        // The value is in tenths: 123 gives "12.3" and 120 gives "12.0".
        return String.valueOf(speed / 10F);
    }

    // m(15586) => km(15.59)
    public static String getFormatMileage(int mileage) {
        if (mileage == 0) {
            return "0.00";
        }
        // 15586 gives 15.586, times 100 is 1558.6, which rounds to 1559 and divides back to 15.59.
        // A float keeps no trailing zeros, so 1000 gives "1.0", not the "0.00" style of the zero
        // case.
        return String.valueOf((float)Math.round(mileage / 1000F * 100) / 100);
    }

    /**
     * String.format without a Locale uses the default locale for the arguments.
     */
    public static String formatString(@StringRes int id, Object... args) {
        return String.format(MyApplication.getInstance().getResources()
                .getString(id), args);
    }
}
