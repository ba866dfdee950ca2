/*
 * Singleton that asks a ShareSDK platform for the signed-in user's profile, with the result
 * delivered to the given listener.
 */
package com.caltevex.ysyspai.commons;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 第三方登录：向平台请求用户信息(结果在listener的action 8)
 */
public class ThirdPartyLoginManager {
    private static final ThirdPartyLoginManager instance = new ThirdPartyLoginManager();

    public static ThirdPartyLoginManager instance() {
        return instance;
    }

    public void authorize(Platform platform, PlatformActionListener listener) {
        platform.setPlatformActionListener(listener);
        // A null account asks for the user's own profile.
        platform.showUser(null);
    }
}
