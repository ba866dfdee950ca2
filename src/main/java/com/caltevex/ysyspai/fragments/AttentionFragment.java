/*
 * Shows a pull-to-refresh list of works returned by attentionUserWorkData, loaded page by page.
 * Tapping a row opens the work, tapping its icon opens the author's space, and tapping its counter
 * likes or unlikes the work. Pulling down resets to page 1 and reloads, while pulling up asks for
 * the next page. Each response is appended to mDatas on the main thread. A row's like state lives
 * in the counter's tag, 1 for liked and 0 for not. The tag is set at bind time from the app-wide
 * liked-works cache and flipped only after a request returns a non-negative code.
 */
package com.caltevex.ysyspai.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.MemberSpaceActivity;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.data.ResultData;
import com.caltevex.ysyspai.data.ResultListData;
import com.caltevex.ysyspai.module.AttensionItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 关注界面
 */
public class AttentionFragment extends BaseFragment {

    /**
     * Bound in initView by ButterKnife.bind. Its refreshable view is the RecyclerView that shows
     * the rows.
     */
    @Bind(R.id.recyclerview_attention) public PullToRefreshRecyclerView mListView;

    /**
     * Rows in the order the pages arrived. The adapter and every view holder read from this one
     * list, and it is changed only on the main thread.
     */
    private List<AttensionItem> mDatas = new ArrayList<>();
    private AttentionListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ApiClient mApiClient;
    /**
     * 1-based page number sent as "page"; reset to 1 by every full refresh, and taken back when
     * the page asked for fails or comes back empty.
     */
    private int currentPage = 1;

    /**
     * Creates the fragment with no arguments; the first load starts from initViews.
     */
    public static AttentionFragment newInstance() {
        AttentionFragment f = new AttentionFragment();
        return f;
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout must be inflated into mContentView before ButterKnife.bind, or mListView
        // cannot be found.
        setContentView(inflater, R.layout.fragment_attention);
        ButterKnife.bind(this, mContentView);

        initViews();
    }

    protected void initViews() {
        mApiClient = ApiClient.getInstance(context);
        mAdapter = new AttentionListAdapter();

        // The pull-to-refresh wrapper owns the RecyclerView, so the layout manager, adapter and
        // divider go on that inner view.
        mRecyclerView = mListView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // BOTH enables pull-down and pull-up. mRefreshListener maps them to a full refresh and to
        // the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);

        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        // Clearing and notifying before the request removes the old rows at once, so the reply for
        // page 1 is appended to an empty list.
        currentPage = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        // Shows the spinner for this request; onListLoaded and onListLoadFailed close it.
        mListView.setRefreshing();
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage) ;

        // Results are delivered on the main thread because both callbacks touch mDatas and the
        // views.
        ApiClientFactory.getApiClientSingleton().attentionUserWorkData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onListLoaded(data),
                        throwable -> onListLoadFailed(throwable));
    }

    /**
     * Appends rather than replaces, so pages accumulate in mDatas in request order. An empty or
     * null page changes nothing but takes currentPage back, so the next pull-up asks for that
     * page again.
     */
    final void onListLoaded(ResultListData<AttensionItem> data) {
        List<AttensionItem> result = data.getResult();
        if (result != null && !result.isEmpty()) {
            mDatas.addAll(result);
            AppContext.instance().cacheUserworks(result);
            mAdapter.notifyDataSetChanged();
        } else {
            currentPage--;
        }
        // Runs on both branches, so the spinner opened by refreshList closes whether or not rows
        // arrived.
        mListView.onRefreshComplete();
    }

    /**
     * Errors are dropped; the indicator is reset and currentPage taken back, so the next pull-up
     * asks for the failed page again.
     */
    final void onListLoadFailed(Throwable e) {
        currentPage--;
        mListView.onRefreshComplete();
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

    private void loadNextPage() {
        // currentPage is raised before the request so the new value is the one sent. For example,
        // at page 2 a pull-up sends page 3, and an empty reply takes it back to 2.
        currentPage += 1 ;
        refreshList();
        LogUtils.i("loadNextPage");
        // This runs right after the request is sent, so the pull-up indicator closes without
        // waiting for the reply; onListLoaded calls it again later.
        mListView.onRefreshComplete();
    }

    /**
     * Shows one row per entry of mDatas and draws each row's like state from the liked-works
     * cache.
     */
    private class AttentionListAdapter extends RecyclerView.Adapter<AttensionViewHolder> {


        @Override
        public AttensionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.attension_item_layout, parent, false);
            return new AttensionViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(AttensionViewHolder holder, int position) {
            // getItemCount is mDatas.size(), so position is below the size and the modulo leaves
            // it unchanged, e.g. 4 % 10 = 4.
            AttensionItem item = mDatas.get(position % mDatas.size());
            holder.txtTitle.setText(item.title);
            holder.txtTime.setText(item.createdat);
            // Empty counts show as 0, and a blank nickname falls back to the username.
            holder.txtWatchcount.setText(TextUtils.isEmpty(item.watchcount) ? "0" : item.watchcount);

            String nickname = TextUtils.isEmpty(item.nickname) ? item.username : item.nickname;
            holder.txtNickname.setText(nickname);
            holder.txtLikecount.setText(TextUtils.isEmpty(item.likecount) ? "0" : item.likecount);

            // Both images show their default drawable while loading and if the load fails.
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.imgUsericon);

            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.thumbpath))
                    .placeholder(R.drawable.default_video_cover)
                    .error(R.drawable.default_video_cover)
                    .centerCrop()
                    .into(holder.imgCover);

            // 更新用户的作品是否被自己点赞
            int userWorkId = Integer.valueOf(item.id);
            // The tag set here is what addLike reads: 1 makes a tap send a cancel request, and 0
            // makes it send an add request. Ids of zero or below always get tag 0.
            if (userWorkId > 0) {
                boolean isLiked = AppContext.instance().checkExistUserLikeWorks(userWorkId);
                holder.txtLikecount.setTag((isLiked ? 1 : 0));
                holder.txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, isLiked ? R.drawable.main_like_big_pressed :R.drawable.main_like_big_normal), null, null, null);
            } else {
                holder.txtLikecount.setTag(0);
                holder.txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.main_like_big_pressed), null, null, null);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Holds one row's views. A tap on the row opens the work, and ButterKnife.bind wires the
     * separate icon and like-counter taps.
     */
    class AttensionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_usericon) public ImageView imgUsericon;
        @Bind(R.id.txt_nickname) public TextView txtNickname;
        @Bind(R.id.txt_time) public TextView txtTime;
        @Bind(R.id.txt_watchcount) public TextView txtWatchcount;
        @Bind(R.id.img_cover) public ImageView imgCover;
        @Bind(R.id.txt_title) public TextView txtTitle;
        @Bind(R.id.txt_favcount) public TextView txtLikecount;

        public AttensionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row opens the work. The icon and counter have their own listeners, set by
            // ButterKnife.bind above.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AttensionItem item = currentItem();
            Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
            startActivity(intent);
        }

        /**
         * getLayoutPosition maps the holder to the row it shows now, so clicks act on the current
         * item rather than the one it was first bound to.
         */
        private AttensionItem currentItem() {
            return mDatas.get(getLayoutPosition() % mDatas.size());
        }

        @OnClick(R.id.img_usericon)
        public void openMemberSpace(View v) {
            AttensionItem item = currentItem();
            // userid is parsed as a decimal int, and a non-numeric value throws
            // NumberFormatException.
            Intent intent = MemberSpaceActivity.newIntent(context, Integer.parseInt(item.userid));
            context.startActivity(intent);
        }

        @OnClick(R.id.txt_favcount)
        public void addLike(View v) {
            final AttensionItem item = currentItem();
            // onBindViewHolder sets this tag in both of its branches before the row can be tapped.
            // The tag decides between the add request and the cancel request.
            final int tag = (Integer) txtLikecount.getTag();
            if (tag == 0) {
                // Adding a like sends the work id, its owner and the caller's nickname; cancelling
                // sends only the work id.
                Map<String, Object> params = new HashMap<>();
                params.put("userworkid", item.id);
                params.put("workuserid", item.userid);
                params.put("fromusernickname", AppContext.instance().getNickname());
                // item is captured now, so the reply updates the cache for the work that was
                // tapped.
                ApiClientFactory.getApiClientSingleton().addLikeuserwork(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultData -> onLikeAdded(item, resultData),
                                throwable -> onLikeAddFailed(throwable));
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("userworkid", item.id);
                ApiClientFactory.getApiClientSingleton().cancelLikeuserwork(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultData -> onLikeRemoved(item, resultData),
                                throwable -> onLikeRemoveFailed(throwable));
            }
        }

        /**
         * Any non-negative code counts as success. The icon, count, liked cache and tag then
         * change together, so the next tap cancels the like.
         */
        final void onLikeAdded(AttensionItem item, ResultData resultData) {
            if (resultData.getCode() >= 0) {
                txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.main_like_big_pressed), null, null, null);
                changeLikeCount(1);
                AppContext.instance().cacheUserLikeWorks(Arrays.asList(Integer.valueOf(item.id)));
                txtLikecount.setTag(1);
            }
        }

        /**
         * A failed request only prints the stack trace. The tag stays unchanged, so the next tap
         * sends the same request again.
         */
        void onLikeAddFailed(Throwable e) {
            e.printStackTrace();
        }

        /**
         * Mirrors onLikeAdded: on a non-negative code it reverts the icon, count, cache and tag,
         * so the next tap adds the like again.
         */
        final void onLikeRemoved(AttensionItem item, ResultData resultData) {
            if (resultData.getCode() >= 0) {
                txtLikecount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.main_like_big_normal), null, null, null);
                changeLikeCount(-1);
                AppContext.instance().removeUserLikeWorks(Integer.valueOf(item.id));
                txtLikecount.setTag(0);
            }
        }

        void onLikeRemoveFailed(Throwable e) {
            e.printStackTrace();
        }

        /**
         * Adjusts the shown count locally without refetching. Unparsable text counts as 0, and the
         * result never drops below 0. For example, "12" with +1 gives 13, "0" with -1 gives 0, and
         * "abc" with +1 gives 1.
         */
        private void changeLikeCount(int n) {
            String scount = txtLikecount.getText().toString();
            int count = 0;
            try {
                count = Integer.parseInt(scount);
            } catch (Exception e){}
            count += n;
            if (count < 0) {
                count = 0;
            }
            txtLikecount.setText("" + count);
        }
    }
}
