package com.caltevex.sharesdk.tpl;

/**
 * 注册时收集的用户资料 (OnLoginListener.onSignUp 的参数)
 */
public class UserInfo {
}
