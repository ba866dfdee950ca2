/*
 * Lists resources in a two-column pull-to-refresh grid, asking for 20 per page, and opens a
 * resource's detail screen when a cell is tapped. The first view setup and pulling down call
 * doFullRefresh, which resets to page 1, clears the adapter and calls refreshList. Pulling up
 * advances currentPage and calls refreshList. refreshList appends each non-empty page to the
 * shared mDatas list on the main thread and notifies the adapter; the adapter's count and binds,
 * and each holder's click, all read that list. currentPage holds the last page asked for and is
 * taken back when that page fails or comes back empty.
 */
package com.caltevex.ysyspai.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.caltevex.ysyspai.activities.ResourceDetailActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ResourceFragment extends BaseFragment {

    @Bind(R.id.recyclerview_resource)
    public PullToRefreshRecyclerView mListView;
    private RecyclerView mRecyclerView;
    private ResourceListAdapter mAdapter;
    /**
     * Last page requested. Numbering starts at 1, which is also the value doFullRefresh sets.
     */
    private int currentPage = 1;
    /**
     * Cells in server order across all loaded pages, shared by the adapter and the holders' click
     * handler.
     */
    private List<ResourceInfo> mDatas = new ArrayList<>();
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mRefreshListener = new PullToRefreshBase
            .OnRefreshListener2<RecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            currentPage = 1;
            doFullRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadNextPage();
        }

    };
    private ApiClient mApiClient;

    /**
     * Factory method that creates a new instance of this fragment.
     *
     * @return A new instance of ResourceFragment.
     */
    public static ResourceFragment newInstance() {
        ResourceFragment f = new ResourceFragment();

        return f;
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_resource);
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        mApiClient = ApiClient.getInstance(context);
        mRecyclerView = mListView.getRefreshableView();
        mAdapter = new ResourceListAdapter();
        // Two cells per row, filled left to right, so position 5 is the second cell of the third
        // row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);
        // Loads page 1 only after the adapter exists, because doFullRefresh calls mAdapter.clear
        // and so must not run before this setup.
        doFullRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void doFullRefresh() {
        currentPage = 1;
        // clear empties mDatas and notifies the adapter, so the grid stays blank until page 1
        // arrives.
        mAdapter.clear();
        refreshList();
    }

    public void refreshList() {
        Map<String, Object> body = new HashMap<>();
        body.put("page", currentPage);
        // page is stored boxed as an Integer, and the later equals checks against currentPage rely
        // on that, since currentPage autoboxes to an Integer of the same value.
        body.put("page_size", 20);
        ApiClientFactory.getApiClientSingleton().resourceList(body).observeOn(AndroidSchedulers
            .mainThread()).subscribe(resultData -> {
            List<ResourceInfo> result = resultData.getResult();

            // A null or empty page changes nothing but takes the page counter back and closes the
            // indicator, so pulling past the last page is harmless.
            if (result != null && !result.isEmpty()) {
                // Pages are appended without clearing, so the cell count grows by each page's
                // size, e.g. 20, then 40.
                mDatas.addAll(result);
                mAdapter.notifyDataSetChanged();
            } else if (body.get("page").equals(currentPage)) {
                currentPage--;
            }

            mListView.onRefreshComplete();
        }, (e) -> {
            e.printStackTrace();
            // Failure follows the same rule, e.g. currentPage is 2, pulling up makes it 3, page 3
            // fails, 3 equals 3, so it goes back to 2.
            if (body.get("page").equals(currentPage)) currentPage--;
            mListView.onRefreshComplete();
        });
    }

    private void loadNextPage() {
        // Advanced before the request; refreshList takes it back if the page fails or is empty.
        currentPage++;
        refreshList();
        LogUtils.i("loadNextPage");
    }

    private void cacheResourceinfo(List<ResourceInfo> list) {

        for (ResourceInfo item: list) {
            if (AppContext.instance().getResource(item.getId()) == null) {
                AppContext.instance().putResource(item.getId(), item);
            }
        }
    }

    /**
     * Reads cells straight from mDatas; clear is the adapter's only method that changes that list.
     */
    private class ResourceListAdapter extends RecyclerView.Adapter<ResourceViewHolder> {

        @Override
        public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.resource_item_layout,
                    parent, false);

            return new ResourceViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ResourceViewHolder holder, int position) {
            // Binds happen only for positions below getItemCount, so mDatas is non-empty here and
            // the modulo keeps the position as it is.
            ResourceInfo item = mDatas.get(position % mDatas.size());
            holder.txtTitle.setText(item.getTitle());
            holder.txtDownloadcount.setText(item.getDownloadcount());
            // thumbpic is turned into a full URL. The default cover stands in while the image
            // loads and if loading fails.
            Glide.with(context).load(ApiClient.buildResourceUrl(item.getThumbpic()))
                 .placeholder(R.drawable.default_video_cover).error(R.drawable
                        .default_video_cover).centerCrop().into(holder.imgCover);
        }

        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_cover)
        public ImageView imgCover;
        @Bind(R.id.txt_title)
        public TextView txtTitle;
        @Bind(R.id.txt_downloadcount)
        public TextView txtDownloadcount;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole cell reacts to taps, unlike the work list, where only the cover does.
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is -1 while a row is being removed or rebound; such a tap opens
                // nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ResourceInfo item = mDatas.get(getAdapterPosition() % mDatas.size());
                // Passes the ResourceInfo object itself to the detail screen and starts that
                // screen from this fragment.
                Intent intent = ResourceDetailActivity.newIntent(context, item);
                startActivity(intent);
            });
        }
    }

}
