/*
 * Callback that receives a deleted Tag together with its int position.
 */
package com.caltevex.ysyspai.widgets.tagview;

public interface OnTagDeleteListener {
	void onTagDeleted(Tag t, int position);
}
