/*
 * Shows, in a pull-to-refresh list, the works one member has forwarded, loaded a page at a time,
 * and opens a work's detail screen when its cover is tapped. The member id comes from the fragment
 * arguments. Once the views are bound, the member's profile and page 1 are requested separately,
 * and both replies are handled on the main thread, where they fill member and mDatas and redraw
 * the adapter. Pulling down restarts at page 1, and pulling up appends the next page. currentPage
 * is the shared cursor: it moves forward before a request and steps back when that page comes back
 * empty or fails.
 */
package com.caltevex.ysyspai.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.RelativeDateFormat;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.module.MyforwardItem;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserforwardFragment extends MemberSpaceBaseFragment {
	@Bind(R.id.recyclerview_myforward)
	public PullToRefreshRecyclerView mListView;

	/**
	 * Rows in load order across all fetched pages. The adapter reads this list directly, so every
	 * change to it is followed by a notify call.
	 */
	private List<MyforwardItem> mDatas = new ArrayList<MyforwardItem>();
	private RecyclerView mRecyclerView;

	/**
	 * The last page requested, starting at 1. It can drop to 0 when a first page comes back empty,
	 * so the next pull-up asks for page 1 again.
	 */
	private int currentPage = 1;

	/** The member whose space this is; every row names them once loadMember has filled it. */
	private UserInfo member = new UserInfo();

	/**
	 * Stores the member id in the arguments bundle, which survives fragment recreation; onCreate
	 * reads it back.
	 */
	public static UserforwardFragment newInstance(int userId) {
		UserforwardFragment fragment = new UserforwardFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("user_id", userId);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads userId here so that the requests later sent from initViews carry it.
		parseArguments();
	}

	private void parseArguments() {
		userId = getArguments().getInt("user_id");
	}

	@Override
	protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
		setContentView(inflater, R.layout.fragment_myforward);
		// Binding must come before initViews, which dereferences mListView.
		ButterKnife.bind(this, mContentView);

		initViews();
	}

	protected void initViews() {
		mRecyclerView = mListView.getRefreshableView();

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);

		mRecyclerView.setLayoutManager(layoutManager);
		// mAdapter is set by a field initializer, so it already exists here even though it is
		// declared further down.
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

		// BOTH turns on both the pull-down and the pull-up gestures, which go to
		// mRefreshListener's two callbacks.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(mRefreshListener);

		mIsPrepared = true;
		// The profile and the first page are fetched independently. Whichever reply arrives
		// second, its notify call redraws the rows with both.
		loadMember();
		doFullRefresh();
	}

	private void loadMember() {
		Map<String, Object> params = new HashMap<>();
		params.put("userid", userId);
		ApiClientFactory.getApiClientSingleton().loadUserInfo(params).observeOn(AndroidSchedulers.mainThread())
				.subscribe(resultData -> {
							member = resultData.getResult();
							// Rebinds the visible rows so they pick up the member's nickname and
							// icon.
							mAdapter.notifyDataSetChanged();
						}, e -> e.printStackTrace());
	}

	@Override
	public void doFullRefresh() {
		// Resetting the page and emptying the list before the request makes page 1 land in an
		// empty list rather than after old rows.
		currentPage = 1;
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		refreshList();
	}

	public void refreshList() {
		// Shows the spinner for this request; each callback below ends it.
		mListView.setRefreshing();

		Map<String, Object> params = new HashMap<>();
		params.put("page", currentPage);
		params.put("userid", userId);

		ApiClientFactory.getApiClientSingleton().myReforwards(params).observeOn(AndroidSchedulers.mainThread())
				.subscribe(resultData -> {
							List<MyforwardItem> result = resultData.getResult();
							// An empty or null page leaves the list and count untouched and takes
							// the page number back, but still ends the refresh spinner.
							if (result != null && !result.isEmpty()) {
								mDatas.addAll(result);
								AppContext.instance().cacheUserworks(result);
								mAdapter.notifyDataSetChanged();
								// Posts the running total, not the page size: after pages of 10
								// and 7 it carries 17.
								EBus.getBus().post(new UpdateMyspaceCountEvent(1, mDatas.size()));
							} else if (params.get("page").equals(currentPage)) {
								currentPage--;
							}
							mListView.onRefreshComplete();

						}
				, e -> {
					e.printStackTrace();
					// The same guard applies on failure. A failed page 4 leaves currentPage at 3,
					// so the next pull-up retries page 4.
					if (params.get("page").equals(currentPage)) currentPage--;
					mListView.onRefreshComplete();
				});
	}

	private PullToRefreshBase.OnRefreshListener2<RecyclerView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
			doFullRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
			loadNextPage();
		}
	};

	private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<MyViewHolder>() {

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rootView = LayoutInflater.from(context).inflate(
					R.layout.myforward_item, parent, false);
			MyViewHolder mh = new MyViewHolder(rootView);
			return mh;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// RecyclerView only binds positions below getItemCount, which is mDatas.size(), so the
			// modulo leaves the position unchanged: 5 % 8 is 5.
			MyforwardItem item = mDatas.get(position % mDatas.size());

			// Every row shows this space's member as the one who forwarded, next to the original
			// author's details.
			holder.mynickname.setText(member.nickname);
			holder.forward.setText(item.msg);
			holder.time.setText("转发于" + RelativeDateFormat.format(item.createdat));
			holder.usernickname.setText(item.nickname);
			holder.txtPlaycount.setText(item.playcount);

			// Image paths pass through buildImageUrl and then buildResourceUrl. The default cover
			// shows while the image loads and if the load fails.
			Glide.with(context).load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item.thumbpath)))
					.placeholder(R.drawable.default_video_cover)
					.error(R.drawable.default_video_cover)
					.centerCrop()
					.into(holder.cover);

			// myIcon shows the space's member from loadMember, and userIcon shows the work's
			// author from the item, matching the two nicknames above.
			Glide.with(context).load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(member.usericon)))
					.placeholder(R.drawable.default_user_icon)
					.error(R.drawable.default_user_icon)
					.centerCrop()
					.into(holder.myIcon);
			Glide.with(context).load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item.usericon)))
					.placeholder(R.drawable.default_user_icon)
					.error(R.drawable.default_user_icon)
					.centerCrop()
					.into(holder.userIcon);
		}

		@Override
		public int getItemCount() {
			return mDatas.size();
		}
	};

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@Bind(R.id.img_cover)
		public ImageView cover;
		@Bind(R.id.usericon)
		public ImageView myIcon;
		@Bind(R.id.nickname)
		public TextView mynickname;
		@Bind(R.id.forward)
		public TextView forward;
		@Bind(R.id.time)
		public TextView time;
		@Bind(R.id.img_usericon)
		public ImageView userIcon;
		@Bind(R.id.txt_nickname)
		public TextView usernickname;
		@Bind(R.id.txtPlaycount)
		public TextView txtPlaycount;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Only the cover reacts to taps; the rest of the row has no click listener.
			cover.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getLayoutPosition gives the row's current place on screen, so the item opened
			// matches what the user tapped even while an adapter update is still pending.
			MyforwardItem item = mDatas.get(this.getLayoutPosition() % mDatas.size());

			Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
			context.startActivity(intent);
		}
	}

	private void loadNextPage() {
		// Advanced before the request so that refreshList sends the next page number. An empty or
		// failed reply steps it back.
		currentPage++;
		refreshList();
		LogUtils.i("loadNextPage");
		// Ends the spinner as soon as the request is sent rather than when the reply arrives.
		// refreshList's callbacks end it again when the reply lands.
		mListView.onRefreshComplete();
	}
}
