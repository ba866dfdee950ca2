/*
 * Runs the side menu: it shows the logged-in user's avatar and nickname, switches the button
 * between login and logout, and opens other screens. Each action reads the login state from the
 * AppContext singleton at that moment, and onResume redraws the header from it. The friend and
 * message entries need a login and otherwise open the login dialog, whose success asks the main
 * activity to refresh. The home entry only posts a bus event. initView must run first, because it
 * binds the views and creates the image loader that the later calls use.
 */
package com.caltevex.ysyspai.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.FeedbackActivity;
import com.caltevex.ysyspai.activities.FindFriendActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MessageActivity;
import com.caltevex.ysyspai.activities.SettingActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.VolleyUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.AppLoginFacade;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.OnToggerSlideMenuEvent;
import com.caltevex.ysyspai.event.OnUserLoginedEvent;
import com.caltevex.ysyspai.fragments.dialog.LoginDialogFragment;
import com.caltevex.ysyspai.fragments.dialog.MessageDialogFragment;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.widgets.CircleNetworkImageView;
import com.caltevex.ysyspai.widgets.DrawableCenterTextView;

/**
 * 侧边菜单
 */
public class SlidingMenuFragment extends BaseFragment {

	/**
	 * Filled from a URL when logged in, and reset to the default icon by checkLoginStatus when
	 * logged out.
	 */
	@Bind(R.id.usericon)
	public CircleNetworkImageView userfaceIv;

	@Bind(R.id.nickname)
	public TextView nicknameTv;

	@Bind(R.id.button_login)
	public DrawableCenterTextView buttonLogin;

	LoginDialogFragment loginDialog;

	/**
	 * Set in initViews; updateUserInfo needs it to load the avatar URL.
	 */
	private ImageLoader imageLoader;

	public static SlidingMenuFragment newInstance() {
		return new SlidingMenuFragment();
	}

	@Override
	protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
		setContentView(inflater, R.layout.fragment_slidingmenu_layout);
		// Fills the @Bind fields through the generated binder, which also attaches the @OnClick
		// handlers below.
		ButterKnife.bind(this, mContentView);
		initViews();
	}

	private void initViews() {
		imageLoader = VolleyUtils.getInstance(getActivity()).getImageLoader();
	}

	@Override
	public void onResume() {
		super.onResume();
		// updateUserInfo fills the views and the button text only when logged in; checkLoginStatus then
		// sets the button text and, when logged out, resets the nickname and icon to defaults.
		updateUserInfo();
		checkLoginStatus();
	}

	/**
	 * Sets the button text for either state, but resets the nickname and icon only on logout,
	 * because updateUserInfo fills them in the logged-in case.
	 */
	private void checkLoginStatus() {
		if (AppContext.instance().isAppLogined()) {
			buttonLogin.setText("退出登录");
		} else {
			buttonLogin.setText("登录");
			nicknameTv.setText("未登录");
			userfaceIv.setImageResource(R.drawable.default_user_icon);
		}
	}

	@OnClick(R.id.txt_home)
	public void openHome(View view) {
		// Starts no activity; it posts a slide-menu event on the bus for whoever listens.
		EBus.getBus().post(new OnToggerSlideMenuEvent());
	}

	@OnClick(R.id.txt_findfriend)
	public void openFindFriend(View view) {
		// Logged-out users get the login dialog instead of the screen; feedback and settings below
		// skip this check.
		if (AppContext.instance().isAppLogined()) {
			context.startActivity(new Intent(context, FindFriendActivity.class));
		} else {
			openLogin();
		}
	}

	@OnClick(R.id.txt_message)
	public void openMessage(View view) {
		if (AppContext.instance().isAppLogined()) {
			context.startActivity(new Intent(context, MessageActivity.class));
		} else {
			openLogin();
		}
	}

	@OnClick(R.id.txt_feedback)
	public void openFeedback(View view) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	@OnClick(R.id.txt_setting)
	public void openSetting(View view) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	@OnClick({ R.id.usericon, R.id.button_login })
	public void loginout(View view) {
		// When logged in, an avatar tap does nothing and only the button asks to confirm logout.
		// When logged out, either view opens the login dialog.
		if (AppContext.instance().isAppLogined()) {
			if (view.getId() == R.id.button_login) {
				MessageDialogFragment.showDialog("提示", "您是否要退出?", getFragmentManager(),
						new MessageDialogFragment.DialogListener() {

							@Override
							public void onCancel() {
							}

							@Override
							public void onConfirm() {
								// Logs out first, so checkLoginStatus then sees the logged-out
								// state and resets the header.
								AppContext.instance().appLogout();
								checkLoginStatus();
							}
						});
			}
		} else {
			openLogin();
		}
	}

	/**
	 * Does nothing when logged out. The shown nickname falls back to the user name when the stored
	 * nickname is null or empty.
	 */
	public void updateUserInfo() {
		if (AppContext.instance().isAppLogined()) {
			String usericon = AppContext.instance().getUsericon();
			String userid = AppContext.instance().getUserId();
			LogUtils.logFmt("userid[%s],usericon[%s]", userid, usericon);
			userfaceIv.setImageUrl(ApiClient.buildImageUrl(usericon), imageLoader);
			String nickname = AppContext.instance().getNickname();
			nicknameTv.setText(TextUtils.isEmpty(nickname) ? AppContext.instance().getUserName() : nickname);
			buttonLogin.setText("退出登录");
		}
	}

	void openLogin() {
		AppLoginFacade.newInstance(context).openLoginDialog(getFragmentManager(),new AppLoginFacade.UISimpleLoginCallback(){
			@Override
			public void onLoginSuccess(RegisteUserInfoResult loginSuccessResult) {
				// If no main activity is registered in AppContext, nothing is refreshed after
				// login.
				MainActivity mainActivity = AppContext.instance().mainActivity;
				if (mainActivity != null) {
					mainActivity.refreshLoginStatus(new OnUserLoginedEvent());
				}
			}
		});

	}

}
