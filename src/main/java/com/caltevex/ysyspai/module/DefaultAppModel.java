/*
 * Implements AppModel on top of the app's default SharedPreferences, with one string key per
 * value. Every call fetches the default preferences from the stored Context, so a value written by
 * one method is visible to every later read. Saves use commit, which writes synchronously and
 * returns whether it succeeded. The location is stored as three string entries in one edit and
 * parsed back into doubles on read.
 */
package com.caltevex.ysyspai.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caltevex.ysyspai.commons.AppPreferenceUtils;

public class DefaultAppModel extends AppModel {
    /**
     * Every preferences lookup goes through this; only the constructor assigns it.
     */
    protected Context context = null;

    /**
     * Key names in the default preferences file; renaming one makes values saved under the old
     * name unreachable.
     */
    private static final String PREF_USERID = "app_userid";
    private static final String  PREF_USERNAME = "app_username";
    private static final String PREF_TOKEN = "app_token";
    private static final String PREF_LAST_LATITUDE = "app_last_latitude";
    private static final String PREF_LAST_LONGITUDE = "app_last_longitude";
    private static final String PREF_LAST_ADDR = "app_last_addr";

    private static final String PREF_USERPWD = "app_userpassword";
    private static final String PREF_PLATFORM = "app_platform";
    private static final String PREF_NICKNAME = "app_nickname";
    private static final String PREF_USERICON = "app_usericon";
    private static final String PREF_USERSIGNTEXT = "app_signtext";

    /**
     * Also passes the same Context to AppPreferenceUtils.init before the object is used.
     */
    public DefaultAppModel(Context ctx) {
        context = ctx;
        AppPreferenceUtils.init(context);
    }

    @Override
    public boolean saveUserId(String userid) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // commit blocks until the write finishes and returns false on failure, and that result is
        // handed straight back to the caller.
        return df.edit().putString(PREF_USERID,userid).commit();
    }

    @Override
    public String getUserId() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no id was saved, whereas most other getters here return
        // null.
        return df.getString(PREF_USERID,"");
    }

    @Override
    public boolean saveUsername(String username) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_USERNAME,username).commit();
    }

    @Override
    public String getUsername() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when never saved, as with the token, password, platform, nickname, icon and sign
        // text getters.
        return df.getString(PREF_USERNAME,null);
    }

    @Override
    public boolean saveToken(String token) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_TOKEN,token).commit();
    }

    @Override
    public String getToken() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_TOKEN,null);
    }

    @Override
    public boolean saveLastLocation(double latitude, double longitude, String addr) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences has no double type, so each coordinate is stored as its String.valueOf
        // text (31.5 becomes "31.5"), and all three entries go out in a single commit.
        return df.edit()
                .putString(PREF_LAST_LATITUDE,String.valueOf(latitude))
                .putString(PREF_LAST_LONGITUDE,String.valueOf(longitude))
                .putString(PREF_LAST_ADDR,addr)
                .commit();
    }

    @Override
    public double[] getLastLocation() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // Double.valueOf reads back exactly the text that saveLastLocation wrote; before any save
        // both keys fall back to "0.0", so the result is {0.0, 0.0}.
        return  new double[]{Double.valueOf(df.getString(PREF_LAST_LATITUDE,"0.0")),Double.valueOf(df.getString(PREF_LAST_LONGITUDE,"0.0"))};
    }

    @Override
    public String getLastAddr() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the string "0.0" when no address was saved, not to null or an empty
        // string.
        return df.getString(PREF_LAST_ADDR,"0.0");
    }

    @Override
    public String getUserPassword() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_USERPWD,null);
    }

    @Override
    public boolean saveUserPassword(String userPassword) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_USERPWD,userPassword).commit();
    }

    @Override
    public String getPlatform() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_PLATFORM,null);
    }

    @Override
    public boolean savePlatform(String platform) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_PLATFORM,platform).commit();
    }

    @Override
    public String getNickname() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_NICKNAME,null);
    }

    @Override
    public boolean saveNickname(String nickname) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_NICKNAME,nickname).commit();
    }

    @Override
    public String getUsericon() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_USERICON,null);
    }

    @Override
    public boolean saveUsericon(String usericon) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_USERICON,usericon).commit();
    }

    @Override
    public String getUserSignText() {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.getString(PREF_USERSIGNTEXT,null);
    }

    @Override
    public boolean saveUserSignText(String userSignText) {
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(context);
        return df.edit().putString(PREF_USERSIGNTEXT,userSignText).commit();
    }
}
