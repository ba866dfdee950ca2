/*
 * Plain data holder for a tag's id, name and ishot string.
 */
package com.caltevex.ysyspai.module;

public class TagEntity {
    // tag的id
    public int id;
    // tag名称
    public String tag;
    public String ishot;
}
