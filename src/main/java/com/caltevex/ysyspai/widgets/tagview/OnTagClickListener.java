/*
 * Callback that receives a clicked Tag together with its int position.
 */
package com.caltevex.ysyspai.widgets.tagview;

public interface OnTagClickListener {

	void onTagClick(Tag tag, int position);

}
