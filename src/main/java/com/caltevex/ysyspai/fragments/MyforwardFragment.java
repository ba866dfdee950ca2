/*
 * Shows a paged list of MyforwardItem records from the myReforwards call inside a pull-to-refresh
 * RecyclerView. initView binds the views, and initViews wires the adapter, the divider and the
 * two-way refresh listener before starting a full refresh. Pulling down resets to page 1 and
 * pulling up asks for the next page. Both paths go through refreshList, which requests one page by
 * page number and user id, appends it to mDatas on the main thread and reports the new total to
 * MyspaceFragment as tab index 1. The adapter reads mDatas directly, so each change to it is
 * followed by notifyDataSetChanged.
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
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class MyforwardFragment extends MemberSpaceBaseFragment {

    /**
     * Backing list for both the adapter and the row click handler; only refreshList appends to it
     * and only doFullRefresh clears it.
     */
    private List<MyforwardItem> mDatas = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; reset to 1 by doFullRefresh, incremented by
     * loadNextPage and taken back by refreshList when that page fails or comes back empty.
     */
    private int currentPage = 1;

    @Bind(R.id.recyclerview_myforward)
    public PullToRefreshRecyclerView mListView;

    private RecyclerView mRecyclerView;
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
            View rootView = 	LayoutInflater.from(context).inflate(R.layout.myforward_item, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Positions run from 0 to getItemCount()-1, which is mDatas.size()-1, so the modulo
            // leaves them unchanged: with 10 items, position 4 stays 4.
            MyforwardItem item = mDatas.get( position %  mDatas.size());
            // The nickname and myIcon come from the signed-in user and are the same on every row;
            // usernickname and userIcon come from the item.
            holder.mynickname.setText(AppContext.instance().getNickname());
            holder.forward.setText(item.msg);
            // The forward's relative date, prefixed with a fixed label.
            holder.time.setText("转发于"+RelativeDateFormat.format(item.createdat));
            holder.usernickname.setText(item.nickname);
            holder.txtPlaycount.setText(item.playcount);
            // The placeholder shows while loading, and the same drawable replaces a failed load,
            // so a row with a missing thumbnail still has a cover.
            Glide
                    .with(context)
                    .load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item.thumbpath)))
                    .placeholder(R.drawable.default_video_cover)
                    .error(R.drawable.default_video_cover)
                    .centerCrop()
                    .into(holder.cover);
            Glide
                    .with(context)
                    .load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(AppContext.instance().getUsericon())))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.myIcon);
            Glide
                    .with(context)
                    .load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item.usericon)))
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

    /**
     * Non-static inner class so onClick can read the fragment's mDatas and context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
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
            // The generated MyViewHolder binder fills the fields here, so cover exists before it
            // gets its click listener below.
            ButterKnife.bind(this, itemView);
            cover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the cover image opens the detail screen; the item id goes through
            // Integer.valueOf before it reaches WorkDetailActivity.newIntent.
            MyforwardItem item = mDatas.get( getLayoutPosition() %  mDatas.size());
            Intent intent= WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
            context.startActivity(intent);
        }
    }

    public static MyforwardFragment newInstance() {
        MyforwardFragment fragment = new MyforwardFragment();
        return fragment;
    }

    public MyforwardFragment() {
        super();
    }

    private void parseArguments() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_myforward );
        // Must run after setContentView so that mContentView holds the inflated layout that
        // ButterKnife searches.
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        mRecyclerView = mListView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // BOTH makes both listener callbacks reachable: a pull down does a full refresh and a pull
        // up loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);

        mIsPrepared = true;
        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        // Clearing and notifying before the request keeps page 1 from being appended after the old
        // rows, and the list shows empty until page 1 arrives.
        currentPage = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        mListView.setRefreshing();
        Map<String,Object> params = new HashMap<String,Object>();
        // The boxed page number is compared later against currentPage. For example, a failed
        // request for page 3 rolls currentPage back to 2 only if it is still 3; if a full refresh
        // has reset it to 1 in the meantime, nothing is rolled back.
        params.put("page",currentPage);
        params.put("userid",getUserId());
        ApiClientFactory.getApiClientSingleton().myReforwards(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    List<MyforwardItem> result = resultData.getResult();
                    // An empty or null page leaves the list and tab count unchanged and takes the
                    // page number back, so pulling past the last page adds nothing.
                    if(result != null && !result.isEmpty()) {
                        mDatas.addAll(result);
                        AppContext.instance().cacheUserworks(result);
                        mAdapter.notifyDataSetChanged();
                        // The count is the running total over all loaded pages, e.g. 20 after two
                        // pages of 10. Index 1 is this fragment's slot in MyspaceFragment's tabs.
                        EBus.getBus().post(new UpdateMyspaceCountEvent(1,mDatas.size()));
                    } else if(params.get("page").equals(currentPage)) {
                        currentPage--;
                    }
                    mListView.onRefreshComplete();
                }, e-> {
                    // An error is treated like an empty page: the page number goes back and the
                    // refresh indicator stops.
                    e.printStackTrace();
                    if(params.get("page").equals(currentPage)) currentPage--;
                    mListView.onRefreshComplete();
                });
    }

    private void loadNextPage() {
        // The page is advanced before the request, so refreshList sends the new number and takes
        // it back if that page brings nothing.
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
        mListView.onRefreshComplete();
    }
}
