/*
 * Carries a page number and a needRefresh flag, both set only through the constructor.
 */
package com.caltevex.ysyspai.event;

/**
 * 切换页面事件
 */
public class SwithPageEvent {

    public int page;
    public boolean needRefresh;

    public SwithPageEvent(int page, boolean needRefresh) {
        this.page = page;
        this.needRefresh = needRefresh;
    }
}
