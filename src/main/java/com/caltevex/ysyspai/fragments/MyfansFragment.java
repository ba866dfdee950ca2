/*
 * Shows a member space's fans as a paged pull-to-refresh RecyclerView, loaded from the myfans API,
 * with a follow toggle on each row. Pulling down resets currentPage to 1 and clears mDatas before
 * fetching again. Pulling up advances currentPage and appends the next page. mDatas is shared by
 * the adapter, the row holders and the response callbacks, which run on the main thread. Each row
 * reads its follow state from the AppContext cache when it binds, and writes to that cache after a
 * successful follow or unfollow call. Tapping a row opens that fan's MemberSpaceActivity.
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
import com.caltevex.ysyspai.data.ResultListData;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.module.MyfansItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人空间 粉丝
 * <p/>
 * Use the {@link MyfansFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyfansFragment extends MemberSpaceBaseFragment {

    /**
     * The generated view binder fills this by assigning it directly, so it cannot be private.
     */
    @Bind(R.id.recyclerview_myfans)
    public PullToRefreshRecyclerView mListView;

    private RecyclerView mRecyclerView;
    /**
     * Rows loaded so far across all pages. The adapter's item count is its size, so every change
     * here needs a notifyDataSetChanged.
     */
    List<MyfansItem> mDatas = new ArrayList<>();
    /**
     * 1-based page last requested. It stays 0 only until the first full refresh sets it to 1.
     */
    private int currentPage = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MyfansFragment.
     */
    public static MyfansFragment newInstance() {
        MyfansFragment fragment = new MyfansFragment();
        return fragment;
    }

    /**
     * The framework recreates fragments by reflection, so a public no-argument constructor must
     * stay.
     */
    public MyfansFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Binding looks up mListView in the inflated content view, and initViews dereferences
        // mListView, so inflate, bind, then initViews must stay in this order.
        setContentView(inflater, R.layout.fragment_myfans);

        ButterKnife.bind(this, mContentView);

        initViews();
    }

    protected void initViews(){
        mRecyclerView = mListView.getRefreshableView();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mAdapter and mRefreshListener are field initialisers run at construction, so they
        // already exist when they are wired here.
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        //pull down to refresh, pull up to load the next page
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);

        mIsPrepared = true;
        // Loads page 1 as soon as the views are wired.
        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        // Clearing and notifying before the request keeps the adapter count in step with mDatas,
        // and page 1 is then appended to an empty list.
        currentPage = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        refreshList();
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

    public void refreshList(){
        // Shows the refresh indicator, and each callback path below ends with onRefreshComplete to
        // hide it.
        mListView.setRefreshing();

        Map<String, Object> params = new HashMap<>();
        // The callbacks keep params and compare its page with currentPage, so a rollback happens
        // only when no other refresh moved the page meanwhile. A request for page 3 that comes
        // back empty while currentPage is still 3 sets it to 2. If a pull-down reset it to 1 in
        // between, it stays 1.
        params.put("page" , currentPage);
        params.put("userid" , getUserId());
        ApiClientFactory.getApiClientSingleton().myfans(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultListData<MyfansItem>>() {
                               @Override
                               public void call(ResultListData<MyfansItem> resultListData) {
                                   List<MyfansItem> result = resultListData.getResult();
                                   // A null or empty page leaves the list and the count untouched
                                   // and takes the page number back, so pulling up past the last
                                   // page does not change what is shown.
                                   if(result != null && !result.isEmpty()){
                                       mDatas.addAll(result);
                                       mAdapter.notifyDataSetChanged();
                                       // Posts the new total number of loaded fans on the event
                                       // bus.
                                       EBus.getBus().post(new UpdateMyspaceCountEvent(3,mDatas.size()));
                                   } else if(params.get("page").equals(currentPage)) {
                                       currentPage--;
                                   }
                                   mListView.onRefreshComplete();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   throwable.printStackTrace();
                                   // A failed page follows the same rollback rule as an empty
                                   // page.
                                   if(params.get("page").equals(currentPage)) currentPage--;
                                   mListView.onRefreshComplete();
                               }
                           }
                );
    }

    private void loadNextPage() {
        // The page number is advanced before the request, so the request asks for the page after
        // the last one loaded; refreshList takes it back if that page fails or comes back empty.
        currentPage ++;
        refreshList();
        LogUtils.i("loadNextPage");
        mListView.onRefreshComplete();
    }

    private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<MyViewHolder>() {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.myfans_item, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(itemView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position is below getItemCount, which is mDatas.size(), so the modulo leaves it
            // unchanged and mDatas is never empty here. For example, position 4 of 10 rows reads
            // item 4.
            final MyfansItem item = mDatas.get(position % mDatas.size());
            holder.nickname.setText(item.nickname);
            // Avatar comes from the built resource URL, and the default icon shows while loading
            // and on failure.
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.usericon);

            // Must run on every bind, because the click handler below unboxes the tag and a
            // recycled holder still carries the previous row's state.
            checkAttention(holder, item);
            // A new listener is set on each bind so it captures this row's item rather than the
            // one the holder showed before.
            holder.buttonGuanzhu.setOnClickListener((v) -> {
                        // Tag 0 sends a follow request with the current user's nickname. Any other
                        // value sends an unfollow request.
                        int tagValue = (Integer) holder.buttonGuanzhu.getTag();
                        if (tagValue == 0) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("attentionuserid", item.id);
                            params.put("fromusernickname", AppContext.instance().getNickname());
                            ApiClientFactory.getApiClientSingleton().addAttentionUser(params)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((resultData) -> {
                                                // A non-negative code counts as success: the button
                                                // flips to followed and the id joins the AppContext
                                                // cache, so later binds of this fan show it
                                                // followed. On a negative code or an error the
                                                // button is left as it was.
                                                if (resultData.getCode() >= 0) {
                                                    holder.buttonGuanzhu.setImageLevel(1);
                                                    holder.buttonGuanzhu.setTag(1);
                                                    AppContext.instance().cacheAttentionUser(Arrays.asList(Integer.valueOf(item.id)));
                                                }
                                            },
                                            (e) -> {
                                                e.printStackTrace();
                                            }
                                    );

                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("attentionuserid", item.id);
                            ApiClientFactory.getApiClientSingleton().cancelAttentionUser(params)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((resultData) -> {
                                                // Same success rule. The id leaves the cache, so
                                                // later binds show the fan unfollowed.
                                                if (resultData.getCode() >= 0) {
                                                    holder.buttonGuanzhu.setImageLevel(0);
                                                    holder.buttonGuanzhu.setTag(0);
                                                    AppContext.instance().removeExistAttentionUser(Integer.valueOf(item.id));
                                                }
                                            },
                                            (e) -> {
                                                e.printStackTrace();
                                            }
                                    );
                        }
                    }
            );
        }

        // tag/image level 1: already followed, 0: not followed
        private void checkAttention(MyViewHolder holder, MyfansItem item) {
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

        @Override
        public int getItemCount() {
            // Row count is exactly the number of loaded fans.
            return mDatas.size();
        }
    };

    /**
     * Holder for one fan row. A tap on the row opens the fan's space, while the follow button gets
     * its own listener in onBindViewHolder.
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
            // The generated binder fills usericon, nickname and buttonGuanzhu from itemView.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Finds the tapped fan by its current layout position, then opens its member space
            // using the id as an Integer.
            MyfansItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            Intent intent = MemberSpaceActivity.newIntent(context, Integer.valueOf(item.id));
            startActivity(intent);
        }
    }
}
