/*
 * Connects seven share-menu views to their SharePopupMenu handler methods. bind looks up each view
 * by id through the Finder and attaches a DebouncingOnClickListener that calls the matching method
 * on the target with the clicked view. findRequiredView fails when an id is absent, using the
 * description string in its error. unbind does nothing.
 */
package com.caltevex.ysyspai.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class SharePopupMenu$$ViewBinder<T extends SharePopupMenu> implements
		ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the handler and appears in the error if the view is missing.
		view = finder.findRequiredView(source, R.id.cancel_button,
				"method 'cancelWindow'");
		// Debouncing drops repeat clicks that arrive in quick succession, so one tap runs one
		// handler call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cancelWindow(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.sina_weibo,
				"method 'shareWeibo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareWeibo(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.weixin, "method 'shareWechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareWechat(p0);
			}
		});
		// The weixin_friends view goes to shareWeiwinFriends, spelled as the target declares it.
		view = finder.findRequiredView(source, R.id.weixin_friends,
				"method 'shareWeiwinFriends'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareWeiwinFriends(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.qq, "method 'shareQQ'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareQQ(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.qq_zone, "method 'shareQQZone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareQQZone(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.copy_url, "method 'shareCopyUrl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareCopyUrl(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
	}

}
