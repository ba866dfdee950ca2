/*
 * Holds the label text of one tag shown by TagView.
 */
package com.caltevex.ysyspai.widgets.tagview;

public class Tag {
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
