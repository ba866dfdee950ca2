/*
 * Shows the login dialog and sends the QQ, WeChat and Weibo buttons through ThirdPartyLoginManager
 * authorization, all sharing one listener, while the phone button opens PhoneSigninActivity. The
 * listener passes only user-info results to a Handler as messages. On a completed authorization
 * the handler reads the user's data from the platform, registers it through the API client, saves
 * the result locally, notifies the stored UILoginCallback and dismisses the dialog.
 * openLoginDialog must run before any result arrives, because it sets the callback and dialog
 * fields that the handler reads.
 */
package com.caltevex.ysyspai.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.PhoneSigninActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.ThirdPartyLoginManager;
import com.caltevex.ysyspai.fragments.dialog.LoginDialogFragment;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The handler field is created with the no-argument Handler constructor when the facade is built,
 * so it binds to that thread's Looper, and an instance must be created on a thread that has one.
 */
public class AppLoginFacade {
	/**
	 * Read by the handler on every outcome and skipped when null, so results that arrive before
	 * openLoginDialog reach nobody.
	 */
	UILoginCallback loginCallback;
	Context context;
	/**
	 * Kept only so a successful registration can dismiss the dialog; cancel and error paths leave
	 * it open.
	 */
	LoginDialogFragment loginDialog;

	public AppLoginFacade(Context context) {
		this.context = context;
	}

	public static AppLoginFacade newInstance(Context context) {
		return new AppLoginFacade(context);
	}

	/**
	 * Each call overwrites the stored callback and dialog, so a later call takes over the results
	 * of an authorization still in progress.
	 */
	public LoginDialogFragment openLoginDialog(FragmentManager fragmentManager, UILoginCallback callback) {
		loginCallback = callback;
		loginDialog = LoginDialogFragment.showDialog(fragmentManager, new LoginDialogFragment.DialogListener() {
			@Override
			public void onQQLogin() {
				Platform platform = ShareSDK.getPlatform(QQ.NAME);
				LogUtils.logFmt("ThirdPartyLoginManager onQQLogin");
				ThirdPartyLoginManager.instance().authorize(platform, mPlatformActionListener);
			}

			@Override
			public void onWeixinLogin() {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				LogUtils.logFmt("ThirdPartyLoginManager onWeixinLogin");
				ThirdPartyLoginManager.instance().authorize(wechat, mPlatformActionListener);
			}

			@Override
			public void onWeiboLogin() {
				Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				LogUtils.logFmt("ThirdPartyLoginManager onWeiboLogin");
				ThirdPartyLoginManager.instance().authorize(platform, mPlatformActionListener);
			}

			@Override
			public void onPhoneLogin() {
				// Phone login skips the callback entirely; its outcome is handled by the started
				// activity.
				Intent intent = new Intent(context, PhoneSigninActivity.class);
				context.startActivity(intent);
			}
		});
		return loginDialog;
	}

	/**
	 * 授权回调的处理
	 */
	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform plat, int action,
		                       HashMap<String, Object> res) {
			// only the user info action is handled
			if (action == Platform.ACTION_USER_INFOR) {
				// Packs the platform name and result map as an Object[]; the handler reads only
				// index 0 and looks the platform up again by name.
				Message msg = new Message();
				msg.what = MSG_AUTH_COMPLETE;
				msg.obj = new Object[]{plat.getName(), res};
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_ERROR);
			}
			// The stack trace is printed for every action, but only user-info errors notify the
			// UI.
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_CANCEL);
			}
		}
	};

	/**
	 * Message codes shared by the listener and the handler; they only need to be distinct.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;

	// Handles the authorization results and registers the third-party user
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_AUTH_COMPLETE: {
					Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
					Object[] objs = (Object[]) msg.obj;
					// User data comes from the platform's stored db, not from the res map sent in
					// the message.
					String platform = (String) objs[0];
					Platform pf = ShareSDK.getPlatform(context, platform);
					LogUtils.logFmt("platform[%s],sharesdk use_id[%s],sharesdk use_name[%s],sharesdk use_icon[%s]",
							platform, pf.getDb().getUserId()
							, pf.getDb().getUserName(), pf.getDb().getUserIcon());
					Map<String, Object> body = new HashMap<>();
					body.put("username", pf.getDb().getUserName());
					// The registration body always sends an empty password and sex fixed to "f",
					// whatever the platform reports.
					body.put("password", "");
					body.put("platform", platform);
					body.put("platformid", pf.getDb().getUserId());
					body.put("sex", "f");
					body.put("usericon", pf.getDb().getUserIcon());
					// map unwraps each response to its result payload, and observeOn delivers it
					// on the main thread so the dialog and callback are touched on the UI thread.
					Observable<RegisteUserInfoResult> observable = ApiClientFactory
							.getApiClientSingleton().userRegiste(body)
							.observeOn(AndroidSchedulers.mainThread())
							.map(resultData -> resultData.getResult());
					observable.subscribe((result) -> {
						// Saves the user locally before notifying, so the callback already sees
						// the stored login.
						result.saveLocalUesrInfo();
						if (loginCallback != null) {
							loginCallback.onLoginSuccess(result);
						}
						if (loginDialog != null) {
							loginDialog.dismiss();
						}
					}, (e) -> {
						e.printStackTrace();
						if (loginCallback != null) {
							loginCallback.onLoginFailed();
						}
					});

				}
				break;
				case MSG_AUTH_CANCEL: {
					Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
					if (loginCallback != null) {
						loginCallback.onLoginCanceled();
					}
				}
				break;
				case MSG_AUTH_ERROR: {
					Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
					if (loginCallback != null) {
						loginCallback.onLoginFailed();
					}
				}
				break;
			}

		}
	};

	public interface UILoginCallback {
		public void onLoginCanceled();

		public void onLoginFailed();

		public void onLoginSuccess(RegisteUserInfoResult result);
	}

	/**
	 * Gives empty cancel and failure handlers and leaves onLoginSuccess abstract, so a subclass
	 * only has to handle success.
	 */
	public static abstract class UISimpleLoginCallback implements UILoginCallback {
		@Override
		public void onLoginCanceled() {

		}

		@Override
		public void onLoginFailed() {

		}

	}
}
