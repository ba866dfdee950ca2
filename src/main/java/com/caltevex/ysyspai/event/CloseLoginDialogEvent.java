package com.caltevex.ysyspai.event;

/**
 * 通知关闭登陆框事件
 */
public class CloseLoginDialogEvent {}
