package com.caltevex.sharesdk.tpl;

import java.util.HashMap;

public interface OnLoginListener {
    /**
     * 第三方登录回调
     * @param platform 平台名称
     * @param res 登录返回的数据
     */
    boolean onSignin(String platform, HashMap<String, Object> res);
    /**
     * Called with the collected user details; the boolean result is left to the caller to
     * interpret.
     */
    boolean onSignUp(UserInfo info);
}
