/*
 * Abstract contract for storing and reading back the signed-in user's session and profile values
 * and the last known location; every save method reports success as a boolean.
 */
package com.caltevex.ysyspai.module;

public abstract class AppModel {
    public abstract boolean saveUserId(String userid);
    public abstract String getUserId();
    public abstract boolean saveUsername(String username);
    public abstract String getUsername();
    public abstract boolean saveToken(String token);
    public abstract String getToken();
    public abstract boolean saveLastLocation(double latitude,double longitude,String addr);
    /**
     * DefaultAppModel puts latitude at index 0 and longitude at index 1, the same order as the
     * arguments of saveLastLocation.
     */
    public abstract double[] getLastLocation();
    public abstract String getLastAddr();
    public abstract String getUserPassword();
    public abstract boolean saveUserPassword(String userPassword);
    public abstract String getPlatform();
    public abstract boolean savePlatform(String platform);
    public abstract String getNickname();
    public abstract boolean saveNickname(String nickname);
    public abstract String getUsericon();
    public abstract boolean saveUsericon(String usericon);
    public abstract String getUserSignText();
    public abstract boolean saveUserSignText(String userSignText);
}
