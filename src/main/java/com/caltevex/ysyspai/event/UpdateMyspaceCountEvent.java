/*
 * Carries a count together with the index it belongs to, both set at construction.
 */
package com.caltevex.ysyspai.event;

/**
 * 更新我的空间计数事件
 */
public class UpdateMyspaceCountEvent {

    public UpdateMyspaceCountEvent(int index, int count) {
        this.index = index;
        this.count = count;
    }
    public int index;
    public int count;
}
