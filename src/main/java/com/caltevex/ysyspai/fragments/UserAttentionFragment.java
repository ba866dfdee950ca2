/*
 * Lists the users that a given user follows, page by page, in a pull-to-refresh RecyclerView.
 * onCreate reads the user id from the arguments, and initView binds the list, attaches the adapter
 * and starts a full refresh. Pulling down clears the rows and reloads page 1; pulling up requests
 * the next page and appends it. Each non-empty page is added to mDatas, shared by the adapter and
 * the row clicks, and the new total is posted on the bus. Tapping a row opens that user's member
 * space.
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
import com.caltevex.ysyspai.activities.MemberSpaceActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.module.MyAttentionItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我关注的人
 */
public class UserAttentionFragment extends MemberSpaceBaseFragment {

	/**
	 * Shared by the adapter, the row click handler and the request callback; it is only appended
	 * to or cleared.
	 */
	private List<MyAttentionItem> mDatas = new ArrayList<MyAttentionItem>();
	@Bind(R.id.recyclerview_myattention)
	public PullToRefreshRecyclerView mListView;
	/**
	 * Starts at 0, but doFullRefresh sets it to 1 before the first request, so page 1 is the first
	 * one asked for.
	 */
	private int currentPage = 0;
	private RecyclerView mRecyclerView;

	public static UserAttentionFragment newInstance(int userId) {
		UserAttentionFragment fragment = new UserAttentionFragment();
		Bundle args = new Bundle();
		args.putInt("user_id", userId);
		fragment.setArguments(args);
		return fragment;
	}

	private void parseArguments() {
		Bundle args = getArguments();
		// userId is not declared here, so it comes from the parent class; newInstance is what puts
		// user_id into the arguments.
		userId = args.getInt("user_id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseArguments();
	}

	@Override
	protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
		setContentView(inflater, R.layout.fragment_myattention);
		ButterKnife.bind(this, mContentView);
		initViews();
	}

	protected void initViews() {
		mRecyclerView = mListView.getRefreshableView();
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

		// BOTH enables pull-down (full refresh) and pull-up (next page) through mRefreshListener.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(mRefreshListener);
		// The parent's prepared flag is raised before the first load starts.
		mIsPrepared = true;
		doFullRefresh();
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@Bind(R.id.nickname)
		public TextView nickname;

		@Bind(R.id.img_usericon)
		public ImageView usericon;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// On a non-empty list the modulo leaves the position as it is: position 3 of 10 rows
			// gives row 3.
			MyAttentionItem attentionItem = mDatas.get(getLayoutPosition() % mDatas.size());
			Intent i = MemberSpaceActivity.newIntent(context, Integer.valueOf(attentionItem.id));
			startActivity(i);
		}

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

	@Override
	public void doFullRefresh() {
		// Rows are cleared and the adapter notified before the request, so old rows vanish at once
		// and page 1 is appended to an empty list.
		currentPage = 1;
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		refreshList();
	}

	public void refreshList() {
		mListView.setRefreshing();

		Map<String, Object> params = new HashMap<String, Object>();
		// The page is recorded at request time, and both callbacks roll back only while
		// currentPage still equals it. Example: loadNextPage raises 1 to 2 and page 2 comes back
		// empty, so currentPage returns to 1. If a full refresh has reset it to 1 in the meantime,
		// the value 2 no longer matches and nothing is taken back.
		params.put("page", currentPage);
		params.put("userid", userId);

		// Results arrive on the main thread because the callbacks change mDatas and the views.
		ApiClientFactory.getApiClientSingleton().myattentionusers(params)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
							// An empty or null page adds nothing and sends no count event, so the
							// earlier rows and count stay; the page number is taken back.
							List<MyAttentionItem> list = resultData.getResult();
							if (list != null && !list.isEmpty()) {
								mDatas.addAll(list);
								mAdapter.notifyDataSetChanged();
								// 2: attention count
								EBus.getBus().post(
										new UpdateMyspaceCountEvent(2, mDatas
												.size()));
							} else if (params.get("page").equals(currentPage)) {
								currentPage--;
							}
							// Ends the refresh indicator whether or not the page had rows.
							mListView.onRefreshComplete();
						},
						e -> {
							e.printStackTrace();
							// A failure takes back the page the same way an empty page does, and
							// also ends the indicator.
							if (params.get("page").equals(currentPage)) currentPage--;
							mListView.onRefreshComplete();
						});

	}

	private void loadNextPage() {
		// The page goes up before the request; refreshList takes it back if it fails or comes back
		// empty.
		currentPage++;
		refreshList();
		LogUtils.i("loadNextPage");
		// Ends the pull-up indicator right after the request starts; the response callback calls
		// it again when the page arrives.
		mListView.onRefreshComplete();
	}

	/**
	 * Row count follows mDatas, so the list shows exactly the pages loaded so far, and each row
	 * inflates myattention_item.
	 */
	private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<UserAttentionFragment.MyViewHolder>() {

		@Override
		public int getItemCount() {
			return mDatas.size();
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rootView = LayoutInflater.from(context).inflate(R.layout.myattention_item, parent, false);
			MyViewHolder holder = new MyViewHolder(rootView);
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			MyAttentionItem attentionItem = mDatas.get(position % mDatas.size());
			holder.nickname.setText(attentionItem.nickname);

			// The default icon is shown while the avatar loads and again if the load fails.
			Glide.with(context)
					.load(ApiClient.buildResourceUrl(attentionItem.usericon))
					.placeholder(R.drawable.default_user_icon)
					.error(R.drawable.default_user_icon)
					.centerCrop()
					.into(holder.usericon);
		}
	};

}
