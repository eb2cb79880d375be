/*
 * Wraps one private SharedPreferences file holding login state, subscription flags, a plan name, a
 * device token and the last latitude and longitude. Each put method opens an editor, writes one
 * key and calls commit, which writes to storage synchronously on the calling thread. Each get
 * method reads the same key and falls back to false or an empty string when the key was never
 * written.
 */
package com.valletro.questions.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {
    private SharedPreferences app_prefs;
    private Context context;
    private final String DATA_LOGIN = "data_login";

    /**
     * Opens the shared file once in private mode, and every accessor below reads and writes
     * through this one instance.
     */
    public PreferenceHelper(Context context) {

        app_prefs = context.getSharedPreferences("yanmo_android",
                Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Writes RELOAD true into the file named by pref rather than the shared file, opened with the
     * multi-process flag. Returns commit's result, which is true only if the write reached
     * storage.
     */
    public boolean reloadPreference(Context context, String pref) {

        SharedPreferences prefs = context.getSharedPreferences(pref,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return prefs.edit().putBoolean("RELOAD", true).commit();
    }

    public boolean getIsMonthlyAutoRenew() {
        return app_prefs.getBoolean("is_monthly_auto_renew", false);
    }

    public void putIsMonthlyAutoRenew(boolean mMonthlyAutoRenew) {
        Editor edit = app_prefs.edit();
        edit.putBoolean("is_monthly_auto_renew", mMonthlyAutoRenew);
        edit.commit();
    }

    public boolean getIsYearlyAutoRenew() {
        return app_prefs.getBoolean("is_yearly_auto_renew", false);
    }

    public void putIsYearlyAutoRenew(boolean mMonthlyAutoRenew) {
        Editor edit = app_prefs.edit();
        edit.putBoolean("is_yearly_auto_renew", mMonthlyAutoRenew);
        edit.commit();
    }

    /**
     * Reads the life-time key, which is the same key putIsOneTimeAutoRenew writes.
     */
    public boolean getIsOneTimeAutoRenew() {
        return app_prefs.getBoolean("is_life_time_auto_renew", false);
    }

    public void putIsOneTimeAutoRenew(boolean mMonthlyAutoRenew) {
        Editor edit = app_prefs.edit();
        edit.putBoolean("is_life_time_auto_renew", mMonthlyAutoRenew);
        edit.commit();
    }


    /**
     * Stores the date string as given under the expired-date key, with no format check.
     */
    public void putSubscriptionDate(String date) {
        Editor edit = app_prefs.edit();
        edit.putString("subscription_expired_date", date);
        edit.commit();
    }

    public void putSubsPlanName(String name) {
        Editor edit = app_prefs.edit();
        edit.putString("subscription_plan_name", name);
        edit.commit();
    }

    public String getSubsPlanName() {
        return app_prefs.getString("subscription_plan_name", "");
    }

    public void putIsLogin(boolean b) {

        Editor edit = app_prefs.edit();
        edit.putBoolean("is_logged_in", b);
        edit.commit();
    }

    public boolean getIsLogin() {
        return app_prefs.getBoolean("is_logged_in", false);
    }


    /**
     * Writes this flag independently of the three auto-renew flags.
     */
    public void putSubscribe(boolean b) {

        Editor edit = app_prefs.edit();
        edit.putBoolean("subscription", b);
        edit.commit();
    }
    public boolean isSubscribe() {
        return app_prefs.getBoolean("subscription", false);
    }

    public void putDeviceToken(String ps_token) {
        Editor edit = app_prefs.edit();
        edit.putString("device_token", ps_token);
        edit.commit();
    }

    public String getDeviceToken() {
        return app_prefs.getString("device_token", "");
    }

    /**
     * Keeps coordinates as strings, and the getters return "" when unset, so a caller that parses
     * them must handle the empty case first.
     */
    public void putCurrentLatitude(String latitude) {
        Editor edit = app_prefs.edit();
        edit.putString("lat", latitude);
        edit.commit();
    }

    public void putCurrentLongitude(String longitude) {
        Editor edit = app_prefs.edit();
        edit.putString("long", longitude);
        edit.commit();
    }

    public String getCurrentLatitude() {
        return app_prefs.getString("lat", "");
    }

    public String getCurrentLongitude() {
        return app_prefs.getString("long", "");
    }

    /**
     * Clears only the login flag, so subscription data, the device token and the coordinates stay
     * in the file.
     */
    public void onLogOut() {
        putIsLogin(false);
    }

}
