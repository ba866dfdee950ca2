package com.caltevex.ysyspai.event;

/**
 * 用户已经登录事件
 */
public class OnUserLoginedEvent {}
