/*
 * Shows a member's fans as a paged list in a pull-to-refresh RecyclerView, with a follow toggle on
 * each row. newInstance stores the user id in the arguments, onCreate reads it back, and initView
 * inflates the layout, binds the views and starts the first full refresh. Pull-down clears the
 * rows and reloads from page 1; pull-up requests the next page, and each non-empty response is
 * appended to mDatas, which the adapter reads directly. Each row's follow button keeps its state
 * in its tag and image level, seeded from the AppContext follow cache and changed only after the
 * server accepts an add or cancel. Tapping a row opens that fan's member space.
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

public class UserfansFragment extends MemberSpaceBaseFragment {

    @Bind(R.id.recyclerview_myfans)
    public PullToRefreshRecyclerView mListView;
    /**
     * The RecyclerView inside mListView, taken in initViews; the adapter, layout manager and
     * divider are attached to it rather than to the wrapper.
     */
    private RecyclerView mRecyclerView;
    /**
     * All rows loaded so far across pages, in request order; the adapter has no copy of its own,
     * so each change here must be followed by notifyDataSetChanged.
     */
    List<MyfansItem> mDatas = new ArrayList<>();

    /**
     * The id is kept in the argument bundle under "user_id", the same key parseArguments reads, so
     * both keys must stay in step.
     */
    public static UserfansFragment newInstance(int userId) {
        UserfansFragment fragment = new UserfansFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        // Requires creation through newInstance; otherwise getArguments() returns null. userId is
        // later sent as the "userid" request parameter.
        userId = getArguments().getInt("user_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_myfans);
        // Binding fills mListView, which initViews dereferences on its first line, so bind must
        // run before initViews.
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        mRecyclerView = mListView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // mAdapter is a field initializer, so it already exists here; it reads mDatas and stays
        // empty until the first response.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // BOTH enables pull-down and pull-up; mRefreshListener maps them to a full refresh and to
        // the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);

        mIsPrepared = true;
        doFullRefresh();
    }

    /**
     * The page last requested, counted from 1; it stays 0 until the first full refresh sets it to
     * 1.
     */
    private int currentPage = 0;

    @Override
    public void doFullRefresh() {
        currentPage = 1;
        mDatas.clear();
        // Notifying right after the clear keeps the RecyclerView from holding positions past the
        // now-empty list while the request is pending.
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        // Shows the refresh indicator; both the success and the error callback call
        // onRefreshComplete to end it.
        mListView.setRefreshing();
        // Only doFullRefresh clears the list; a next page is appended to the rows already loaded.

        Map<String, Object> params = new HashMap<>();
        // The page number is captured in params, so a callback can later tell whether currentPage
        // has moved since this request was sent.
        params.put("page", currentPage);
        params.put("userid", userId);
        ApiClientFactory
                .getApiClientSingleton()
                .myfans(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resultData -> {
                            List<MyfansItem> result = resultData.getResult();
                            // An empty or null page leaves the list and the count as they are and
                            // takes the page number back.
                            if (result != null && !result.isEmpty()) {
                                mDatas.addAll(result);
                                mAdapter.notifyDataSetChanged();
                                // Posts the fan count for slot 3 of the member space header: the
                                // number of rows loaded so far.
                                EBus.getBus().post(new UpdateMyspaceCountEvent(3, mDatas.size()));
                            } else if (params.get("page").equals(currentPage)) {
                                // Example: page 3 is requested and comes back empty while
                                // currentPage is still 3, so it drops to 2 and the next pull-up
                                // asks for 3 again. If a pull-down had reset it to 1 meanwhile, 3
                                // does not equal 1 and the reset page stays.
                                currentPage--;
                            }
                            mListView.onRefreshComplete();
                        },
                        error -> {
                            error.printStackTrace();
                            // The same rule on failure: the page number is taken back only if no
                            // other request has changed currentPage since this one was sent.
                            if (params.get("page").equals(currentPage)) currentPage--;
                            mListView.onRefreshComplete();
                        }
                )
        ;
    }

    private void loadNextPage() {
        // currentPage grows by one per pull-up; refreshList takes it back when the request fails
        // or returns nothing.
        ++currentPage;
        refreshList();

        LogUtils.i("loadNextPage");
        mListView.onRefreshComplete();
    }

    /**
     * Pull-down restarts from page 1 with an empty list; pull-up keeps the loaded rows and asks
     * for one more page.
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

    private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public int getItemCount() {
            // The count is the number of rows loaded so far, so the list grows as pages are
            // appended.
            return mDatas.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row its layout params; the
            // RecyclerView attaches it itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.myfans_item, parent, false);
            return new MyViewHolder(rootView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MyfansItem item = mDatas.get(position % mDatas.size());
            holder.nickname.setText(item.nickname);

            // The icon path is turned into a full URL by ApiClient.buildResourceUrl; the default
            // icon shows while loading and when the load fails, and the image is center-cropped
            // into the row.
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.usericon)
            ;

            // The tag must be set before any click, because the listener casts it to int.
            checkAttention(holder, item);

            // Each bind sets a new listener in place of the old one, so a recycled holder acts on
            // the fan it currently shows.
            holder.buttonGuanzhu.setOnClickListener(view -> {
                // The tag is read at click time: 0 sends a follow request, any other value sends a
                // cancel.
                int tag = (int)holder.buttonGuanzhu.getTag();
                if (tag == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);
                    // A follow request also sends the current user's nickname from AppContext; a
                    // cancel sends only the fan's id.
                    params.put("fromusernickname", AppContext.instance().getNickname());

                    ApiClientFactory
                            .getApiClientSingleton()
                            .addAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultData -> {
                                // A non-negative code counts as success; only then do the button
                                // and the local follow cache change, so a failed call leaves both
                                // as they were. The button changes only while its row still shows
                                // this fan; a row bound again reads the cache.
                                if (resultData.getCode() >= 0) {
                                    // By the time the response arrives the holder may have been
                                    // recycled for another row, so the item's index in mDatas is
                                    // compared with the holder's current adapter position first.
                                    if (mDatas.indexOf(item) == holder.getAdapterPosition()) {
                                        holder.buttonGuanzhu.setImageLevel(1);
                                        holder.buttonGuanzhu.setTag(1);
                                    }

                                    // The cache is updated even when the row no longer shows this
                                    // fan, so a later bind shows it as followed.
                                    AppContext.instance().cacheAttentionUser(Arrays.asList(Integer.valueOf(item.id)));
                                }
                            }, e -> {
                                e.printStackTrace();
                            })
                    ;
                }
                else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);

                    ApiClientFactory
                            .getApiClientSingleton()
                            .cancelAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultData -> {
                                // The same rule as for following: only a non-negative code changes
                                // the button, and only while the row still shows this fan.
                                if (resultData.getCode() >= 0) {
                                    if (mDatas.indexOf(item) == holder.getAdapterPosition()) {
                                        holder.buttonGuanzhu.setImageLevel(0);
                                        holder.buttonGuanzhu.setTag(0);
                                    }

                                    // Dropping the id from the cache makes later binds of this fan
                                    // show the unfollowed state.
                                    AppContext.instance().removeExistAttentionUser(Integer.valueOf(item.id));
                                }
                            }, e -> {
                                e.printStackTrace();
                            })
                    ;
                }
            });
        }

        // Tag and image level: 1 when the user is already followed, 0 otherwise
        private void checkAttention(MyViewHolder holder, MyfansItem item) {
            holder.buttonGuanzhu.setEnabled(false);
            if (AppContext.instance().checkExistAttentionUser(Integer.valueOf(item.id))) {
                holder.buttonGuanzhu.setTag(1);
                holder.buttonGuanzhu.setImageLevel(1);
            }
            else {
                holder.buttonGuanzhu.setTag(0);
                holder.buttonGuanzhu.setImageLevel(0);
            }
            holder.buttonGuanzhu.setEnabled(true);
        }
    };

    /**
     * Holds one fan row; its three fields are filled by ButterKnife from the item view, and the
     * whole row acts as a click target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.img_usericon) public ImageView usericon;
        @Bind(R.id.nickname) public TextView nickname;
        @Bind(R.id.button_guanzhu) public ImageView buttonGuanzhu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position picks the fan under the tap, and its id is used to open that
            // fan's member space.
            MyfansItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            Intent intent = MemberSpaceActivity.newIntent(context, Integer.valueOf(item.id));
            startActivity(intent);
        }

        /**
         * Toggles follow state in the same way as the row button listener, but on success it
         * changes only this holder's button image and tag, not the AppContext follow cache, and
         * does not check which fan the holder shows when the response arrives.
         */
        public void addAttention() {
            MyfansItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            int tag = (int)buttonGuanzhu.getTag();
            if (tag == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("attentionuserid", item.id);
                params.put("fromusernickname", AppContext.instance().getNickname());

                ApiClientFactory
                        .getApiClientSingleton()
                        .addAttentionUser(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultData -> {
                            if (resultData.getCode() >= 0) {
                                buttonGuanzhu.setImageLevel(1);
                                buttonGuanzhu.setTag(1);
                            }
                        }, e -> {
                            e.printStackTrace();
                        })
                ;
            }
            else {
                Map<String, Object> params = new HashMap<>();
                params.put("attentionuserid", item.id);

                ApiClientFactory
                        .getApiClientSingleton()
                        .cancelAttentionUser(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultData -> {
                            if (resultData.getCode() >= 0) {
                                buttonGuanzhu.setImageLevel(0);
                                buttonGuanzhu.setTag(0);
                            }
                        }, e -> {
                            e.printStackTrace();
                        })
                ;
            }
        }
    }
}
