/*
 * Shows one user's works as a paged, pull-to-refresh list and opens a work's detail screen when
 * its cover is tapped. The user id arrives in the arguments Bundle, is read in onCreate, and can
 * be swapped later with changeUserId. Once the views are bound, initViews wires the adapter and
 * refresh listener and starts doFullRefresh; pulling down repeats that, and pulling up calls
 * loadNextPage. Both paths end in refreshList, which requests the page in currentPage, appends the
 * rows to mDatas and rolls currentPage back when nothing arrives.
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
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.module.MyworkItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserWorkFragment extends MemberSpaceBaseFragment {

    @Bind(R.id.recyclerview_mywork)
    public PullToRefreshRecyclerView mListView;
    private RecyclerView mRecyclerView;

    private List<MyworkItem> mDatas = new ArrayList<>();
    /**
     * Page numbers start at 1; doFullRefresh sets it, and 0 holds only while no page has loaded.
     */
    private int currentPage = 0;


    /**
     * 根据参数构建该Fragment的实例
     *
     * @param userId 该Fragment所显示的用户id
     * @return The new instance
     */
    public static UserWorkFragment newInstance(int userId) {
        // The id travels in the arguments Bundle under "user_id", the key parseArguments reads
        // back, so it is kept when the system recreates the fragment.
        UserWorkFragment fragment = new UserWorkFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // Requires arguments set by newInstance: with none, getArguments returns null and this
        // line throws.
        userId = bundle.getInt("user_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstancestate) {
        setContentView(inflater, R.layout.fragment_mywork);
        ButterKnife.bind(this, mContentView);
        initViews();
    }


    /**
     * 初始化recyclerview和adpter等
     */
    protected void initViews() {
        // The RecyclerView sits inside the pull-to-refresh wrapper, so layout manager, adapter and
        // divider go on the inner view while mode and listener go on the wrapper.
        mRecyclerView = mListView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);
        mIsPrepared = true;
        // 视图初始化完毕完成后，执行刷新
        doFullRefresh();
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
            View rootView = LayoutInflater.from(context).inflate(R.layout.mywork_item, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // getItemCount returns mDatas.size(), so position stays below the size and the modulo
            // leaves it unchanged; with 10 rows, position 3 reads index 3.
            final MyworkItem item = mDatas.get(position % mDatas.size());
            holder.txtTitle.setText(item.title);
            holder.txtTime.setText(item.createdat);
            holder.txtMsgcount.setText(item.commentcount);
            holder.txtLikecount.setText(item.likecount);
            // The thumbnail path becomes a full image URL through buildImageUrl and then
            // buildResourceUrl; the default cover shows while loading and on failure, and the
            // image is cropped to fill the view.
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item.thumbpath)))
                    .placeholder(R.drawable.default_video_cover)
                    .error(R.drawable.default_video_cover)
                    .centerCrop()
                    .into(holder.imgCover);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    };

    /**
     * Holds one row's views, bound by ButterKnife in the constructor; only the cover image listens
     * for clicks, so tapping the title or counts opens nothing.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_cover)
        public ImageView imgCover;
        @Bind(R.id.txt_title)
        public TextView txtTitle;
        @Bind(R.id.txt_time)
        public TextView txtTime;
        @Bind(R.id.txt_msgcount)
        public TextView txtMsgcount;
        @Bind(R.id.txt_likecount)
        public TextView txtLikecount;
        @Bind(R.id.txt_more)
        public TextView txtMore;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgCover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final MyworkItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
            context.startActivity(intent);
        }
    }


    @Override
    public void doFullRefresh() {
        // Restarting at page 1 and clearing mDatas first keeps old rows from sitting in front of
        // the new first page; the notify call empties the list on screen until the response
        // arrives.
        currentPage = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        mListView.setRefreshing();
        Map<String, Object> params = new HashMap<>();
        // The request carries the page as it is now; both callbacks keep the params map so they
        // can later check whether currentPage has moved since.
        params.put("page", currentPage);
        params.put("userid", userId);
        ApiClientFactory.getApiClientSingleton()
                .myWorks(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                            List<MyworkItem> result = resultData.getResult();
                            // An empty or null page changes nothing and posts no count event, but
                            // the page number is taken back and the spinner is still stopped.
                            if (result != null && !result.isEmpty()) {
                                // Rows are appended, not replaced; doFullRefresh is what empties
                                // the list, so page 2 lands after page 1.
                                mDatas.addAll(result);
                                AppContext.instance().cacheUserworks(result);
                                mAdapter.notifyDataSetChanged();
                                // The event's second argument is the total row count loaded so
                                // far, e.g. 20 after pages of 12 and 8 rows.
                                EBus.getBus().post(new UpdateMyspaceCountEvent(0, mDatas.size()));
                            } else if (params.get("page").equals(currentPage)) {
                                currentPage--;
                            }
                            mListView.onRefreshComplete();
                        }
                        , e -> {
                            e.printStackTrace();
                            // The same guarded rollback on error, so the next pull up asks for the
                            // failed page again.
                            if (params.get("page").equals(currentPage)) currentPage--;
                            mListView.onRefreshComplete();
                        });
    }

    private void loadNextPage() {
        // The page is incremented before the request; refreshList takes it back if that page fails
        // or comes back empty.
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
        mListView.onRefreshComplete();
    }

    /**
     * 修改显示的用户id
     *
     * @param userId 新的用户id
     */
    public void changeUserId(int userId) {
        // Reloads from page 1, so the old user's rows are dropped.
        this.userId = userId;
        doFullRefresh();
    }
}
