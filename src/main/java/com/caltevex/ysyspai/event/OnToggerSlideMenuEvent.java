package com.caltevex.ysyspai.event;

/**
 * 通知主页侧边栏显示/收缩的事件
 */
public class OnToggerSlideMenuEvent {}
