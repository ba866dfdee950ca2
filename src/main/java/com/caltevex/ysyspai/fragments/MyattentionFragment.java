/*
 * Shows a paged list of the users this member follows. Pull-down reloads from page one and pull-up
 * fetches the next page. initView inflates the layout, binds the views and wires the recycler view
 * to the adapter and the refresh listener, then starts a full load. Each reply appends to mDatas,
 * the list that both the adapter and the row click handler read, and posts the new total on the
 * event bus. Each row shows an avatar and a nickname, opens that user's member space on tap, and
 * has a follow button whose tag (0 or 1) mirrors the app-wide cache of followed users.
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
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.module.MyAttentionItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的关注
 */
public class MyattentionFragment extends MemberSpaceBaseFragment {

    /**
     * Items from every page loaded so far, in arrival order; only doFullRefresh clears it.
     */
    List<MyAttentionItem> mDatas = new ArrayList<MyAttentionItem>();
    @Bind(R.id.recyclerview_myattention)
    public PullToRefreshRecyclerView mListView;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0, but doFullRefresh sets it to 1 before the first request, so pages are numbered
     * from 1.
     */
    private int currentPage = 0;

    public static MyattentionFragment newInstance() {
        MyattentionFragment frag = new MyattentionFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_myattention);
        // Binding must come before initViews, which reads mListView.
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        mRecyclerView = mListView.getRefreshableView();
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mAdapter is built by its field initializer when the fragment is constructed, so it
        // already exists here.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // BOTH enables pull-down and pull-up, which mRefreshListener maps to a full reload and to
        // the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);
        mIsPrepared = true;
        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        // The list is emptied and the adapter told at once, so old rows are not shown while page 1
        // is fetched.
        currentPage = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        // The refreshing indicator stays until onRefreshComplete runs in one of the callbacks.
        mListView.setRefreshing();
        // The lambdas keep params, so its page value records which page this request asked for.
        // For example, with pages 1 to 3 loaded, a pull-up sets 4 and an empty reply rolls it back
        // to 3. If a pull-down has reset it to 1 in the meantime, 4 no longer matches and 1 stays.
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("userid", getUserId());
        ApiClientFactory.getApiClientSingleton().myattentionusers(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resultData) -> {
                    List<MyAttentionItem> result = resultData.getResult();
                    // An empty or null page leaves the list as it is and takes the page number
                    // back, so pulling up past the last page asks for that same page again.
                    if (result != null && !result.isEmpty()) {
                        mDatas.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        // The event carries the total number of rows loaded, not this page's size.
                        EBus.getBus().post(new UpdateMyspaceCountEvent(2, mDatas.size()));
                    } else if (params.get("page").equals(currentPage)) {
                        currentPage--;
                    }
                    mListView.onRefreshComplete();
                }, (e) -> {
                    e.printStackTrace();
                    if (params.get("page").equals(currentPage)) currentPage--;
                    mListView.onRefreshComplete();
                });
    }

    private void loadNextPage() {
        // The page number is raised before the request; refreshList takes it back if the page
        // fails or comes back empty, so the next pull-up asks for it again.
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
        // The indicator is cleared as soon as the request is sent; refreshList's callbacks call
        // onRefreshComplete again when the reply arrives.
        mListView.onRefreshComplete();
    }

    /**
     * Pull-down drops all loaded pages and starts again at page 1; pull-up appends the next page.
     */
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

    /**
     * Reads mDatas directly, so every change to mDatas is followed by notifyDataSetChanged.
     */
    private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.myattention_item, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // getItemCount equals mDatas.size(), so position is always below the size and the
            // modulo leaves it unchanged; for example, position 3 of 5 stays 3.
            final MyAttentionItem item = mDatas.get(position % mDatas.size());
            holder.nickname.setText(item.nickname);
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.usericon);
            // Must run before any tap, because the click listener casts the tag set here to int.
            checkAttention(holder, item);

            holder.buttonGuanzhu.setOnClickListener((v) -> {
                // A tag of 0 means not followed, so the tap follows; any other value unfollows.
                int attentionTag = (int) holder.buttonGuanzhu.getTag();
                if (attentionTag == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);
                    params.put("fromusernickname", AppContext.instance().getNickname());
                    ApiClientFactory
                            .getApiClientSingleton().addAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((resultData) -> {
                                // A code of zero or more counts as success. Only then does the
                                // button switch to the followed image and tag and the id enter the
                                // app-wide cache; a failed request leaves the row as it was.
                                if (resultData.getCode() >= 0) {
                                    holder.buttonGuanzhu.setImageLevel(1);
                                    holder.buttonGuanzhu.setTag(1);
                                    AppContext.instance().cacheAttentionUser(Arrays.asList(Integer.valueOf(item.id)));
                                }
                            }, (e) -> {
                                e.printStackTrace();
                            });
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);
                    ApiClientFactory
                            .getApiClientSingleton().cancelAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((resultData) -> {
                                // Mirrors the follow branch: on success the image level and tag go
                                // back to 0 and the id leaves the cache.
                                if (resultData.getCode() >= 0) {
                                    holder.buttonGuanzhu.setImageLevel(0);
                                    holder.buttonGuanzhu.setTag(0);
                                    AppContext.instance().removeExistAttentionUser(Integer.valueOf(item.id));
                                }
                            }, (e) -> {
                                e.printStackTrace();
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        // Sets the tag and image level together from the app-wide cache, so a recycled holder does
        // not keep the previous row's state. The button is disabled while they change.
        private void checkAttention(MyViewHolder holder, MyAttentionItem item) {
            holder.buttonGuanzhu.setEnabled(false);
            if (AppContext.instance().checkExistAttentionUser(Integer.valueOf(item.id))) {
                holder.buttonGuanzhu.setTag(1);
                holder.buttonGuanzhu.setImageLevel(1);
            } else {
                holder.buttonGuanzhu.setTag(0);
                holder.buttonGuanzhu.setImageLevel(0);
            }
            holder.buttonGuanzhu.setEnabled(true);
        }
    };

    /**
     * An inner, non-static class, so onClick can read mDatas and start activities through the
     * fragment.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_usericon)
        public ImageView usericon;
        @Bind(R.id.nickname)
        public TextView nickname;
        @Bind(R.id.button_guanzhu)
        public ImageView buttonGuanzhu;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable; the follow button has its own listener, set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition maps the tapped row back to its item, and its id picks whose
            // member space opens.
            MyAttentionItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            Intent intent = MemberSpaceActivity.newIntent(context, Integer.valueOf(item.id));
            startActivity(intent);
        }
    }

}
