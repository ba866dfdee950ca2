/*
 * Shows one member's space: a header with avatar, nickname and sign loaded from the server, and
 * four pager tabs, each a fragment built for the same user id. onCreate reads the user id and
 * makes the four fragments, and initViews then attaches the pager and indicator and starts the
 * user-info request. While resumed, the activity listens on the event bus for count updates. Each
 * update sets one tab's number and redraws the indicator titles.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.TabPageIndicator;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.fragments.UserAttentionFragment;
import com.caltevex.ysyspai.fragments.UserWorkFragment;
import com.caltevex.ysyspai.fragments.UserfansFragment;
import com.caltevex.ysyspai.fragments.UserforwardFragment;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class MemberSpaceActivity extends BaseActivity {

	@Bind(R.id.myspace_pager)
	public ViewPager mViewPager;
	@Bind(R.id.indicator)
	public TabPageIndicator mTabPageIndicator;

	@Bind(R.id.img_usericon)
	public ImageView usericon;
	@Bind(R.id.txt_nickname)
	public TextView txtNickname;
	@Bind(R.id.txt_sign)
	public TextView txtSign;

	/**
	 * TabTitleResId, mFragments and sum are indexed together by tab position, so all three must
	 * keep four entries in the same order.
	 */
	private final int TabTitleResId[] = { R.string.str_work,
			R.string.str_forward, R.string.str_attention, R.string.str_fans };
	private Fragment[] mFragments = new Fragment[4];
	private int[] sum = { 0, 0, 0, 0 };
	
	/**
	 * Stays 0 when the intent carries no "user_id" extra.
	 */
	private int mUserId=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_memberspace);

		parseIntent();
		
		// Every fragment gets the same user id, so parseIntent must run before these lines.
		mFragments[0] = UserWorkFragment.newInstance(mUserId);
		mFragments[1] = UserforwardFragment.newInstance(mUserId);
		mFragments[2] = UserAttentionFragment.newInstance(mUserId);
		mFragments[3] = UserfansFragment.newInstance(mUserId);
	}

	@Override
	protected void initViews() {
		MyPageAdapter mMyPageAdapter = new MyPageAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(mMyPageAdapter);
		mTabPageIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);

		loadUserInfo();
	}

	/**
	 * 
	 * @param context
	 * @param userid
	 *            此人的userId
	 * @return
	 */
	public static Intent newIntent(Context context, int userid) {
		Intent intent = new Intent(context, MemberSpaceActivity.class);

		intent.putExtra("user_id", userid);
		
		return intent;
	}
	
	private void parseIntent(){
		mUserId=getIntent().getIntExtra("user_id", 0);
	}

	@OnClick(R.id.titleLeft)
	public void onBackPress(View view) {
		finish();
	}

	void loadUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", mUserId);

		// The result is observed on the main thread so fillUserInfo can touch views; errors are
		// only printed.
		ApiClientFactory.getApiClientSingleton().loadUserInfo(params)
				.observeOn(AndroidSchedulers.mainThread())
				.map(result -> result.getResult())
				.subscribe(userinfo -> fillUserInfo(userinfo),
						e -> e.printStackTrace());
	}

	private void fillUserInfo(UserInfo userinfo) {
		Glide.with(context)
				.load(ApiClient.buildImageUrl(userinfo.usericon))
				.placeholder(R.drawable.default_user_icon)
				.error(R.drawable.default_user_icon).centerCrop()
				.into(usericon);

		String nickname = userinfo.nickname;
		String userSignText = userinfo.signtext;

		// An empty nickname falls back to this member's user name.
		txtNickname.setText(TextUtils.isEmpty(nickname) ? userinfo.username : nickname);
		// An empty sign shows a fixed default text.
		txtSign.setText(TextUtils.isEmpty(userSignText) ? "这家伙很懒,什么都没有留!"
				: userSignText);
	}

	public void updateCount(int index, int count) {
		// The index wraps modulo four, e.g. index 5 updates tab 1; the indicator then rebuilds its
		// titles from sum.
		sum[index % sum.length] = count;
		mTabPageIndicator.notifyDataSetChanged();
	}

	private class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			int tabIndex = position % TabTitleResId.length;
			// A title is the tab string followed by "x" and the count, e.g. a count of 3 ends the
			// title in "x3".
			return getResources().getString(TabTitleResId[tabIndex]) + "x"
					+ String.valueOf(sum[tabIndex]);
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because registration runs only from onResume to onPause, count events reach this page
		// only while it is in the foreground.
		EBus.getBus().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EBus.getBus().unregister(this);
	}

	/**
	 * The bus calls this for each UpdateMyspaceCountEvent; it logs the index and count, then
	 * updates that tab.
	 */
	@Subscribe
	public void onUpdateMyspaceCountEvent(UpdateMyspaceCountEvent e) {
		LogUtils.logFmt(
				"MyspaceFragment--OTTO--onUpdateMyspaceCountEvent[index[%d],count[%d]]",
				e.index, e.count);
		updateCount(e.index, e.count);
	}
}
