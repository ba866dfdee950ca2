/*
 * A full-width popup that shows the share_menu_list layout and passes each share button click on
 * to a ShareListener supplied by the caller. The constructor inflates the root view, sets up the
 * window around it, and then binds clicks through ButterKnife. The cancel button dismisses the
 * popup. The other buttons call the listener only when it is non-null, so with no listener they do
 * nothing.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;

public class SharePopupMenu extends PopupWindow {
	/**
	 * One callback per share button; the popup calls it and does not dismiss itself afterward.
	 */
	public interface ShareListener {
		void shareWeixinFriends();

		void shareWechat();

		void shareWeibo();

		void shareCopyUrl();

		void shareQQ();

		void shareQQZone();
	}

	private ShareListener mShareListener;
	private View mRootView;

	public SharePopupMenu(Context context, ShareListener listener) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the root's own layout parameters are not applied; the
		// window size is set in initViews.
		mRootView = layoutInflater.inflate(R.layout.share_menu_list, null);
		mShareListener = listener;
		initViews();
		// Must run after mRootView is assigned, because the generated binder finds the buttons
		// inside it.
		ButterKnife.bind(this, mRootView);
	}

	private void initViews() {
		setContentView(mRootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.ListDialog_AnimationStyle);// 设置动画
		// Gives the popup an opaque white background.
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		setBackgroundDrawable(dw);
	}

	@OnClick(R.id.cancel_button)
	public void cancelWindow(View v) {
		dismiss();
	}

	@OnClick(R.id.sina_weibo)
	public void shareWeibo(View v) {
		if (mShareListener != null) {
			mShareListener.shareWeibo();
		}
	}

	@OnClick(R.id.weixin)
	public void shareWechat(View v) {
		if (mShareListener != null) {
			mShareListener.shareWechat();
		}
	}

	@OnClick(R.id.weixin_friends)
	public void shareWeiwinFriends(View v) {
		if (mShareListener != null) {
			mShareListener.shareWeixinFriends();
		}
	}

	@OnClick(R.id.qq)
	public void shareQQ(View v) {
		if (mShareListener != null) {
			mShareListener.shareQQ();
		}
	}

	@OnClick(R.id.qq_zone)
	public void shareQQZone(View v) {
		if (mShareListener != null) {
			mShareListener.shareQQZone();
		}
	}

	@OnClick(R.id.copy_url)
	public void shareCopyUrl(View v) {
		if (mShareListener != null) {
			mShareListener.shareCopyUrl();
		}
	}
}
