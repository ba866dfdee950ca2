// Stand-in for ShareSDK's PlatformDb: the account a platform holds once authorized.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
