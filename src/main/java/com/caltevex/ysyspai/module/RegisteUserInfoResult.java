/*
 * Registration response; saveLocalUesrInfo pushes its token and user fields into the AppContext
 * singleton.
 */
package com.caltevex.ysyspai.module;

import com.caltevex.ysyspai.core.AppContext;

public class RegisteUserInfoResult {
    public String token;
    public UserInfo user;

    public void saveLocalUesrInfo() {
        AppContext appContext = AppContext.instance();
        appContext.setToken(token);
        // user must be non-null, or this throws after setToken has already run.
        appContext.setUserId(user.id);
        appContext.setUserName(user.username);
        appContext.setNickname(user.nickname);
        appContext.setPlatform(user.platform);
        appContext.setUsericon(user.usericon);
        appContext.setUserPassword(user.password);
    }
}
