// Stand-in for ShareSDK's ShareSDK: one Platform per name; setAccount sets the account a platform's service answers with.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * Empty here, unlike ShareSDK, which initializes itself.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            platforms.put(name, p = new Platform(name));
        }
        return p;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /** 测试或启动时设置某平台授权后返回的账号 */
    public static void setAccount(String platformName, String userId, String userName, String userIcon) {
        getPlatform(platformName).account = new String[]{userId, userName, userIcon};
    }
}
