/*
 * Keeps app settings and session values as key-value pairs in one private SharedPreferences file,
 * reached through the application instance. Every getter returns a fixed default when its key is
 * absent, so fresh installs and cleared files behave alike. Every setter writes with apply.
 * getUserId is the only accessor with a side effect: it logs the user out when no positive id is
 * stored.
 */
package com.fenlatia.xqiao.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;

public class SharedPreferenceUtil {
    /**
     * All keys live in this one file. Renaming it would make every getter see an empty store and
     * return its default.
     */
    private static final String SHAREDPREFERENCES_NAME = "xiaoqiao";
    private static final String TAG = "SharedPreferenceUtil";

    /**
     * Every accessor goes through this method, so all keys share one namespace.
     * MyApplication.getInstance() must already be set when any accessor runs.
     */
    public static SharedPreferences getAppSp() {
        return MyApplication.getInstance().getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears every key, including caller-named Wi-Fi keys. Afterward the getters return their
     * defaults; for example, getFirstUse and getFirstRun become true again and getUserId returns
     * 0.
     */
    public static void removeAll() {
        getAppSp().edit().clear().apply();
        LogUtil.d(TAG, "remove all from SharedPreference!");
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    public static String getToken() {
        return getAppSp().getString("token", "");
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a later
     * getToken in the same process already sees the new value.
     */
    public static void putToken(String token) {
        getAppSp().edit().putString("token", token).apply();
        LogUtil.d(TAG, "update token success");
    }

    public static void putInfoUrl(String url) {
        getAppSp().edit().putString("info_url", url).apply();
    }

    public static String getInfoUrl() {
        return getAppSp().getString("info_url", "");
    }

    public static void putCollectUrl(String url) {
        getAppSp().edit().putString("collect_url", url).apply();
    }

    public static String getCollectUrl() {
        return getAppSp().getString("collect_url", "");
    }

    public static void putHost(String host) {
        getAppSp().edit().putString("tcp_host", host).apply();
    }

    public static String getHost() {
        return getAppSp().getString("tcp_host", "");
    }

    public static void putLastRunInfoIndex(int last) {
        getAppSp().edit().putInt("last_run_index", last).apply();
    }

    public static int getLastRunInfoIndex() {
        return getAppSp().getInt("last_run_index", 0);
    }

    public static void putCurrentPlanDayIndex(int last) {
        getAppSp().edit().putInt("current_plan_day", last).apply();
    }

    public static int getCurrentPlanDayIndex() {
        return getAppSp().getInt("current_plan_day", 0);
    }

    public static void putCurrentPlanDays(int days) {
        getAppSp().edit().putInt("plan_days", days).apply();
    }

    public static int getCurrentPlanDays() {
        return getAppSp().getInt("plan_days", 0);
    }

    public static void putLastPlanId(int last) {
        getAppSp().edit().putInt("last_plan_id", last).apply();
    }

    public static int getLastPlanId() {
        return getAppSp().getInt("last_plan_id", 0);
    }

    public static void putLastDayId(int last) {
        getAppSp().edit().putInt("last_day_id", last).apply();
    }

    public static int getLastDayId() {
        return getAppSp().getInt("last_day_id", 0);
    }

    public static void putFirstUse(boolean first) {
        getAppSp().edit().putBoolean("first_use", first).apply();
    }

    /**
     * Defaults to true, so the flag reads true until putFirstUse(false) is stored.
     */
    public static boolean getFirstUse() {
        return getAppSp().getBoolean("first_use", true);
    }

    public static void putLastMode(int mode) {
        getAppSp().edit().putInt("last_mode", mode).apply();
    }

    public static int getLastMode() {
        return getAppSp().getInt("last_mode", 0);
    }

    public static void putLastSecond(int second) {
        getAppSp().edit().putInt("last_second", second).apply();
    }

    public static int getLastSecond() {
        return getAppSp().getInt("last_second", 0);
    }

    public static void putUserId(int id) {
        getAppSp().edit().putInt("user_id", id).apply();
    }

    /**
     * Treats a missing key (default 0) or any non-positive id as invalid and calls
     * AppUtils.logout. The value is still returned, so the caller receives 0 or the negative
     * number itself. For example, right after removeAll this logs an error, logs out and returns
     * 0.
     */
    public static int getUserId() {
        int result = getAppSp().getInt("user_id", 0);
        if (result <= 0) {
            LogUtil.e(TAG, "userEdit id can not be 0");
            AppUtils.logout();
        }
        return result;
    }

    public static void putUserAvatar(String avatar) {
        getAppSp().edit().putString("user_avatar", avatar).apply();
    }

    public static String getUserAvatar() {
        return getAppSp().getString("user_avatar", "");
    }

    public static void putLastInfoSort(int id) {
        getAppSp().edit().putInt("last_info_sort", id).apply();
    }

    public static int getLastInfoSort() {
        return getAppSp().getInt("last_info_sort", 0);
    }

    public static String getLastMac() {
        return getAppSp().getString("last_mac", "");
    }

    public static void putLastMac(String mac) {
        getAppSp().edit().putString("last_mac", mac).apply();
    }

    /**
     * The caller picks the key, and it shares the file with the fixed keys above. A caller key
     * equal to one of them, such as "token", reads and replaces that entry.
     */
    public static String getWifiPwd(String key) {
        return getAppSp().getString(key, "");
    }

    public static void putWifiPwd(String key, String pwd) {
        getAppSp().edit().putString(key, pwd).apply();
    }

    /**
     * Stored as an int flag, defaulting to 0 when unset.
     */
    public static int getIfDayOver() {
        return getAppSp().getInt("if_day_over", 0);
    }

    public static void putIfDayOver(int flag) {
        getAppSp().edit().putInt("if_day_over", flag).apply();
    }

    public static int getIfInfoOver() {
        return getAppSp().getInt("if_info_over", 0);
    }

    public static void putIfInfoOver(int flag) {
        getAppSp().edit().putInt("if_info_over", flag).apply();
    }

    public static void putLastDeviceName(String name) {
        getAppSp().edit().putString("last_device_name", name).apply();
    }

    public static String getLastDeviceName() {
        return getAppSp().getString("last_device_name", "");
    }

    public static void putFreeModeSpeed(int speed) {
        getAppSp().edit().putInt("free_mode_speed", speed).apply();
    }

    /**
     * The free-mode defaults differ per field (speed 2, time 3, calorie 1, distance 2). Each
     * applies until its put method stores a value.
     */
    public static int getFreeModeSpeed() {
        return getAppSp().getInt("free_mode_speed", 2);
    }

    public static void putFreeModeTime(int time) {
        getAppSp().edit().putInt("free_mode_time", time).apply();
    }

    public static int getFreeModeTime() {
        return getAppSp().getInt("free_mode_time", 3);
    }

    public static void putFreeModeCalorie(int calorie) {
        getAppSp().edit().putInt("free_mode_calorie", calorie).apply();
    }

    public static int getFreeModeCalorie() {
        return getAppSp().getInt("free_mode_calorie", 1);
    }

    public static void putFreeModeDistance(int distance) {
        getAppSp().edit().putInt("free_mode_distance", distance).apply();
    }

    public static int getFreeModeDistance() {
        return getAppSp().getInt("free_mode_distance", 2);
    }

    public static void putCityId(int city) {
        // Logs through the LogUtils library class, not the app's LogUtil used elsewhere in this
        // class.
        LogUtils.d("put city id: " + city);
        getAppSp().edit().putInt("city_id", city).apply();
    }

    public static int getCityId() {
        return getAppSp().getInt("city_id", 0);
    }

    public static void putAdCode(int ad) {
        getAppSp().edit().putInt("ad_code", ad).apply();
    }

    public static int getAdCode() {
        return getAppSp().getInt("ad_code", 0);
    }

    /**
     * Returns true until putFirstRun has been called.
     */
    public static boolean getFirstRun() {
        return getAppSp().getBoolean("first_run", true);
    }

    /**
     * Takes no argument and always stores false. getFirstRun then stays false until removeAll
     * clears the file.
     */
    public static void putFirstRun() {
        getAppSp().edit().putBoolean("first_run", false).apply();
    }

    /**
     * Returns an empty string when no session id is stored.
     */
    public static String getSessionId() {
        return getAppSp().getString("session_id", "");
    }

    public static void putSessionId(String value) {
        getAppSp().edit().putString("session_id", value).apply();
    }

    public static void putModel(String model) {
        getAppSp().edit().putString("model", model).apply();
    }

    public static String getModel() {
        return getAppSp().getString("model", "");
    }
}
