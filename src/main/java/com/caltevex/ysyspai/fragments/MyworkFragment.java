/*
 * Shows the current user's works as a vertical pull-to-refresh list that loads one page per
 * request, and opens a work's detail screen when its cover is tapped. Pulling down, the first view
 * setup and a resume where MemeryOnce reports "needRefreshMyWorkList" all call doFullRefresh,
 * which resets to page 1, empties the rows and calls refreshList. Pulling up advances currentPage
 * and calls refreshList. refreshList fills the shared mDatas list on the main thread, and both the
 * adapter and the view holders read rows from it. currentPage holds the page last asked for and is
 * taken back when that page fails or comes back empty.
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
import com.caltevex.ysyspai.commons.MemeryOnce;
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

public class MyworkFragment extends MemberSpaceBaseFragment {
    @Bind(R.id.recyclerview_mywork)
    public PullToRefreshRecyclerView mListView;

    /**
     * Rows in server order across all loaded pages. The adapter's count, every bind and every
     * click index into this list.
     */
    private List<MyworkItem> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Page number used by the next refreshList. It starts at 0, but doFullRefresh sets it to 1
     * before any request is made.
     */
    private int currentPage = 0;
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mRefreshListener = new PullToRefreshBase
            .OnRefreshListener2<RecyclerView>() {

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
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // RecyclerView binds only positions below getItemCount, which is mDatas.size(), so the
            // list is non-empty here and the modulo leaves the position unchanged, e.g. 3 % 5 is
            // 3.
            MyworkItem item = mDatas.get(position % mDatas.size());
            holder.txtTitle.setText(item.title);
            holder.txtTime.setText(item.createdat);
            holder.txtMsgcount.setText(item.commentcount);
            holder.txtLikecount.setText(item.likecount);
            // The cover URL is built in two steps from thumbpath. The default cover shows while
            // the image loads and if loading fails, and the image is center-cropped into the row.
            Glide.with(context).load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(item
                        .thumbpath))).placeholder(R.drawable.default_video_cover).error(R.drawable
                        .default_video_cover).centerCrop().into(holder.imgCover);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

    };

    public static MyworkFragment newInstance() {
        MyworkFragment fragment = new MyworkFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_mywork);
        // Binding has to follow setContentView because the views are looked up in mContentView,
        // and initViews then relies on mListView being set.
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        mRecyclerView = mListView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // BOTH enables pulling down, which runs doFullRefresh, and pulling up, which runs
        // loadNextPage, both through mRefreshListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);
        mIsPrepared = true;
        // The first load starts here, after the list and adapter are wired.
        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        currentPage = 1;
        mDatas.clear();
        // Notifying right after clearing keeps the RecyclerView's count in step with the emptied
        // list before the request starts.
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    /**
     * Shows the refreshing indicator and requests currentPage for the current user. A first page
     * replaces the rows, so two full refreshes in flight don't list each work twice; later pages
     * are appended.
     */
    public void refreshList() {
        mListView.setRefreshing();
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("userid", getUserId());
        ApiClientFactory.getApiClientSingleton().myWorks(params).observeOn(AndroidSchedulers
            .mainThread()).subscribe(resultData -> {
            List<MyworkItem> result = resultData.getResult();

            // An empty or null page leaves the list, cache and count event untouched; the page
            // number is taken back and the indicator is stopped.
            if (result != null && !result.isEmpty()) {
                if (params.get("page").equals(1)) mDatas.clear();
                mDatas.addAll(result);
                AppContext.instance().cacheUserworks(result);
                mAdapter.notifyDataSetChanged();
                // The event carries the total number of rows now loaded, e.g. 20 after page 1 and
                // 35 after a 15-row page 2.
                EBus.getBus().post(new UpdateMyspaceCountEvent(0, mDatas.size()));
            } else if (params.get("page").equals(currentPage)) {
                currentPage--;
            }

            mListView.onRefreshComplete();
        }, (e) -> {
            e.printStackTrace();
            // Same guard on failure, e.g. currentPage is 3, pulling up makes it 4, the request
            // fails, 4 equals 4, so it goes back to 3.
            if (params.get("page").equals(currentPage)) currentPage--;
            mListView.onRefreshComplete();
        });
    }

    private void loadNextPage() {
        // The counter advances before the request, so refreshList asks for the new page; it takes
        // the counter back if that page fails or comes back empty.
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
        mListView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MemeryOnce chooses the branch: onOnce reloads everything, while onNotOnce keeps the
        // current rows and page.
        MemeryOnce.instance().get("needRefreshMyWorkList", new MemeryOnce.OnceCallback() {

            @Override
            public void onOnce() {
                doFullRefresh();
            }

            @Override
            public void onNotOnce() {
            }
        });
    }

    /**
     * Holds the views of one row; only the cover image reacts to taps.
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

            // Binding must come before setOnClickListener, since imgCover stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            imgCover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for the work at this row's layout position, passing the
            // work's id to WorkDetailActivity.newIntent as an int.
            MyworkItem item = mDatas.get(getLayoutPosition() % mDatas.size());
            Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
            context.startActivity(intent);
        }

    }

}
